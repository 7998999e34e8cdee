/*
 * Concrete subclass of DeviceControlBase that adds no members of its own.
 */
package unnamed;

public final class EmptyFlowSource extends DeviceControlBase {}
