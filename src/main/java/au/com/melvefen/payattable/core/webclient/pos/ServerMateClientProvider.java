package au.com.melvefen.payattable.core.webclient.pos;

import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.core.webclient.config.WebEnvironment;
import au.com.melvefen.payattable.core.webclient.pos.target.ServerMateTarget;

/**
 * Builds the ServerMateClient for the environment in the prefs: LOCAL reaches the back end at the
 * typed local "host:port", PRODUCTION the cloud.
 */
public class ServerMateClientProvider implements IServerMateClientProvider
{
    private static final String PRODUCTION_GREENBACK = ServerMateTarget.getGreenback();
    private static final String PRODUCTION_REDBACK = ServerMateTarget.getRedback();

    @Override
    public ServerMateClient createWebClient(OMPrefs omPrefs)
    {
        // The target's URLs are static, so every ServerMateTarget (the configurator's pings too)
        // follows the environment chosen here.
        boolean local = omPrefs.getEnvironment() == WebEnvironment.LOCAL;
        String server = "http://" + omPrefs.getLocalIp().trim();
        ServerMateTarget.setGREENBACK(local ? server + "/GreenBack/greenback/pos/[VERSIONNO]/" : PRODUCTION_GREENBACK);
        ServerMateTarget.setREDBACK(local ? server + "/RedBack/controlcentre/admin/stores" : PRODUCTION_REDBACK);
        return createWebClient(omPrefs, new ServerMateTarget());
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
