/*
 * Declares no members, so implementing it adds a type tag but no behavior.
 */
package unnamed;

public interface Marker2 {}
