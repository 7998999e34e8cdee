/*
 * Handles a tap on a map point of interest in the photo location editor: it marks the activity as
 * animating, animates its centre marker, then moves the camera to the tapped point.
 */
package unnamed;

import com.welririx.trimphotolib.module.location.EditPhotoLocationActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi;

public final class MapPoiClickHandler implements TencentMap.OnMapPoiClickListener {
    public final EditPhotoLocationActivity activity;
    public final TencentMap map;

    public MapPoiClickHandler(EditPhotoLocationActivity editPhotoLocationActivity, TencentMap tencentMap) {
        this.activity = editPhotoLocationActivity;
        this.map = tencentMap;
    }

    @Override
    public final void onClicked(MapPoi mapPoi) {
        this.activity.animated = true;
        this.activity.animateCenterMarker();
        LatLng position = mapPoi.getPosition();
        TencentMap tencentMap = this.activity.map;
        // Zoom falls back to 16 when the activity's map or its camera position is null; otherwise
        // the current zoom is kept, so the tap only pans.
        float f = 16.0f;
        if (tencentMap != null) {
            CameraPosition cameraPosition = tencentMap.getCameraPosition();
            if (cameraPosition != null) {
                f = cameraPosition.zoom;
            }
        }
        CameraPosition cameraPosition2 = new CameraPosition(position, f, 0.0f, 0.0f);
        CameraUpdate newCameraPosition = CameraUpdateFactory.newCameraPosition(cameraPosition2);
        // The camera that moves belongs to the map given to the constructor, while the zoom is
        // read from the activity's map field.
        this.map.animateCamera(newCameraPosition);
    }
}
