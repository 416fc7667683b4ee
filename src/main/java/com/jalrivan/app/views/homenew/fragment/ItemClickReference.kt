package com.jalrivan.app.views.homenew.fragment

import com.jalrivan.app.views.homenew.TimeLineEnums
import com.jalrivan.app.api.OldPost
import com.jalrivan.app.api.Post
import com.jalrivan.app.profile.ProfileActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import migration.PostMigration
import share.ShareHelper
import tracking.ShareTracker
import util.LazyFactory

class ItemClickReference(
    receiver: HomeFragment
) : FunctionReferenceImpl(3, receiver, HomeFragment::class.java, "onItemClick", "onItemClick(Lcom/jalrivan/app/api/OldPost;Lcom/jalrivan/app/views/homenew/TimeLineEnums;I)V", 0), Function3<OldPost, TimeLineEnums, Int, Unit> {

    override fun invoke(post: OldPost, postAction: TimeLineEnums, position: Int) {
        // The cast always succeeds because the constructor only accepts an HomeFragment
        // receiver.
        val fragment = receiver as HomeFragment
        
        // Update clicked position
        fragment.clickedPosition = position
        val posts = fragment.postList 
        when (postAction) {
            TimeLineEnums.VIEW -> {
                // Open post details
                fragment.startActivity(com.jalrivan.app.views.homenew.postDetails.PostDetailsNew.createPostIntentWithPosition(fragment.requireContext(), PostMigration.migrateOldPost(post), 0))
            }
            TimeLineEnums.COMMENT -> {
                // Handle comment action
                if (fragment.currentUser!!.newUser) {
                    val preLoginDialog = com.jalrivan.app.roundtable.dialog.PreLoginDialog(fragment.requireContext(), "Reply", false)
                    preLoginDialog.show()
                } else {
                    // The position sent is the post's index in postList, which is -1 if no equal
                    // post is there.
                    val intent = com.jalrivan.app.buzz.BuzzActivity.createPostIntent(fragment.requireContext(), PostMigration.migrateOldPost(post), "COMMENT", posts.indexOf(post))
                    fragment.resultLauncher.launch(intent)
                }
            }
            TimeLineEnums.LIKE -> {
                // Handle like action
                if (fragment.currentUser?.newUser == true) {
                    val preLoginDialog = com.jalrivan.app.roundtable.dialog.PreLoginDialog(fragment.requireContext(), "Like", false)
                    preLoginDialog.show()
                } else {
                    // Like post
                    val jsonObject = com.google.gson.JsonObject()
                    jsonObject.addProperty("post_id", post.id)
                    jsonObject.addProperty("type", "LIKE")
                    // postId and "LIKE" also form the request URL path, besides this body.
                    fragment.viewModel.likePost(post.id, "LIKE", jsonObject)
                    
                }
            }
            TimeLineEnums.SHARE -> {
                // first throws if no post in postList has this id; the list's copy supplies the
                // share fields.
                val sharedPost = posts.first { it.id == post.id }
                val temp = ShareHelper.buildShareLink(sharedPost.type, sharedPost.id)
                // No share text when there is no current user
                val shortUrl = fragment.currentUser?.let { ShareHelper.buildShareText(temp, "ANI news", it.newUser) }
                LazyFactory.shareText(fragment.requireContext(), shortUrl)
                fragment.trackAction(sharedPost, "Share")
                val share = Post()
                share.setPostId(sharedPost.postId)
                share.setMediaType(sharedPost.mediaType)
                share.setType(sharedPost.type)
                ShareTracker.trackShare(share)
                
            }
            TimeLineEnums.USERNAME -> {
                // Handle username click
                val username = post.username
                fragment.startActivity(ProfileActivity.createIntent(fragment.requireContext(), username))
            }
            else -> {}
        }
    }
}
