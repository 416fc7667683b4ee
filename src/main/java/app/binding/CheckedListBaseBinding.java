/*
 * Abstract data-binding base for a list row that holds a RecyclerView and a checked text view.
 * Both are typed as Object, so subclasses must cast them back before use.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CheckedListBaseBinding extends ViewDataBinding {
    public Object list;
    public Object checkedItem;
    /**
     * Variables of the tick-text row binding: the (text, icon) pair and the checked flag.
     */
    protected Object mTextAndIcon;
    protected Object mIsChecked;


    /**
     * Leaves list and checkedItem null; the 0 tells ViewDataBinding there are no observable fields
     * to track.
     */
    public CheckedListBaseBinding(Object paramObject, View paramView)
    {
        super(paramObject, paramView, 0);

    }
    public CheckedListBaseBinding(Object paramObject, View paramView, RecyclerView list, AppCompatCheckedTextView checkedItem)
    {
        super(paramObject, paramView, 0);
        this.list = list;
        this.checkedItem = checkedItem;
    }
}
