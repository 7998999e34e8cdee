/*
 * Marker interface that extends TouchElement and adds no members of its own.
 */
package unnamed;

public interface ChunkSourceOwner extends TouchElement {
}
