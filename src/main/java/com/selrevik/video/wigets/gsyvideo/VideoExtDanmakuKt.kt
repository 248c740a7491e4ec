/*
 * Extension functions on VideoPlayer set up, load and drive a danmaku overlay alongside video
 * playback. initDanmaku builds the settings object, turns any stored danmaku file into a parser
 * through getIsStream and createParser, and registers a draw callback. When that callback reports
 * prepared, it starts the view, applies a pending seek kept in danmakuStartSeekPosition and
 * matches visibility to danmaKuShow. onPrepareDanmaku and setDanmaKuStream hand a parser and
 * danmakuContext to an unprepared view. Pause, resume and seek act only on a prepared view. The
 * danmaKuShow flag is the state that toggleDanmakuShow flips and resolveDanmakuShow applies.
 */
package com.selrevik.video.wigets.gsyvideo

import android.util.Log

import com.selrevik.video.util.BiliDanmukuParser

import common.SharedLoader

import core.DanmakuCollection
import core.DanmakuSettings
import core.TextCacheStuffer

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.HashMap

import loader.DataLoadException

import master.flame.danmaku.controller.DanmakuFilters
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

import model.DanmakuItem
import model.DanmakuTimer

/**
 * Each call shows or hides the view to match danmaKuShow; post defers it
 * until queued work on the view has run.
 */
fun VideoPlayer.resolveDanmakuShow() {
    post {
        val danmaku = danmakuView
        // Show only when currently hidden and hide only when currently shown, so a call whose flag
        // already matches the view does nothing.
        if (danmaKuShow && danmaku != null && !danmaku.isShown) {
            danmakuView?.show()
        } else if (!danmaKuShow && danmakuView?.isShown == true) {
            danmakuView?.hide()
        }
    }
}

fun VideoPlayer.initDanmaku() {
    // 设置最大显示行数
    val maxLinesPair = HashMap<Int, Int>()
    maxLinesPair[1] = 5 // 滚动弹幕最大显示5行
    // 设置是否禁止重叠
    val overlappingEnablePair = HashMap<Int, Boolean>()
    overlappingEnablePair[1] = true
    overlappingEnablePair[5] = true
    danmakuContext = DanmakuSettings().apply {
        // 描边样式，描边宽度 3
        val strokeValues = floatArrayOf(3.0f)
        val paintConfig = displayer.paintConfig
        paintConfig.shadowEnabled = false
        paintConfig.strokeEnabled = true
        paintConfig.projectionEnabled = false
        paintConfig.strokePaint.strokeWidth = 3.0f
        paintConfig.strokeWidth = 3.0f
        notifyConfigChanged(DanmakuSettings.Option.DANMAKU_STYLE, 2, strokeValues)
        // 关闭重复合并
        if (duplicateMergingEnabled) {
            duplicateMergingEnabled = false
            globalFlags.filterResetFlag++
            notifyConfigChanged(DanmakuSettings.Option.DUPLICATE_MERGING_ENABLED, false)
        }
        // 滚动速度
        if (scrollSpeedFactor != 1.2f) {
            scrollSpeedFactor = 1.2f
            val builder = danmakuBuilder
            val duration = builder.scrollDuration
            // Durations are rescaled only when both scrollDuration and fixedDuration exist;
            // otherwise only the factor and the flags change.
            if (duration != null && builder.fixedDuration != null) {
                if (duration.factor != 1.2f) {
                    duration.factor = 1.2f
                    // For example, a baseValue of 3800 gives a value of 4560, and toLong drops any
                    // fraction.
                    duration.value = (duration.baseValue * 1.2f).toLong()
                }
                builder.updateDurations()
            }
            val flags = globalFlags
            flags.measureResetFlag++
            flags.layoutResetFlag++
            notifyConfigChanged(DanmakuSettings.Option.SCROLL_SPEED_FACTOR, 1.2f)
        }
        // 字体缩放
        if (scaleTextSize != 1.2f) {
            scaleTextSize = 1.2f
            val textDisplayer = displayer
            // Cached text and text heights were measured at the old scale, so both are cleared
            // before the new scale is set.
            textDisplayer.textCache.reset()
            textDisplayer.paintConfig.textHeightCache.clear()
            val scaledConfig = displayer.paintConfig
            scaledConfig.textScaled = true
            scaledConfig.textScale = 1.2f
            val flags = globalFlags
            flags.measureResetFlag++
            flags.layoutResetFlag++
            notifyConfigChanged(DanmakuSettings.Option.SCALE_TEXTSIZE, 1.2f)
        }
        displayer.setCacheStuffer(TextCacheStuffer())
        // 按名称取过滤器，没有则注册后再设置数据
        maxLinesLimited = true
        // The unchecked cast to IDanmakuFilter<Any?> lets the HashMap be passed to setData
        // whatever type the filter declares.
        val filterSet = filters
        ((filterSet.filters["1018_Filter"] ?: filterSet.registerFilter("1018_Filter", false))
                as DanmakuFilters.IDanmakuFilter<Any?>).setData(maxLinesPair)
        globalFlags.filterResetFlag++
        notifyConfigChanged(DanmakuSettings.Option.MAXIMUN_LINES, maxLinesPair)
        overlappingPrevented = true
        ((filterSet.filters["1019_Filter"] ?: filterSet.registerFilter("1019_Filter", false))
                as DanmakuFilters.IDanmakuFilter<Any?>).setData(overlappingEnablePair)
        globalFlags.filterResetFlag++
        notifyConfigChanged(DanmakuSettings.Option.OVERLAPPING_ENABLE, overlappingEnablePair)
    }
    if (danmakuView != null) {
        // A parser is built only when a danmaku file is already set. A missing or unreadable file
        // still yields a parser, one that returns an empty collection.
        mDumakuFile?.let {
            danmuParser = createParser(getIsStream(it))
        }
        danmakuView!!.setCallback(object : DrawHandler.Callback {
            override fun danmakuShown(danmaku: DanmakuItem) {}
            override fun drawingFinished() {}
            override fun prepared() {
                if (danmakuView != null) {
                    danmakuView!!.start()
                    // A value of -1 means no seek is pending. The stored position is applied once
                    // and then reset, so a later prepare does not seek again.
                    if (danmakuStartSeekPosition != -1L) {
                        resolveDanmakuSeek(this@initDanmaku, danmakuStartSeekPosition)
                        danmakuStartSeekPosition = -1L
                    }
                    resolveDanmakuShow()
                }
            }
            override fun updateTimer(timer: DanmakuTimer) {}
        })
        danmakuView!!.enableDanmakuDrawingCache(true)
    }
}


fun VideoPlayer.releaseDanmaku(danmakuVideoPlayer: VideoPlayer?) {
    // This releases the view of the passed player, not the receiver's, and does nothing when
    // either is null.
    danmakuVideoPlayer?.danmakuView?.release()
}

fun VideoPlayer.resolveDanmakuSeek(gsyVideoPlayer: VideoPlayer, time: Long) {
    // hadHadPlay is checked on the receiver, but the seek goes to the given player's view, and
    // only once that view is prepared.
    if (hadHadPlay()) {
        gsyVideoPlayer.danmakuView?.let {
            if (it.isPrepared()) {
                it.seekTo(time)
            }
        }
    }
}

fun VideoPlayer.getIsStream(file: File): InputStream? {
    return try {
        val fileInputStream = FileInputStream(file)
        val inputStreamReader = InputStreamReader(fileInputStream)
        val bufferedReader = BufferedReader(inputStreamReader)
        var dmkLine: String?
        val sbDmk = StringBuilder()
        // Lines are joined without newlines and wrapped in one root element. For example, the
        // lines "<d>a</d>" and "<d>b</d>" become "<i><d>a</d><d>b</d></i>".
        sbDmk.append("<i>")
        bufferedReader.use { reader ->
            while (reader.readLine().also { dmkLine = it } != null) {
                sbDmk.append(dmkLine)
            }
        }
        sbDmk.append("</i>")
        fileInputStream.close()
        ByteArrayInputStream(sbDmk.toString().toByteArray())
    } catch (e: FileNotFoundException) {
        // Both failures are logged and return null, which createParser turns into the empty
        // parser.
        Log.e(javaClass.simpleName, "danmu file doesn't exist.", e)
        null
    } catch (e: IOException) {
        Log.e(javaClass.simpleName, "danmu read failed.", e)
        null
    }
}

fun VideoPlayer.createParser(stream: InputStream?): BaseDanmakuParser {

    // A null stream yields a parser whose parse returns an empty DanmakuCollection, so callers
    // always receive a parser.
    if (stream == null) {
        return object : BaseDanmakuParser() {
            override fun parse(): DanmakuCollection {
                return DanmakuCollection(0, false)
            }
        }
    }

    // One SharedLoader is created lazily and reused. Each call loads the new stream into it before
    // its data source is read.
    if (SharedLoader.instance == null) {
        SharedLoader.instance = SharedLoader(2)
    }
    val loader = SharedLoader.instance
    try {
        loader.load(stream)
    } catch (e: DataLoadException) {
        e.printStackTrace()
        // A load failure goes back through the null branch and returns the empty parser.
        return createParser(null)
    }

    return BiliDanmukuParser().apply {
        val dataSource = loader.getDataSource()
        load(dataSource)
    }
}

fun VideoPlayer.toggleDanmakuShow() {
    danmaKuShow = !danmaKuShow
    resolveDanmakuShow()
}

fun VideoPlayer.onPrepareDanmaku(gsyVideoPlayer: VideoPlayer) {
    gsyVideoPlayer.danmakuView?.let {
        // Nothing is prepared when the view is already prepared or when getParser() returns null.
        if (!it.isPrepared()) {
            gsyVideoPlayer.getParser()?.let { parser ->
                it.prepare(parser, gsyVideoPlayer.danmakuContext)
            }
        }
    }
}

fun VideoPlayer.danmakuOnPause() {
    danmakuView?.let {
        if (it.isPrepared()) {
            it.pause()
        }
    }
}

fun VideoPlayer.danmakuOnResume() {
    danmakuView?.let {
        if (it.isPrepared()) {
            // Resume only a view that is prepared and actually paused.
            if (it.isPaused()) {
                it.resume()
            }
        }
    }
}


fun VideoPlayer.setDanmaKuStream(`is`: File?) {
    mDumakuFile = `is`
    // danmakuView must be set before this call, since it is dereferenced with !!. The file is only
    // stored here, and preparing goes through currentPlayer cast to VideoPlayer.
    if (!danmakuView!!.isPrepared()) {
        val player = currentPlayer as VideoPlayer
        onPrepareDanmaku(player)
    }
}
