/*
 * Abstract base type with no members, so subclasses inherit nothing from it.
 */
package unnamed;

public abstract class ExtractorBase {
}
