/*
 * Reads and writes app settings in the "setting" store. These are the cat2 handle flag, the
 * download storage target kept as JSON, and the decoder mode.
 */
package com.selrevik.video.util.pref

import android.os.Environment
import app.config.AppConfig
import app.json.JsonUtils
import app.json.GsonHolder
import com.selrevik.video.util.ExternalStorageUtil

object SettingPref {
    private const val DOWNLOAD_SDCARD_KEY = "download_sdcard"
    private const val DECODER_MODE_KEY = "decoder_mode"
    private const val CAT2_HANDLE = "cat2_handle"

    val settingPref = PrefManager.getPref("setting")

    /**
     * 1 表示开启，其他值表示关闭
     */
    fun isCat2HandleOn(): Boolean {
        // An unset value defaults to 0, so it reads as off.
        return settingPref.getInt(CAT2_HANDLE, 0) == 1
    }

    /**
     * Google 渠道固定返回 0，否则读取设置，未设置时为 -1
     */
    fun getCat2Handle(): Int {
            // isCat2HandleOn reads the stored value without this channel check.
            return if (AppConfig.isGoogleChannel()) {
                0
            } else {
                settingPref.getInt(CAT2_HANDLE, -1)
            }
        }

    var downloadSdcard: ExternalStorageUtil.SdcardInfo?
        get() {
            // Missing or empty JSON falls back to the external storage root with both flags true.
            // That default is written back through the setter, so later reads parse it instead of
            // rebuilding it.
            val json = settingPref.getString(DOWNLOAD_SDCARD_KEY, null)
            if (json.isNullOrEmpty()) {
                val sdcardInfo = ExternalStorageUtil.SdcardInfo(
                    Environment.getExternalStorageDirectory().path,
                    true,
                    true
                )
                downloadSdcard = sdcardInfo
                return sdcardInfo
            }

            return JsonUtils.fromJson(json, ExternalStorageUtil.SdcardInfo::class.java, GsonHolder.gson)
        }
        set(downloadSdcard) {
            // Null deletes the key, so the next read recreates and stores the default.
            if (downloadSdcard == null) {
                settingPref.remove(DOWNLOAD_SDCARD_KEY)
            } else {
                settingPref.putString(DOWNLOAD_SDCARD_KEY, JsonUtils.toJson(downloadSdcard, GsonHolder.gson))
            }
        }

    fun setDecoderMode(mode: Int) {
        settingPref.putInt(DECODER_MODE_KEY, mode)
    }
}
