/*
 * The two block writers split their range into lines at '\n' and hand each line to appendContent.
 * appendContent walks the line run by run between span boundaries and wraps each run in the tags
 * that openTag and closeTag give its spans. The caller chooses the writer for each range and owns
 * the builder they all append to.
 */
package spans;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

/**
 * Writes a range of styled editor text as HTML: bullet lines as list items, quote lines as
 * blockquotes, and the rest with its bold, italic, underline, strike-through and link spans.
 */
public final class HtmlWriter {

    private HtmlWriter() {
    }

    /** Each line of the range becomes a list item of one list. */
    public static void appendBullet(StringBuilder out, Editable text, int start, int end) {
        out.append("<ul>");
        for (int lineStart = start; lineStart < end; ) {
            int lineEnd = lineEnd(text, lineStart, end);
            out.append("<li>");
            appendContent(out, text, lineStart, lineEnd);
            out.append("</li>");
            lineStart = lineEnd + 1;
        }
        out.append("</ul>");
    }

    /** Each line of the range becomes a blockquote. */
    public static void appendQuote(StringBuilder out, Editable text, int start, int end) {
        // Unlike bullets, no enclosing element is written, and an empty range writes nothing.
        for (int lineStart = start; lineStart < end; ) {
            int lineEnd = lineEnd(text, lineStart, end);
            out.append("<blockquote>");
            appendContent(out, text, lineStart, lineEnd);
            out.append("</blockquote>");
            lineStart = lineEnd + 1;
        }
    }

    /** The range with its inline styles as tags; characters HTML reserves are escaped, line breaks become br. */
    public static void appendContent(StringBuilder out, Editable text, int start, int end) {
        for (int i = start; i < end; ) {
            // Each run between two span transitions has one fixed set of spans, so the tags are
            // reopened for each run and stay nested. Bold over 0 to 4 with italic over 2 to 6
            // gives runs 0 to 2, 2 to 4 and 4 to 6, and the middle run is wrapped in both.
            int next = text.nextSpanTransition(i, end, CharacterStyle.class);
            CharacterStyle[] styles = text.getSpans(i, next, CharacterStyle.class);
            for (CharacterStyle style : styles) {
                out.append(openTag(style));
            }
            for (int c = i; c < next; c++) {
                char ch = text.charAt(c);
                if (ch == '<') out.append("&lt;");
                else if (ch == '>') out.append("&gt;");
                else if (ch == '&') out.append("&amp;");
                else if (ch == '\n') out.append("<br>");
                else out.append(ch);
            }
            // Closing in the reverse of the opening order keeps the tags nested.
            for (int s = styles.length - 1; s >= 0; s--) {
                out.append(closeTag(styles[s]));
            }
            i = next;
        }
    }

    private static int lineEnd(Editable text, int from, int end) {
        // The search starts at from but may go past end; a newline past end, or no newline at all,
        // ends the line at end.
        int newline = text.toString().indexOf('\n', from);
        return newline < 0 || newline > end ? end : newline;
    }

    private static String openTag(CharacterStyle style) {
        if (style instanceof StyleSpan) {
            int s = ((StyleSpan) style).getStyle();
            // Bold-italic opens b then i, and closeTag closes them in the reverse order; any other
            // style value gives no tag.
            return s == Typeface.BOLD ? "<b>" : s == Typeface.ITALIC ? "<i>" : s == Typeface.BOLD_ITALIC ? "<b><i>" : "";
        }
        if (style instanceof UnderlineSpan) return "<u>";
        if (style instanceof StrikethroughSpan) return "<del>";
        // The URL is HTML-escaped so that a quote in it cannot end the href attribute.
        if (style instanceof URLSpan) return "<a href=\"" + TextUtils.htmlEncode(((URLSpan) style).getURL()) + "\">";
        // Other spans, such as colours, give no tag but still split the text into runs.
        return "";
    }

    private static String closeTag(CharacterStyle style) {
        if (style instanceof StyleSpan) {
            int s = ((StyleSpan) style).getStyle();
            return s == Typeface.BOLD ? "</b>" : s == Typeface.ITALIC ? "</i>" : s == Typeface.BOLD_ITALIC ? "</i></b>" : "";
        }
        if (style instanceof UnderlineSpan) return "</u>";
        if (style instanceof StrikethroughSpan) return "</del>";
        if (style instanceof URLSpan) return "</a>";
        return "";
    }
}
