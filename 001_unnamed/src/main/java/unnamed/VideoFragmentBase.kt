package unnamed

import androidx.viewbinding.ViewBinding

/** The player panels' name for their page base, [VideoFragmentLifecycle]. */
typealias VideoFragmentBase<VB> = VideoFragmentLifecycle<VB>
