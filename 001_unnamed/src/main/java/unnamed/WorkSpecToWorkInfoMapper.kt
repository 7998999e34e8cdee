/*
 * Converts stored work rows into Nw2 objects one by one, keeping input order; a null list yields
 * null and an empty list yields an empty one.
 */
package unnamed

import androidx.work.Data
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class WorkSpecToWorkInfoMapper :
    ql0<List<kx2.c_2>, List<Nw2>> {
    override fun apply(inputs: List<kx2.c_2>?): List<Nw2>? {
        if (inputs == null) return null
        val output: MutableList<Nw2> =
            ArrayList<Nw2>(inputs.size)
        for (workInfoPojo in inputs) {
            // Only the first entry of q is used, and an empty q gives Data.EMPTY.
            val output1: Data =
                if (workInfoPojo.q.isEmpty()) Data.EMPTY
                else workInfoPojo.q.get(0)

            // UUID.fromString throws IllegalArgumentException on a malformed id. A nonzero e
            // builds an Nw2.a from e and f, while zero gives null. The next value comes from
            // kx2.a.a only for ENQUEUED rows and is Long.MAX_VALUE otherwise, so the ENQUEUED
            // check inside its first argument always holds and that argument reduces to h being
            // above zero.
            val workInfo = Nw2(
                UUID.fromString(workInfoPojo.a),
                workInfoPojo.b,
                HashSet(workInfoPojo.p),
                workInfoPojo.c,
                output1,
                workInfoPojo.h,
                workInfoPojo.m,
                workInfoPojo.g,
                workInfoPojo.d,
                if (workInfoPojo.e != 0L) Nw2.a(
                    workInfoPojo.e,
                    workInfoPojo.f
                )
                else null,
                if (workInfoPojo.b == Nw2.b.ENQUEUED) kx2.a.a(
                    workInfoPojo.b == Nw2.b.ENQUEUED && workInfoPojo.h > 0,
                    workInfoPojo.h,
                    workInfoPojo.i,
                    workInfoPojo.j,
                    workInfoPojo.k,
                    workInfoPojo.l,
                    workInfoPojo.e != 0L,
                    workInfoPojo.d,
                    workInfoPojo.f,
                    workInfoPojo.e,
                    workInfoPojo.n
                )
                else Long.MAX_VALUE,
                workInfoPojo.o
            )
            output.add(workInfo)
        }
        return output
    }
}
