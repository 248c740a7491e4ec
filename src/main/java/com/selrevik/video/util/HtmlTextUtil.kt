package com.selrevik.video.util

import android.text.SpannableString
import android.text.TextPaint
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.Patterns
import android.util.Range
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

object HtmlTextUtil {
    /** The HTML as styled text. */
    @JvmStatic
    fun parseHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** Plain text escaped for HTML, the form [parseHtml] reads back. */
    @JvmStatic
    fun encode(text: String): String = TextUtils.htmlEncode(text)

    /** The text with each web address in it made a link that hands the address to onUrlClick. */
    @JvmStatic
    fun linkify(text: String, onUrlClick: (String) -> Unit): SpannableString {
        val spannable = SpannableString(text)
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            val url = matcher.group()
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onUrlClick(url)
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * The text with each range made a link in [color]; a tap on the link of range i hands i to
     * onClick.
     */
    @JvmStatic
    fun buildClickableText(text: String, ranges: List<Range<Int>>, @ColorInt color: Int, onClick: (Int) -> Unit): SpannableString {
        val spannable = SpannableString(text)
        ranges.forEachIndexed { index, range ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(index)

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                }
            }, range.lower, range.upper, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
