/*
 * Base for a media source shared by several callers. prepareSource records each caller and binds
 * the source to the calling thread's Looper on the first prepare. enable and disable track which
 * callers currently need the source and fire onEnabled and onDisabled on the first-in and last-out
 * transitions. refreshSourceInfo pushes a new timeline to every prepared caller, and releaseSource
 * tears everything down once the last caller leaves. Subclasses supply prepareSourceInternal and
 * releaseSourceInternal.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSourceApi {
    /**
     * Callers that have prepared and not yet released the source. Because this is a list, a caller
     * prepared twice stays until it is released twice.
     */
    public final ArrayList<MediaSourceApi.SourceCaller> sourceInfoListeners = new ArrayList<>(1);
    /**
     * Callers that currently have the source enabled. Because this is a set, enabling the same
     * caller twice counts once.
     */
    public final HashSet<MediaSourceApi.SourceCaller> enabledListeners = new HashSet<>(1);
    public final SourceEventListener.Dispatcher eventDispatcher = new SourceEventListener.Dispatcher(new CopyOnWriteArrayList(), 0, null);
    public final DrmSessionEventListener.EventDispatcher drmEventDispatcher = new DrmSessionEventListener.EventDispatcher(new CopyOnWriteArrayList(), 0, null);
    /**
     * Null before the first prepareSource and again after the last release, so its nullness tells
     * whether the source is prepared.
     */
    public Looper playbackLooper;
    public PlaybackTimeline timeline;
    public PlayerIdentity playerId;

    public void onDisabled() {
    }

    public void onEnabled() {
    }

    public abstract void prepareSourceInternal(MediaTransferListener transferListener);

    public abstract void releaseSourceInternal();

    @Override // unnamed.MediaSourceApi
    public final void addDrmEventListener(Handler handler, DrmSessionEventListener listener) {
        // getClass() serves as a null check: a null handler throws NullPointerException before any
        // entry is added.
        handler.getClass();
        DrmSessionEventListener.EventDispatcher dispatcher = this.drmEventDispatcher;
        dispatcher.getClass();
        DrmSessionEventListener.EventDispatcher.ListenerAndHandler entry = new DrmSessionEventListener.EventDispatcher.ListenerAndHandler();
        entry.handler = handler;
        entry.listener = listener;
        dispatcher.listenerAndHandlers.add(entry);
    }

    @Override // unnamed.MediaSourceApi
    public final void addEventListener(Handler handler, SourceEventListener listener) {
        handler.getClass();
        SourceEventListener.Dispatcher dispatcher = this.eventDispatcher;
        dispatcher.getClass();
        SourceEventListener.Dispatcher.Entry entry = new SourceEventListener.Dispatcher.Entry();
        entry.handler = handler;
        entry.listener = listener;
        dispatcher.listeners.add(entry);
    }

    @Override // unnamed.MediaSourceApi
    public final void disable(MediaSourceApi.SourceCaller caller) {
        // The emptiness is captured before the removal so that onDisabled fires only on the change
        // from non-empty to empty. Disabling a caller that is not in the set does nothing.
        boolean isEmpty = this.enabledListeners.isEmpty();
        this.enabledListeners.remove(caller);
        if (!isEmpty && this.enabledListeners.isEmpty()) {
            onDisabled();
        }
    }

    @Override // unnamed.MediaSourceApi
    public final void enable(MediaSourceApi.SourceCaller caller) {
        // enable needs a prior prepareSource; with no Looper bound, this line throws
        // NullPointerException.
        this.playbackLooper.getClass();
        boolean isEmpty = this.enabledListeners.isEmpty();
        this.enabledListeners.add(caller);
        if (isEmpty) {
            onEnabled();
        }
    }

    @Override // unnamed.MediaSourceApi
    public final void prepareSource(MediaSourceApi.SourceCaller caller, MediaTransferListener transferListener, PlayerIdentity identity) {
        Looper myLooper = Looper.myLooper();
        Looper looper = this.playbackLooper;
        // Every caller must prepare on the same Looper as the first caller, and checkArgument is
        // given that condition.
        Checks.checkArgument(looper == null || looper == myLooper);
        this.playerId = identity;
        PlaybackTimeline currentTimeline = this.timeline;
        this.sourceInfoListeners.add(caller);
        // The first caller binds the Looper, joins the enabled set directly without triggering
        // onEnabled, and starts prepareSourceInternal. A later caller is enabled and refreshed at
        // once only if a timeline already exists; otherwise it waits for refreshSourceInfo.
        if (this.playbackLooper == null) {
            this.playbackLooper = myLooper;
            this.enabledListeners.add(caller);
            prepareSourceInternal(transferListener);
        } else if (currentTimeline != null) {
            enable(caller);
            caller.onSourceInfoRefreshed(currentTimeline);
        }
    }

    public final void refreshSourceInfo(PlaybackTimeline newTimeline) {
        this.timeline = newTimeline;
        // Every prepared caller is notified, including callers that are currently disabled.
        Iterator<MediaSourceApi.SourceCaller> it = this.sourceInfoListeners.iterator();
        while (it.hasNext()) {
            it.next().onSourceInfoRefreshed(newTimeline);
        }
    }

    @Override // unnamed.MediaSourceApi
    public final void releaseSource(MediaSourceApi.SourceCaller caller) {
        this.sourceInfoListeners.remove(caller);
        // When the last caller leaves, all state is reset so that a later prepareSource can bind a
        // new Looper, and then the subclass releases its resources. Otherwise only this caller is
        // disabled.
        if (this.sourceInfoListeners.isEmpty()) {
            this.playbackLooper = null;
            this.timeline = null;
            this.playerId = null;
            this.enabledListeners.clear();
            releaseSourceInternal();
            return;
        }
        disable(caller);
    }

    @Override // unnamed.MediaSourceApi
    public final void removeDrmEventListener(DrmSessionEventListener listener) {
        Iterator<DrmSessionEventListener.EventDispatcher.ListenerAndHandler> it = this.drmEventDispatcher.listenerAndHandlers.iterator();
        while (it.hasNext()) {
            DrmSessionEventListener.EventDispatcher.ListenerAndHandler next = it.next();
            // Every entry holding this same listener object is removed, so a listener registered
            // with several handlers is removed from all of them.
            if (next.listener == listener) {
                this.drmEventDispatcher.listenerAndHandlers.remove(next);
            }
        }
    }

    @Override // unnamed.MediaSourceApi
    public final void removeEventListener(SourceEventListener listener) {
        Iterator<SourceEventListener.Dispatcher.Entry> it = this.eventDispatcher.listeners.iterator();
        while (it.hasNext()) {
            SourceEventListener.Dispatcher.Entry next = it.next();
            if (next.listener == listener) {
                this.eventDispatcher.listeners.remove(next);
            }
        }
    }
}
