package com.selrevik.video.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.interfaces.OnCallbackListener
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
        // Returns without loading when assertValidRequest rejects the context; every load method
        // starts with this guard.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }

        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .p()
            .transform(
                CenterCrop(),
                k0.y_2()
            )
            .h()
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
            .h()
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

        // No override here, so Glide sizes the request from the ImageView itself.
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * 加载图片 Bitmap 并回调
     *
     * @param context   上下文
     * @param url       图片路径
     * @param maxWidth  目标宽度
     * @param maxHeight 目标高度
     * @param call      加载结果回调
     */
    override fun loadImageBitmap(
        context: Context,
        url: String,
        maxWidth: Int,
        maxHeight: Int,
        call: OnCallbackListener<Bitmap?>
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }

        Glide.with(context)
            .asBitmap()
            .override(maxWidth, maxHeight)
            .load(url)
            .into(BitmapCallbackTarget(call))
    }

    override fun pauseRequests(context: Context) {
        // Pause and resume affect every request of the Glide manager for this context.
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    companion object {
        @JvmField
        var instance: GlideImageEngine? = null
    }

}
