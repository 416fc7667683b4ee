/*
 * Holds direct references to the views of one list-row layout so callers skip repeated lookups.
 * The static inflate method inflates the layout, finds each required child by ID in a fixed order
 * and passes them to the variant 0 constructor. The variant 1 constructor instead takes a set of
 * views under a LinearLayout root. Both constructors fill the same View-typed fields, and getRoot
 * and the two getters read them back, so callers get the views without knowing which layout
 * produced them.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;
import com.luseen.autolinklibrary.AutoLinkTextView;

// One binding class serves two layouts; variant 0 has a ConstraintLayout root, variant 1 a LinearLayout root.
public final class AdapterRtCategoryBinding implements ViewBinding {
   /**
    * Set only by the constructors: 0 for the ConstraintLayout form and 1 for the LinearLayout
    * form. getRoot switches on it to pick the cast.
    */
   public final int variant;
   /**
    * Typed as ViewGroup so either root type fits; getRoot narrows it again.
    */
   public final ViewGroup rootView;
   /**
    * Declared as View because variant 1 stores a MaterialButton here and variant 0 an
    * AppCompatImageView.
    */
   public final View audio;
   /**
    * Holds an AutoLinkTextView in variant 0 and an AppCompatEditText in variant 1; TextView is the
    * most specific type both share.
    */
   public final TextView detailsText;
   public final MaterialTextView durationText;
   public final MaterialTextView liveText;
   public final View moreIcon;
   public final View setReminderIcon;
   /**
    * Holds a PlayerView in variant 0 but a constraint Group in variant 1, so only View methods
    * apply without a cast.
    */
   public final View playerView;
   public final View thumbnailIcon;
   public final MaterialTextView thumbnailTitle;
   public final MaterialTextView titleText;
   public final View userProfile;

   public AdapterRtCategoryBinding(LinearLayout rootView, MaterialButton audio, View moreIcon, MaterialTextView durationText, RecyclerView setReminderIcon, MaterialTextView liveText, MaterialTextView thumbnailTitle, MaterialTextView titleText, RecyclerView thumbnailIcon, MaterialTextView userProfile, AppCompatEditText detailsText, Group playerView) {
      // In this variant setReminderIcon and thumbnailIcon receive RecyclerViews and userProfile
      // receives a text view, so code reading these fields must not assume image views.
      this.variant = 1;
      this.rootView = rootView;
      this.audio = audio;
      this.moreIcon = moreIcon;
      this.durationText = durationText;
      this.setReminderIcon = setReminderIcon;
      this.liveText = liveText;
      this.thumbnailTitle = thumbnailTitle;
      this.titleText = titleText;
      this.thumbnailIcon = thumbnailIcon;
      this.userProfile = userProfile;
      this.detailsText = detailsText;
      this.playerView = playerView;
   }

   public AdapterRtCategoryBinding(ConstraintLayout rootView, AppCompatImageView audio, AutoLinkTextView detailsText, MaterialTextView durationText, MaterialTextView liveText, AppCompatImageView moreIcon, PlayerView playerView, AppCompatImageView setReminderIcon, AppCompatImageView thumbnailIcon, MaterialTextView thumbnailTitle, MaterialTextView titleText, AppCompatImageView userProfile) {
      // Variant 0 stores every view in the concrete type that inflate found it as.
      this.variant = 0;
      this.rootView = rootView;
      this.audio = audio;
      this.detailsText = detailsText;
      this.durationText = durationText;
      this.liveText = liveText;
      this.moreIcon = moreIcon;
      this.playerView = playerView;
      this.setReminderIcon = setReminderIcon;
      this.thumbnailIcon = thumbnailIcon;
      this.thumbnailTitle = thumbnailTitle;
      this.titleText = titleText;
      this.userProfile = userProfile;
   }

   /** The audio button under the name VideoAdapter reads. */
   public View getAudioIcon() {
      return audio;
   }

   /** The details line as VideoAdapter reads it; inflate builds variant 0, where it is an AutoLinkTextView. */
   public AutoLinkTextView getDetails() {
      // The cast succeeds only when detailsText holds an AutoLinkTextView; any other type throws
      // ClassCastException.
      return (AutoLinkTextView) detailsText;
   }

   @Override
   public final View getRoot() {
      // Variant 0 returns the ConstraintLayout root; any other value, which here can only be 1,
      // falls to the LinearLayout cast.
      switch (this.variant) {
         case 0:
            return (ConstraintLayout) this.rootView;
         default:
            return (LinearLayout) this.rootView;
      }
   }

   public static AdapterRtCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // attachToRoot is false, so the row is not added to parent; parent only supplies layout
      // parameters, and the caller attaches the view.
      View view = inflater.inflate(R.layout.adapter_rt_category, parent, false);
      // id is overwritten before each lookup, so when a lookup returns null it still holds that
      // view's ID for the error message at the end.
      int id = R.id.audio;
      AppCompatImageView audio = ViewBindings.findChildViewById(view, id);
      if (audio != null) {
         id = R.id.details;
         AutoLinkTextView detailsText = ViewBindings.findChildViewById(view, id);
         if (detailsText != null) {
            id = R.id.duration;
            MaterialTextView durationText = ViewBindings.findChildViewById(view, id);
            if (durationText != null) {
               id = R.id.live;
               MaterialTextView liveText = ViewBindings.findChildViewById(view, id);
               if (liveText != null) {
                  id = R.id.more;
                  AppCompatImageView moreIcon = ViewBindings.findChildViewById(view, id);
                  if (moreIcon != null) {
                     id = R.id.player_view;
                     PlayerView playerView = ViewBindings.findChildViewById(view, id);
                     if (playerView != null) {
                        id = R.id.set_reminder;
                        AppCompatImageView setReminderIcon = ViewBindings.findChildViewById(view, id);
                        if (setReminderIcon != null) {
                           id = R.id.thumbnail;
                           AppCompatImageView thumbnailIcon = ViewBindings.findChildViewById(view, id);
                           if (thumbnailIcon != null) {
                              id = R.id.thumbnail_title;
                              MaterialTextView thumbnailTitle = ViewBindings.findChildViewById(view, id);
                              if (thumbnailTitle != null) {
                                 id = R.id.title;
                                 MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
                                 if (titleText != null) {
                                    id = R.id.user_profile;
                                    AppCompatImageView userProfile = ViewBindings.findChildViewById(view, id);
                                    if (userProfile != null) {
                                       // Reached only when all eleven children were found. The
                                       // root is cast to ConstraintLayout, so a layout with
                                       // another root type throws ClassCastException here.
                                       return new AdapterRtCategoryBinding((ConstraintLayout) view, audio, detailsText, durationText, liveText, moreIcon, playerView, setReminderIcon, thumbnailIcon, thumbnailTitle, titleText, userProfile);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Example: if R.id.live is absent, the chain stops at that check with id equal to R.id.live,
      // and getResourceName turns it into its full resource name for the message.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
