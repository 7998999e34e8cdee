/*
 * Wraps an F90 and forwards each overridden method unchanged to it, returning the delegate's
 * result. Every forwarding method is final, so a subclass can only change equals.
 */
package unnamed;

import java.util.List;

public class ForwardingSelector implements F90 {
    /**
     * There is no null check in the constructor. A null delegate fails with NullPointerException
     * on the first forwarded call.
     */
    public final F90 delegate;

    public ForwardingSelector(F90 trackSelection) {
        this.delegate = trackSelection;
    }

    @Override
    public final int b(int i) {
        return this.delegate.b(i);
    }

    @Override
    public final void c() {
        this.delegate.c();
    }

    @Override
    public final int d(int i) {
        return this.delegate.d(i);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test accepts subclasses, so a subclass wrapping an equal delegate
        // compares equal to a plain wrapper.
        if (!(obj instanceof ForwardingSelector)) {
            return false;
        }
        ForwardingSelector selector = (ForwardingSelector) obj;
        // Equality is the delegate's own. Two wrappers around equal delegates are equal, which
        // matches hashCode below for use as map keys.
        return this.delegate.equals(selector.delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final void f() {
        this.delegate.f();
    }

    @Override
    public final boolean g(int i, long time) {
        return this.delegate.g(i, time);
    }

    @Override
    public final int i() {
        return this.delegate.i();
    }

    @Override
    public final boolean j(long time, sB target, List<? extends IL0> list) {
        return this.delegate.j(time, target, list);
    }

    @Override
    public final boolean k(int i, long time) {
        return this.delegate.k(i, time);
    }

    @Override
    public final void l(float value) {
        this.delegate.l(value);
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    @Override
    public final Object m() {
        return this.delegate.m();
    }

    @Override
    public final void n() {
        this.delegate.n();
    }

    @Override
    public final void o(long time1, long time2, long time3, List<? extends IL0> list, JL0[] items) {
        this.delegate.o(time1, time2, time3, list, items);
    }

    @Override
    public final void p(boolean flag) {
        this.delegate.p(flag);
    }

    @Override
    public final int q(long time, List<? extends IL0> list) {
        return this.delegate.q(time, list);
    }

    @Override
    public final int r() {
        return this.delegate.r();
    }

    @Override
    public final int t() {
        return this.delegate.t();
    }

    @Override
    public final void u() {
        this.delegate.u();
    }
}
