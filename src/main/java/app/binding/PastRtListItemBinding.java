/*
 * Gives list-row code typed access to the checkbox and text views of the past_rt_list_item layout,
 * leaving inflation and binding to ViewDataBinding and the generated subclass. The static methods
 * supply the layout id and the default component. The constructor, called by the subclass, sets
 * each view field once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated PastItemBinding binding (layout past_rt_list_item): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class PastRtListItemBinding extends ViewDataBinding {
    public final android.widget.CheckBox cbSelect;
    public final android.widget.TextView dash;
    public final android.widget.TextView dash2;
    public final android.widget.TextView dash3;
    public final android.widget.TextView tvStartDate;
    public final android.widget.TextView tvEndTime;
    public final android.widget.TextView tvEndDate;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvStartTime;
    public final android.widget.TextView tvViewers;

    /**
     * Nine of the ten view arguments are TextViews, so swapping two of them still compiles but
     * puts text in the wrong view; the order must match what the generated subclass passes.
     */
    protected PastRtListItemBinding(Object bindingComponent, View root, android.widget.CheckBox cbSelect, android.widget.TextView dash, android.widget.TextView dash2, android.widget.TextView dash3, android.widget.TextView tvStartDate, android.widget.TextView tvEndTime, android.widget.TextView tvEndDate, android.widget.TextView tvName, android.widget.TextView tvStartTime, android.widget.TextView tvViewers) {
        // Zero observable local fields are declared, so this base registers no property observers
        // of its own.
        super(bindingComponent, root, 0);
        this.cbSelect = cbSelect;
        this.dash = dash;
        this.dash2 = dash2;
        this.dash3 = dash3;
        this.tvStartDate = tvStartDate;
        this.tvEndTime = tvEndTime;
        this.tvEndDate = tvEndDate;
        this.tvName = tvName;
        this.tvStartTime = tvStartTime;
        this.tvViewers = tvViewers;
    }

    /**
     * Passing the RecyclerView as root with attachToRoot false is the usual adapter pattern: the
     * row gets layout params from that parent, and the RecyclerView attaches the row itself.
     */
    public static PastRtListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PastRtListItemBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.past_rt_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Without a parent, the row's layout_* size attributes cannot become layout params, so they
     * are dropped from the inflated root.
     */
    public static PastRtListItemBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PastRtListItemBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.past_rt_list_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view, such as a recycled row root; it works only if that view was inflated
     * from past_rt_list_item.
     */
    public static PastRtListItemBinding bind(View view) {
        return (PastRtListItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.past_rt_list_item);
    }
}
