/*
 * Setup step that reports whether it is done and can be started.
 */
package au.com.melvefen.payattable.core.setup;

public interface Configurator {
    boolean isConfigured();
    void start();
}
