/*
 * Teaches Glide to show SVGs: raw InputStream data is decoded to an SVG, which is then transcoded
 * into a PictureDrawable whenever a PictureDrawable is requested.
 */
package com.jalrivan.app.utils.glide_svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import decoders.SvgDecoder
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import transcoders.SvgDrawableTranscoder
import java.io.InputStream

@GlideModule
class SvgModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Turns a decoded SVG into a PictureDrawable for display.
        registry.register(SVG::class.java, PictureDrawable::class.java,
            SvgDrawableTranscoder()
        )
        // Appending places this decoder after any decoders already registered for InputStream in
        // the "legacy_append" bucket.
        registry.append(
            "legacy_append", InputStream::class.java, SVG::class.java,
            SvgDecoder()
        )
    }
}
