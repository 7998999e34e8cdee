/*
 * Checked exception declaring nothing of its own, so its instances carry no message.
 */
package unnamed;

public final class ShutdownException extends Exception {}
