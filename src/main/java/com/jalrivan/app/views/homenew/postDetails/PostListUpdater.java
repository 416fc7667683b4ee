/*
 * Rebuilds the details list from a post-list response, on the UI thread. It parses the posts,
 * picks the selected post by id and marks the posts above it. It then hides parts of long reply
 * chains below the selected post and refills the adapter. Finally it copies the selected post's
 * mute and block flags onto its list entry, logs a View analytics event and scrolls to that post.
 */
package com.jalrivan.app.views.homenew.postDetails;

import app.home.actions.PostParser;

import com.jalrivan.app.api.Post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util3.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PostListUpdater implements Runnable {
   public final PaginationCallbackHandler handler;
   public final String response;

   public PostListUpdater(PaginationCallbackHandler handler, String response) {
      this.handler = handler;
      this.response = response;
   }

   @Override
   public final void run() {
      PaginationCallbackHandler handler = this.handler;
      PostDetailsNew activity = handler.activity;
      String response = this.response;
      // Stays empty when the body has no data key or fails to parse, so the screen then shows an
      // empty list.
      List<Post> parsed = new ArrayList<>();

      try {
         JSONObject object = new JSONObject(response);
         if (object.has("data")) {
            parsed = PostParser.parsePostList(new JSONArray(object.getString("data")));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      activity.posts = parsed;
      activity = handler.activity;
      // The loop does not stop at a match, so the last post with that id wins; with no match,
      // activity.post keeps its earlier value.
      if (activity.postId != null) {
         for (int i = 0; i < activity.posts.size(); ++i) {
            if (activity.posts.get(i).getId().equals(activity.postId)) {
               activity.post = activity.posts.get(i);
            }
         }
      }

      PostDetailsNewAdapter adapter = activity.adapter;
      List<Post> posts = activity.posts;
      Post selected = activity.post;
      ArrayList items = adapter.items;
      items.clear();

      // Marks every post listed above the selected one
      for (Post post : posts) {
         // If the selected post is not in the list, nothing breaks the loop and every post is
         // marked. activity.post must be set whenever posts is non-empty.
         if (post.getPostId().equals(selected.getPostId())) {
            break;
         }

         post.setBeforeSelectedPost(true);
      }

      List<Post> visible = new ArrayList<>();
      visible.addAll(posts);
      boolean selectedSeen = false;
      int replyCount = 0;

      // Below the selected post, collapses long reply chains
      for (Post post : posts) {
         if (!post.getPostId().equals(selected.getPostId())) {
            try {
               // Only posts after the selected one are examined. A post by the selected post's
               // author whose thread is the selected post is left untouched.
               if (selectedSeen && (!selected.getUserId().equals(post.getUserId()) || !selected.getPostId().equals(post.getParentThreadId()))) {
                  // This branch runs when the next post replies to this one. For example, take a
                  // chain A to E, each replying to the previous post, all by one other user. A and
                  // B raise the count to 2, C is marked to show replies and stays, and D (count 4)
                  // is removed. E, at count 5 via the branch below, is removed too.
                  if (posts.indexOf(post) + 1 != posts.size() && post.getPostId().equals(((Post) posts.get(posts.indexOf(post) + 1).getParent().get(0)).getPostId())) {
                     if (replyCount == 2) {
                        post.setShowreplies(true);
                     }

                     ++replyCount;
                     // The post two ahead is only read when it exists, so the hide check below
                     // still runs for this post.
                     if (!post.getUserId().equals(posts.get(posts.indexOf(post) + 1).getUserId()) && posts.indexOf(post) + 2 < posts.size() && ((Post) posts.get(posts.indexOf(post) + 2).getParent().get(0)).getPostId().equals(posts.get(posts.indexOf(post) + 1).getPostId())) {
                        posts.get(posts.indexOf(post) + 1).setShowreplies(true);
                     }

                     if (posts.get(posts.indexOf(post) - 1).isShowreplies() && replyCount > 2 || replyCount > 3) {
                        visible.remove(post);
                     }

                     continue;
                  }

                  // Last post of a chain: it is counted and may be hidden like the others, then
                  // the count restarts at zero.
                  if (((Post) post.getParent().get(0)).getPostId().equals(posts.get(posts.indexOf(post) - 1).getPostId())) {
                     ++replyCount;
                     if (posts.get(posts.indexOf(post) - 1).isShowreplies() && replyCount > 2 || replyCount > 3) {
                        visible.remove(post);
                     }

                     replyCount = 0;
                  }
               }

               continue;
            } catch (Exception e) {
               // A post whose lookups throw, such as one with an empty parent list, stays visible.
               e.printStackTrace();
               continue;
            }
         }

         selectedSeen = true;
      }

      items.addAll(visible);
      adapter.notifyDataSetChanged();
      activity.adapter.notifyDataSetChanged();
      int scrollPosition = 0;

      // The index comes from posts but also fits the adapter's items, because only posts after the
      // selected one leave visible. With no match it stays 0.
      for (int i = 0; i < activity.posts.size(); ++i) {
         if (activity.posts.get(i).getId().equals(activity.post.getId())) {
            activity.posts.get(i).setMuted(activity.post.getMuted());
            activity.posts.get(i).setBlocked(activity.post.isBlocked());
            activity.posts.get(i).setMuteConversation(activity.post.isMuteConversation());
            scrollPosition = i;
         }
      }

      if (activity.post != null) {
         HashMap map = new HashMap();
         map.put("PostID", activity.post.getPostId());
         map.put("K Type", activity.post.getType());
         map.put("Media type", activity.post.getMediaType());
         Analytics.logEvent(map, "View", activity);
      }

      activity.reclPostdetails.scrollToPosition(scrollPosition);
   }
}
