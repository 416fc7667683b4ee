/*
 * Holds the views of one of two media item layouts behind a single type. Each constructor records
 * its layout in variant and stores its views in shared fields. Fields typed View hold different
 * widget classes per variant, so callers must check variant before casting them. getRoot uses
 * variant to return root as either a ConstraintLayout or a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class MediaItemBinding
implements ViewBinding {
    /**
     * 0 from the ConstraintLayout constructor and 1 from the LinearLayout one; no other value is
     * ever set.
     */
    public final int variant;
    public final ViewGroup root;
    public final AppCompatImageView thumbnail;
    /**
     * A ConstraintLayout in variant 0 and a MaterialButton in variant 1.
     */
    public final View contentLayout;
    public final AppCompatImageView actionIcon;
    public final MaterialTextView titleText;
    public final View footerLayout;
    public final MaterialTextView subtitleText;
    public final MaterialTextView timeText;
    /**
     * An AppCompatImageView in variant 0 and a constraint Group in variant 1.
     */
    public final View overlayIcon;
    public final AppCompatImageView badgeIcon;
    public final MaterialTextView countText;
    /**
     * A PlayerView in variant 0 but a MaterialTextView in variant 1.
     */
    public final View playerView;

    @Override
    public final View getRoot() {
        // The cast always matches, because each constructor sets root and variant together; any
        // value other than 0 takes the LinearLayout branch.
        switch (this.variant) {
            case 0: {
                return (ConstraintLayout)this.root;
            }
            default: {
                return (LinearLayout)this.root;
            }
        }
    }

    /**
     * Variant 0: parameters map out of field order. For example, the third ConstraintLayout
     * becomes footerLayout and the second AppCompatImageView becomes actionIcon.
     */
    public MediaItemBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, MaterialTextView materialTextView, MaterialTextView materialTextView2, AppCompatImageView appCompatImageView2, PlayerView playerView, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, MaterialTextView materialTextView3, MaterialTextView materialTextView4) {
        int n = 0;
        this.variant = n;
        this.root = constraintLayout;
        this.thumbnail = appCompatImageView;
        this.contentLayout = constraintLayout2;
        this.footerLayout = constraintLayout3;
        this.titleText = materialTextView;
        this.subtitleText = materialTextView2;
        this.actionIcon = appCompatImageView2;
        this.playerView = playerView;
        this.badgeIcon = appCompatImageView3;
        this.overlayIcon = appCompatImageView4;
        this.timeText = materialTextView3;
        this.countText = materialTextView4;
    }

    /**
     * Variant 1: the two MaterialButtons fill contentLayout and footerLayout, the Group fills
     * overlayIcon, and the fifth MaterialTextView fills playerView.
     */
    public MediaItemBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView, MaterialButton materialButton, AppCompatImageView appCompatImageView2, MaterialTextView materialTextView, MaterialButton materialButton2, MaterialTextView materialTextView2, MaterialTextView materialTextView3, Group group, AppCompatImageView appCompatImageView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        int n = 1;
        this.variant = n;
        this.root = linearLayout;
        this.thumbnail = appCompatImageView;
        this.contentLayout = materialButton;
        this.actionIcon = appCompatImageView2;
        this.titleText = materialTextView;
        this.footerLayout = materialButton2;
        this.subtitleText = materialTextView2;
        this.timeText = materialTextView3;
        this.overlayIcon = group;
        this.badgeIcon = appCompatImageView3;
        this.countText = materialTextView4;
        this.playerView = materialTextView5;
    }
}
