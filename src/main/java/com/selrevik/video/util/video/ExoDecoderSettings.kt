package com.selrevik.video.util.video

import com.selrevik.video.util.pref.SettingPref

/**
 * The decoder choice of the settings screen for the players made from now on: the
 * DefaultRenderersFactory extension renderer mode (0 MediaCodec only, 1 on, 2 prefer software).
 */
object ExoDecoderSettings {
    @Volatile
    var mode: Int = SettingPref.settingPref.getInt("decoder_mode", 0)

    fun setRenderMode(mode: Int) {
        this.mode = mode
    }
}
