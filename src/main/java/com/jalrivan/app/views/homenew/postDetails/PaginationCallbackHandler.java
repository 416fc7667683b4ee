/*
 * Handles the reply to a post-list request for the details screen. Both outcomes first hide the
 * prgbFollowers spinner. A failure closes the screen with a result, and a success passes the body
 * to PostListUpdater to rebuild the list.
 */
package com.jalrivan.app.views.homenew.postDetails;

import android.content.Intent;
import android.view.View;

import app.core.ResultListener;

import com.jalrivan.app.R;
import com.jalrivan.app.utils.ToastUtils;

import log.Logger;
import app.ui2.ViewInflater;

public final class PaginationCallbackHandler implements ResultListener {
   public final PostDetailsNew activity;

   public PaginationCallbackHandler(PostDetailsNew activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      PostDetailsNew activity = this.activity;
      View progress = activity.prgbFollowers;
      if (progress != null) {
         progress.setVisibility(View.GONE);
      }

      // Every failure shows the post-deleted message, whatever the message argument says. The
      // screen then returns result code 110 with extra data = "API_FAILED" and finishes.
      ToastUtils.show(activity, activity.getString(R.string.post_deleted_by_owner), true);
      Intent intent = new Intent();
      intent.putExtra("data", "API_FAILED");
      activity.setResult(110, intent);
      activity.finish();
   }

   @Override
   public final void onResult(int code, String response) {
      PostDetailsNew activity = this.activity;
      View progress = activity.prgbFollowers;
      if (progress != null) {
         progress.setVisibility(View.GONE);
      }

      Logger.log(ViewInflater.concat("pegination res :", response));
      // The response code is not checked, so every result goes to PostListUpdater, which runs on
      // the UI thread.
      activity.runOnUiThread(new PostListUpdater(this, response));
   }
}
