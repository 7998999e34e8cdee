// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: a device's model.
package unnamed;

public final class ModelDescription {
    private final String name;
    private final String description;
    private final String token;
    private final String location;

    /** Model name, model description, model number and model URL. */
    public ModelDescription(String name, String description, String token, String location) {
        this.name = name;
        this.description = description;
        this.token = token;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getToken() {
        return token;
    }

    public String getLocation() {
        return location;
    }
}
