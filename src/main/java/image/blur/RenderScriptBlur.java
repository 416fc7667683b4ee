/*
 * Blurs a bitmap in place with the RenderScript blur intrinsic. The bitmap is copied into a script
 * allocation and blurred into a second allocation of the same type. The result is then copied back
 * over the source bitmap, and the context and every allocated object are released afterwards.
 */
package image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class RenderScriptBlur {
    public static void blur(final Context context, final Bitmap src, final int radius) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, src, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            // U8_4 is four unsigned bytes per pixel, the element layout of a 32-bit ARGB bitmap.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);
            // Overwrites src itself, so the caller sees the blur in its own bitmap and nothing new
            // is returned.
            output.copyTo(src);
        } finally {
            // Cleanup runs on success and on exception alike, and each release happens only if its
            // creation was reached.
            if (rs != null) {
                RenderScript.releaseAllContexts();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }
}
