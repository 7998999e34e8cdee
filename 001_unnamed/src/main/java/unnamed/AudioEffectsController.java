/*
 * Rebuilds a player's audio effects for a new audio session. It records the session id on the
 * player and clears its current effects. When a session is set, it creates one Equalizer or
 * LoudnessEnhancer for each raw effect map, enables it if requested, and adds it to both the
 * player's effect list and its type-keyed map. Both the zero and non-zero paths then notify the
 * player that effects changed and broadcast its state.
 */
package unnamed;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;

import java.util.List;
import java.util.Map;

public final class AudioEffectsController {
    public final AudioPlayer player;

    public AudioEffectsController(AudioPlayer player) {
        this.player = player;
    }

    public final void applyAudioSession(int audioSessionId) {
        AudioPlayer player = this.player;
        // Session id 0 is stored as null, so no new effects are created below.
        if (audioSessionId == 0) {
            player.audioSessionId = null;
        } else {
            player.audioSessionId = Integer.valueOf(audioSessionId);
        }

        player.clearAudioEffects();

        if (player.audioSessionId != null) {
            List effectMaps = player.rawAudioEffects;
            for (int i = 0; i < effectMaps.size(); i++) {
                Map effectMap = (Map) effectMaps.get(i);
                int sessionId = player.audioSessionId.intValue();

                Object typeObj = effectMap.get("type");
                // Throws NullPointerException when the map has no "type" entry.
                typeObj.getClass();
                String type = (String) typeObj;

                AudioEffect effect;
                switch (type) {
                    case "AndroidEqualizer":
                        effect = new Equalizer(0, sessionId);
                        break;

                    case "AndroidLoudnessEnhancer":
                        // targetGain is scaled by 100 and rounded, so 0.5 becomes 50. A missing
                        // value fails while unboxing, and a non-Double value fails the cast.
                        int gain = (int) Math.round(((Double) effectMap.get("targetGain")).doubleValue() * 100.0);
                        LoudnessEnhancer le = new LoudnessEnhancer(sessionId);
                        le.setTargetGain(gain);
                        effect = le;
                        break;

                    default:
                        // Any other type ends the method here. Effects already added for earlier
                        // maps stay on the player, and the two notifications at the end are
                        // skipped.
                        throw new IllegalArgumentException("Unknown AudioEffect type: " + effectMap.get("type"));
                }

                if (((Boolean) effectMap.get("enabled")).booleanValue()) {
                    effect.setEnabled(true);
                }

                player.audioEffects.add(effect);
                player.audioEffectsMap.put((String) effectMap.get("type"), effect);
            }
        }

        player.onEffectsChanged();
        player.broadcastState();
    }
}
