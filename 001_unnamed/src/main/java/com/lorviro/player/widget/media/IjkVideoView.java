/*
 * Hosts a video player inside a FrameLayout. It keeps one IMediaPlayer built by CategoryPlayer and
 * one render view, either a SurfaceRenderView, a TextureRenderView or none. A path or URI is
 * stored, and openVideo builds and prepares a player once both the URI and a surface holder exist,
 * so a surface created later can also trigger the open. Player callbacks are re-posted to
 * mMediaHandler, which updates mCurrentState, the state the player is in, against mTargetState,
 * the state the caller asked for, and then fans events out to the registered listener deques. Old
 * players are stopped and released either in place or on a small executor, and a generation
 * counter drops reloads that a newer path has replaced.
 */
package com.lorviro.player.widget.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.lorviro.player.widget.controller.impl.INativeInvokeListener;
import com.lorviro.player.widget.controller.impl.IVideoStateListener;
import com.lorviro.player.widget.entity.TrackBean;
import com.lorviro.player.widget.enums.VideoError;
import com.lorviro.player.widget.enums.VideoErrorType;
import com.lorviro.player.widget.enums.VideoPlayState;
import com.lorviro.player.widget.media.exo.IjkExoMediaPlayer;
import com.lorviro.player.widget.media.exo.core.render.RendererType;
import com.lorviro.player.widget.services.MediaPlayerService;
import com.lorviro.player.widget.util.PlayerCoreType;
import com.lorviro.player.widget.util.Settings;
import com.lorviro.player.widget.util.VideoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;
import tv.danmaku.ijk.media.player.misc.IMediaFormat;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * Implements MediaController.MediaPlayerControl, so a stock MediaController can drive start,
 * pause, seekTo and the position queries below.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    /**
     * Render kinds kept in mAllRenders and switched on by setRender; RENDER_NONE removes the
     * render view and leaves no surface.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;
    /**
     * Aspect modes cycled by toggleAspectRatio and accepted by setAspectRatio; the render view
     * interprets each value.
     */
    private static final int[] s_allAspectRatio = {0, 1, 2, 3, 4, 5, 6};
    /**
     * Written on mMediaHandler by the buffering callback and reset to 0 by openVideo;
     * getBufferPercentage reports 0 when no player exists.
     */
    int mCurrentBufferPercentage;
    private Context mAppContext;
    /**
     * Option used by the last successful openVideo; its cache dir is cleared when a later open
     * brings a different one.
     */
    private IjkOption mCurrentIjkOption = new IjkOption();
    /**
     * Where the player actually is; mTargetState holds what the caller wants, and the prepared and
     * surface callbacks start playback only when that target is PLAYING.
     */
    private VideoPlayState mCurrentState = VideoPlayState.STATE_IDLE;
    private int mCurrentAspectRatio;

    /**
     * Index into s_allAspectRatio for mCurrentAspectRatio; setAspectRatio and toggleAspectRatio
     * keep the two in step.
     */
    private int mCurrentAspectRatioIndex;
    /**
     * Render kinds enabled in Settings, rebuilt by initRenders; after that call the list holds at
     * least one entry.
     */
    private List<Integer> mAllRenders;
    private int mCurrentRender;
    private int mCurrentRenderIndex;
    /**
     * Extra request headers for setDataSource; the public setVideoURI always passes null here.
     */
    private Map<String, String> mHeaders = null;
    /**
     * Assigned in every constructor, because it is final and built there rather than as a field
     * initializer.
     */
    private final IMediaPlayer.OnInfoListener mInfoListener;
    /**
     * A single listener that setOnTimedTextListener replaces; the dispatcher reads it when each
     * cue is handled on mMediaHandler.
     */
    private IMediaPlayer.OnTimedTextListener mOnTimedTextListener;
    /**
     * Listener deques tolerate being added to while they are iterated on the handler thread. Only
     * the surface lifecycle deque rejects duplicates, so adding another listener twice makes it
     * fire twice.
     */
    private final ConcurrentLinkedDeque<IMediaPlayer.OnCompletionListener> mOnCompletionListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IMediaPlayer.OnInfoListener> mOnInfoListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IMediaPlayer.OnPreparedListener> mOnPreparedListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IMediaPlayer.OnErrorListener> mOnErrorListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IVideoStateListener> mOnStateListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<INativeInvokeListener> mOnNativeInvokeListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IVideoSizeChangeListener> mSizeChangedListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<OnSurfaceLifecycleListener> mOnSurfaceLifecycleListenerList = new ConcurrentLinkedDeque<>();
    private boolean mEnableBackgroundPlay;

    /**
     * Current player, or null between a release and the next openVideo; in async release mode the
     * field is nulled before the worker thread stops the old instance.
     */
    private IMediaPlayer mMediaPlayer;
    /**
     * The percent is stored on mMediaHandler so the field is written on the same thread that reads
     * the other playback state.
     */
    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            mMediaHandler.post(() -> {
                mCurrentBufferPercentage = percent;
            });
        }
    };
    /**
     * The state the caller asked for. pause sets PAUSED and start sets PLAYING even before
     * prepare, so the prepared callback knows whether to begin playing.
     */
    private VideoPlayState mTargetState = VideoPlayState.STATE_IDLE;
    /**
     * Set by onSurfaceCreated and cleared by onSurfaceDestroyed or displaySurfaceHolder; openVideo
     * does nothing while it is null.
     */
    private IRenderView.ISurfaceHolder mSurfaceHolder = null;
    private int mVideoHeight;
    /**
     * Rotation applied to render views, taken from stream info unless setPlayerRotation forced a
     * non-zero value.
     */
    private int mVideoRotationDegree;
    private int mVideoSarDen;
    private int mVideoSarNum;
    private int mVideoWidth;
    /**
     * Pending seek in milliseconds, applied once the player is prepared or its surface is resized;
     * 0 means no pending seek.
     */
    private int mSeekWhenPrepared;
    private Settings mSettings;
    /**
     * In this class these three flags are only ever set to true, so a MediaController always
     * offers pause and seeking.
     */
    private boolean mCanPause = true;
    private boolean mCanSeekBack = true;
    private boolean mCanSeekForward = true;
    private IRenderView mRenderView;
    /**
     * Frame snapshot shown over the video by holdFrameWhenPause.
     */
    private ImageView ivFrameHolder;
    /**
     * Options read by the next openVideo; setIjkOption replaces it, and isAsyncReleaseEnabled
     * treats a null value as sync release.
     */
    private IjkOption mIjkOption = new IjkOption();
    /**
     * Segment length in seconds that getHlsPosition rounds down to; it must not be 0 or that
     * division throws.
     */
    private int mHlsTime = 1;
    /**
     * Two worker threads stop and release old players off the caller's thread. With both threads
     * busy and 64 tasks queued, AbortPolicy makes execute throw RejectedExecutionException.
     * initVideoView lets core threads exit after 10 idle seconds.
     */
    private final ThreadPoolExecutor mReleaseExecutor = new ThreadPoolExecutor(
            2,
            2,
            10L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(64),
            new ThreadFactory() {
                // Numbers worker threads 1, 2, 3 and so on, so each thread name is distinct.
                private final AtomicInteger idx = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "TrimPlayRelease-" + idx.getAndIncrement());
                }
            },
            new ThreadPoolExecutor.AbortPolicy()
    );
    /**
     * Players already handed to the executor; add returns false for one already queued, so no
     * instance is stopped and released twice.
     */
    private final Set<IMediaPlayer> mReleasingPlayers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Incremented by every setVideoPath; a delayed reload goes ahead only when its captured value
     * still equals the current one.
     */
    private final AtomicInteger mPlayGeneration = new AtomicInteger(0);

    /**
     * Set by an async reset so that the next openVideo skips its own release(false) once;
     * openVideo clears it again.
     */
    private volatile boolean mSkipPreReleaseOnce = false;

    /**
     * True after setPlayerRotation with a non-zero angle; the info listener then ignores rotation
     * changes reported by the stream.
     */
    private boolean isForceRotation = false;
    private Uri mUri;
    /**
     * Last frame captured at completion, kept because the player is reset right after; reset,
     * release, stopPlayback and setVideoPath drop it.
     */
    private Bitmap mTransitionFrameBitmap;
    /**
     * Surface size from the last onSurfaceChanged, compared with the video size when the render
     * view waits for a resize.
     */
    private int mSurfaceHeight;
    private int mSurfaceWidth;
    /**
     * The only angles setPlayerRotation accepts.
     */
    public final int ROTATION_0 = 0;
    public final int ROTATION_90 = 90;
    public final int ROTATION_180 = 180;
    public final int ROTATION_270 = 270;
    /**
     * Period of the video-info loop started by startVideoInfo: one update message every 500 ms.
     */
    private long delayMillis = 500L;
    private Runnable runnable;
    private VideoInfoListener videoInfoListener;

    /**
     * Created with the looper of the thread that constructs the view; every player callback below
     * is re-posted here before it touches state.
     */
    public Handler mMediaHandler = new Handler();
    /**
     * Delegates to completionListener, which does its work on mMediaHandler.
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            completionListener();
        }
    };
    @SuppressLint("UnsafeOptInUsageError")
    private IMediaPlayer.OnErrorListener mErrorListener = (mp, framework_err, impl_err) -> {
        Log.e("hzq", "impl_err-->" + impl_err);
        Log.e("hzq", "framework_err-->" + framework_err);
        mMediaHandler.post(() -> {
            // 如果 exo 回退到 ijk 的选项开启
            if (mp instanceof IjkExoMediaPlayer && mIjkOption.getEnableFallback()) {
                switchPlayer(PlayerCoreType.CORE_IJK);
            } else if (framework_err == 1206) {
                getIjkOption().setAudioPassthroughFallback(1);
                rePlay();
                getIjkOption().setAudioPassthroughFallback(0);
            } else {
                // Any other error sets both states to ERROR, so isInPlaybackState turns false and
                // position and duration read 0. External listeners receive mMediaPlayer, not the
                // reporting mp.
                mTargetState = mCurrentState = VideoPlayState.STATE_ERROR;
                notifyState(framework_err);
                for (IMediaPlayer.OnErrorListener listener : mOnErrorListenerList) {
                    listener.onError(mMediaPlayer, framework_err, impl_err);
                }
            }
        });

        return true;
    };
    /**
     * Sizes are re-read from the player rather than taken from the callback arguments, and
     * listeners hear of every change. The render view and layout are updated only when both
     * dimensions are non-zero.
     */
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener =
            (iMediaPlayer, width, height, sarNum, sarDen) -> mMediaHandler.post(() -> {
                mVideoWidth = iMediaPlayer.getVideoWidth();
                mVideoHeight = iMediaPlayer.getVideoHeight();
                mVideoSarNum = iMediaPlayer.getVideoSarNum();
                mVideoSarDen = iMediaPlayer.getVideoSarDen();
                notifySize();

                if (mVideoWidth != 0 && mVideoHeight != 0) {
                    if (mRenderView != null) {
                        mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                        mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                    }
                    requestLayout();
                }
            });
    /**
     * Prepared handling on mMediaHandler: mark PREPARED once, inform external listeners, queue any
     * pending seek, then start if the target is PLAYING.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener =
            iMediaPlayer -> mMediaHandler.post(() -> {
                if (mCurrentState != VideoPlayState.STATE_PREPARED) {
                    mCurrentState = VideoPlayState.STATE_PREPARED;
                    notifyState();
                }

                for (IMediaPlayer.OnPreparedListener listener : mOnPreparedListenerList) {
                    listener.onPrepared(mMediaPlayer);
                }
                mVideoWidth = iMediaPlayer.getVideoWidth();
                mVideoHeight = iMediaPlayer.getVideoHeight();
                // seekTo posts its work, so this seek runs after this runnable, which means after
                // the start() below; by then the state is PREPARED, so the seek goes through and
                // clears the pending value.
                int seekToPosition = mSeekWhenPrepared;
                if (seekToPosition != 0) {
                    seekTo(seekToPosition);
                }
                if (mVideoWidth != 0 && mVideoHeight != 0) {
                    if (mRenderView != null) {
                        mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                        mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                        // Start now only if the render view doesn't wait for a resize or the
                        // surface already matches the video size; otherwise onSurfaceChanged
                        // starts once sizes match, e.g. a 1280x720 surface for a 1280x720 video.
                        if (!mRenderView.shouldWaitForResize() ||
                                ((mSurfaceWidth == mVideoWidth) && (mSurfaceHeight == mVideoHeight))) {
                            if (mTargetState == VideoPlayState.STATE_PLAYING) {
                                start();
                            }
                        }
                    }
                } else if (mTargetState == VideoPlayState.STATE_PLAYING) {
                    start();
                }
            });
    /**
     * Attached only when the player is an IjkMediaPlayer. HTTP responses reported here are turned
     * into player errors before native listeners are told.
     */
    private final IjkMediaPlayer.OnNativeInvokeListener mNativeInvokeListener = (what, args) -> {
        mMediaHandler.post(() -> {
            // Bundle.getInt gives 0 when the key is absent, and 0 falls outside the 4xx test, so
            // nothing is reported.
            int httpCode = args.getInt("http_code");
            String url = args.getString("url");
            boolean isVtt = VideoUtil.INSTANCE.isSubstringVtt(url);
            // Only 4xx codes other than 408 and 416 count, and only when not already in ERROR and
            // the URL isn't a VTT subtitle; 404 on a video URL qualifies, while 408 and 500 are
            // ignored.
            if (httpCode >= 400 && httpCode <= 499 && httpCode != 408 && httpCode != 416 && mCurrentState != VideoPlayState.STATE_ERROR && !isVtt) {
                // http返回4xx的错误码 上报
                if (httpCode == VideoErrorType.HTTP_ERROR_LINK_INVALID.getCode() || httpCode == VideoErrorType.TRIM_ERROR_CLOUD_FORBIDDEN_ERROR.getCode()) {
                    mErrorListener.onError(mMediaPlayer, httpCode, 0);
                } else mErrorListener.onError(mMediaPlayer, VideoErrorType.HTTP_ERROR_LINK_FAILURE.getCode(), 0);
            }
            // Native listeners are told about every event, reported or not.
            for (INativeInvokeListener listener : mOnNativeInvokeListenerList)
                listener.onNativeInvoke(mMediaPlayer, what, args);
        });
        return true;
    };

    /**
     * Each callback first checks that the holder belongs to the current mRenderView, so events
     * from a replaced render view are ignored.
     */
    private IRenderView.IRenderCallback mSHCallback = new IRenderView.IRenderCallback() {
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            if (holder.getRenderView() == mRenderView) {
                mSurfaceWidth = w;
                mSurfaceHeight = h;
                // Start needs a player, a PLAYING target and a surface that either needs no resize
                // wait or matches the video size; a pending seek is queued first.
                boolean isValidState = mTargetState == VideoPlayState.STATE_PLAYING;
                boolean hasValidSize = !mRenderView.shouldWaitForResize() || (mVideoWidth == w && mVideoHeight == h);
                if (mMediaPlayer != null && isValidState && hasValidSize) {
                    if (mSeekWhenPrepared != 0) seekTo(mSeekWhenPrepared);
                    start();
                }
            }
        }

        // An existing player is just bound to the new surface; with no player the URI is opened,
        // which returns early if none has been set.
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
            if (holder.getRenderView() == mRenderView) {
                mSurfaceHolder = holder;
                IMediaPlayer player = mMediaPlayer;
                if (player != null) {
                    bindSurfaceHolder(player, holder);
                } else {
                    openVideo();
                }
                // Lifecycle listeners run after the bind or open, so they see a player already
                // wired to this surface.
                for (OnSurfaceLifecycleListener listener : mOnSurfaceLifecycleListenerList) {
                    listener.onSurfaceCreated(IjkVideoView.this);
                }
            }
        }

        // Only the display is detached; the player is kept and is bound again by the next
        // onSurfaceCreated.
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            if (holder.getRenderView() != mRenderView) {
                return;
            }
            mSurfaceHolder = null;
            IjkVideoView.this.releaseWithoutStop();
        }
    };

    /**
     * Hands player to the executor for stop then release. Exceptions are swallowed, and the
     * finally block removes the player from the set whatever happens.
     */
    private void aSynStop(IMediaPlayer player) {
        if (player == null) return;
        if (mReleasingPlayers.add(player)) {
            mReleaseExecutor.execute(() -> {
                try {
                    player.stop();
                    player.release();
                } catch (Exception ignore) {
                } finally {
                    mReleasingPlayers.remove(player);
                }
            });
        }
    }

    /**
     * A null holder detaches video output; otherwise the holder binds itself to the player.
     */
    private void bindSurfaceHolder(IMediaPlayer mp, IRenderView.ISurfaceHolder holder) {
        if (mp == null) return;
        if (holder == null) {
            mp.setDisplay(null);
            return;
        }
        holder.bindToMediaPlayer(mp);
    }

    /**
     * Only a texture render view yields a bitmap; when snapShot returns null, any previously
     * cached frame is kept.
     */
    private void cacheCurrentFrameBitmapForTransition() {
        Bitmap bitmap = snapShot();
        if (bitmap == null) {
            return;
        }
        mTransitionFrameBitmap = bitmap;
    }

    /**
     * With background play enabled, the service is started and its held player is adopted before
     * renders are built, so a texture view created next can bind it.
     */
    private void initBackground() {
        mEnableBackgroundPlay = mSettings.getEnableBackgroundPlay();
        if (mEnableBackgroundPlay) {
            MediaPlayerService.intentToStart(getContext());
            mMediaPlayer = MediaPlayerService.getMediaPlayer();
        }
    }

    /**
     * Renders are added in the order surface, texture, none, with surface as the fallback when
     * Settings enables none. mCurrentRenderIndex must be valid for the rebuilt list, or get
     * throws.
     */
    private void initRenders() {
        mAllRenders.clear();
        if (mSettings.getEnableSurfaceView()) mAllRenders.add(RENDER_SURFACE_VIEW);
        if (mSettings.getEnableTextureView()) mAllRenders.add(RENDER_TEXTURE_VIEW);
        if (mSettings.getEnableNoView()) mAllRenders.add(RENDER_NONE);
        if (mAllRenders.isEmpty()) mAllRenders.add(RENDER_SURFACE_VIEW);
        mCurrentRender = mAllRenders.get(mCurrentRenderIndex);
        setRender(mCurrentRender);
    }

    /**
     * Runs from every constructor and again when setVideoPath loads a new path, rebuilding
     * Settings, the render view and both states. The application context avoids holding an
     * activity.
     */
    private void initVideoView(Context context) {
        mAppContext = context.getApplicationContext();
        // Settings follow the option's core type, or IJK when no option is set.
        mSettings = new Settings(mAppContext, mIjkOption != null ? mIjkOption.getPlayerType() : PlayerCoreType.CORE_IJK);
        try {
            mReleaseExecutor.allowCoreThreadTimeOut(true);
        } catch (Exception ignore) {
        }
        initBackground();
        initRenders();
        mVideoWidth = 0;
        mVideoHeight = 0;
        mCurrentState = VideoPlayState.STATE_IDLE;
        mTargetState = VideoPlayState.STATE_IDLE;
        // States are reset to IDLE and listeners are told; during construction the deque is still
        // empty, so nobody hears it.
        notifyState();
    }

    /**
     * Any failure reading the option counts as sync release.
     */
    private boolean isAsyncReleaseEnabled() {
        try {
            return mIjkOption != null && mIjkOption.isAsyncRelease();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * True for every state except ERROR, IDLE and PREPARING, so PLAYBACK_COMPLETED and
     * SWITCH_DECODER_ING count as playable, and a player must exist.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != VideoPlayState.STATE_ERROR &&
                mCurrentState != VideoPlayState.STATE_IDLE &&
                mCurrentState != VideoPlayState.STATE_PREPARING);
    }

    private boolean isSurfaceInvalid() {
        return mSurfaceHolder == null;
    }

    /**
     * Reports the video size together with the render view's laid-out size, or 0x0 for the view
     * when there is none.
     */
    private void notifySize() {
        int w = 0, h = 0;
        if (mRenderView != null && mRenderView.getView() != null) {
            w = mRenderView.getView().getWidth();
            h = mRenderView.getView().getHeight();
        }
        for (IVideoSizeChangeListener listener : mSizeChangedListenerList) {
            listener.onVideoSizeChanged(mVideoWidth, mVideoHeight, w, h);
        }
    }

    /**
     * State change with no error attached; notifyState(int) below carries an error code.
     */
    private void notifyState() {
        for (IVideoStateListener listener : mOnStateListenerList) {
            listener.onStateChanged(mCurrentState, null);
        }
    }

    private void onDestroyCompletion() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            displaySurfaceHolder();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Needs both a URI and a surface holder. It builds a fresh player from mIjkOption and
     * mSettings, wires every callback, sets the data source and starts an async prepare.
     */
    private void openVideo() {
        if (mUri == null || mSurfaceHolder == null) return;
        if (!mSkipPreReleaseOnce) {
            // Releasing an existing player also runs displaySurfaceHolder, which nulls
            // mSurfaceHolder, so the new player is bound to a null display until the next
            // onSurfaceCreated.
            release(false);
        } else {
            mSkipPreReleaseOnce = false;
        }
        try {
            ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // CategoryPlayer picks the engine from the option and Settings; listeners are set
            // before prepareAsync so no early callback is missed.
            mMediaPlayer = CategoryPlayer.INSTANCE.createPlayer(mAppContext, mIjkOption, mSettings);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnTimedTextListener(mTimedTextListener);
            if (mMediaPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) mMediaPlayer).setOnNativeInvokeListener(mNativeInvokeListener);
            }
            mMediaPlayer.setOnSnapShotListener(mSnapShotListener);
            mCurrentBufferPercentage = 0;
            String uriScheme = mUri.getScheme();
            // The empty-scheme test also guards equalsIgnoreCase against null: "/sdcard/a.mp4"
            // goes through FileMediaDataSource when Settings allows it, while an "http" URI goes
            // through the context overload with headers.
            if (mSettings.getUsingMediaDataSource() &&
                    (TextUtils.isEmpty(uriScheme) || uriScheme.equalsIgnoreCase("file"))) {
                FileMediaDataSource dataSource = new FileMediaDataSource(new File(mUri.getPath()));
                mMediaPlayer.setDataSource(dataSource);
            } else {
                mMediaPlayer.setDataSource(mAppContext, mUri, mHeaders);
            }
            bindSurfaceHolder(mMediaPlayer, mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            // The target becomes PREPARING too, so prepare auto-starts only if start() is called
            // after this, as start() itself does after reopening a completed video.
            mCurrentState = VideoPlayState.STATE_PREPARING;
            mTargetState = mCurrentState;
            notifyState();
            // When the new option names a different fnmov cache dir, the dir of the previous open
            // is cleared; the current option is then remembered.
            if (!TextUtils.equals(mIjkOption.getFnmovCacheDir(), mCurrentIjkOption.getFnmovCacheDir())) {
                PlayerCacheManager.clearCacheForVideo(mCurrentIjkOption.getFnmovCacheDir());
            }
            mCurrentIjkOption = mIjkOption;
        } catch (Exception ex) {
            mErrorListener.onError(mMediaPlayer, VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(), 0);
        }
    }

    /**
     * Async mode hands the current player to a background thread for stop, reset and release, and clears
     * the field at once. Sync mode stops and resets in place and keeps the player, which the next
     * openVideo then releases.
     */
    private void reset() {
        clearCapturedFrameForTransition();
        if (isAsyncReleaseEnabled()) {
            final IMediaPlayer toStop = mMediaPlayer;
            mMediaPlayer = null;
            // An already-queued player is not rescheduled, and the skip flag is set only when a
            // task was actually queued.
            if (toStop != null && mReleasingPlayers.add(toStop)) {
                mReleaseExecutor.execute(() -> {
                    try {
                        toStop.stop();
                        toStop.reset();
                        toStop.release();
                    } catch (Exception ignore) {
                    } finally {
                        mReleasingPlayers.remove(toStop);
                    }
                });
                // The field is already null, so the next openVideo has nothing of its own to
                // release.
                mSkipPreReleaseOnce = true;
            }
        } else {
            // Sync mode leaves a stopped, reset player in the field.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
        }
    }

    /**
     * Replaces the render view: the old one loses the player's display and its callback, and
     * mRenderView is nulled before the view is detached, so its teardown is not taken for the
     * current view's.
     */
    private void setRenderView(IRenderView renderView) {
        if (mRenderView != null) {
            if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
            View renderUIView = mRenderView.getView();
            mRenderView.removeRenderCallback(mSHCallback);
            mRenderView = null;
            removeView(renderUIView);
        }
        if (renderView == null) return;
        mRenderView = renderView;
        // The new view receives the aspect mode, any known size and SAR, and the rotation; size
        // and SAR are applied only when positive.
        renderView.setAspectRatio(mCurrentAspectRatio);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight);
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        }
        View renderUIView = mRenderView.getView();
        // Wrap-content and centered, so the render view sizes itself to the video inside this
        // layout.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);
        // The callback is added after the view is attached, so its surface events reach
        // mSHCallback.
        mRenderView.addRenderCallback(mSHCallback);
        mRenderView.setVideoRotation(mVideoRotationDegree);
    }

    public IjkVideoView addOnSurfaceLifecycleListener(OnSurfaceLifecycleListener listener) {
        // The only registration that skips duplicates.
        if (!mOnSurfaceLifecycleListenerList.contains(listener)) mOnSurfaceLifecycleListenerList.add(listener);
        return this;
    }

    @Override
    public boolean canPause() {
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return mCanSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return mCanSeekForward;
    }

    /**
     * Prefers the frame cached at completion, because the player has been reset by then; otherwise
     * it takes a live snapshot. Returns null when neither exists, which for a surface render view
     * is every case without a cached frame.
     */
    public View captureCurrentFrameViewForTransition() {
        Bitmap bitmap = mTransitionFrameBitmap != null ? mTransitionFrameBitmap : snapShot();
        if (bitmap == null) {
            return null;
        }
        ImageView iv = new ImageView(getContext());
        iv.setRotation(mVideoRotationDegree);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return iv;
    }

    public void clearCapturedFrameForTransition() {
        mTransitionFrameBitmap = null;
    }

    /**
     * Playing pauses; paused, preparing or prepared starts; any other state, such as IDLE, ERROR
     * or PLAYBACK_COMPLETED, rebuilds the render view and reopens the URI.
     */
    public void clickStart() {
        if (mCurrentState == VideoPlayState.STATE_PLAYING) {
            pause();
        } else if (mCurrentState == VideoPlayState.STATE_PAUSED || mCurrentState == VideoPlayState.STATE_PREPARING || mCurrentState == VideoPlayState.STATE_PREPARED) {
            start();
        } else {
            setRender(mCurrentRender);
            openVideo();
        }
    }

    /**
     * Runs on mMediaHandler. The frame is cached before stop and reset clear it; the player stays
     * in the field in its reset state, and start() reopens it from PLAYBACK_COMPLETED.
     */
    public void completionListener() {
        mMediaHandler.post(() -> {
            cacheCurrentFrameBitmapForTransition();
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            mCurrentState = VideoPlayState.STATE_PLAYBACK_COMPLETED;
            mTargetState = mCurrentState;
            notifyState();
            // Listeners get mMediaPlayer, the reset player, not a null reference.
            for (IMediaPlayer.OnCompletionListener listener : mOnCompletionListenerList) {
                listener.onCompletion(mMediaPlayer);
            }
        });
    }

    /**
     * Track selection goes through MediaPlayerCompat with the current player.
     */
    public void deselectTrack(int index) {
        MediaPlayerCompat.deselectTrack(mMediaPlayer, index);
    }

    /**
     * Also nulls mSurfaceHolder, so openVideo stays idle until a new surface is created; it does
     * nothing when no player exists.
     */
    public void displaySurfaceHolder() {
        if (mMediaPlayer != null) {
            mSurfaceHolder = null;
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Hands the current player to the service; stopBackgroundPlay clears it again.
     */
    public void enterBackground() {
        MediaPlayerService.setMediaPlayer(mMediaPlayer);
    }

    @Override
    public int getAudioSessionId() {
        // Always returns 0 here.
        return 0;
    }


    @Override
    public int getBufferPercentage() {
        if (mMediaPlayer != null) return mCurrentBufferPercentage;
        return 0;
    }

    /**
     * Reads the render view's drawing cache and copies it before caching is switched off, because
     * turning the cache off destroys the cached bitmap. mRenderView must not be null.
     */
    public Bitmap getCurrentFrameBitmap() {
        mRenderView.getView().setDrawingCacheEnabled(true);
        Bitmap bitmap = mRenderView.getView().getDrawingCache(true);
        if (bitmap != null) bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // 关闭缓存
        mRenderView.getView().setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 outside a playable state and for live streams; otherwise the player's
        // milliseconds cast to int.
        if (!isInPlaybackState()) {
            return 0;
        }
        if (getIjkOption().isLiveStream()) {
            return 0;
        }

        return (int) mMediaPlayer.getCurrentPosition();
    }

    public VideoPlayState getCurrentState() {
        return mCurrentState;
    }

    public int getDisplayHeight() {
        if (mRenderView == null || mRenderView.getView() == null) {
            return 0;
        }
        return mRenderView.getView().getHeight();
    }

    public int getDisplayWidth() {
        if (mRenderView == null || mRenderView.getView() == null) {
            return 0;
        }
        return mRenderView.getView().getWidth();
    }

    @Override
    public int getDuration() {
        if (!isInPlaybackState())
            return 0;
        return (int) mMediaPlayer.getDuration();
    }

    /**
     * Rounds the player position down to a whole multiple of mHlsTime seconds, back in
     * milliseconds; 25,700 ms with hlsTime 10 gives 25 s, 20 s and 20,000 ms. Unlike
     * getCurrentPosition it ignores state and live streams.
     */
    public int getHlsPosition() {
        if (mMediaPlayer != null) {
            // The cast binds before the division, so the long position is truncated to int first.
            int cp = (int) mMediaPlayer.getCurrentPosition() / 1000;
            return cp / mHlsTime * mHlsTime * 1000;
        }
        return 0;
    }

    public IjkOption getIjkOption() {
        return mIjkOption;
    }

    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Falls back to IJK when Settings has not been built.
     */
    public PlayerCoreType getPlayer() {
        if (mSettings != null) return mSettings.getPlayer();
        return PlayerCoreType.CORE_IJK;
    }

    public int getSeekWhenPrepared() {
        return mSeekWhenPrepared;
    }

    public int getSelectedTrack(int trackType) {
        return MediaPlayerCompat.getSelectedTrack(mMediaPlayer, trackType);
    }

    public ITrackInfo[] getTrackInfo() {
        // Null when no player exists; callers such as getTrackInfo(boolean) check for it.
        if (mMediaPlayer == null) return null;
        return mMediaPlayer.getTrackInfo();
    }

    public Uri getUri() {
        return mUri;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * Asks each engine in its own way: IJK by selected video track, Exo by a VIDEO renderer group,
     * Android by scanning the track list. Any other type, or no player at all, reports true.
     */
    public boolean hasVideoTrackInfo() {
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer mjkMediaPlayer = (IjkMediaPlayer) mMediaPlayer;
            return mjkMediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) != -1;
        } else if (mMediaPlayer instanceof IjkExoMediaPlayer) {
            IjkExoMediaPlayer exoMediaPlayer = (IjkExoMediaPlayer) mMediaPlayer;
            return exoMediaPlayer.getTrackGroup().containsKey(RendererType.VIDEO);
        } else if (mMediaPlayer instanceof AndroidMediaPlayer) {
            AndroidMediaPlayer mjkMediaPlayer = (AndroidMediaPlayer) mMediaPlayer;
            ITrackInfo[] videoTrack = mjkMediaPlayer.getTrackInfo();
            for (int i = 0; i < videoTrack.length; i++) {
                if (videoTrack[i].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Overlays a snapshot sized to the video dimensions when no holder view is already attached.
     * Nothing is added without a texture snapshot, and mMediaPlayer must be non-null when one
     * exists.
     */
    public void holdFrameWhenPause() {
        Bitmap bitmap = snapShot();
        if (ivFrameHolder == null || ivFrameHolder.getParent() == null) {
            if (bitmap != null) {
                ivFrameHolder = new ImageView(getContext());
                ivFrameHolder.setRotation(mVideoRotationDegree);
                ivFrameHolder.setImageBitmap(bitmap);
                addView(ivFrameHolder, mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            }
        }
    }

    public boolean isBackgroundPlayEnabled() {
        return mEnableBackgroundPlay;
    }

    @Override
    public boolean isPlaying() {
        return (isInPlaybackState() && mMediaPlayer.isPlaying());
    }

    /**
     * Listener lists and caches are cleared and the info loop stopped whether or not a player
     * exists. Player listeners are detached before stopPlayback, so teardown raises no callbacks.
     */
    public void onDestroy() {
        // Failures during teardown are printed and swallowed, so destroy never throws.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnErrorListener(null);
                mMediaPlayer.setOnCompletionListener(null);
                mMediaPlayer.setOnInfoListener(null);
                mMediaPlayer.setOnBufferingUpdateListener(null);
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.setOnVideoSizeChangedListener(null);
                mMediaPlayer.setOnSnapShotListener(null);
                // stopPlayback releases the player in sync or async mode and abandons audio focus.
                stopPlayback();
            }
            stopBackgroundPlay();
            stopVideoInfo();
            mOnCompletionListenerList.clear();
            mOnPreparedListenerList.clear();
            mOnErrorListenerList.clear();
            mOnInfoListenerList.clear();
            mOnStateListenerList.clear();
            mSizeChangedListenerList.clear();
            mOnSurfaceLifecycleListenerList.clear();
            mOnTimedTextListener = null;
            // Caches are cleared through the application context saved in initVideoView.
            PlayerCacheManager.clearAllCaches(mAppContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pauses the player directly without touching mCurrentState or mTargetState, so state
     * listeners are not told.
     */
    public void onForcePause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
            mMediaPlayer.pause();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted, so listeners read the render view size after this call returns.
        mMediaHandler.post(() -> notifySize());
    }

    @Override
    public void pause() {
        // The state changes only when the player was really playing.
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = VideoPlayState.STATE_PAUSED;
                notifyState();
            }
        }
        // The target is set even when not yet playable, so a preparing player stays paused once
        // prepared.
        mTargetState = VideoPlayState.STATE_PAUSED;
    }

    /**
     * Reopens the same URI at the current spot. For non-live streams the option's start time is
     * set in seconds and the pending seek in milliseconds; 83,400 ms gives 83 and 83400.
     */
    public void rePlay() {
        int position = getCurrentPosition() / 1000;
        if (!getIjkOption().isLiveStream() && position > 0) {
            mIjkOption.setStartTime(position);
        }
        mCurrentState = VideoPlayState.STATE_SWITCH_DECODER_ING;
        notifyState();
        // SWITCH_DECODER_ING still counts as playable, so this reads the same position as above.
        mSeekWhenPrepared = getCurrentPosition();
        // A new render view is built before openVideo, so the new player gets a surface from that
        // view's onSurfaceCreated.
        setRender(mCurrentRender);
        openVideo();
    }

    /**
     * Detaches the surface, releases the player in sync or async mode, sets IDLE and abandons
     * audio focus. With cleartargetstate false the target is kept, which suspend relies on. It
     * does nothing without a player.
     */
    public void release(boolean cleartargetstate) {
        clearCapturedFrameForTransition();
        if (mMediaPlayer != null) {
            displaySurfaceHolder();
            if (isAsyncReleaseEnabled()) {
                IMediaPlayer toStop = mMediaPlayer;
                mMediaPlayer = null;
                mCurrentState = VideoPlayState.STATE_IDLE;
                if (cleartargetstate) {
                    mTargetState = mCurrentState;
                }
                notifyState();
                ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
                aSynStop(toStop);
            } else {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mCurrentState = VideoPlayState.STATE_IDLE;
                if (cleartargetstate) {
                    mTargetState = mCurrentState;
                }
                notifyState();
                ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
            }
        }
    }

    /**
     * Leaves the player running and only detaches its display.
     */
    public void releaseWithoutStop() {
        clearCapturedFrameForTransition();
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    public IjkVideoView removeOnSurfaceLifecycleListener(OnSurfaceLifecycleListener listener) {
        mOnSurfaceLifecycleListenerList.remove(listener);
        return this;
    }

    /**
     * Rebuilds the render list from Settings and recreates the current render view.
     */
    public void resetRenders() {
        initRenders();
    }

    /**
     * Posted to mMediaHandler. When playable and not completed it seeks now and clears the pending
     * seek; otherwise it stores the target only when it is over one second.
     */
    @Override
    public void seekTo(int msec) {
        mMediaHandler.post(() -> {
            if (isInPlaybackState() && mCurrentState != VideoPlayState.STATE_PLAYBACK_COMPLETED) {
                mMediaPlayer.seekTo(msec);
                mSeekWhenPrepared = 0;
            } else {
                // seekTo(800) before prepare is dropped and any earlier pending value stays;
                // seekTo(5000) becomes the pending seek.
                if (msec > 1000) mSeekWhenPrepared = msec;
            }
        });
    }

    public void selectTrack(int index) {
        MediaPlayerCompat.selectTrack(mMediaPlayer, index);
    }

    /**
     * Linear search of s_allAspectRatio: an unknown value such as 7 changes nothing, while a known
     * one updates the index, the render view and size listeners.
     */
    public void setAspectRatio(int aspectRatio) {
        int i = 0;
        while (true) {
            int[] ratios = s_allAspectRatio;
            if (i >= ratios.length) {
                return;
            }
            if (ratios[i] == aspectRatio) {
                mCurrentAspectRatioIndex = i;
                mCurrentAspectRatio = aspectRatio;
                if (mRenderView != null) {
                    mRenderView.setAspectRatio(mCurrentAspectRatio);
                    mMediaHandler.post(() -> notifySize());
                    return;
                }
                return;
            }
            i++;
        }
    }

    /**
     * Takes effect on the next openVideo. The core type is pushed into Settings only when both
     * exist; a null option is stored as is.
     */
    public void setIjkOption(IjkOption ijkOption) {
        mIjkOption = ijkOption;
        if (mSettings != null) {
            if (ijkOption != null) {
                mSettings.setPlayerType(ijkOption.getPlayerType());
            }
        }
    }

    /**
     * Swaps the field without stopping, releasing or re-wiring listeners on either player.
     */
    public void setMediaPlayer(IMediaPlayer mediaPlayer) {
        clearCapturedFrameForTransition();
        mMediaPlayer = mediaPlayer;
    }

    public IjkVideoView setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        // No duplicate check: registering the same listener twice makes it run twice.
        mOnCompletionListenerList.add(listener);
        return this;
    }

    public IjkVideoView setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListenerList.add(listener);
        return this;
    }

    public IjkVideoView setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListenerList.add(listener);
        return this;
    }

    public void setOnNativeInvokeListener(INativeInvokeListener listener) {
        mOnNativeInvokeListenerList.add(listener);
    }

    public IjkVideoView setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListenerList.add(listener);
        return this;
    }

    public IjkVideoView setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
        return this;
    }

    public IjkVideoView setOnVideoSizeChangedListener(IVideoSizeChangeListener listener) {
        mSizeChangedListenerList.add(listener);
        return this;
    }

    /**
     * Only 0, 90, 180 and 270 are accepted; other values are ignored. Zero clears the force flag,
     * so stream rotation info applies again.
     */
    public void setPlayerRotation(int rotation) {
        if (rotation == ROTATION_0 || rotation == ROTATION_90 || rotation == ROTATION_180 || rotation == ROTATION_270) {
            getIjkOption().setRotation(rotation);
            isForceRotation = rotation != 0;
            mVideoRotationDegree = rotation;
            if (mRenderView != null) {
                mRenderView.setVideoRotation(rotation);
            }
        }
    }

    /**
     * SURFACE and TEXTURE build a fresh view, NONE removes the view, and any other value leaves
     * the current view as is.
     */
    public void setRender(int render) {
        if (render != RENDER_NONE) {
            if (render == RENDER_SURFACE_VIEW) {
                setRenderView(new SurfaceRenderView(getContext()));
                return;
            } else if (render != RENDER_TEXTURE_VIEW) {
                return;
            } else {
                // The texture view is bound to an existing player and given its size, SAR and
                // aspect mode before being attached, so it can show frames without a reopen.
                TextureRenderView renderUIView = new TextureRenderView(getContext());
                if (mMediaPlayer != null) {
                    renderUIView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer);
                    renderUIView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    renderUIView.setVideoSampleAspectRatio(mMediaPlayer.getVideoSarNum(), mMediaPlayer.getVideoSarDen());
                    renderUIView.setAspectRatio(mCurrentAspectRatio);
                }
                setRenderView(renderUIView);
                return;
            }
        }
        setRenderView(null);
    }

    /**
     * An unknown type makes indexOf return -1, which Math.max turns into 0, so the first enabled
     * render is used.
     */
    public void setRenderType(int type) {
        int max = Math.max(0, mAllRenders.indexOf(type));
        mCurrentRenderIndex = max;
        if (!mAllRenders.isEmpty()) {
            mCurrentRender = mAllRenders.get(max);
            setRender(mCurrentRender);
        }
    }

    /**
     * Each engine is handled its own way: Exo keeps pitch at 1.0, and Android goes through
     * PlaybackParams on the wrapped MediaPlayer. Other player types, or no player, are ignored.
     */
    public void setSpeed(float speed) {
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mMediaPlayer).setSpeed(speed);
        } else if (mMediaPlayer instanceof IjkExoMediaPlayer) {
            ((IjkExoMediaPlayer) mMediaPlayer).setSpeed(speed, 1.0f);
        } else if (mMediaPlayer instanceof AndroidMediaPlayer) {
            MediaPlayer internalPlayer = ((AndroidMediaPlayer) mMediaPlayer).getInternalMediaPlayer();
            PlaybackParams allowedParams = internalPlayer.getPlaybackParams();
            allowedParams.setSpeed(speed);
            internalPlayer.setPlaybackParams(allowedParams);
        }
    }

    public IjkVideoView setStateListenerList(IVideoStateListener listener) {
        mOnStateListenerList.add(listener);
        return this;
    }

    public void setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
    }

    /**
     * Loads a path. With a live player, work is deferred by 32 ms so the detached display settles
     * first. Any failure is reported as MEDIA_ERROR_UNKNOWN.
     */
    public void setVideoPath(String path, int hlsTime, boolean isFromRetry) {
        try {
            // If setVideoPath is called twice within 32 ms, gen 1's task still resets but skips
            // the reload because the current value is 2.
            final int myGen = mPlayGeneration.incrementAndGet();
            clearCapturedFrameForTransition();
            // Read before the state is set to IDLE below, so a retry keeps the real position.
            if (isFromRetry) mSeekWhenPrepared = getCurrentPosition();
            mHlsTime = hlsTime;
            mCurrentState = VideoPlayState.STATE_IDLE;
            mTargetState = mCurrentState;
            notifyState();

            // Same URI with a live player: keep the render settings, reset the player, then
            // rebuild the view and reopen.
            if (mMediaPlayer != null && Uri.parse(path).equals(mUri)) {
                // mCurrentState is already IDLE here, so getCurrentPosition returns 0 and this
                // stores 0.
                mSeekWhenPrepared = getCurrentPosition();
                mMediaPlayer.setDisplay(null);
                mMediaHandler.postDelayed(() -> {
                    try {
                        reset();
                        if (myGen == mPlayGeneration.get()) {
                            setRender(mCurrentRender);
                            openVideo();
                        }
                        requestLayout();
                        invalidate();
                    } catch (Exception ignore) {
                        mErrorListener.onError(mMediaPlayer, VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(), 0);
                    }
                }, 32L);
            } else {
                // A new URI with a live player drops the render view, and the delayed task re-runs
                // initVideoView before setting the URI.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                    setRender(RENDER_NONE);
                    mMediaHandler.postDelayed(() -> {
                        try {
                            reset();
                            if (myGen == mPlayGeneration.get()) {
                                initVideoView(mAppContext);
                                setVideoURI(Uri.parse(path), isFromRetry);
                            }
                        } catch (Exception ignore) {
                            mErrorListener.onError(mMediaPlayer, VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(), 0);
                        }
                    }, 32L);
                } else {
                    // With no player, the view is re-initialised only when no surface holder
                    // exists.
                    if (isSurfaceInvalid()) {
                        initVideoView(mAppContext);
                    }
                    setVideoURI(Uri.parse(path), isFromRetry);
                }
            }
        } catch (Exception ignore) {
            mErrorListener.onError(mMediaPlayer, VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(), 0);
        }
    }

    public void setVideoURI(Uri uri, boolean isFromRetry) {
        setVideoURI(uri, null, isFromRetry);
    }

    /**
     * A non-retry load clears any pending seek before opening.
     */
    private void setVideoURI(Uri uri, Map<String, String> headers, boolean isFromRetry) {
        mUri = uri;
        mHeaders = headers;
        if (!isFromRetry) mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Only a TextureRenderView can supply a frame; SurfaceRenderView or no view gives null.
     */
    public Bitmap snapShot() {
        if (mRenderView == null) return null;
        if (mRenderView instanceof TextureRenderView) {
            return ((TextureRenderView) mRenderView).getFrameBitmap();
        }
        return null;
    }

    @Override
    public void start() {
        // From PLAYBACK_COMPLETED the URI is reopened, which leaves the state at PREPARING, so the
        // direct start below is skipped and the PLAYING target makes the prepared callback start
        // instead.
        if (mCurrentState == VideoPlayState.STATE_PLAYBACK_COMPLETED) {
            setRender(mCurrentRender);
            openVideo();
        }
        if (isInPlaybackState() && mCurrentState != VideoPlayState.STATE_PLAYBACK_COMPLETED) {
            mMediaPlayer.start();
            if (mCurrentState != VideoPlayState.STATE_PLAYING) {
                mCurrentState = VideoPlayState.STATE_PLAYING;
                notifyState();
            }
        }
        // Set in every case, so a later prepare or surface change knows playback is wanted.
        mTargetState = VideoPlayState.STATE_PLAYING;
    }

    /**
     * Each tick sends UPDATE_VIDEO_INFO and then posts whatever the runnable field holds at that
     * moment, 500 ms later.
     */
    public void startVideoInfo() {
        runnable = () -> {
            mHandler.obtainMessage(UPDATE_VIDEO_INFO).sendToTarget();
            mHandler.postDelayed(runnable, delayMillis);
        };

        mHandler.post(runnable);
    }

    public void stopBackgroundPlay() {
        MediaPlayerService.setMediaPlayer(null);
    }

    /**
     * Like release(true), but the target is set to IDLE first and used as the current state; it
     * also abandons audio focus and nulls the surface holder.
     */
    public void stopPlayback() {
        clearCapturedFrameForTransition();
        if (mMediaPlayer != null) {
            displaySurfaceHolder();
            if (isAsyncReleaseEnabled()) {
                IMediaPlayer toStop = mMediaPlayer;
                mMediaPlayer = null;
                mTargetState = VideoPlayState.STATE_IDLE;
                mCurrentState = mTargetState;
                notifyState();
                ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
                aSynStop(toStop);
            } else {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mTargetState = VideoPlayState.STATE_IDLE;
                mCurrentState = mTargetState;
                notifyState();
                ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
            }
        }
    }

    /**
     * Removes pending posts of the current runnable and any queued update messages.
     */
    public void stopVideoInfo() {
        mHandler.removeCallbacks(runnable);
        mHandler.removeMessages(UPDATE_VIDEO_INFO);
    }

    /**
     * Keeps mTargetState, so a later reopen still knows whether to play.
     */
    public void suspend() {
        release(false);
    }

    public void switchPlayer(PlayerCoreType playerType) {
        switchPlayer(playerType, true);
    }

    /**
     * Cycles the mode by wrapping the index: index 6 becomes 7 % 7, which is 0. Unlike
     * setAspectRatio, size listeners are not told.
     */
    public int toggleAspectRatio() {
        mCurrentAspectRatioIndex++;
        mCurrentAspectRatioIndex %= s_allAspectRatio.length;
        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex];
        if (mRenderView != null) {
            mRenderView.setAspectRatio(mCurrentAspectRatio);
        }
        return mCurrentAspectRatio;
    }

    public static final int UPDATE_VIDEO_INFO = 1;


    /**
     * Changes the core in Settings only, keeps the position as a pending seek when retrying, then
     * rebuilds the render view and reopens.
     */
    public void switchPlayer(PlayerCoreType playerType, boolean isFromRetry) {
        mSettings.setPlayerType(playerType);
        if (isFromRetry) {
            mSeekWhenPrepared = getCurrentPosition();
        }
        setRender(mCurrentRender);
        openVideo();
    }

    /**
     * Carries the error code in a VideoError with an empty message.
     */
    private void notifyState(int errorCode) {
        for (IVideoStateListener listener : mOnStateListenerList) {
            listener.onStateChanged(mCurrentState, new VideoError(errorCode, "", false));
        }
    }

    /**
     * Lists audio or timed-text tracks. Each bean keeps its index in the full track array so it
     * can go to selectTrack, and it is marked selected when that index equals the engine's
     * selected track.
     */
    public List<TrackBean> getTrackInfo(boolean isAudio) {
        List<TrackBean> audioTrackBeanList = new ArrayList<>();
        int trackType = isAudio ? ITrackInfo.MEDIA_TRACK_TYPE_AUDIO : ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT;
        int selectedTrackIndex = getSelectedTrack(trackType);
        int subAudioSize;
        ITrackInfo[] subAudiosInfo = getTrackInfo();
        // No player or no tracks gives an empty list, never null.
        if (subAudiosInfo == null || subAudiosInfo.length == 0) {
            return audioTrackBeanList;
        }
        subAudioSize = subAudiosInfo.length;
        // IJK track info is cast to IjkTrackInfo to read title, codec and default flag; other
        // engines read codec_name and title from the format, and the default flag is false.
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            for (int i = 0; i < subAudioSize; i++) {
                IjkTrackInfo subAudioInfo = ((IjkTrackInfo) subAudiosInfo[i]);
                if (subAudioInfo.getTrackType() == trackType) {
                    TrackBean subAudio = new TrackBean(subAudioInfo.getTitle(), subAudioInfo.getLanguage(), isAudio, i, i == selectedTrackIndex, subAudioInfo.getCodecName(), subAudioInfo.getIsDefault(), true, 0);
                    audioTrackBeanList.add(subAudio);
                }
            }
        } else {
            for (int i = 0; i < subAudioSize; i++) {
                ITrackInfo iTrackInfo = subAudiosInfo[i];
                if (iTrackInfo.getTrackType() == trackType) {
                    IMediaFormat iMediaFormat = iTrackInfo.getFormat();
                    String codecName = iMediaFormat != null ? iMediaFormat.getString("codec_name") : null;
                    String title = iMediaFormat != null ? iMediaFormat.getString("title") : null;
                    TrackBean subAudio = new TrackBean(title, iTrackInfo.getLanguage(), isAudio, i, i == selectedTrackIndex, codecName, false, true, 0);
                    audioTrackBeanList.add(subAudio);
                }
            }
        }


        return audioTrackBeanList;

    }

    /**
     * Receives the IJK or Exo player on each info tick, or null for other engines.
     */
    public interface VideoInfoListener {
        void updateVideoInfo(IMediaPlayer mp);
    }
    /**
     * Called from onSurfaceCreated after the player has been bound or opened.
     */
    public interface OnSurfaceLifecycleListener {
        void onSurfaceCreated(IjkVideoView ijkVideoView);
    }
    private IMediaPlayer.OnSnapShotListener mSnapShotListener = new IMediaPlayer.OnSnapShotListener() {
        @Override
        public void onSnapShot(IMediaPlayer mp, Bitmap bitmap, int status, int id) {
            Log.d("tyx_log", "onSnapShot: ");
        }
    };

    /**
     * The listener field is read on mMediaHandler, so a replacement or null set before the cue
     * runs takes effect.
     */
    private IMediaPlayer.OnTimedTextListener mTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
            mMediaHandler.post(() -> {
                IMediaPlayer.OnTimedTextListener listenern = mOnTimedTextListener;
                if (listenern != null) {
                    listenern.onTimedText(mp, text);
                }
            });
        }
    };
    /**
     * Bound to the constructing thread's looper. A MediaPlayerProxy is unwrapped to its IJK
     * player; any other engine besides IJK and Exo is passed to the listener as null, and no call
     * is made without a player.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 更新视频参数
            if (msg.what == UPDATE_VIDEO_INFO) {
                IMediaPlayer mp = mMediaPlayer;
                if (null != mp) {
                    if (!(mp instanceof IjkMediaPlayer)) {
                        if (mp instanceof MediaPlayerProxy) {
                            mp = ((MediaPlayerProxy) mp).getInternalMediaPlayer();
                            if (null == mp || !(mp instanceof IjkMediaPlayer)) {
                                mp = null;
                            }
                        } else if (!(mp instanceof IjkExoMediaPlayer)) {
                            mp = null;
                        }
                    }
                    if (null != videoInfoListener)
                        videoInfoListener.updateVideoInfo(mp);
                }

            }
            return true;
        }
    });

    /**
     * Every constructor sets the same defaults, builds mInfoListener, then calls initVideoView,
     * which needs mAllRenders already created.
     */
    public IjkVideoView(Context context) {
        super(context);
        mCurrentAspectRatioIndex = 0;
        mCurrentAspectRatio = s_allAspectRatio[0];
        mAllRenders = new ArrayList();
        mCurrentRenderIndex = 0;
        mCurrentRender = RENDER_NONE;

        mEnableBackgroundPlay = false;
        mSeekWhenPrepared = 0;
        mCanPause = true;
        mCanSeekBack = true;
        mCanSeekForward = true;

        // Forwards info events on mMediaHandler. A stream rotation change is applied to the render
        // view unless a forced rotation is in effect.
        mInfoListener = new IMediaPlayer.OnInfoListener() {
            public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                mMediaHandler.post(() -> {
                    for (IMediaPlayer.OnInfoListener listener : mOnInfoListenerList) {
                        listener.onInfo(mp, arg1, arg2);
                    }
                    if (arg1 == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                        if (!isForceRotation) {
                            mVideoRotationDegree = arg2;
                            if (mRenderView != null) {
                                mRenderView.setVideoRotation(arg2);
                            }
                        }
                    }
                });
                return true;
            }
        };
        initVideoView(context);
    }

    /**
     * Layout-inflation constructor; its setup is the same as the one-argument form.
     */
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCurrentAspectRatioIndex = 0;
        mCurrentAspectRatio = s_allAspectRatio[0];
        mAllRenders = new ArrayList();
        mCurrentRenderIndex = 0;
        mCurrentRender = RENDER_NONE;

        mEnableBackgroundPlay = false;
        mSeekWhenPrepared = 0;
        mCanPause = true;
        mCanSeekBack = true;
        mCanSeekForward = true;

        mInfoListener = new IMediaPlayer.OnInfoListener() {
            public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                mMediaHandler.post(() -> {
                    for (IMediaPlayer.OnInfoListener listener : mOnInfoListenerList) {
                        listener.onInfo(mp, arg1, arg2);
                    }
                    if (arg1 == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                        if (!isForceRotation) {
                            mVideoRotationDegree = arg2;
                            if (mRenderView != null) {
                                mRenderView.setVideoRotation(arg2);
                            }
                        }
                    }
                });

                return true;
            }
        };
        initVideoView(context);
    }

    /**
     * Style-attribute constructor; its setup is the same as the one-argument form.
     */
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCurrentAspectRatioIndex = 0;
        mCurrentAspectRatio = s_allAspectRatio[0];
        mAllRenders = new ArrayList();
        mCurrentRenderIndex = 0;
        mCurrentRender = RENDER_NONE;

        mEnableBackgroundPlay = false;
        mSeekWhenPrepared = 0;
        mCanPause = true;
        mCanSeekBack = true;
        mCanSeekForward = true;

        mInfoListener = new IMediaPlayer.OnInfoListener() {
            public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                mMediaHandler.post(() -> {
                    for (IMediaPlayer.OnInfoListener listener : mOnInfoListenerList) {
                        listener.onInfo(mp, arg1, arg2);
                    }
                    if (arg1 == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                        if (!isForceRotation) {
                            mVideoRotationDegree = arg2;
                            if (mRenderView != null) {
                                mRenderView.setVideoRotation(arg2);
                            }
                        }
                    }
                });

                return true;
            }
        };
        initVideoView(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mCurrentAspectRatioIndex = 0;
        mCurrentAspectRatio = s_allAspectRatio[0];
        mAllRenders = new ArrayList();
        mCurrentRenderIndex = 0;
        mCurrentRender = RENDER_NONE;
        mEnableBackgroundPlay = false;
        mSeekWhenPrepared = 0;
        mCanPause = true;
        mCanSeekBack = true;
        mCanSeekForward = true;

        mInfoListener = new IMediaPlayer.OnInfoListener() {
            public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                mMediaHandler.post(() -> {
                    for (IMediaPlayer.OnInfoListener listener : mOnInfoListenerList) {
                        listener.onInfo(mp, arg1, arg2);
                    }
                    if (arg1 == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                        if (!isForceRotation) {
                            mVideoRotationDegree = arg2;
                            if (mRenderView != null) {
                                mRenderView.setVideoRotation(arg2);
                            }
                        }
                    }
                });
                return true;
            }
        };
        initVideoView(context);
    }
}
