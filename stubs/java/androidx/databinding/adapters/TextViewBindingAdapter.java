// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter of
// androidx.databinding:databinding-adapters (not served in a version matching databinding-runtime
// 9.0.0): the text setter generated bindings call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text unless the view already shows the same characters. */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(text, view.getText())) {
            view.setText(text);
        }
    }
}
