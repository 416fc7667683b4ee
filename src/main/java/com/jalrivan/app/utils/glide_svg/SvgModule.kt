package com.jalrivan.app.utils.glide_svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import decoders.SvgDecoder
import o6.a_2
import svgmodel.SvgModel
import transcoders.SvgDrawableTranscoder
import java.io.InputStream

@GlideModule
class SvgModule : a_2() {
    override fun b(context: Context, glide: Glide, registry: Registry) {
        // Turns decoded SvgModel into PictureDrawable for display.
        registry.register(SvgModel::class.java, PictureDrawable::class.java,
            SvgDrawableTranscoder()
        )
        // Appended, so decoders already registered for InputStream are tried before SvgDecoder.
        registry.append(
            "legacy_append", InputStream::class.java, SvgModel::class.java,
            SvgDecoder()
        )
    }
}
