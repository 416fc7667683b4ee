/*
 * Styles a clickable text range red with no underline, and asks the owning PostTextViewHolder to
 * reformat its text when tapped; the holder also supplies the Context used to look up the colour.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrivan.app.R;
import androidx.core.content.ContextCompat;

public final class ActionSpan extends ClickableSpan
{
    public final PostTextViewHolder postView;
    
    @Override
    public void onClick(final View widget) {
        this.postView.formatText();
    }
    
    @Override
    public final void updateDrawState(final TextPaint drawState) {
        // The base call applies the default link styling first, so the underline and colour set
        // after it replace those defaults.
        super.updateDrawState(drawState);
        drawState.setUnderlineText(false);
        final Context context = this.postView.context;
        drawState.setColor(ContextCompat.getColor(context, R.color.red));
    }
    
    public ActionSpan(final PostTextViewHolder postView) {
        this.postView = postView;
    }
}
