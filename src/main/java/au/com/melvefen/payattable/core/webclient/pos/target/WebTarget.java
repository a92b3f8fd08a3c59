/*
 * Each target implements this to return its own base URL.
 */
package au.com.melvefen.payattable.core.webclient.pos.target;

public interface WebTarget {

    public String getBaseURL();
}
