/*
 * Holds int handles for two raw resources, each starting 0x7f12.
 */
package com.lorviro.nativevideo;

public final class R$raw {

    public static int anim_playing = 0x7f120000;

    public static int audio_only_wave = 0x7f120001;

    private R$raw() {
    }
}
