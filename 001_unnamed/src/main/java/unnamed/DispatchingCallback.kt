/*
 * Routes a one-argument callback by kind. Kind 0 treats self as an explore fragment and the value
 * as a tapped item index; any other kind treats self as a person detail activity and the value as
 * a recognition result. Both branches return Unit, and a self or value of the wrong type fails
 * with a cast exception.
 */
package unnamed

import android.content.Intent

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CountryResult
import com.welririx.trimphotolib.bean.TrimLatLng
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class DispatchingCallback(val self: Any, val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val fragment = self as ExploreFragment
                val index = value as Int
                val country = fragment.personItems.getOrNull(index)
                // A missing item makes country null and isNullOrEmpty true, so index 0 still opens
                // the map. For example, index 0 with an empty poster URL opens the map, while
                // index 3 opens search.
                if (index == 0 && country?.posterUrl.isNullOrEmpty()) {
                    val trimLatLng =
                        runCatching {
                            val json =
                                AlbumPrefs.getDefault().getString(UserSession.userKey("photo_in_map_center"), "")!!
                            JsonParser.fromJson(json, TrimLatLng::class.java) as TrimLatLng
                        }.getOrNull()

                    val intent = Intent(fragment.requireContext(), PhotoInMapActivity::class.java)
                    if (trimLatLng != null) {
                        runCatching {
                            intent.putExtra(
                                "data",
                                LatLng(trimLatLng.lat.toDouble(), trimLatLng.lon.toDouble()),
                            )
                        }
                    }
                    fragment.startActivity(intent)
                } else {
                    country?.let {
                        val request = SearchRequestMapper.map(it)
                        SearchResultActivity.start(
                            fragment.requireContext(),
                            request,
                        )
                    }
                }
                Unit
            }

            else -> {
                val activity = self as PersonDetailActivity
                val result = value as GalleryRequestHolder.RecognitionResult

                // Only errors produce feedback; other results are ignored.
                if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
                    ToastUtils.showToast(activity.getString(R.string.release_space_error_tip))
                }
                Unit
            }
        }
}
