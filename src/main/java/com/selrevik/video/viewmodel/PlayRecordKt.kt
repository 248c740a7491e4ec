/*
 * Keeps a show's last playback position in VideoRecordPref under the show code, and retires a
 * legacy key that appends the current source, language and resolution indexes. getRecord reads the
 * legacy key first and migrates matching hits; saveRecord deletes the legacy entry, saves, and
 * then reports play history.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.parcel.VideoRecord
import com.selrevik.video.util.pref.VideoRecordPref

/** 清除当前剧集的播放记录（已弃用的 Key 与剧集 code 两份）*/
fun PlayerViewModel.clearRecord() {
    // The legacy key uses the current indexes, so only the legacy record for that selection is
    // removed.
    showIdCode.value?.let {
        VideoRecordPref.clearRecord(buildRecordKey(it))
        VideoRecordPref.clearRecord(it)
    }
}

/** 获取当前选项的上次播放记录*/
fun PlayerViewModel.getRecord(code: String?): VideoRecord? {
    val key = code ?: showIdCode.value ?: return null
    // 兼容过往版本的 Key
    val recordKey = buildRecordKey(key)
    val record = VideoRecordPref.getRecord(recordKey)
    if (record != null) {
        // Migration happens only for the current show's playing episode with a positive episodeId;
        // otherwise the legacy record is returned unchanged.
        if (key == showIdCode.value && playEpisodeLiveData.value?.showIdCode == key) {
            playEpisodeLiveData.value?.let { ep ->
                val episodeId = ep.episodeId?.takeIf { it > 0 } ?: return@let
                // 将旧 Key 下的记录迁移到剧集 code 下
                VideoRecordPref.clearRecord(recordKey)
                val result = VideoRecord(episodeId.toString(), record.position)
                VideoRecordPref.saveRecord(result.position, key, episodeId.toString())
                return result
            }
        }
        return record
    }

    return VideoRecordPref.getRecord(key)
}

/** 已弃用的记录 Key：剧集 code 加播放源、语言与清晰度的序号*/
@Deprecated(message = "Deprecated key", replaceWith = ReplaceWith("showIdCode"))
fun PlayerViewModel.buildRecordKey(showIdCode: String): String {
    // For example, code "abc" with indexes 1, 0 and 2 gives "abc102".
    return showIdCode + distinctSourceIndex.value.toString() +
            distinctLangIndex.value + distinctResolutionIndex.value
}

fun PlayerViewModel.saveRecord(playIdCode: String, episodeId: Int, position: Long) {
    showIdCode.value?.let {
        val recordKey = buildRecordKey(it)
        // 清除旧 Key 下的记录
        VideoRecordPref.getRecord(recordKey)?.also { _ ->
            VideoRecordPref.clearRecord(recordKey)
        }
        VideoRecordPref.saveRecord(position, it, episodeId.toString())
        // 上报播放时长
        reportPlayHistory((position / 1000).toInt(), it, playIdCode)
    }
}
