/*
 * A mapping function that casts each input to a configurable item and applies the holder's
 * settings to it through withSettings.
 */
package unnamed;

public final class ConfigMapper implements MapperFunction {
    public final ConfigHolder config;

    public ConfigMapper(ConfigHolder config) {
        this.config = config;
    }

    @Override
    public final Object apply(Object obj) {
        return ((Configurable) obj).withSettings(this.config.config);
    }
}
