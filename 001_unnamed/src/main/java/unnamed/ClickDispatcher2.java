/*
 * One click listener class that serves two targets, chosen by kind. Kind 0 treats the target as a
 * CastControlCallback and calls onControlClick. Any other kind treats it as a PersonTitleBar and
 * calls its listener's onSaveClick.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.explore.views.PersonTitleBar;
import com.lorviro.nativevideo.modules.media.miracast.view.MiraCastControlBottomView;

public final class ClickDispatcher2
  implements View.OnClickListener
{
  public final int kind;
  public final Object target;
  
  public ClickDispatcher2(Object paramObject, int paramInt)
  {
    kind = paramInt;
    target = paramObject;
  }
  
  public final void onClick(View paramView)
  {
    int i = kind;
    Object localObject = target;
    switch (i)
    {
    case 0: 
      // Kind 0 accepts a null callback. For other kinds the target must be non-null, and only its
      // listener may be null.
      CastControlCallback localCallback = (CastControlCallback)localObject;
      int j = MiraCastControlBottomView.INITIAL_VALUE;
      if (localCallback != null) {
        localCallback.onControlClick();
      }
      return;
    default: 
      PersonTitleBar.ButtonListener localListener = ((PersonTitleBar)localObject).listener;
      if (localListener != null) {
        localListener.onSaveClick();
      }
      return;
    }
  }
}
