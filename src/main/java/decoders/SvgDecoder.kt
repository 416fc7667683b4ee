/*
 * Glide decoder that turns an InputStream into an AndroidSVG document wrapped as a Glide Resource.
 * It sizes the document to the width and height Glide requests, and turns parse failures into the
 * IOException that the decoder interface declares.
 */
package decoders

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/** Decodes an SVG document from a stream for Glide. */
class SvgDecoder : ResourceDecoder<InputStream, SVG> {

    /**
     * Accepts every stream, so content that is not SVG still reaches decode and surfaces there as
     * an IOException.
     */
    override fun handles(source: InputStream, options: Options): Boolean = true

    @Throws(IOException::class)
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
        try {
            // Reads and parses the whole stream; a malformed document throws SVGParseException,
            // which the catch below handles.
            val svg = SVG.getFromInputStream(source)
            // The requested size becomes the document size, unless Glide asked for the original.
            if (width != com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) {
                // For example, a 200 by 120 request makes the document 200 by 120 units, so it
                // renders at the target size.
                svg.documentWidth = width.toFloat()
            }
            if (height != com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) {
                svg.documentHeight = height.toFloat()
            }
            // SimpleResource only wraps the object, with nothing pooled or recycled on release.
            return SimpleResource(svg)
        } catch (e: SVGParseException) {
            // Keeps the parse error as the cause and reports it through the IOException type the
            // interface declares.
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
