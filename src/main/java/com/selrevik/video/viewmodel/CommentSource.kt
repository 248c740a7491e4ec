package com.selrevik.video.viewmodel

/** Where a comment thread is opened from. */
enum class CommentSource {
    IN_POPUP,
    IN_PROFILE,
}
