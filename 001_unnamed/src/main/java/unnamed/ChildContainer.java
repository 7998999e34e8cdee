/*
 * Holds a volatile array of child handlers and runs their lifecycle around its own. I() starts
 * each child in array order and then calls super.I(). J() calls super.J() first and then stops the
 * children from last to first. Both collect each failure in a CU0 so that one failure does not
 * keep the remaining steps from running. setChildren and k hand this container's uQ1 to the
 * children and pass the child arrays to that owner's q.e. U passes an instance through every child
 * in order.
 */
package unnamed;

/**
 * Container holding an array of child handlers. The children are started
 * before this container and stopped after it, in reverse order.
 */
public class ChildContainer extends c1 {
    public volatile wq0[] children;
    public final boolean replaceable;

    public ChildContainer(int repl) {
        replaceable = true;
    }

    @Override
    public void I() {
        final CU0 _ex = new CU0();
        if (children != null) {
            for(int index = 0; index < children.length; ++index) {

                try {
                    children[index].start();

                } catch (Throwable t) {

                    // The failure goes to _ex and the loop continues, so later children still get
                    // start().
                    _ex.a(t);
                }
            }
        }

        super.I();

        _ex.b();
    }

    @Override
    public final void J() {
        final CU0 _ex = new CU0();

        try {
            // super.J() runs before any child is stopped. Its failure is collected, so the
            // children are still stopped.
            super.J();

        } catch (Throwable t) {

            _ex.a(t);
        }

        if (children != null) {
            // Counts down from the last index, which is the reverse of the order I() starts them
            // in.
            for(int index = children.length; --index >= 0;) {
                try {
                    children[index].stop();

                } catch (Throwable t) {
                    _ex.a(t);
                }
            }
        }

        _ex.b();
    }

    @Override
    public final Object U(Class type, Object instance) {
        // Reading the volatile field once keeps the loop on a single array even if setChildren
        // swaps it meanwhile.
        wq0[] _children = children;

        for(int index = 0; _children != null && index < _children.length; index++) {
            // Each child's result feeds the next. With children A and B the result is V(B, V(A,
            // instance, type), type).
            instance = c1.V(_children[index], instance, type);
        }

        return instance;
    }

    /**
     * Replaces the children, moves them to this container's owner and stops
     * the replaced ones that are still running.
     */
    public void setChildren(final wq0[] update) {
        if (replaceable == false && q()) {
            throw new IllegalStateException("STARTED");
        }

        // The old array is copied before the field changes, so the replaced children can still be
        // passed to q.e and stopped.
        final wq0[] _old = (children == null ? null : (wq0[]) children.clone());

        children = update;
        final uQ1 _context = n;
        final CU0 _ex = new CU0();

        for(int index = 0; update != null && index < update.length; ++index) {
            uQ1 session = update[index].i();
            // Only children whose i() differs from this container's n are given it through k.
            if (session != _context) {
                update[index].k(_context);
            }
        }

        uQ1 _owner = n;
        if (_owner != null) {
            _owner.q.e(this, _old, update, "handler", false);
        }

        // Every old child whose q() is true is stopped, even one that also appears in the new
        // array.
        for (int index = 0; _old != null && index < _old.length; index++) {
            qD0 c = _old[index];

            if (c != null) {
                try {
                    if (c.q()) {
                        _old[index].stop();
                    }

                } catch (Throwable t) {
                    _ex.a(t);

                }
            }
        }

        // Rethrow collected failures unchecked: a single one as itself, several wrapped together.
        int _count = QC0.e(_ex.d);
        if (_count != 0) {
            if (_count != 1) {
                throw new RuntimeException(_ex);
            }
            // For example, a single checked IOException from stop() comes out as a
            // RuntimeException with it as the cause.
            Throwable _first = (Throwable) QC0.c(0, _ex.d);
            if (_first instanceof Error) {
                throw (Error) _first;
            }
            if (_first instanceof RuntimeException) {
                throw (RuntimeException) _first;
            }
            throw new RuntimeException(_first);
        }
    }

    @Override
    public final void destroy() {
        // Destroying requires K() to be true. Otherwise it throws IllegalStateException before
        // anything is touched.
        if (K() == false) {
            throw new IllegalStateException("!STOPPED");
        }
        // The array from t() is captured before setChildren(null), and each of its elements is
        // destroyed afterwards.
        wq0[] _children = t();
        setChildren(null);
        for(wq0 component : _children) {
            component.destroy();
        }
        super.destroy();
    }

    @Override
    public final void k(final uQ1 container) {
        // Changing the container is refused with IllegalStateException while q() is true.
        if (q()) {
            throw new IllegalStateException("STARTED");
        }

        uQ1 oldSession = n;

        super.k(container);

        wq0[] chds = children;

        if (chds != null) {
            for(int index = 0; index < chds.length; ++index) {
                chds[index].k(container);
            }
        }

        // q.e is called only for a non-null container that differs from the previous n, so passing
        // the same one again skips it.
        if (container != null && container != oldSession) {
            container.q.e(this, null, children, "handler", false);
        }
    }
}
