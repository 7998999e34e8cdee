/*
 * Renders video into a SurfaceView and sizes the view to fit the video. The setters store the
 * video's size, sample aspect and rotation in one array and request a layout. onMeasure hands that
 * array and the aspect code to the static measure, which TextureRenderView also uses. The
 * SurfaceHolder callbacks record whether a surface exists, plus its format and size, and relay
 * each event to every registered render callback; a callback added later is replayed the current
 * state.
 */
package com.lorviro.player.widget.media;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** A SurfaceView render: its surface is set to the video's size, so playback waits for that size. */
public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
    private final CopyOnWriteArrayList<IRenderCallback> mCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Zero entries mean unknown: measure treats a zero width or height as no video, and a zero
     * sample aspect as square pixels.
     */
    private final int[] mVideo = new int[5]; // width, height, sar num, sar den, rotation
    private int mAspectRatio;
    private boolean mCreated;
    private int mFormat;
    private int mWidth;
    private int mHeight;

    private final ISurfaceHolder mSurfaceHolder = new ISurfaceHolder() {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) mp.setDisplay(getHolder());
        }

        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }
    };

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, so the last known size stays. setFixedSize makes the
        // surface buffer match the video, which is why shouldWaitForResize returns true.
        if (videoWidth <= 0 || videoHeight <= 0) return;
        mVideo[0] = videoWidth;
        mVideo[1] = videoHeight;
        getHolder().setFixedSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum <= 0 || videoSarDen <= 0) return;
        mVideo[2] = videoSarNum;
        mVideo[3] = videoSarDen;
        requestLayout();
    }

    /** A SurfaceView cannot be turned; the rotation only changes how its size is measured. */
    @Override
    public void setVideoRotation(int degree) {
        mVideo[4] = degree;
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
        // A callback added once the surface exists still gets the created event. It gets the
        // changed event too, but only if a size has been reported, so it can bind its player at
        // once.
        if (mCreated) {
            callback.onSurfaceCreated(mSurfaceHolder, mWidth, mHeight);
            if (mWidth > 0 || mHeight > 0) callback.onSurfaceChanged(mSurfaceHolder, mFormat, mWidth, mHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measure(widthMeasureSpec, heightMeasureSpec, mVideo, mAspectRatio);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCreated = true;
        // A new surface has no size until surfaceChanged arrives, so the created event reports 0 x
        // 0.
        mWidth = 0;
        mHeight = 0;
        for (IRenderCallback callback : mCallbacks) callback.onSurfaceCreated(mSurfaceHolder, 0, 0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mFormat = format;
        mWidth = width;
        mHeight = height;
        for (IRenderCallback callback : mCallbacks) callback.onSurfaceChanged(mSurfaceHolder, format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCreated = false;
        for (IRenderCallback callback : mCallbacks) callback.onSurfaceDestroyed(mSurfaceHolder);
    }

    /**
     * The view size for a video of video[0] x video[1] (sample aspect video[2]:video[3], turned by
     * video[4] degrees) in the space the parent offers, for the aspect ratio code.
     */
    static int[] measure(int widthMeasureSpec, int heightMeasureSpec, int[] video, int aspectRatio) {
        int width = View.getDefaultSize(video[0], widthMeasureSpec);
        int height = View.getDefaultSize(video[1], heightMeasureSpec);
        // Without a usable video size, or with code 3 (stretch), the parent's spec decides the
        // size through getDefaultSize.
        if (video[0] <= 0 || video[1] <= 0 || aspectRatio == 3) return new int[]{width, height};
        // At 90 or 270 degrees the sides swap, and the sample aspect then stretches the height,
        // which now holds the stored width. Example: 1280x720 with SAR 4:3, unturned, gives about
        // 1706.7 x 720.
        boolean turned = video[4] == 90 || video[4] == 270;
        float videoW = turned ? video[1] : video[0];
        float videoH = turned ? video[0] : video[1];
        if (video[2] > 0 && video[3] > 0) {
            if (turned) videoH = videoH * video[2] / video[3];
            else videoW = videoW * video[2] / video[3];
        }
        int availW = View.MeasureSpec.getSize(widthMeasureSpec);
        int availH = View.MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED sets no limit, so the video's own side is used as the available space.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) availW = (int) videoW;
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) availH = (int) videoH;
        // Code 2 keeps the video's own size, shrunk on each side to the space available.
        if (aspectRatio == 2) {
            return new int[]{Math.min((int) videoW, availW), Math.min((int) videoH, availH)};
        }
        float ratio;
        if (aspectRatio == 4) ratio = 16f / 9f;
        else if (aspectRatio == 5) ratio = 4f / 3f;
        else if (aspectRatio == 6) ratio = 21f / 9f;
        else ratio = videoW / videoH;
        // A zero available height would divide by zero below, so the width alone decides.
        if (availH == 0) return new int[]{availW, (int) (availW / ratio)};
        // wider means the content is wider than the space. The fitting codes fill the width when
        // the content is wider; code 1 does the opposite, so the view covers the space. Example:
        // 16:9 in 1080x1080 gives 1080x608 to fit, 1920x1080 with code 1.
        boolean wider = ratio > (float) availW / availH;
        if (aspectRatio == 1 ? !wider : wider) {
            return new int[]{availW, Math.round(availW / ratio)};
        }
        return new int[]{Math.round(availH * ratio), availH};
    }
}
