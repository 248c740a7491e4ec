package com.selrevik.video.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Comment and message times (epoch millis) as "刚刚", "5分钟前", "3小时前", "2天前" or a date. */
object TimeFormat {
    fun formatRecentTime(time: Long): String {
        val diff = (System.currentTimeMillis() - time).coerceAtLeast(0) / 1000
        return when {
            diff < 60 -> "刚刚"
            diff < 3600 -> "${diff / 60}分钟前"
            diff < 86400 -> "${diff / 3600}小时前"
            diff < 86400 * 7 -> "${diff / 86400}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
        }
    }
}
