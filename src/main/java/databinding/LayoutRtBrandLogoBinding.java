/*
 * Binds a LinearLayout-rooted logo slot to its edit icon, logo image and label. bind searches the
 * root's children by id in a fixed order and builds the binding only when all three views are
 * found. On any miss it throws instead, and getRoot later hands back that same root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivan.app.R;

/** View binding of layout_rt_brand_logo: one logo slot (brand, sub-brand, organization) of a round table. */
public final class LayoutRtBrandLogoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivEditLogo;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final TextView tvLabel;

    private LayoutRtBrandLogoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivEditLogo,
            @NonNull AppCompatImageView ivLogo, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivEditLogo = ivEditLogo;
        this.ivLogo = ivLogo;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRtBrandLogoBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so a failed lookup makes the exception
        // below name that view; if ivLogo is absent, for example, the message carries the resource
        // name of R.id.ivLogo.
        int id = R.id.ivEditLogo;
        AppCompatImageView ivEditLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivEditLogo != null) {
            id = R.id.ivLogo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo != null) {
                id = R.id.tvLabel;
                TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
                if (tvLabel != null) {
                    // The root itself is cast, not searched, so a root that is not a LinearLayout
                    // fails here with ClassCastException.
                    return new LayoutRtBrandLogoBinding((LinearLayout) rootView, ivEditLogo, ivLogo, tvLabel);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
