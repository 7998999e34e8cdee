/*
 * Renders video into a TextureView, which, unlike the SurfaceView render, can be rotated and read
 * back as a bitmap. Sizing reuses SurfaceRenderView.measure on the same five-value array, with the
 * measured sides swapped at 90 or 270 degrees. The texture listener keeps the current
 * SurfaceTexture and size and relays each event to every render callback. A Surface wrapping the
 * texture is made lazily when a player is bound and released when the texture is destroyed.
 */
package com.lorviro.player.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** A TextureView render: it can be turned and its current frame read back. */
public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    private final CopyOnWriteArrayList<IRenderCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final int[] mVideo = new int[5]; // width, height, sar num, sar den, rotation
    private int mAspectRatio;
    /**
     * Set when a texture becomes available and cleared when it is destroyed. It gates binding,
     * bitmap reads and the replay in addRenderCallback.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private int mWidth;
    private int mHeight;

    private final ISurfaceHolder mSurfaceHolder = new ISurfaceHolder() {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp == null) return;
            // With no texture, the player is handed null rather than a Surface over nothing.
            mp.setSurface(mSurfaceTexture == null ? null : surface());
        }

        @Override
        public IRenderView getRenderView() {
            return TextureRenderView.this;
        }
    };

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public ISurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    /** The frame on screen, or null while there is no surface. */
    public Bitmap getFrameBitmap() {
        return mSurfaceTexture == null ? null : getBitmap();
    }

    private Surface surface() {
        // One Surface per texture: later binds reuse it, and a new texture resets it so it is
        // rebuilt.
        if (mSurface == null) mSurface = new Surface(mSurfaceTexture);
        return mSurface;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        // The buffer is never set to the video size (setVideoSize only requests a layout), so
        // playback need not wait.
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) return;
        mVideo[0] = videoWidth;
        mVideo[1] = videoHeight;
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum <= 0 || videoSarDen <= 0) return;
        mVideo[2] = videoSarNum;
        mVideo[3] = videoSarDen;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        mVideo[4] = degree;
        // The view itself is turned by the degrees; onMeasure swaps the measured sides to match.
        setRotation(degree);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        mCallbacks.add(callback);
        if (mSurfaceTexture != null) {
            // Replays the current state to a late callback. The format is always 0, since the
            // texture listener reports none.
            callback.onSurfaceCreated(mSurfaceHolder, mWidth, mHeight);
            callback.onSurfaceChanged(mSurfaceHolder, 0, mWidth, mHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = SurfaceRenderView.measure(widthMeasureSpec, heightMeasureSpec, mVideo, mAspectRatio);
        // Example: at 90 degrees, a measured 1080x608 is laid out as 608x1080 before the turn.
        if (mVideo[4] == 90 || mVideo[4] == 270) {
            // The view is turned after layout, so it is laid out with the sides swapped.
            setMeasuredDimension(size[1], size[0]);
        } else {
            setMeasuredDimension(size[0], size[1]);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurfaceTexture = surface;
        // A new texture invalidates any Surface built on the previous one.
        mSurface = null;
        mWidth = width;
        mHeight = height;
        for (IRenderCallback callback : mCallbacks) callback.onSurfaceCreated(mSurfaceHolder, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mWidth = width;
        mHeight = height;
        for (IRenderCallback callback : mCallbacks) callback.onSurfaceChanged(mSurfaceHolder, 0, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Callbacks hear of the destruction before the Surface is released, so they can unbind
        // first. Returning true lets the TextureView release the texture itself.
        for (IRenderCallback callback : mCallbacks) callback.onSurfaceDestroyed(mSurfaceHolder);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        mSurfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
