package unnamed;

import android.graphics.Typeface;

/**
 * A callback for the result of a typeface request.
 */
public abstract class TypefaceCallback {

    /**
     * Called when a typeface has been retrieved.
     *
     * @param typeface The loaded typeface.
     * @param fontWasRetrievedSynchronously whether the font was retrieved synchronously.
     */
    public abstract void onFontRetrieved(Typeface typeface, boolean fontWasRetrievedSynchronously);

    /**
     * Called when a typeface could not be retrieved.
     *
     * @param reason The reason code of the failure.
     */
    public abstract void onFontRetrievalFailed(int reason);
}
