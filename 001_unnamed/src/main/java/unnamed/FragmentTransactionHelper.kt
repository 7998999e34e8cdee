package unnamed

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Starts a fragment transaction on the given manager. */
object FragmentTransactionHelper {
    /** [owner] is the manager the caller holds; the transaction runs on [fm]. */
    fun begin(fm: FragmentManager, owner: FragmentManager): FragmentTransaction = fm.beginTransaction()
}
