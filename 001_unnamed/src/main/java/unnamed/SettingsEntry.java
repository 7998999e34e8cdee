package unnamed;

/**
 * Plain holder; force is a boxed Boolean and stays null until set. Posted on the event bus as a setting event:
 * name says which setting changed (e.g. "base_url_changed"), enabled its new state where it has one.
 */
public final class SettingsEntry {
    public Boolean force;
    public String path;
    public String name;
    public Boolean enabled;

    // The names some senders give the same two: the tag is the name, the data (value) is enabled.
    public String getTag() { return name; }
    public void setTag(String tag) { name = tag; }
    public Boolean getData() { return enabled; }
    public void setData(Boolean data) { enabled = data; }
    public Boolean getValue() { return enabled; }
    public void setValue(Boolean value) { enabled = value; }
}
