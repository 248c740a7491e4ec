/*
 * Holds the configuration answer; each part stays null when the answer omits it, so readers must
 * check it first.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Ad

/** The app-wide settings, notices and commercials fetched at start. */
class GlobalConfigResponse : BaseResponse() {
    var configs: Configs? = null
    var notices: List<Notice>? = null
    var commercials: List<Ad>? = null

    /**
     * Built with its defaults, so a field the answer omits keeps its value here.
     */
    class Configs {
        /** Search hints, separated by commas. */
        var searchSuggestions: String? = null
        /**
         * Stays 100 unless the answer sets it.
         */
        var playDownloadLimit: Int = 100
        var midNightSetting: Int = 0
        var goodUrl: String? = null
        var findPwdUrl: String? = null
        var website: String? = null
        var contact: String? = null
        var shareDescription: String? = null
        var shareUrl: String? = null
    }
}
