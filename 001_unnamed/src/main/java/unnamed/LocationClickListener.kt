package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.ModifyPhotoLocationBean
import com.welririx.trimphotolib.module.location.EditPhotoLocationActivity
import com.welririx.trimphotolib.module.preview.views.MediaDetailInfoView

/** A tap on the photo's location in the detail panel opens the location editor for that photo. */
class LocationClickListener(
    private val view: MediaDetailInfoView,
    private val location: ModifyPhotoLocationBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        EditPhotoLocationActivity.Launcher.start(view.context, arrayListOf(location))
    }
}
