/*
 * Stores playback records in the "video_record" store. Each caller-supplied key holds one
 * JSON-encoded VideoRecord with a play ID code and a position.
 */
package com.selrevik.video.util.pref

import app.json.GsonHolder
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.parcel.VideoRecord
import com.tencent.mars.xlog.Log

object VideoRecordPref {
    private const val TAG = "VideoRecordPref"

    val videoRecordPref = PrefManager.getPref("video_record")

    fun getRecord(key: String): VideoRecord? {
        val json = videoRecordPref.getString(key, null)
        // A missing or empty value means there is no record. It returns null without logging.
        if (StringUtils.isEmpty(json)) {
            return null
        }
        Log.i(TAG, "get last record : $json")
        // The nullable cast keeps the null that Gson returns for the JSON text null.
        return GsonHolder.gson.fromJson(json, VideoRecord::class.java) as VideoRecord?
    }

    fun saveRecord(position: Long, key: String, playIdCode: String) {
        Log.i(TAG, "save record : $key , $playIdCode, $position")
        val record = VideoRecord(playIdCode, position)
        val json = GsonHolder.gson.toJson(record)
        // Overwrites any earlier record for the same key.
        videoRecordPref.putString(key, json)
    }

    fun clearRecord(key: String) {
        Log.i(TAG, "clear record : $key")
        videoRecordPref.remove(key)
    }
}
