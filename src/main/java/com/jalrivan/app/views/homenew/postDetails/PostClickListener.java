/*
 * Opens a new details screen for the parent of a tapped post. The post is read from the adapter's
 * list by position, not taken from the stored post.
 */
package com.jalrivan.app.views.homenew.postDetails;

import android.content.Context;
import android.view.View;

import com.jalrivan.app.api.Post;

import java.util.ArrayList;

public final class PostClickListener implements View.OnClickListener {
   public final PostDetailsNewAdapter adapter;
   public final int position;
   public final Post post;

   public PostClickListener(PostDetailsNewAdapter adapter, Post post, int position) {
      this.adapter = adapter;
      this.post = post;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      boolean isThread = this.post.getPostType().equalsIgnoreCase("THREAD");
      int position = this.position;
      PostDetailsNewAdapter adapter = this.adapter;
      // A THREAD post uses the item one slot earlier: position 5 reads items.get(4). This needs
      // position ≥ 1, and the item read must have at least one parent.
      if (isThread) {
         Context context = adapter.context;
         ArrayList items = adapter.items;
         position = position - 1;
         context.startActivity(PostDetailsNew.createPostIntent(context, (Post) ((Post) items.get(position)).getParent().get(0)));
      } else {
         Context context = adapter.context;
         context.startActivity(PostDetailsNew.createPostIntent(context, (Post) ((Post) adapter.items.get(position)).getParent().get(0)));
      }
   }
}
