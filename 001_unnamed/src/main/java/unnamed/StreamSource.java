/*
 * Marker interface that adds no members to DataSource.
 */
package unnamed;

public interface StreamSource extends DataSource {}
