/*
 * Routes taps on a feed post to the matching screen or request, and serves as the click callback
 * the home fragment hands to its list. Each call first stores the tapped position on the fragment,
 * then branches on the action. Details and username open activities, and reply goes through the
 * fragment's result launcher. Like calls the fragment's view model. Share builds a link, opens the
 * share sheet and records tracking and analytics. Reply and like show a login prompt instead for
 * new users.
 */
package com.jalrivan.app.views.homenew.fragment

import app.home.actions.PostAction
import com.jalrivan.app.api.OldPost
import com.jalrivan.app.api.Post
import com.jalrivan.app.profile.ProfileActivity
import app.textlinks.AppUtils
import sharing.doshare

/**
 * As a function type, an instance can be passed wherever a three-argument post click handler is
 * expected.
 */
class ItemClickReference(
    private val receiver: HomeFragment
) : (OldPost, PostAction, Int) -> Unit {

    override fun invoke(post: OldPost, postAction: PostAction, position: Int) {
        val fragment = receiver
        
        // Update clicked position
        fragment.lastPosition = position
        val posts = fragment.forYouItems
        when (postAction) {
            PostAction.DETAILS -> {
                // Open post details
                fragment.startActivity(com.jalrivan.app.views.homenew.postDetails.PostDetailsNew.createPostIntentWithPosition(fragment.requireContext(), AppUtils.migrateOldPost(post), 0))
            }
            PostAction.REPLY -> {
                // Handle comment action
                if (fragment.userModel!!.newUser) {
                    val preLoginDialog = com.jalrivan.app.roundtable.dialog.PreLoginDialog(fragment.requireContext(), "Reply", false)
                    preLoginDialog.show()
                } else {
                    // The index is looked up in the fragment's for-you list, so it is -1 when the
                    // post is not in that list.
                    val intent = com.jalrivan.app.buzz.BuzzActivity.newIntent(fragment.requireContext(), AppUtils.migrateOldPost(post), "COMMENT", posts.indexOf(post))
                    fragment.detailLauncher.launch(intent)
                }
            }
            PostAction.LIKE -> {
                // Handle like action
                if (fragment.userModel?.newUser == true) {
                    val preLoginDialog = com.jalrivan.app.roundtable.dialog.PreLoginDialog(fragment.requireContext(), "Like", false)
                    preLoginDialog.show()
                } else {
                    // Like post
                    val jsonObject = com.google.gson.JsonObject()
                    jsonObject.addProperty("post_id", post.id)
                    jsonObject.addProperty("type", "LIKE")
                    fragment.viewModel.likePost(post.id, "LIKE", jsonObject)
                    
                }
            }
            PostAction.SHARE -> {
                // first throws NoSuchElementException when no for-you item has this post's id.
                val sharedPost = posts.first { it.id == post.id }
                val temp = app.util5.AppUtils.getPostShareUrl(sharedPost.type, sharedPost.id)
                // No share text when there is no current user
                val shortUrl = fragment.userModel?.let { app.util5.AppUtils.addShareParams(temp, "ANI news", it.newUser) }
                doshare(fragment.requireContext(), shortUrl)
                fragment.trackPostClick(sharedPost, "Share")
                // Only post id, media type and type are copied into a new Post for the share
                // analytics record.
                val share = Post()
                share.setPostId(sharedPost.postId)
                share.setMediaType(sharedPost.mediaType)
                share.setType(sharedPost.type)
                app.util4.AppUtils.doRecordShareAnalytics(share)
                
            }
            PostAction.USERNAME_CLICK -> {
                // Handle username click
                val username = post.username
                fragment.startActivity(ProfileActivity.ProfileIntents.createIntent(fragment.requireContext(), username))
            }
            else -> {}
        }
    }
}
