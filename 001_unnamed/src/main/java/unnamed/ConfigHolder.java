/*
 * Keeps one Config reference, fixed at construction, for passing around.
 */
package unnamed;

public final class ConfigHolder {

   public final Config config;

   public ConfigHolder(Config config) {
      this.config = config;
   }

}
