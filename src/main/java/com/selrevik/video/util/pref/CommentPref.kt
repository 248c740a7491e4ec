/*
 * Exposes one preference store whose ID is the MD5 of a fixed string.
 */
package com.selrevik.video.util.pref

import app.cache.CommonUtils

object CommentPref {
    val commentPref = PrefManager.getPref(CommonUtils.md5("comments")!!)
}
