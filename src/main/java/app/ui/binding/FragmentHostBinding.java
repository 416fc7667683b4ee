package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.binding.ToolbarBinding;
import app.binding.ToolbarContainer;
import app.binding.VideoAttachmentBinding;

/** Binds a linear layout that hosts a fragment container and three included bindings. */
public final class FragmentHostBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainer;
    /**
     * Field names do not follow the types. footerBinder holds a ToolbarContainer, contentBinder a
     * ToolbarBinding and toolbarBinder a VideoAttachmentBinding.
     */
    public final ToolbarContainer footerBinder;
    public final LinearLayout rootLayout;
    public final ToolbarBinding contentBinder;
    public final VideoAttachmentBinding toolbarBinder;

    /**
     * Parameter order differs from field declaration order. Keep call sites in this order: root,
     * container, content, toolbar, footer.
     */
    public FragmentHostBinding(
            LinearLayout rootLayout,
            FragmentContainerView fragmentContainer,
            ToolbarBinding contentBinder,
            VideoAttachmentBinding toolbarBinder,
            ToolbarContainer footerBinder) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.contentBinder = contentBinder;
        this.toolbarBinder = toolbarBinder;
        this.footerBinder = footerBinder;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
