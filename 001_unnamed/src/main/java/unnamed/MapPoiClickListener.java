/*
 * Tencent map listener that invokes the stored OpenMapAction for any tapped point of interest. The
 * tapped MapPoi itself is not passed on or read.
 */
package unnamed;

import com.welririx.trimphotolib.module.preview.views.MediaDetailInfoView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi;

public final class MapPoiClickListener
  implements TencentMap.OnMapPoiClickListener
{
  public final OpenMapAction callback;
  
  public MapPoiClickListener(OpenMapAction paramOpenMapAction)
  {
    callback = paramOpenMapAction;
  }
  
  public final void onClicked(MapPoi paramMapPoi)
  {
    int i = MediaDetailInfoView.DEFAULT_STATE;
    callback.invoke();
  }
}
