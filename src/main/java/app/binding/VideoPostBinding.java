/*
 * Data-binding class for a video post layout rooted in a ConstraintLayout. The layout holds a
 * styled player, avatar and name views, like, dislike, comment and share controls, caption and
 * hashtag text, a viewers list and a message bar. The static table gives each child ID a slot from
 * 1 to 36, mapBindings fills a 37-slot array, and the private constructor passes the root, ten
 * text views and two plain views to the base class. Other views are only cast to locals, and with
 * no variables a binding pass just clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.jalrivan.app.knife.KnifeText;

public final class VideoPostBinding extends PostBaseBinding {
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      // Slot 0 is absent from this table because it is the root, which the constructor reads back
      // as bindings[0].
      viewIds.put(R.id.snippet_exo_player, 1);
      viewIds.put(R.id.layout_constraint, 2);
      viewIds.put(R.id.image_frame, 3);
      viewIds.put(R.id.ivAvatar, 4);
      viewIds.put(R.id.tvAvatar, 5);
      viewIds.put(R.id.llName, 6);
      viewIds.put(R.id.tvName, 7);
      viewIds.put(R.id.ivVerificationIcon, 8);
      viewIds.put(R.id.tvUserName, 9);
      viewIds.put(R.id.linearLayout, 10);
      viewIds.put(R.id.tv_location, 11);
      viewIds.put(R.id.tv_hash_tags, 12);
      viewIds.put(R.id.btnFollow, 13);
      viewIds.put(R.id.linearLayout7, 14);
      viewIds.put(R.id.ivLike, 15);
      viewIds.put(R.id.tvLikeCount, 16);
      viewIds.put(R.id.ivDislike, 17);
      viewIds.put(R.id.tvDislike, 18);
      viewIds.put(R.id.ivComment, 19);
      viewIds.put(R.id.tvComment, 20);
      viewIds.put(R.id.ivShare, 21);
      viewIds.put(R.id.tvCaption, 22);
      viewIds.put(R.id.tvReadMore, 23);
      viewIds.put(R.id.llCommentView, 24);
      viewIds.put(R.id.view6, 25);
      viewIds.put(R.id.tvTitleDescription, 26);
      viewIds.put(R.id.view5, 27);
      viewIds.put(R.id.ivClose, 28);
      viewIds.put(R.id.linear_recycler, 29);
      viewIds.put(R.id.if_no_viewers_msg, 30);
      viewIds.put(R.id.viewers_interaction_rv, 31);
      viewIds.put(R.id.viewer_message_layout, 32);
      viewIds.put(R.id.attach_btn_vi, 33);
      viewIds.put(R.id.message_edittext, 34);
      viewIds.put(R.id.btn_send_message, 35);
      viewIds.put(R.id.btn_send_message2, 36);
   }

   public VideoPostBinding(DataBindingComponent bindingComponent, View root) {
      // The size 37 is one more than the highest slot, 36 for btn_send_message2.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
   }

   private VideoPostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The root in bindings[0] goes to the base class and also has its tag cleared below. view5
      // and view6 are cast only to View, so any view type is accepted in those slots.
      super(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[30], (TextView) bindings[5], (TextView) bindings[20], (TextView) bindings[18], (TextView) bindings[16], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[23], (TextView) bindings[26], (TextView) bindings[9], (View) bindings[27], (View) bindings[25]);
      // Views not handed to the base class are still checked for their expected types
      ImageView attachButton = (ImageView) bindings[33];
      Button followButton = (Button) bindings[13];
      ImageView sendButton = (ImageView) bindings[35];
      ImageView sendButton2 = (ImageView) bindings[36];
      RelativeLayout imageFrame = (RelativeLayout) bindings[3];
      ImageView avatarImage = (ImageView) bindings[4];
      AppCompatImageView closeIcon = (AppCompatImageView) bindings[28];
      ImageView commentIcon = (ImageView) bindings[19];
      AppCompatImageView dislikeIcon = (AppCompatImageView) bindings[17];
      ImageView likeIcon = (ImageView) bindings[15];
      ImageView shareIcon = (ImageView) bindings[21];
      ImageView verificationIcon = (ImageView) bindings[8];
      ConstraintLayout constraintLayout = (ConstraintLayout) bindings[2];
      ConstraintLayout linearLayout = (ConstraintLayout) bindings[10];
      LinearLayout linearLayout7 = (LinearLayout) bindings[14];
      LinearLayout linearRecycler = (LinearLayout) bindings[29];
      ConstraintLayout commentViewLayout = (ConstraintLayout) bindings[24];
      ConstraintLayout nameLayout = (ConstraintLayout) bindings[6];
      KnifeText messageEditText = (KnifeText) bindings[34];
      StyledPlayerView playerView = (StyledPlayerView) bindings[1];
      AutoLinkTextView captionText = (AutoLinkTextView) bindings[22];
      AutoLinkTextView hashTagsText = (AutoLinkTextView) bindings[12];
      LinearLayout viewerMessageLayout = (LinearLayout) bindings[32];
      RecyclerView viewersRecycler = (RecyclerView) bindings[31];
      // -1L marks every bit dirty until invalidateAll narrows it to the single flag 1 and requests
      // the first binding pass.
      this.mDirtyFlags = -1L;
      ((ConstraintLayout) bindings[0]).setTag((Object) null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         // Nothing is evaluated; clearing the flag under the instance lock is the whole pass.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // Reads the flag under the same lock that invalidateAll and executeBindings use to write
         // it.
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Returns true for any variable ID without storing the value.
      return true;
   }
}
