/*
 * Collects settings for a GreenBackClient and passes them to its protected constructor in build.
 * The with methods return the builder itself, so calls can be chained. Host and API version have
 * defaults. With the single-argument constructor, the credentials stay null unless the setters
 * supply them.
 */
package au.com.melvefen.payattable.core.webclient.greenback;

import au.com.melvefen.payattable.core.persistence.OMPrefs;

public class GreenBackClientBuilder
{
    private String redbackUsername;
    private String redbackPassword;

    private String redbackId;

    /**
     * The trailing slash is needed because the client joins paths onto host without adding one.
     */
    private String host = "https://api.payments.example/GreenBack/greenback/";
    private String apiVersion = "v1";

    public GreenBackClientBuilder(String redbackId)
    {
        this.redbackId = redbackId;
    }

    public GreenBackClientBuilder(String redbackId, OMPrefs omPrefs)
    {
        // The credentials are read once here, so later changes to the preferences do not affect
        // this builder.
        this.redbackUsername = omPrefs.getRBUsername();
        this.redbackPassword = omPrefs.getRBPassword();
        this.redbackId = redbackId;
    }

    public GreenBackClientBuilder withHost(String host)
    {
        this.host = host;
        return this;
    }

    public GreenBackClientBuilder withApiVersion(String apiVersion)
    {
        this.apiVersion = apiVersion;
        return this;
    }

    public GreenBackClientBuilder withRedbackUsername(String username)
    {
        this.redbackUsername = username;
        return this;
    }

    public GreenBackClientBuilder withRedbackPassword(String password)
    {
        this.redbackPassword = password;
        return this;
    }

    public GreenBackClient build()
    {
        return new GreenBackClient(redbackUsername, redbackPassword, redbackId, host, apiVersion);
    }
}
