package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view binding object that holds references to the views in your layout.
 */
public abstract class SuggestedProfilesBinding extends ViewDataBinding {
    /**
     * Constant 0, matching the observed-field count passed to the superclass.
     */
    public static final int NONE;
    static {
        NONE = 0;
    }

    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView suggestedForYou;

    public SuggestedProfilesBinding(
        Object bindingComponent
        , View root
        , ConstraintLayout rootLayout
        , RecyclerView recyclerView
        , TextView suggestedForYou
    ) {
        // 0 observed local fields means no field-change listeners are registered for this binding.
        super(bindingComponent, root, 0
        );
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.suggestedForYou = suggestedForYou;
    }
}
