/*
 * Six states a page can show, from loading and content to error, reload and none.
 */
package com.selrevik.video.view

/**
 * 页面状态
 */
enum class PageState {
    EMPTY, LOADING, CONTENT, RELOAD, ERROR, NONE
}
