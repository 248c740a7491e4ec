/*
 * Holds the web page navigation arguments and parses them from a Bundle. fromBundle treats state
 * and url as optional, defaulting to 1 and an empty string, and requires the title and html_title
 * keys, throwing IllegalArgumentException when either is absent. Equality, hashing and toString
 * cover all four properties.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class WebViewFragmentArgs(
    val state: Int,
    val title: String?,
    val url: String,
    val htmlTitle: Boolean
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as WebViewFragmentArgs

        if (title != other.title) return false
        if (htmlTitle != other.htmlTitle) return false
        if (url != other.url) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds title (0 when null), htmlTitle as 1 or 0, url and state with multiplier 31; for
        // example, a null title, htmlTitle true, an empty url and state 1 give
        // ((0*31+1)*31+0)*31+1 = 962.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (if (htmlTitle) 1 else 0)
        result = 31 * result + url.hashCode()
        result = 31 * result + state
        return result
    }

    override fun toString(): String {
        return "WebViewFragmentArgs(title=$title, htmlTitle=$htmlTitle, url=$url, state=$state)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val state = if (bundle.containsKey("state")) bundle.getInt("state") else 1
            val url: String  = if (bundle.containsKey("url")) {
                // A url key holding null is rejected, while an absent key gives an empty string.
                bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }

            // title may be null when the key is present with a null value; only an absent key is
            // an error.
            val title = if (bundle.containsKey("title")) {
                bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }

            val htmlTitle = if (bundle.containsKey("html_title")) {
                bundle.getBoolean("html_title")
            } else {
                throw IllegalArgumentException("Required argument \"html_title\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(state, title, url, htmlTitle)
        }
    }
}
