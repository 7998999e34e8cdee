/*
 * Builds renderers by creating a new JT from the player's context on every call. It delegates
 * createRenderers to that JT, passing the handler and every listener and output through unchanged.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.Renderer;

public final class RendererFactoryAdapter implements pD1 {
    public final ExoPlayerWrapper player;

    public RendererFactoryAdapter(ExoPlayerWrapper exoPlayerWrapper) {
        this.player = exoPlayerWrapper;
    }

    @Override // unnamed.pD1
    public final Renderer[] createRenderers(Handler handler, Yo2 videoEventListener, rj audioEventListener, l92 textOutput, gQ0 metadataOutput) {
        return new JT(this.player.context).createRenderers(handler, videoEventListener, audioEventListener, textOutput, metadataOutput);
    }
}
