package unnamed;

import android.widget.ImageView;

import com.welririx.trimzoomimage.view.GlideZoomImageView;

/**
 * Contract for loading images by URL into plain or zoomable views, with per-URL cancel and remove
 * and a reset.
 */
public interface ZoomImageLoader {
    void showZoomImage(String url, GlideZoomImageView imageView);

    void loadImage(ImageView imageView, String url);

    void reset();

    void cancel(String url);

    void remove(String url);
}
