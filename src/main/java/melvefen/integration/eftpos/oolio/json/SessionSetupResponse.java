/*
 * Plain bean holding an id, an installation id and an SDK data string. It is constructed empty for
 * setter-based population, or in full through the three-argument constructor.
 */
package melvefen.integration.eftpos.oolio.json;

public class SessionSetupResponse {

    private String id;
    private String installationId;
    private String sdkData;

    /**
     * All fields stay null until a setter assigns them.
     */
    public SessionSetupResponse() {}

    public SessionSetupResponse(String id, String installationId, String sdkData) {
        this.id = id;
        this.installationId = installationId;
        this.sdkData = sdkData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getSdkData() {
        return sdkData;
    }

    public void setSdkData(String sdkData) {
        this.sdkData = sdkData;
    }

    @Override
    public String toString() {
        // The label printed here is ApplicationSession rather than the class name, so log output
        // for this type carries that prefix.
        return "ApplicationSession{" +
                "id='" + id + '\'' +
                ", installationId='" + installationId + '\'' +
                ", sdkData='" + sdkData + '\'' +
                '}';
    }
}
