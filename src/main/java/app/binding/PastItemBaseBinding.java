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
public abstract class PastItemBaseBinding extends ViewDataBinding {
    public final android.widget.CheckBox checkBox1;
    public final android.widget.TextView dash;
    public final android.widget.TextView dash2;
    public final android.widget.TextView dash3;
    public final android.widget.TextView datepast;
    public final android.widget.TextView endTimepast;
    public final android.widget.TextView enddatepast;
    public final android.widget.TextView pastRtName;
    public final android.widget.TextView startTimepast;
    public final android.widget.TextView viewersCount;

    protected PastItemBaseBinding(Object bindingComponent, View root, android.widget.CheckBox checkBox1, android.widget.TextView dash, android.widget.TextView dash2, android.widget.TextView dash3, android.widget.TextView datepast, android.widget.TextView endTimepast, android.widget.TextView enddatepast, android.widget.TextView pastRtName, android.widget.TextView startTimepast, android.widget.TextView viewersCount) {
        super(bindingComponent, root, 0);
        this.checkBox1 = checkBox1;
        this.dash = dash;
        this.dash2 = dash2;
        this.dash3 = dash3;
        this.datepast = datepast;
        this.endTimepast = endTimepast;
        this.enddatepast = enddatepast;
        this.pastRtName = pastRtName;
        this.startTimepast = startTimepast;
        this.viewersCount = viewersCount;
    }

    public static PastItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PastItemBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.past_rt_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PastItemBaseBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PastItemBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.past_rt_list_item, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PastItemBaseBinding bind(View view) {
        return (PastItemBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.past_rt_list_item);
    }
}
