package com.lorviro.player.widget.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Keeps a player alive while no view shows it (background play): a view hands its player over
 * when it goes to the background and takes it back when it opens again.
 */
class MediaPlayerService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private var sMediaPlayer: IMediaPlayer? = null

        @JvmStatic
        fun intentToStart(context: Context) {
            context.startService(Intent(context, MediaPlayerService::class.java))
        }

        @JvmStatic
        fun getMediaPlayer(): IMediaPlayer? = sMediaPlayer

        /** Null drops the held player; its view releases it. */
        @JvmStatic
        fun setMediaPlayer(mp: IMediaPlayer?) {
            sMediaPlayer = mp
        }
    }
}
