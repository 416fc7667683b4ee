/*
 * Looks up the details screen's four views in source and assigns them to the activity: the post
 * RecyclerView, a loading indicator, the scroll button and a ProgressBar. Each lookup throws
 * IllegalStateException naming the field if the id is absent or of another type.
 */
package com.jalrivan.app.views.homenew.postDetails;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PostDetailsNew_ViewBinding implements Unbinder {
   public PostDetailsNew_ViewBinding(PostDetailsNew target, View source) {
      target.reclPostdetails = Utils.castView(Utils.findRequiredView(source, R.id.recl_post_details, "field 'reclPostdetails'"), R.id.recl_post_details, "field 'reclPostdetails'", RecyclerView.class);
      target.prgbPostDetails = Utils.castView(Utils.findRequiredView(source, R.id.prgb_post_details, "field 'prgbPostDetails'"), R.id.prgb_post_details, "field 'prgbPostDetails'", AVLoadingIndicatorView.class);
      target.ImgScrollUpDown = Utils.castView(Utils.findRequiredView(source, R.id.img_scrollupdown, "field 'ImgScrollUpDown'"), R.id.img_scrollupdown, "field 'ImgScrollUpDown'", ImageButton.class);
      // prgbFollowers is the spinner that PaginationCallbackHandler hides on both outcomes.
      target.prgbFollowers = Utils.castView(Utils.findRequiredView(source, R.id.prgb_followers, "field 'prgbFollowers'"), R.id.prgb_followers, "field 'prgbFollowers'", ProgressBar.class);
   }

   @Override
   public void unbind() {
   }
}
