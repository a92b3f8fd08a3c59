/*
 * Supplies a ServerMateClient configured from stored preferences, with an overload that also
 * selects a ServerMateTarget.
 */
package au.com.melvefen.payattable.core.webclient.pos;

import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;

public interface IServerMateClientProvider
{
    ServerMateClient createWebClient(OMPrefs omPrefs);

    ServerMateClient createWebClient(OMPrefs omPrefs, ServerMateTarget serverMateTarget);
}
