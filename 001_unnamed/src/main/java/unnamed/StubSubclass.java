/*
 * Empty final subclass of StyleHolders.BaseStyleHolder adding no members.
 */
package unnamed;

public final class StubSubclass extends StyleHolders.BaseStyleHolder {}
