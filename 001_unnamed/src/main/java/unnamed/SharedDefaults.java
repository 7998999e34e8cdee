/*
 * Shares a single EmptyImpl instance as an interface constant.
 */
package unnamed;

public interface SharedDefaults {
  EmptyImpl defaultInstance = new EmptyImpl();
}
