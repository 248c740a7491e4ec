/*
 * Plugs ExoPlayer into the GSY player as an IPlayerManager. initVideoPlayer builds an
 * ExoMediaPlayer for one URL, which answers the ijk IMediaPlayer calls with ExoPlayer and turns
 * ExoPlayer's listener events into the ijk prepared, completion, seek-complete and error
 * callbacks. prepareAsync picks the source: a finished offline download read from the download
 * cache, or HTTP with the given headers. Speed and seek parameters go straight to the current
 * ExoPlayer, and release frees it and drops the reference.
 */
package com.selrevik.video.util.video

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import tv.danmaku.ijk.media.player.IMediaPlayer

/** The ExoPlayer engine for the GSY players, with the seek mode they may choose. */
class Exo2PlayerManager : IPlayerManager {
    /**
     * Null before initVideoPlayer and after release, when every call below does nothing.
     */
    private var player: ExoMediaPlayer? = null

    override fun initVideoPlayer(context: Context, url: String, headers: Map<String, String>?) {
        // Null headers become an empty map, so the HTTP factory always gets one.
        player = ExoMediaPlayer(context, url, headers ?: emptyMap())
    }

    override fun getMediaPlayer(): IMediaPlayer? = player

    override fun setSpeed(speed: Float, soundTouch: Boolean) {
        // soundTouch is not used; ExoPlayer's own playback speed is set.
        player?.exo?.setPlaybackSpeed(speed)
    }

    override fun release() {
        player?.release()
        player = null
    }

    fun setSeekParameter(parameters: SeekParameters) {
        player?.exo?.setSeekParameters(parameters)
    }

    /** ExoPlayer behind the ijk player calls the GSY manager makes. */
    private class ExoMediaPlayer(
        private val context: Context,
        private val url: String,
        private val headers: Map<String, String>,
    ) : IMediaPlayer, Player.Listener {
        /**
         * The decoder extension mode comes from ExoDecoderSettings.mode; registering the adapter
         * as listener is what lets ExoPlayer's state changes reach the ijk callbacks.
         */
        val exo: ExoPlayer = ExoPlayer.Builder(context, DefaultRenderersFactory(context).setExtensionRendererMode(ExoDecoderSettings.mode))
            .build().also { it.addListener(this) }
        /**
         * STATE_READY comes again after every seek or rebuffer, so this flag lets only the first
         * one report prepared.
         */
        private var prepared = false
        private var preparedListener: IMediaPlayer.OnPreparedListener? = null
        private var completionListener: IMediaPlayer.OnCompletionListener? = null
        private var seekCompleteListener: IMediaPlayer.OnSeekCompleteListener? = null
        private var errorListener: IMediaPlayer.OnErrorListener? = null

        override fun prepareAsync() {
            // With ?ep_info=X&offline=1 the download of X is looked up; without offline=1 ep_info
            // is ignored and the URL is streamed.
            val uri = Uri.parse(url)
            // offline=1: episode ep_info's finished download, whatever resolution is asked, from the download cache alone
            val download = uri.getQueryParameter("ep_info")?.takeIf { uri.getQueryParameter("offline") == "1" }
                ?.let { SeriesDownloader.findDownload(it) }
            val data = if (download != null) {
                // The download cache must exist here, or !! throws; with no upstream factory and
                // no write sink the source only reads what the cache holds, fetching and writing
                // nothing.
                CacheDataSource.Factory().setCache(ExoComponentProvider.getDownloadCache(context)!!)
                    .setCacheKeyFactory(ExoCacheKeyFactory.get()).setUpstreamDataSourceFactory(null).setCacheWriteDataSinkFactory(null)
            } else {
                // The headers are sent with every HTTP request of this source.
                DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers))
            }
            // A download plays the MediaItem of its stored request; anything else plays the plain
            // URI.
            exo.setMediaSource(DefaultMediaSourceFactory(data).createMediaSource(download?.request?.toMediaItem() ?: MediaItem.fromUri(uri)))
            // Preparing runs in the background; onPlaybackStateChanged reports when it ends.
            exo.prepare()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY && !prepared) {
                prepared = true
                preparedListener?.onPrepared(this)
            } else if (playbackState == Player.STATE_ENDED) {
                completionListener?.onCompletion(this)
            }
        }

        override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
            // Only a seek reports completion; auto transitions and repeats come with other
            // reasons.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) seekCompleteListener?.onSeekComplete(this)
        }

        override fun onPlayerError(error: PlaybackException) {
            // The what argument is always MEDIA_ERROR_UNKNOWN, and the extra argument carries
            // ExoPlayer's error code.
            errorListener?.onError(this, IMediaPlayer.MEDIA_ERROR_UNKNOWN, error.errorCode)
        }

        override fun start() = exo.play()
        override fun pause() = exo.pause()
        override fun stop() = exo.stop()
        override fun seekTo(msec: Long) = exo.seekTo(msec)
        override fun getCurrentPosition() = exo.currentPosition
        /**
         * Until the duration is known ExoPlayer gives C.TIME_UNSET, reported to GSY as 0.
         */
        override fun getDuration() = exo.duration.takeIf { it != C.TIME_UNSET } ?: 0L
        override fun isPlaying() = exo.isPlaying
        override fun release() = exo.release()

        override fun setLooping(looping: Boolean) {
            exo.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        }

        override fun setOnPreparedListener(listener: IMediaPlayer.OnPreparedListener?) {
            preparedListener = listener
        }

        override fun setOnCompletionListener(listener: IMediaPlayer.OnCompletionListener?) {
            completionListener = listener
        }

        override fun setOnSeekCompleteListener(listener: IMediaPlayer.OnSeekCompleteListener?) {
            seekCompleteListener = listener
        }

        override fun setOnErrorListener(listener: IMediaPlayer.OnErrorListener?) {
            errorListener = listener
        }
    }
}
