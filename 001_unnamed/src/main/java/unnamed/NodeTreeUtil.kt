/*
 * Traverses a node's descendants with an explicit stack instead of recursion. A popped entry
 * either goes through AV.a or has its h chain scanned for the first node carrying bit 0x40000, and
 * that node's delegates may spread into a second deque. Bd2 nodes of exact class O00 whose a()
 * matches node.t are handed to the callback, and every other node lets the walk go on.
 */
package unnamed

object NodeTreeUtil {

    /** Walks the children of [node] depth-first and stops once [block] returns false. */
    @JvmStatic
    fun visitChildren(node: O00, block: (Bd2) -> Boolean) {
        // The node must be attached (d.r true); otherwise IllegalStateException is thrown before
        // any work.
        val self = node.d
        if (!self.r) {
            throw IllegalStateException("visitChildren called on an unattached node")
        }

        // Entries are added with b and taken from the last index f - 1, with an initial capacity
        // of 16.
        val branches = PV0(arrayOfNulls<OR0.c_2>(16))

        // When self has no h, AV.a(branches, self) seeds the stack; otherwise only h is pushed.
        val child = self.h
        if (child == null) {
            AV.a(branches, self)
        } else {
            branches.b(child)
        }

        while (branches.i()) {
            val next = branches.k(branches.f - 1) as OR0.c_2
            // When bit 0x40000 is clear in f, next's chain is not scanned and AV.a is applied to
            // it instead.
            if (next.f and 0x40000 == 0) {
                AV.a(branches, next)
            } else {
                var current: OR0.c_2? = next
                while (current != null) {
                    if (current.e and 0x40000 != 0) {
                        var wrapDeque: PV0<OR0.c_2>? = null
                        while (current != null) {
                            if (current is Bd2) {
                                val keepVisiting =
                                    if (node.t == current.a()) {
                                        if (O00::class.java == current.javaClass)
                                            block(current)
                                        else
                                            true
                                    } else {
                                        true
                                    }

                                // A false result returns at once and leaves everything still on
                                // the stack unvisited.
                                if (!keepVisiting)
                                    return
                            } else if (current.e and 0x40000 != 0 && current is CV) {
                                // Delegates with bit 0x40000 are counted. The first becomes
                                // current, and from the second on, current and each later one go
                                // to wrapDeque, which is created only then. Example: flagged A,
                                // unflagged B and flagged C give a count of 2 and wrapDeque [A,
                                // C].
                                var delegatesFound = 0
                                var delegate: OR0.c_2? = current.delegate
                                while (delegate != null) {
                                    if (delegate.e and 0x40000 != 0) {
                                        delegatesFound++
                                        if (delegatesFound == 1)
                                            current = delegate
                                        else {
                                            if (wrapDeque == null)
                                                wrapDeque = PV0(arrayOfNulls<OR0.c_2>(16))
                                            if (current != null) {
                                                wrapDeque.b(current)
                                                current = null
                                            }
                                            wrapDeque.b(delegate)
                                        }
                                    }
                                    delegate = delegate.h
                                }

                                // With exactly one flagged delegate, the inner loop re-examines
                                // that delegate directly instead of reading wrapDeque.
                                if (delegatesFound == 1) {
                                    continue
                                }
                            }

                            current = AV.b(wrapDeque)
                        }

                        // Only the first flagged node of each h chain is processed, because the
                        // chain walk stops here.
                        break
                    }
                    current = current.h
                }
            }
        }
    }
}
