/*
 * Turns a progress value into an animated value of type A by locating the keyframe that covers it.
 * The constructor picks one of three KeyframesWrapper strategies by list size: empty, a single
 * keyframe, or a list that is searched. setProgress clamps its input to the wrapper's start and
 * end, stores it, and notifies listeners when the wrapper reports a change. getValue then turns
 * the stored progress into linear and eased fractions of the current keyframe and has the subclass
 * build the value. That value is cached so repeated reads at the same fraction skip the work.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {
    /**
     * Once set, getValue no longer returns cachedValue and recomputes on every call.
     */
    public eJ0<A> valueCallback;
    public final KeyframesWrapper<K> keyframes;
    public final ArrayList listeners = new ArrayList(1);
    /**
     * While true, getLinearProgress reports 0 whatever the stored progress is.
     */
    public boolean isValueOverridden = false;
    public float progress = 0.0f;
    public A cachedValue = null;
    /**
     * -1 marks the start and end bounds as not yet read from the wrapper; each is filled on first
     * use and then reused.
     */
    public float startProgress = -1.0f;
    public float endProgress = -1.0f;

    public interface AnimationListener {
        void onValueChanged();
    }

    /**
     * Used for an empty keyframe list: it reports the range 0 to 1 and never a change, and asking
     * it for a keyframe or for cache state throws.
     */
    public static final class EmptyKeyframes<T> implements KeyframesWrapper<T> {
        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final Keyframe<T> getCurrentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final float getEndProgress() {
            return 1.0f;
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final float getStartProgress() {
            return 0.0f;
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final boolean isCachedValue(float f) {
            throw new IllegalStateException("not implemented");
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final boolean isEmpty() {
            return true;
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final boolean isValueChanged(float f) {
            return false;
        }
    }

    /**
     * Keeps the keyframe covering the latest progress and searches the list again only once
     * progress leaves that keyframe's range.
     */
    public static final class ListKeyframes<T> implements KeyframesWrapper<T> {
        public final List<? extends Keyframe<T>> keyframes;
        public Keyframe<T> currentKeyframe;
        /**
         * Together with cachedProgress, this records the keyframe and fraction for which the last
         * value was computed.
         */
        public Keyframe<T> cachedKeyframe = null;
        public float cachedProgress = -1.0f;

        public ListKeyframes(List<? extends Keyframe<T>> list) {
            this.keyframes = list;
            // At this point currentKeyframe is still null, so findKeyframe's identity check
            // excludes nothing when picking the keyframe for progress 0.
            this.currentKeyframe = findKeyframe(0.0f);
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final Keyframe<T> getCurrentKeyframe() {
            return this.currentKeyframe;
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final float getEndProgress() {
            return ((Keyframe) SR.a(1, this.keyframes)).getEndProgress();
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final float getStartProgress() {
            return this.keyframes.get(0).getStartProgress();
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final boolean isCachedValue(float f) {
            // A hit needs the very same keyframe object and exactly the same fraction. On a miss
            // the pair is recorded at once, so a caller that gets false must compute and store the
            // value straight away.
            if (this.cachedKeyframe == this.currentKeyframe && this.cachedProgress == f) {
                return true;
            }
            this.cachedKeyframe = this.currentKeyframe;
            this.cachedProgress = f;
            return false;
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final boolean isEmpty() {
            return false;
        }

        /**
         * First tests the keyframe SR.a gives for (1, list) and returns it if f is at or past its
         * start. Otherwise it scans downward for a keyframe other than the current one whose
         * half-open range [start, end) contains f, falling back to index 0.
         */
        public final Keyframe<T> findKeyframe(float f) {
            List<? extends Keyframe<T>> list = this.keyframes;
            Keyframe<T> keyframe = (Keyframe) SR.a(1, list);
            if (f >= keyframe.getStartProgress()) {
                return keyframe;
            }
            // Example: with four keyframes the loop checks index 2 and then index 1. Index 0 is
            // never tested and is returned when nothing else matches, including when f lies below
            // its start.
            for (int size = list.size() - 2; size >= 1; size--) {
                Keyframe<T> keyframe2 = list.get(size);
                if (this.currentKeyframe != keyframe2 && f >= keyframe2.getStartProgress() && f < keyframe2.getEndProgress()) {
                    return keyframe2;
                }
            }
            return list.get(0);
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final boolean isValueChanged(float f) {
            Keyframe<T> keyframe = this.currentKeyframe;
            // While f stays inside the current half-open range, a change is reported unless c() on
            // that keyframe is true. Leaving the range always reports a change and moves
            // currentKeyframe.
            if (f >= keyframe.getStartProgress() && f < this.currentKeyframe.getEndProgress()) {
                return !this.currentKeyframe.c();
            }
            this.currentKeyframe = findKeyframe(f);
            return true;
        }
    }

    /**
     * Has nothing to search; its cache is keyed on the fraction alone.
     */
    public static final class SingleKeyframe<T> implements KeyframesWrapper<T> {
        public final Keyframe<T> keyframe;
        public float cachedProgress = -1.0f;

        public SingleKeyframe(List<? extends Keyframe<T>> list) {
            this.keyframe = list.get(0);
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final Keyframe<T> getCurrentKeyframe() {
            return this.keyframe;
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final float getEndProgress() {
            return this.keyframe.getEndProgress();
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final float getStartProgress() {
            return this.keyframe.getStartProgress();
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final boolean isCachedValue(float f) {
            if (this.cachedProgress == f) {
                return true;
            }
            this.cachedProgress = f;
            return false;
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final boolean isEmpty() {
            return false;
        }

        @Override // unnamed.BaseKeyframeAnimation.KeyframesWrapper
        public final boolean isValueChanged(float f) {
            return !this.keyframe.c();
        }
    }

    /**
     * The wrapper is fixed here by list size: 0 gives EmptyKeyframes, 1 gives SingleKeyframe, and
     * 2 or more give ListKeyframes.
     */
    public BaseKeyframeAnimation(List<? extends Keyframe<K>> list) {
        KeyframesWrapper<K> emptyKeyframes;
        if (list.isEmpty()) {
            emptyKeyframes = new EmptyKeyframes<>();
        } else if (list.size() == 1) {
            emptyKeyframes = new SingleKeyframe<>(list);
        } else {
            emptyKeyframes = new ListKeyframes<>(list);
        }
        this.keyframes = emptyKeyframes;
    }

    public final void addListener(AnimationListener animationListener) {
        this.listeners.add(animationListener);
    }

    public final Keyframe<K> getCurrentKeyframe() {
        kh khVar = WB0.a;
        return this.keyframes.getCurrentKeyframe();
    }

    @SuppressLint({"Range"})
    public float getEndProgressValue() {
        if (this.endProgress == -1.0f) {
            this.endProgress = this.keyframes.getEndProgress();
        }
        return this.endProgress;
    }

    /**
     * Eases the linear fraction through the current keyframe's interpolator, returning 0 when
     * there is no keyframe or when c() on it is true.
     */
    public final float getInterpolatedProgress() {
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe == null || currentKeyframe.c()) {
            return 0.0f;
        }
        return currentKeyframe.interpolator.getInterpolation(getLinearProgress());
    }

    public final float getLinearProgress() {
        if (this.isValueOverridden) {
            return 0.0f;
        }
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe.c()) {
            return 0.0f;
        }
        // Example: a keyframe spanning 0.2 to 0.6 with progress 0.5 gives (0.5 - 0.2) / (0.6 -
        // 0.2) = 0.75.
        return (this.progress - currentKeyframe.getStartProgress()) / (currentKeyframe.getEndProgress() - currentKeyframe.getStartProgress());
    }

    public A getValue() {
        TimeInterpolator timeInterpolator;
        float linearProgress = getLinearProgress();
        // The cache is consulted only when no valueCallback is set. Because isCachedValue records
        // the fraction on a miss, each path below must store cachedValue before returning.
        if (this.valueCallback == null && this.keyframes.isCachedValue(linearProgress)) {
            return this.cachedValue;
        }
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        TimeInterpolator timeInterpolator3 = currentKeyframe.xInterpolator;
        // When both per-axis interpolators are present, each axis gets its own eased fraction, and
        // the subclass must override getValueSplitDimensions because the base version throws.
        if (timeInterpolator3 != null && (timeInterpolator = currentKeyframe.yInterpolator) != null) {
            A valueSplitDimensions = getValueSplitDimensions(currentKeyframe, linearProgress, timeInterpolator3.getInterpolation(linearProgress), timeInterpolator.getInterpolation(linearProgress));
            this.cachedValue = valueSplitDimensions;
            return valueSplitDimensions;
        }
        A value = getValue(currentKeyframe, getInterpolatedProgress());
        this.cachedValue = value;
        return value;
    }

    public A getValueSplitDimensions(Keyframe<K> keyframe, float f, float f2, float f3) {
        throw new UnsupportedOperationException("This animation does not support split dimensions!");
    }

    public abstract A getValue(Keyframe<K> keyframe, float f);

    /**
     * Calls listeners by index in the order they were added. The size is re-read on every pass, so
     * a listener added during notification is also called.
     */
    public void notifyListeners() {
        kh khVar = WB0.a;
        int i = 0;
        while (true) {
            ArrayList arrayList = this.listeners;
            if (i < arrayList.size()) {
                ((AnimationListener) arrayList.get(i)).onValueChanged();
                i++;
            } else {
                kh khVar2 = WB0.a;
                return;
            }
        }
    }

    public void setProgress(float f) {
        kh khVar = WB0.a;
        KeyframesWrapper<K> keyframesWrapper = this.keyframes;
        if (keyframesWrapper.isEmpty()) {
            return;
        }
        // The start bound is fetched lazily here, after the empty check, because only an empty
        // wrapper lacks real bounds.
        if (this.startProgress == -1.0f) {
            this.startProgress = keyframesWrapper.getStartProgress();
        }
        float f2 = this.startProgress;
        // Example: with start 0.1 and end 0.9, an input of 0.05 becomes 0.1, an input of 1.2
        // becomes 0.9, and 0.5 is kept.
        if (f < f2) {
            if (f2 == -1.0f) {
                this.startProgress = keyframesWrapper.getStartProgress();
            }
            f = this.startProgress;
        } else if (f > getEndProgressValue()) {
            f = getEndProgressValue();
        }
        // An unchanged progress returns before the wrapper is consulted. Listeners fire only when
        // progress really moves and the wrapper also reports a change.
        if (f == this.progress) {
            return;
        }
        this.progress = f;
        // isValueChanged can move a ListKeyframes to a new keyframe, so it has to run before
        // getValue reads the current keyframe for this progress.
        if (keyframesWrapper.isValueChanged(f)) {
            notifyListeners();
        }
    }

    /**
     * Replacing the callback with any non-null value turns off the value cache in getValue.
     */
    public final void setValueCallback(eJ0<A> ej0) {
        eJ0<A> ej02 = this.valueCallback;
        if (ej02 != null) {
            ej02.getClass();
        }
        this.valueCallback = ej0;
    }

    public interface KeyframesWrapper<T> {
        Keyframe<T> getCurrentKeyframe();

        float getEndProgress();

        float getStartProgress();

        boolean isCachedValue(float f);

        boolean isEmpty();

        boolean isValueChanged(float f);
    }
}
