/*
 * Formats an error text source into a String, and resolves a section by id.
 */
package unnamed;

public interface TextResolver {
    String formatError(TextSource errorMessage, ResolveContext context, ResolveOptions options) throws ResolveException;
    <T extends DlnaDevice> T resolveSection(T errorSection, String sectionId);
}
