/*
 * Implements the picture selector's ImageEngine with Glide. Each load method first checks the
 * context with assertValidRequest and returns silently if the check fails, then builds a Glide
 * request bound to that context. Album covers are decoded as small rounded bitmaps, grid
 * thumbnails are 200x200 center-cropped, and plain loads keep the source size. Pause and resume
 * act on the context's request manager and skip the validity check.
 */
package com.selrevik.video.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * @describe 基于Glide实现的图片加载器
 */
class GlideImageEngine : ImageEngine {

    /**
     * 加载相册目录封面
     * @param context 上下文
     * @param url     图片路径
     * @param imageView 要加载到的目标ImageView
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }

        // sizeMultiplier scales the 180x180 override, so the bitmap is decoded at about 90x90.
        // CenterCrop then runs before the 8 pixel RoundedCorners, so the corners are cut from the
        // cropped square.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(
                CenterCrop(),
                RoundedCorners(8)
            )
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 要加载到的目标ImageView
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }

        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 要加载到的目标ImageView
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }

        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * 加载图片 Bitmap
     *
     * @param context   上下文
     * @param imageView 要加载到的目标ImageView
     * @param url       图片路径
     * @param maxWidth  目标宽度
     * @param maxHeight 目标高度
     */
    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }

        // The caller's maxWidth and maxHeight replace the ImageView's size as the decode target.
        Glide.with(context)
            .asBitmap()
            .override(maxWidth, maxHeight)
            .load(url)
            .into(imageView)
    }

    /**
     * Holds back pending loads for this context, for example while a list scrolls. They stay held
     * until resumeRequests is called for the same context.
     */
    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    companion object {
        @JvmField
        var instance: GlideImageEngine? = null

        /**
         * Returns the stored instance, creating and storing one on first use. Because instance is
         * a public var, a value assigned from outside is returned instead.
         */
        fun createGlideEngine(): GlideImageEngine = instance ?: GlideImageEngine().also { instance = it }
    }

}
