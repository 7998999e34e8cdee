/*
 * Image transition that, when applied, reports a result to its target. Successes pass their
 * drawable to onLoadStarted, and DrawableOutcome results pass theirs to onLoadFailed.
 */
package unnamed;

public final class ResultDispatcher implements ImageTransition {
    public final AnimatedDrawableTarget sink;
    public final ImageResult result;

    /**
     * Stateless factory: all instances are equal and share one hash code, so any two factories
     * compare equal.
     */
    public static final class Factory implements ImageTransition.Factory {
        @Override
        public final ImageTransition create(AnimatedDrawableTarget animatedDrawableTarget, ImageResult imageResult) {
            return new ResultDispatcher(animatedDrawableTarget, imageResult);
        }

        @Override
        public final boolean equals(Object obj) {
            return obj instanceof Factory;
        }

        @Override
        public final int hashCode() {
            return Factory.class.hashCode();
        }
    }

    public ResultDispatcher(AnimatedDrawableTarget animatedDrawableTarget, ImageResult imageResult) {
        this.sink = animatedDrawableTarget;
        this.result = imageResult;
    }

    @Override
    public final void apply() {
        // Results of any other type are ignored. The success check runs first, so a result of both
        // types goes to onLoadStarted.
        if (this.result instanceof SuccessImageResult) {
            this.sink.onLoadStarted(((SuccessImageResult) this.result).getDrawable());
        } else if (this.result instanceof DrawableOutcome) {
            this.sink.onLoadFailed(((DrawableOutcome) this.result).getDrawable());
        }
    }
}
