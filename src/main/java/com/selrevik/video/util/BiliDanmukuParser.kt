/*
 * Turns the data source's XML stream into a DanmakuCollection, adding one item for each d element
 * whose p attribute starts with a number, with that time turned into milliseconds.
 */
package com.selrevik.video.util

import android.util.Xml
import core.DanmakuCollection
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import model.DanmakuItem
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * Reads a Bilibili danmaku file: each `<d p="time,...">text</d>` is one comment, time in seconds.
 */
class BiliDanmukuParser : BaseDanmakuParser() {
    override fun parse(): DanmakuCollection {
        val result = DanmakuCollection(0, false)
        // A missing source, or one that is not an InputStream, gives the empty collection instead
        // of an error.
        val stream = mDataSource?.data() as? InputStream ?: return result
        val parser = Xml.newPullParser()
        parser.setInput(stream, "UTF-8")
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG || parser.name != "d") continue
            // Only the text before the first comma is read, so p="12.5,1,25" gives 12.5; a d
            // without p, or with a non-numeric first field, is skipped.
            val seconds = parser.getAttributeValue(null, "p")?.substringBefore(',')?.toFloatOrNull() ?: continue
            result.addItem(DanmakuItem().apply {
                // 12.5 seconds becomes 12500; toLong drops any fraction of a millisecond.
                time = (seconds * 1000).toLong()
                text = parser.nextText()
            })
        }
        return result
    }
}
