/*
 * A rich-text EditText that keeps formatting as Android spans, and reports, applies, removes and
 * exports those spans. Callers ask isStyleActiveAtSelection with a numeric format code to learn
 * the toggle state, then call the apply or remove methods over a character range. isStyleActive,
 * applyStyle and removeStyle handle only StyleSpan of one exact Typeface style. While attached to
 * a window, the view registers itself as its own TextWatcher, snapshots the text before each edit
 * and pushes changed snapshots into a bounded history list. toHtml walks the paragraph spans and
 * hands each segment to HtmlWriter to build HTML.
 */
package com.jalrivan.app.knife;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalrivan.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import spans.HtmlWriter;
import spans.IntPair;

public class KnifeText extends EditText implements TextWatcher {
    /**
     * Defaults that the constructor overwrites from XML attributes. historySize is the maximum
     * number of snapshots kept, and the constructor rejects zero or less while history is enabled.
     */
    public boolean historyEnabled = true;
    public int historySize = 100;
    /**
     * A copy of the text taken in beforeTextChanged. afterTextChanged pushes it onto history only
     * if the plain text actually changed.
     */
    public SpannableStringBuilder textBeforeChange;
    /**
     * Holds the oldest snapshot at index 0 and the newest at the end. It is a raw list holding
     * SpannableStringBuilder copies.
     */
    public final LinkedList history = new LinkedList<>();
    public int color = Color.TRANSPARENT;
    public boolean autoFormatEnabled = true;

    public KnifeText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each getter's second argument is the fallback used when the attribute is absent. The
        // TypedArray is recycled right after the last read, so no attribute may be read after that
        // point.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.KnifeText);

        int bulletColor = a.getColor(R.styleable.KnifeText_knifeBulletColor, 0);
        int bulletRadius = a.getDimensionPixelSize(R.styleable.KnifeText_knifeBulletRadius, 0);
        int bulletGap = a.getDimensionPixelSize(R.styleable.KnifeText_knifeBulletGapWidth, 0);
        this.historyEnabled = a.getBoolean(R.styleable.KnifeText_knifeHistoryEnable, true);
        this.historySize = a.getInt(R.styleable.KnifeText_knifeHistorySize, 100);
        this.color = a.getColor(R.styleable.KnifeText_knifeLinkColor, Color.TRANSPARENT);
        this.autoFormatEnabled = a.getBoolean(R.styleable.KnifeText_knifeAutoFormat, true);
        int quoteColor = a.getColor(R.styleable.KnifeText_knifeQuoteColor, 0);
        int quoteStripeWidth = a.getDimensionPixelSize(R.styleable.KnifeText_knifeQuoteStripeWidth, 0);
        int quoteGap = a.getDimensionPixelSize(R.styleable.KnifeText_knifeQuoteGapWidth, 0);

        a.recycle();

        // Checked after the attributes are applied, so an XML size of 0 or below fails inflation
        // with IllegalArgumentException. With history disabled, any size is accepted.
        if (historyEnabled && historySize <= 0) {
            throw new IllegalArgumentException("historySize must > 0");
        }
    }

    /**
     * * Check if the format is active at the selection
     */
    public final boolean isStyleActiveAtSelection(int formatType) {
        // Format codes are 1 bold, 2 italic, 3 underline, 4 strikethrough, 5 bullet, 6 quote and 7
        // link; any other code is false. Codes 1 and 2 go through isStyleActive, and the rest
        // check their span type here.
        switch (formatType) {

            case 1:
                return isStyleActive(Typeface.BOLD, getSelectionStart(), getSelectionEnd());
            case 2:
                return isStyleActive(Typeface.ITALIC, getSelectionStart(), getSelectionEnd());
            case 3:
                int selectionStart = getSelectionStart();
                int selectionEnd = getSelectionEnd();
                // an inverted selection has no active style
                if (selectionStart > selectionEnd) {
                    return false;
                }

                // A collapsed caret counts as underlined only when a span covers both the
                // character before it and the character after it. For "abc" underlined over 0..3,
                // a caret at 1 is active. A caret at 0 or at the very end of the text always gives
                // false, since one of the two indexes falls out of range.
                if (selectionStart == selectionEnd) { //If there is no selection
                    boolean atStart = false;
                    boolean atEnd = false;
                    //check at index
                    int leftIndex = selectionStart - 1;
                    if (leftIndex >= 0 && leftIndex <= getEditableText().length()) {
                        UnderlineSpan[] spans = getEditableText().getSpans(leftIndex, selectionStart, UnderlineSpan.class);
                        if (spans.length > 0) {
                            atStart = true;
                        }
                    }
                    // Check end of the character
                    int rightIndex = selectionStart + 1;
                    if (rightIndex >= 0 && rightIndex <= getEditableText().length()) {
                        UnderlineSpan[] spans = getEditableText().getSpans(selectionStart, rightIndex, UnderlineSpan.class);
                        if (spans.length > 0) {
                            atEnd = true;
                        }
                    }
                    return atStart && atEnd;
                } else {
                    // For a range, each underlined character is appended. The selection counts as
                    // styled only if the rebuilt string equals the selected text, meaning every
                    // character is covered. For "abcd" underlined over 1..3 and selected over
                    // 0..4, the rebuilt "bc" differs from "abcd", so the result is false.
                    boolean style = true;
                    StringBuilder completelyFilled = new StringBuilder();
                    for (int i = selectionStart; i < selectionEnd; i++) {
                        UnderlineSpan[] spans = getEditableText().getSpans(i, i + 1, UnderlineSpan.class);
                        if (spans.length > 0) {
                            completelyFilled.append(getEditableText().subSequence(i, i + 1).toString());
                        }
                    }
                    if (!getEditableText().subSequence(selectionStart, selectionEnd).toString().equals(completelyFilled.toString())) {
                        style = false;
                    }
                    return style;
                }
            case 4:
                // Same caret and range rules as underline, applied to StrikethroughSpan.
                selectionStart = getSelectionStart();
                selectionEnd = getSelectionEnd();
                if (selectionStart > selectionEnd) {
                    return false;
                }
                if (selectionStart == selectionEnd) {//IF there is no selection

                    boolean atStart = false;
                    boolean atEnd = false;
                    //check at index
                    int startIndex = selectionStart - 1;
                    //valid index
                    if (startIndex >= 0 && startIndex <= getEditableText().length()) {
                        StrikethroughSpan[] spans = getEditableText().getSpans(startIndex, selectionStart, StrikethroughSpan.class);
                        if (spans.length > 0) {
                            atStart = true;
                        }
                    }
                    // Check end of the character
                    int endIndex = selectionStart + 1;
                    if (endIndex >= 0 && endIndex <= getEditableText().length()) {
                        StrikethroughSpan[] spans = getEditableText().getSpans(selectionStart, endIndex, StrikethroughSpan.class);
                        if (spans.length > 0) {
                            atEnd = true;
                        }
                    }
                    return atStart && atEnd;
                } else {
                    boolean style = true;
                    StringBuilder completelyFilled = new StringBuilder();
                    for (int i = selectionStart; i < selectionEnd; i++) {
                        StrikethroughSpan[] spans = getEditableText().getSpans(i, i + 1, StrikethroughSpan.class);
                        if (spans.length > 0) {
                            completelyFilled.append(getEditableText().subSequence(i, i + 1).toString());
                        }
                    }
                    if (!getEditableText().subSequence(selectionStart, selectionEnd).toString().equals(completelyFilled.toString())) {
                        style = false;
                    }
                    return style;
                }
            case 5:
                // bullet list
                String[] lines = TextUtils.split((getEditableText().toString()), "\n");
                ArrayList<Integer> selectedLines = new ArrayList<>();
                for (int line = 0; line < lines.length; line++) {
                    int start = 0;
                    for (int i = 0; i < line; i++) {
                        start = start + lines[i].length() + 1;
                    }
                    int end = start + lines[line].length();
                    if (start < end) {
                        if (start <= getSelectionStart() && getSelectionEnd() <= end) {
                            selectedLines.add(line);
                        } else if (getSelectionStart() <= start && end <= getSelectionEnd()) {
                            selectedLines.add(line);
                        } else if (start < getSelectionEnd() && getSelectionStart() < end) {
                            selectedLines.add(line);
                        }
                    }
                }
                // Active only if at least one non-empty line was selected and every selected line
                // carries a BulletSpan; the first line without one ends the loop. A caret on an
                // empty line or in empty text therefore gives false.
                boolean active = !selectedLines.isEmpty();
                for (int lineIndex : selectedLines) {
                    // Get all the lines as string array
                    String[] fileLines = TextUtils.split(getEditableText().toString(), "\n");
                    // Invalid line validation
                    if (lineIndex < 0 || lineIndex >= fileLines.length) {
                        active = false;
                        break;
                    }
                    // First character position of the line
                    int start = 0;
                    for (int i = 0; i < lineIndex; i++) {
                        start = start + fileLines[i].length() + 1; // \n is also a character
                    }
                    // Last position of the line
                    int end = start + fileLines[lineIndex].length();
                    // Check if the line is already bulleted
                    boolean isStyleActive = (start < end) && getEditableText().getSpans(start, end, BulletSpan.class).length > 0;
                    // If the line is not bulleted, end the iteration and return false
                    if (!isStyleActive) {
                        active = false;
                        break;
                    }
                }
                return active;
            
            case 6:
                // quote
                String[] quoteLines = TextUtils.split(getEditableText().toString(), "\n");
                // Same line selection and all-lines rule as the bullet case, checking QuoteSpan
                // instead.
                ArrayList<Integer> quoteSelectedLines = new ArrayList<>();
                for (int line = 0; line < quoteLines.length; line++) {
                    int start = 0;
                    for (int i = 0; i < line; i++) {
                        start = start + quoteLines[i].length() + 1;
                    }
                    int end = start + quoteLines[line].length();
                    if (start < end) {
                        if (start <= getSelectionStart() && getSelectionEnd() <= end) {
                            quoteSelectedLines.add(line);
                        } else if (getSelectionStart() <= start && end <= getSelectionEnd()) {
                            quoteSelectedLines.add(line);
                        } else if (start < getSelectionEnd() && getSelectionStart() < end) {
                            quoteSelectedLines.add(line);
                        }
                    }
                }
                boolean quoteActive = !quoteSelectedLines.isEmpty();
                for (int lineIndex : quoteSelectedLines) {
                    // Get all the lines as string array
                    String[] fileLines = TextUtils.split(getEditableText().toString(), "\n");
                    // Invalid line validation
                    if (lineIndex < 0 || lineIndex >= fileLines.length) {
                        quoteActive = false;
                        break;
                    }
                    // First character position of the line
                    int start = 0;
                    for (int i = 0; i < lineIndex; i++) {
                        start = start + fileLines[i].length() + 1; // \n is also a character
                    }
                    // Last position of the line
                    int end = start + fileLines[lineIndex].length();
                    // Check if the line is already quoted
                    boolean isStyleActive = (start < end) && getEditableText().getSpans(start, end, QuoteSpan.class).length > 0;
                    // If the line is not quoted, end the iteration and return false
                    if (!isStyleActive) {
                        quoteActive = false;
                        break;
                    }
                }
                return quoteActive;
           
            case 7:
                // Same caret and range rules as underline, applied to URLSpan. A link is active
                // only when the caret sits strictly inside it or every selected character is
                // linked.
                selectionStart = getSelectionStart();
                selectionEnd = getSelectionEnd();
                if (selectionStart > selectionEnd) {
                    return false;
                }
                if (selectionStart == selectionEnd) {//IF there is no selection
                    boolean atStart = false;
                    boolean atEnd = false;
                    //check at index
                    int startIndex = selectionStart - 1;
                    //valid index
                    if (startIndex >= 0 && startIndex <= getEditableText().length()) {
                        URLSpan[] spans = getEditableText().getSpans(startIndex, selectionStart, URLSpan.class);
                        if (spans.length > 0) {
                            atStart = true;
                        }
                    }
                    // Check end of the character
                    int endIndex = selectionStart + 1;
                    if (endIndex >= 0 && endIndex <= getEditableText().length()) {
                        URLSpan[] spans = getEditableText().getSpans(selectionStart, endIndex, URLSpan.class);
                        if (spans.length > 0) {
                            atEnd = true;
                        }
                    }
                    return atStart && atEnd;
                } else {
                    boolean style = true;
                    StringBuilder completelyFilled = new StringBuilder();
                    for (int i = selectionStart; i < selectionEnd; i++) {
                        URLSpan[] spans = getEditableText().getSpans(i, i + 1, URLSpan.class);
                        if (spans.length > 0) {
                            completelyFilled.append(getEditableText().subSequence(i, i + 1).toString());
                        }
                    }
                    if (!getEditableText().subSequence(selectionStart, selectionEnd).toString().equals(completelyFilled.toString())) {
                        style = false;
                    }
                    return style;
                }

                default:
                return false;

        }

    }

    /**
     * * Check if the Style is active in the selected text
     */
    public final boolean isStyleActive(int style, int start, int end) {
        // Only the four Typeface constants are handled, and any other value is false. A span
        // matches only when its style equals the argument exactly, so a BOLD_ITALIC span does not
        // make BOLD active. The caret and range rules are the same as for underline in
        // isStyleActiveAtSelection.
        switch (style) {

            case Typeface.BOLD:
            case Typeface.ITALIC:
            case Typeface.BOLD_ITALIC:
            case Typeface.NORMAL:
                //If Selection start is greater than selection end return false
                if (start > end) {
                    return false;
                }
                if (start == end) { //If there is no selection
                    boolean atStart = false;
                    boolean atEnd = false;
                    //check at index
                    int leftIndex = start - 1;
                    if (leftIndex >= 0 && leftIndex <= getEditableText().length()) {
                        StyleSpan[] spans = getEditableText().getSpans(leftIndex, start, StyleSpan.class);
                        for (StyleSpan span : spans) {
                            if (span.getStyle() == style) {
                                atStart = true;
                            }
                        }
                    }
                    // Check the end of the character
                    int rightIndex = start + 1;
                    if (rightIndex >= 0 && rightIndex <= getEditableText().length()) {
                        StyleSpan[] spans = getEditableText().getSpans(start, rightIndex, StyleSpan.class);
                        for (StyleSpan span : spans) {
                            if (span.getStyle() == style) {
                                atEnd = true;
                            }
                        }
                    }
                    return atStart && atEnd;
                } else {
                    boolean styleActive;
                    StringBuilder completelyFilled = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        StyleSpan[] spans = getEditableText().getSpans(i, i + 1, StyleSpan.class);
                        for (StyleSpan span : spans) {
                            if (span.getStyle() == style) {
                                completelyFilled.append(getEditableText().subSequence(i, i + 1).toString());
                                // The break counts each character once, even when several matching
                                // spans cover it, so the rebuilt string stays comparable to the
                                // selection.
                                break;
                            }
                        }
                    }

                    if (!getEditableText().subSequence(start, end).toString().equals(completelyFilled.toString())) {
                        styleActive = false;
                    } else {
                        styleActive = true;
                    }
                    return styleActive;
                }

            default:
                return false;
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        if (historyEnabled) {
            // Copies both the characters and their spans, so later edits do not alter the stored
            // snapshot.
            textBeforeChange = new SpannableStringBuilder(s);
        }
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable e) {
        if (!historyEnabled) return;
        final SpannableStringBuilder textAfterChange = new SpannableStringBuilder(e);
        if (e != null) {
            // Edits that leave the plain text identical are not recorded, because only the strings
            // are compared.
            if (e.toString().equals(textBeforeChange.toString())) return;
        }
        // Drops the oldest entry before adding once the limit is reached. With a historySize of
        // 100, the 101st recorded change removes the first snapshot.
        if (history.size() >= historySize) {
            history.remove(0);
        }
        history.add(textBeforeChange);
        history.size();
    }

    /**
     * * Apply a StyleSpan of the given style
     */
    public final void applyStyle(final int style, final int start, final int end) {
        // Adds a StyleSpan for one of the four Typeface constants; other values and empty or
        // inverted ranges do nothing. SPAN_EXCLUSIVE_EXCLUSIVE means text typed right at either
        // edge does not take the style. Existing spans are not checked, so applying twice stacks
        // two spans.
        switch (style) {

            case Typeface.BOLD:
            case Typeface.ITALIC:
            case Typeface.BOLD_ITALIC:
            case Typeface.NORMAL:
                if (start >= end) return;
                getEditableText().setSpan(new StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        
        }

    }

    /**
     * * Apply Style Underline
     */
    public final void applyUnderline(final int start, final int end) {
        // Same range rule and edge behaviour as applyStyle. An existing underline is not checked
        // for, so a repeat call adds another span.
        if (start >= end) return;
        getEditableText().setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Removes each URLSpan that overlaps the range in full, including any part outside it. Unlike
     * removeStyle, nothing is re-applied to the remainder.
     */
    public final void removeLinks(final int start, final int end) {
        if (start >= end) return;
        final URLSpan[] spans = getEditableText().getSpans(start, end, URLSpan.class);
        for (final URLSpan span : spans) {
            getEditableText().removeSpan(span);
        }
    }


    /**
     * Removes one exact Typeface style from start..end but keeps it outside that range. Matching
     * spans are taken off whole and their bounds saved as IntPair; then the parts left of start
     * and right of end are re-applied as new spans. For example, bold over 2..10 with removal over
     * 4..6 becomes bold over 2..4 and 6..10. Spans of other styles are untouched.
     */
    public final void removeStyle(final int style, final int start, final int end) {
        switch (style) {

            case Typeface.BOLD:
            case Typeface.ITALIC:
            case Typeface.BOLD_ITALIC:
            case Typeface.NORMAL:

                // if the start >= end, do nothing
                if (start >= end) {
                    return;
                }

                // find the style spans in the range
                final StyleSpan[] spans = getEditableText().getSpans(start, end, StyleSpan.class);

                // the spans to be removed
                ArrayList<IntPair> removedSpans = new ArrayList<>();

                for (StyleSpan s : spans) {
                    if (s.getStyle() == style) {
                        // The bounds must be read before removeSpan, because a removed span no
                        // longer reports a position.
                        removedSpans.add(new IntPair(getEditableText().getSpanStart(s), getEditableText().getSpanEnd(s)));
                        getEditableText().removeSpan(s);
                    }
                }

                Iterator<IntPair> iterator = removedSpans.iterator();

                while (iterator.hasNext()) {
                    IntPair pair = iterator.next();
                    // Saved bounds that are empty or inverted are skipped rather than re-applied.
                    boolean valid = pair.start < pair.end;

                    if (valid) {
                        if (pair.start < start) {
                            // re-apply the style to the part left of the range
                            applyStyle(style, pair.start, start);
                        }
                        if (pair.end > end) {
                            // re-apply the style to the part right of the range
                            applyStyle(style, end, pair.end);
                        }
                    }
                }

                break;
        
        }
    }

    /**
     * Converts the text in the EditText into HTML.
     *
     * @return An HTML string, contains the data in the EditText.
     */
    public final String toHtml() {
        Editable text = getEditableText();
        StringBuilder htmlBuilder = new StringBuilder();

        // Walks the text in segments bounded by changes in ParagraphStyle spans.
        // nextSpanTransition returns a position past i, or the text length when no boundary
        // remains, so every pass moves forward and the loop ends.
        for (int i = 0; i < text.length(); ) {
            int nextSpanTransition = text.nextSpanTransition(i, text.length(), ParagraphStyle.class);
            ParagraphStyle[] paragraphStyles = text.getSpans(i, nextSpanTransition, ParagraphStyle.class);

            // When a segment has both a bullet and a quote, the order in which getSpans returned
            // them picks the wrapper. Bullet first gives a quote inside a list item; quote first
            // gives a bullet inside a blockquote. Any other pair of paragraph styles is written as
            // plain content.
            if (paragraphStyles.length == 2) {
                if (paragraphStyles[0] instanceof BulletSpan && paragraphStyles[1] instanceof QuoteSpan) {
                    htmlBuilder.append("<ul><li>");
                    HtmlWriter.appendQuote(htmlBuilder, text, i, nextSpanTransition);
                    htmlBuilder.append("</li></ul>");
                    // Paragraph segments also skip the one character right after the segment end,
                    // so that character is never written as content.
                    i = nextSpanTransition + 1;
                } else if (paragraphStyles[0] instanceof QuoteSpan && paragraphStyles[1] instanceof BulletSpan) {
                    htmlBuilder.append("<blockquote>");
                    HtmlWriter.appendBullet(htmlBuilder, text, i, nextSpanTransition);
                    htmlBuilder.append("</blockquote>");
                    i = nextSpanTransition + 1;
                } else {
                    HtmlWriter.appendContent(htmlBuilder, text, i, nextSpanTransition);
                    i = nextSpanTransition;
                }
            } else if (paragraphStyles.length == 1) {
                if (paragraphStyles[0] instanceof BulletSpan) {
                    HtmlWriter.appendBullet(htmlBuilder, text, i, nextSpanTransition);
                    i = nextSpanTransition + 1;
                } else if (paragraphStyles[0] instanceof QuoteSpan) {
                    HtmlWriter.appendQuote(htmlBuilder, text, i, nextSpanTransition);
                    i = nextSpanTransition + 1;
                } else {
                    HtmlWriter.appendContent(htmlBuilder, text, i, nextSpanTransition);
                    i = nextSpanTransition;
                }
            } else {
                // Segments with no paragraph span, or with three or more, are written as plain
                // content.
                HtmlWriter.appendContent(htmlBuilder, text, i, nextSpanTransition);
                i = nextSpanTransition;
            }
        }
        // Removes a single <br> written directly after a closing list or blockquote tag, so these
        // blocks are not followed by an extra line break.
        return htmlBuilder.toString().replaceAll("</ul>(<br>)?", "</ul>").replaceAll("</blockquote>(<br>)?", "</blockquote>");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The watcher is registered only while attached, so history snapshots are taken only then.
        // Removing it on detach keeps a later re-attach from registering it twice.
        addTextChangedListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(this);
    }

    /**
     * Same rules as applyUnderline, using a StrikethroughSpan.
     */
    public final void applyStrikethrough(final int start, final int end) {
        if (start >= end) return;
        getEditableText().setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    
    
}
