package unnamed

import androidx.viewbinding.ViewBinding

/** The view binding a preview page inflates. */
typealias PageBinding = ViewBinding
