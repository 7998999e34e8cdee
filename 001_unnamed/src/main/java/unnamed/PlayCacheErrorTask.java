package unnamed;

import io.flutter.plugin.common.MethodChannel;

// Reports the throwable's message to the Flutter result as a "play_cache_error" error.
public final class PlayCacheErrorTask implements Runnable {
    public final MethodChannel.Result result;
    public final Throwable error;

    public PlayCacheErrorTask(MethodChannel.Result result, Throwable exception) {
        this.result = result;
        this.error = exception;
    }

    @Override
    public final void run() {
        // The message can be null if the throwable has none. It is passed on unchanged, and
        // details are always null.
        String message = this.error.getMessage();
        this.result.error("play_cache_error", message, null);
    }
}
