/*
 * Abstract data-binding holder for a gallery screen that exposes its save button, list, toolbar
 * and toolbar title as public final fields, filled once by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GalleryBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button saveDetailsButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Takes the component first and the root second, unlike AddContentBaseBinding, which takes the
     * root first and the component last.
     */
    public GalleryBaseBinding(Object bindingComponent, View root, Button saveDetailsButton, RecyclerView recyclerView, Toolbar toolbar, TextView toolbarTitle) {
        super(bindingComponent, root, 0);
        this.saveDetailsButton = saveDetailsButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
