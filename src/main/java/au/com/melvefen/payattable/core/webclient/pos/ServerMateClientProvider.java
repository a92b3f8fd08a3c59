package au.com.melvefen.payattable.core.webclient.pos;

import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.webclient.config.WebEnvironment;
import au.com.melvefen.payattable.core.webclient.pos.target.LocalServerMateTarget;
import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;

/**
 * Builds the ServerMateClient for the environment in the prefs: LOCAL reaches the back end at the
 * typed local address, PRODUCTION the cloud.
 */
public class ServerMateClientProvider implements IServerMateClientProvider
{
    @Override
    public ServerMateClient createWebClient(OMPrefs omPrefs)
    {
        ServerMateTarget target = omPrefs.getEnvironment() == WebEnvironment.LOCAL
                ? new LocalServerMateTarget(omPrefs.getLocalIp().trim())
                : new ServerMateTarget();
        return createWebClient(omPrefs, target);
    }

    @Override
    public ServerMateClient createWebClient(OMPrefs omPrefs, ServerMateTarget serverMateTarget)
    {
        ServerMateClient client = new ServerMateClient(serverMateTarget);
        client.setIP(serverMateTarget.getBaseURL());
        client.setSettings(omPrefs);
        return client;
    }
}
