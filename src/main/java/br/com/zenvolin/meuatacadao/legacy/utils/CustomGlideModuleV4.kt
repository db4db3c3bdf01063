/*
 * Sets app-wide Glide defaults: RGB_565 decoding uses 2 bytes per pixel instead of 4, and both
 * source and resized images are cached on disk. Animations and transformations are skipped, and
 * images are loaded at a fixed 280x210.
 */
package br.com.zenvolin.meuatacadao.legacy.utils

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class CustomGlideModuleV4 : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions: RequestOptions = RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .dontTransform()
            .override(280, 210)
        // These options apply to every Glide request that does not override them.
        builder.setDefaultRequestOptions(requestOptions)
    }
}
