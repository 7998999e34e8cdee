package unnamed;

/**
 * Plain holder; force is a boxed Boolean and stays null until set.
 */
public final class SettingsEntry {
    public Boolean force;
    public String path;

    // The event names its senders and receivers use: the name (tag) is path, the value (enabled, data) is force.
    public String getName() { return path; }
    public void setName(String name) { path = name; }
    public String getTag() { return path; }
    public void setTag(String tag) { path = tag; }
    public Boolean getEnabled() { return force; }
    public void setEnabled(Boolean enabled) { force = enabled; }
    public Boolean getData() { return force; }
    public void setData(Boolean data) { force = data; }
}
