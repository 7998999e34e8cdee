/*
 * Base for observables of R that keep a reference to their upstream lL0 source.
 */
package unnamed;

public abstract class ForwardingObservable<T, R> extends lL0<R> {

  public final lL0 source;

  public ForwardingObservable(lL0 source) {
    this.source = source;
  }
}
