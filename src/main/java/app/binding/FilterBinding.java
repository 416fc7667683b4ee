/*
 * Holds the views of a filter strip as public final fields. A horizontal scroll view, the radio
 * group and seven radio buttons arrive through the constructor. Six action views are instead found
 * by id under the root. The class declares no inflate or bind factory, so a concrete subclass must
 * build it and pass the views in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated RtFilterBinding binding: one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class FilterBinding extends ViewDataBinding {
    public final android.widget.HorizontalScrollView scrollView;
    public final android.widget.RadioGroup radioGroup;
    public final android.widget.RadioButton rbALl;
    public final android.widget.RadioButton rbBolJalriVan;
    public final android.widget.RadioButton rbK3;
    public final android.widget.RadioButton rbRoundTable;
    public final android.widget.RadioButton rbScroll;
    public final android.widget.RadioButton rbSnipIt;
    public final android.widget.RadioButton rbSochJalriVan;
    // The round-table home's six quick-action buttons (AllIxdeDexFragment), looked up by id.
    public final android.view.View firstAction;
    public final android.view.View secondAction;
    public final android.view.View thirdAction;
    public final android.view.View fourthAction;
    public final android.view.View fifthAction;
    public final android.view.View sixthAction;

    /**
     * The seven RadioButton parameters share one type, so the compiler accepts two of them in
     * swapped order; argument position alone decides which field each button lands in.
     */
    protected FilterBinding(Object bindingComponent, View root, android.widget.HorizontalScrollView scrollView, android.widget.RadioGroup radioGroup, android.widget.RadioButton rbALl, android.widget.RadioButton rbBolJalriVan, android.widget.RadioButton rbK3, android.widget.RadioButton rbRoundTable, android.widget.RadioButton rbScroll, android.widget.RadioButton rbSnipIt, android.widget.RadioButton rbSochJalriVan) {
        super(bindingComponent, root, 0);
        this.scrollView = scrollView;
        this.radioGroup = radioGroup;
        this.rbALl = rbALl;
        this.rbBolJalriVan = rbBolJalriVan;
        this.rbK3 = rbK3;
        this.rbRoundTable = rbRoundTable;
        this.rbScroll = rbScroll;
        this.rbSnipIt = rbSnipIt;
        this.rbSochJalriVan = rbSochJalriVan;
        // findViewById searches root and all its descendants and returns null when no view carries
        // the id. An action field is therefore null for any layout without that view, and readers
        // must check before use.
        this.firstAction = root.findViewById(com.jalrivan.app.R.id.firstAction);
        this.secondAction = root.findViewById(com.jalrivan.app.R.id.secondAction);
        this.thirdAction = root.findViewById(com.jalrivan.app.R.id.thirdAction);
        this.fourthAction = root.findViewById(com.jalrivan.app.R.id.fourthAction);
        this.fifthAction = root.findViewById(com.jalrivan.app.R.id.fifthAction);
        this.sixthAction = root.findViewById(com.jalrivan.app.R.id.sixthAction);
    }
}
