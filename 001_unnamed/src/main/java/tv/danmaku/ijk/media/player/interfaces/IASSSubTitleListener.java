/*
 * Callback that receives subtitle data packed into an Android Bundle.
 */
package tv.danmaku.ijk.media.player.interfaces;

import android.os.Bundle;

public interface IASSSubTitleListener {
    void onSubTitle(Bundle bundle);
}
