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
}
