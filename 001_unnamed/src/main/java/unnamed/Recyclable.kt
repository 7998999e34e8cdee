/*
 * Marks objects that can report and perform their own recycling. FragmentFinder uses the flag to
 * return a live Recyclable fragment, adding a HostFragment when none is found.
 */
package unnamed

import androidx.fragment.app.FragmentManager

interface Recyclable {

    fun isRecycled(): Boolean

    fun recycle()

    object FragmentFinder {
        /**
         * 通过FragmentManager管理的Fragment查找一个Recyclable实例，找不到会创建一个
         */
        fun findOrAttachHost(fm: FragmentManager, fm2: FragmentManager?): Recyclable {
            return try {
                val fragments = fm.fragments
                val found =
                    fragments.asSequence()
                        .filterIsInstance<Recyclable>()
                        .firstOrNull { !it.isRecycled() } as? Recyclable
                found
                    ?: HostFragment()
                        .apply {
                            attachedManager = fm
                        }
                        .also { hostFragment ->
                            fm.beginTransaction().let {
                                it.add(hostFragment, null as String?)
                                it.commitAllowingStateLoss()
                            }
                            // Runs the add at once, so the new fragment is already in the manager
                            // when it is returned.
                            fm.executePendingTransactions()
                        }
            } catch (e: IllegalStateException) {
                // Falls back to fm2 only once. The retry passes null, so a second
                // IllegalStateException is rethrown.
                if (fm2 == null) throw e
                findOrAttachHost(fm2, null)
            }
        }
    }
}
