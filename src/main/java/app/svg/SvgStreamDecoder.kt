/*
 * Glide decoder that parses an input stream into an AndroidSVG document and wraps it in a simple
 * resource. Any requested width and height override the document size. Parse errors are rethrown
 * as IOException, which is the failure type that decode declares.
 */
package app.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.request.target.Target
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgStreamDecoder : ResourceDecoder<InputStream, SVG>
{
    /**
     * Claims every stream without inspecting it, so a non-SVG source fails only inside decode, as
     * an IOException.
     */
    override fun handles(source: InputStream, options: Options) = true

    @Throws(IOException::class)
    override fun decode(source: InputStream,
                        width: Int,
                        height: Int,
                        options: Options): Resource<SVG>
    {
        try
        {
            val svg = SVG.getFromInputStream(source)

            // Target.SIZE_ORIGINAL means no size was requested, so the document keeps the size
            // declared in the SVG itself.
            if (width != Target.SIZE_ORIGINAL)
            {
                svg.setDocumentWidth(width.toFloat())
            }

            if (height != Target.SIZE_ORIGINAL)
            {
                svg.setDocumentHeight(height.toFloat())
            }

            return SimpleResource(svg)
        }
        catch (e: SVGParseException)
        {
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
