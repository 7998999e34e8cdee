/*
 * Runs as a suspend lambda that resets the thumb view's load-failure counter and, if the view's
 * visible flag is set, shows the view and puts the captured drawable into the binding's progress
 * thumbnail image. create builds a fresh instance with the same view and drawable for each new
 * continuation, and invoke makes that instance and runs invokeSuspend straight away with Unit. The
 * body has no suspension points, so it finishes in one call and returns Unit.
 */
package com.lorviro.nativevideo.modules.media.video.views;

import android.graphics.drawable.Drawable;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

/**
 * 视频进度缩略图视图的协程扩展实现
 * 负责处理视频进度缩略图的更新逻辑
 */

@DebugMetadata(c = "com.lorviro.nativevideo.modules.media.video.views.VideoProgressThumbView$onCollectListener$1$onResourceReady$1", f = "VideoProgressThumbView.kt", l = {}, m = "invokeSuspend")
public final class ThumbnailUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 缩略图Drawable
     */
    public final Drawable thumbDrawable;

    /**
     * VideoProgressThumbView实例
     */
    public final VideoProgressThumbView thumbView;

    public ThumbnailUpdateCoroutine(VideoProgressThumbView videoProgressThumbView,
                                    Drawable drawable,
                                    Continuation<? super ThumbnailUpdateCoroutine> continuation) {
        // Arity 2 matches the two arguments invoke receives: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.thumbView = videoProgressThumbView;
        this.thumbDrawable = drawable;
    }

    /**
     * 创建协程实例
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The first argument is ignored; only the captured view and drawable are carried into the
        // new instance.
        return (Continuation<Unit>) (Continuation) new ThumbnailUpdateCoroutine(this.thumbView, this.thumbDrawable, (Continuation) continuation);
    }

    /**
     * 创建协程实例并执行
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to CoroutineScope, so any other argument type fails with
        // ClassCastException.
        return ((ThumbnailUpdateCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * 实现缩略图更新逻辑
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before anything on the view is touched.
        ResultKt.throwOnFailure(obj);
        // The counter is reset whether or not the view is visible, so any successful load clears
        // it.
        this.thumbView.loadFailCount = 0;
        if (this.thumbView.visible) {
            // 0 is View.VISIBLE.
            this.thumbView.setVisibility(0);
            VideoProgressThumbView.getMBinding(this.thumbView).progressThumbImage.setImageDrawable(this.thumbDrawable);
        }
        return Unit.INSTANCE;
    }
}
