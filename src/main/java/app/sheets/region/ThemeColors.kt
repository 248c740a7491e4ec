/*
 * Theme color helpers: resolveFirstColor checks theme attributes in order, and the primary and
 * content helpers call it with a sheets attribute first and a general theme attribute as the
 * fallback. Int.dp converts dp values to pixels.
 */
package app.sheets.region

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.maxkeppeler.sheets.core.utils.toDp
import com.selrevik.video.olcs.R

/**
 * 按顺序查询主题属性, 返回第一个非零颜色; 都为零时返回 0.
 */
@SuppressLint("ResourceType")
@ColorInt
fun Context.resolveFirstColor(@AttrRes vararg attrs: Int): Int {
    // Index i of the typed array matches attrs[i], which lets the loop read each color by
    // position.
    val typedArray = theme.obtainStyledAttributes(attrs.asList().toIntArray())
    attrs.forEachIndexed { i, _ ->
        val color = typedArray.getColor(i, 0)
        if (color != 0) {
            // The array is recycled before the early return as well, so every path frees it
            // exactly once.
            typedArray.recycle()
            return color
        }
    }
    typedArray.recycle()
    return 0
}

@ColorInt
fun Context.getPrimaryColor() = resolveFirstColor(
    R.attr.sheetsPrimaryColor,
    R.attr.colorPrimary,
)

@ColorInt
fun Context.getContentColor() = resolveFirstColor(
    R.attr.sheetsContentColor,
    android.R.attr.textColorPrimary,
)

/** dp to whole pixels at the system display density. */
val Int.dp: Int
    get() = toDp()
