package unnamed;

/**
 * Plain holder; force is a boxed Boolean and stays null until set.
 */
public final class SettingsEntry {
    public Boolean force;
    public String path;
}
