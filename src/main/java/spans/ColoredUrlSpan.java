/*
 * Link span that draws with its own color and underline setting and writes both into a parcel
 * after the URL.
 */
package spans;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * URL span with a custom color (0 uses the link color) and optional underline.
 */
public final class ColoredUrlSpan extends URLSpan {
    public int color = 0;
    public boolean underline = true;
    public ColoredUrlSpan(String url,int color, boolean underline) {
        super(url);
        this.color = color;
        this.underline = underline;
    }
    @Override
    public final void updateDrawState(TextPaint ds) {
        // For example, color 0xFFFF0000 draws the link red, and underline false draws it without a
        // line.
        ds.setColor(color != 0 ? color : ds.linkColor);
        ds.setUnderlineText(underline);
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // Written after the URL as the color int followed by the underline as 1 or 0, so any
        // reader of this parcel must use the same order.
        dest.writeInt(color);
        dest.writeInt(underline ? 1 : 0);
    }
}
