/*
 * Gives code that shows the notification_new layout typed access to its text views, containers and
 * one included binding, while a generated subclass does the data-binding work. Each static entry
 * point passes the layout id and the default binding component to ViewDataBinding, which inflates
 * or binds the views and builds the subclass. That subclass calls the constructor, which sets
 * every view field once. toolbarGrey holds the nested binding of an included layout, not a view,
 * so its views are reached through that binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated StatsPanelBinding binding (layout notification_new): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class NotificationNewBinding extends ViewDataBinding {
    public final android.widget.TextView btnInteraction;
    public final android.widget.TextView btnNetwork;
    public final android.widget.TextView btnRt;
    public final android.widget.FrameLayout frmlContainer;
    public final android.widget.LinearLayout tabLayout;
    public final android.widget.LinearLayout rootGroup;
    public final GalleryBinding2 toolbarGrey;
    public final android.widget.TextView interactionCount;
    public final android.widget.TextView networkCount;
    public final android.widget.TextView roundtableCount;

    /**
     * Six of the ten view arguments are TextViews, so their order alone decides which field holds
     * which view; changing the order here without matching the subclass's call would still
     * compile.
     */
    protected NotificationNewBinding(Object bindingComponent, View root, android.widget.TextView btnInteraction, android.widget.TextView btnNetwork, android.widget.TextView btnRt, android.widget.FrameLayout frmlContainer, android.widget.LinearLayout tabLayout, android.widget.LinearLayout rootGroup, GalleryBinding2 toolbarGrey, android.widget.TextView interactionCount, android.widget.TextView networkCount, android.widget.TextView roundtableCount) {
        // The zero tells ViewDataBinding there are no observable local fields, so no property
        // observers are registered through this base.
        super(bindingComponent, root, 0);
        this.btnInteraction = btnInteraction;
        this.btnNetwork = btnNetwork;
        this.btnRt = btnRt;
        this.frmlContainer = frmlContainer;
        this.tabLayout = tabLayout;
        this.rootGroup = rootGroup;
        this.toolbarGrey = toolbarGrey;
        this.interactionCount = interactionCount;
        this.networkCount = networkCount;
        this.roundtableCount = roundtableCount;
    }

    /**
     * When attachToRoot is false, a non-null root is still used to build layout params for the
     * inflated root view; when it is true, the view is also added to root.
     */
    public static NotificationNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<NotificationNewBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.notification_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent, the root view's layout_width and layout_height have no parent to build
     * layout params from, and the view comes back detached.
     */
    public static NotificationNewBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<NotificationNewBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.notification_new, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated notification_new layout; the cast relies on the
     * default component mapping that layout id to this binding type.
     */
    public static NotificationNewBinding bind(View view) {
        return (NotificationNewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.notification_new);
    }
}
