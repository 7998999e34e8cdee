/*
 * Abstract session that subclasses bind to a cast source and error callback, then release.
 */
package unnamed;

public abstract class CastSessionHandler extends SessionBase {
    public abstract void bind(CastSource castSource, CastErrorCallback castErrorCallback);

    public abstract void release();
}
