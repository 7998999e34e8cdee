package unnamed

import android.os.Bundle
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity

/** The keep-recent range under the name the release-space result handler uses. */
typealias KeepRecentOption = StorageDuration

/** KeepRecentBundleHandler as a fragment-result mapper: the page that owns it and the result it maps. */
typealias ValueMapper = androidx.arch.core.util.Function<Any?, Any?>
typealias MappingSource = ReleaseSpaceActivity
typealias MappedItem = Bundle
