package com.jalrivan.app.scrolls.activities

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.hashtag.PostListResponse
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.scrolls.api.ScrollsRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import android.view.View
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentSettingsBottomSheet
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.jalrivan.app.scrolls.api.DeletePostCallback
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 53: watch the scrolls feed: the general feed opens, asks for its first page and shows the page it gets, its loader closed */
@RunWith(RobolectricTestRunner::class)
class ScrollsActivityTest {
    /** The app keeps one progress dialog in a static field: close it while its screen is alive. */
    @After
    fun closeProgressDialog() {
        app.util5.AppUtils.dismissDialog()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun generalFeedShowsTheFirstPage() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob" })
        val intent = ScrollsActivity.newIntent(RuntimeEnvironment.getApplication(), "GENERAL")
        val activity = Robolectric.buildActivity(ScrollsActivity::class.java, intent).setup().get()

        val call = activity.endPoint.getAllScroll("Bearer t", false, ScrollsRequest("GENERAL", 0, 20, ""))
        assertEquals("https://round-table.platform.example/get-scrolls", call.request().url.toString())
        val body = Buffer().also { call.request().body!!.writeTo(it) }.readUtf8()
        assertTrue(body, body.contains("\"offset\":0") && body.contains("\"limit\":20") && body.contains("\"type\":\"GENERAL\""))

        val page = Gson().fromJson(PAGE, PostListResponse::class.java)
        activity.scrollViewModel.scrolls.value = arrayListOf(page)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("p1", "p2"), activity.adapter.items.map { it.id })
        val list = activity.findViewById<RecyclerView>(R.id.k3_recycler)
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    /** Job 53: a scroll's category shows as its label (Masti), not as its icon's file. */
    @Test
    fun categoryShowsItsLabel() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob" })
        val intent = ScrollsActivity.newIntent(RuntimeEnvironment.getApplication(), "SCROLL")
        val activity = Robolectric.buildActivity(ScrollsActivity::class.java, intent).setup().get()
        val page = """{"data":[${post("p1").replace("\"type\":\"scroll\"", "\"category\":{\"key\":\"MASTI\",\"label\":\"Masti\"},\"type\":\"scroll\"")}]}"""
        activity.scrollViewModel.scrolls.value = arrayListOf(Gson().fromJson(page, PostListResponse::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        val row = activity.findViewById<RecyclerView>(R.id.k3_recycler).findViewHolderForAdapterPosition(0) as app.scrolls.feed.ScrollsAdapter.ScrollViewHolder
        assertEquals(activity.getString(R.string.masti), row.typeView.text.toString())
    }

    private fun openFeedAs(username: String): ScrollsActivity {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { this.username = username })
        val intent = ScrollsActivity.newIntent(RuntimeEnvironment.getApplication(), "GENERAL")
        val activity = Robolectric.buildActivity(ScrollsActivity::class.java, intent).setup().get()
        activity.scrollViewModel.scrolls.value = arrayListOf(Gson().fromJson(PAGE, PostListResponse::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun openSettings(activity: ScrollsActivity): CommentSettingsBottomSheet {
        activity.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<CommentSettingsBottomSheet>().single()
    }

    /** Jobs 56 and 59: the scroll's settings sheet offers its owner delete; the delete request's 200 reply removes the row. */
    @Test
    fun ownerDeletesAScrollFromItsSettings() {
        val activity = openFeedAs("ann")
        val sheet = openSettings(activity)
        assertEquals(View.GONE, sheet.binding.report.visibility)
        sheet.binding.delete.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val call = activity.endPoint.doDeletePost("p1", "Bearer t", "scroll", "DELETE")
        assertEquals("/post/p1", call.request().url.encodedPath)
        DeletePostCallback(activity.k3ViewModel).onResponse(call, Response.success(JsonObject().apply { addProperty("code", 200) }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("p2"), activity.adapter.items.map { it.id })
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.deleted_successfully_k3)))
    }

    /** Jobs 56 and 59: a second delete removes its row on its own reply, not at once on the first delete's. */
    @Test
    fun secondDeleteWaitsForItsOwnReply() {
        val activity = openFeedAs("ann")
        val call = activity.endPoint.doDeletePost("p1", "Bearer t", "scroll", "DELETE")
        fun confirmDelete() {
            activity.binding.actionButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.filterIsInstance<CommentSettingsBottomSheet>().last().binding.delete.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        confirmDelete()
        DeletePostCallback(activity.k3ViewModel).onResponse(call, Response.success(JsonObject().apply { addProperty("code", 200) }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("p2"), activity.adapter.items.map { it.id })

        confirmDelete()
        assertEquals(listOf("p2"), activity.adapter.items.map { it.id })
        DeletePostCallback(activity.k3ViewModel).onResponse(call, Response.success(JsonObject().apply { addProperty("code", 200) }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), activity.adapter.items.map { it.id })
    }

    /** Job 56: another viewer's settings sheet offers report instead, and report opens the report screen for that scroll. */
    @Test
    fun viewerReportsAScrollFromItsSettings() {
        val activity = openFeedAs("bob")
        val sheet = openSettings(activity)
        assertEquals(View.GONE, sheet.binding.delete.visibility)
        sheet.binding.report.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReportPostActivity::class.java.name, next.component!!.className)
        assertTrue(next.hasExtra("EXTRA_POST_RT"))
    }

    /** Job 55: comment on a scroll: the row's comment button opens the comment composer for that post. */
    @Test
    fun commentButtonOpensTheComposerForThePost() {
        val activity = openFeedAs("bob")
        val list = activity.findViewById<RecyclerView>(R.id.k3_recycler)
        val row = list.findViewHolderForAdapterPosition(0) as app.scrolls.feed.ScrollsAdapter.ScrollViewHolder
        row.commentButton.performClick()

        val next = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(com.jalrivan.app.buzz.BuzzActivity::class.java.name, next.component!!.className)
        assertEquals("COMMENT", next.getStringExtra("EXTRA_MESSAGE_TYPE"))
        assertEquals(0, next.getIntExtra("EXTRA_ITEM_POSITION", -1))
        assertEquals("p1", next.getParcelableExtra<com.jalrivan.app.api.Post>("EXTRA_POST")!!.id)
    }

    /** Job 55: a crop result when no attachment's position was stored leaves the comment sheet's attachments as they were. */
    @Test
    fun cropWithNoStoredPositionKeepsTheCommentSheet() {
        val sheet = showComments(openFeedAs("bob"))
        val crop = com.theartofdev.edmodo.cropper.CropImage.ActivityResult(null, android.net.Uri.fromFile(java.io.File("/tmp/crop.jpg")), null, null, null, 0, null, 1)
        sheet.onActivityResult(203, android.app.Activity.RESULT_OK, Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", crop))
        assertEquals(0, sheet.mediaItems.size)
    }

    /** Job 55: a photo the reply sheet has compressed joins the reply's attachments, shown in the sheet. */
    @Test
    fun compressedPhotoJoinsTheReplysAttachments() {
        val sheet = showReplies(openFeedAs("bob"))
        val photo = java.io.File.createTempFile("shot", ".jpg")
        app.dispatch2.CallbackAdapter2(sheet, 24).accept(photo)
        assertEquals(listOf(photo.path), (sheet.binding.viewersInteractionRv.adapter as com.jalrivan.app.gallary.MediaItemAdapter).items.map { it.filePath })
    }

    /** Job 55: a photo the comment sheet has compressed joins the comment's attachments, shown in the sheet. */
    @Test
    fun compressedPhotoJoinsTheCommentsAttachments() {
        val sheet = showComments(openFeedAs("bob"))
        val photo = java.io.File.createTempFile("shot", ".jpg")
        app.dispatch2.TaggedDispatcher(sheet, 14).accept(photo)
        assertEquals(listOf(photo.path), (sheet.binding.viewersInteractionRv.adapter as com.jalrivan.app.gallary.MediaItemAdapter).items.map { it.filePath })
    }

    /** Job 55: a voice recording still running when the comment sheet, or a comment's reply sheet, is closed stops and frees the microphone. */
    @Test
    fun closingTheSheetFreesTheMicrophone() {
        val activity = openFeedAs("bob")
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val replies = showReplies(activity)
        replies.binding.btnVoice.performClick()
        val replyRecorder = replies.mediaRecorder!!
        replies.binding.ivClose.performClick()
        val sheet = showComments(activity)
        sheet.binding.btnVoice.performClick()
        val recorder = sheet.mediaRecorder!!
        sheet.binding.ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val released = org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED
        assertEquals(listOf(released, released), listOf(shadowOf(replyRecorder).state, shadowOf(recorder).state))
    }

    /** The reply sheet of comment c1 on the activity's first scroll, opened from its comment sheet. */
    private fun showReplies(activity: ScrollsActivity): com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet {
        val row = activity.findViewById<RecyclerView>(R.id.k3_recycler).findViewHolderForAdapterPosition(0) as app.scrolls.feed.ScrollsAdapter.ScrollViewHolder
        val parent = com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet2(row)
        val sheet = com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet(parent, parent)
        sheet.arguments = android.os.Bundle().apply { putParcelable("comment_post_data", Gson().fromJson(post("c1"), com.jalrivan.app.api.Post::class.java)); putString("profile_url", "https://useronboarding.example/user/profile-photo/bob/medium") }
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        sheet.show(activity.supportFragmentManager, "replies")
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    /** The comment sheet of the activity's first scroll; no frame runs from here on, so it is made but never laid out. */
    private fun showComments(activity: ScrollsActivity): com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet2 {
        val row = activity.findViewById<RecyclerView>(R.id.k3_recycler).findViewHolderForAdapterPosition(0) as app.scrolls.feed.ScrollsAdapter.ScrollViewHolder
        val sheet = com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet2(row)
        sheet.arguments = android.os.Bundle().apply { putString("post_ids", "p1"); putString("user_ids", "u1"); putString("profile_url", "https://useronboarding.example/user/profile-photo/bob/medium") }
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        sheet.show(activity.supportFragmentManager, "comments")
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    /** The comment sheet, each request answered with a page of ten comments. */
    private fun openComments(): com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet2 {
        val activity = openFeedAs("bob")
        com.jalrivan.app.roundtable.OffLineCalls.install()
        com.jalrivan.app.roundtable.OffLineCalls.replies = { """{"data":[${(1..10).joinToString(",") { post("c$it") }}]}""" }
        return showComments(activity)
    }

    /** Job 55: scroll state changes at the last comment while the next page is on its way ask for that page once. */
    @Test @org.robolectric.annotation.Config(shadows = [com.jalrivan.app.roundtable.OffLineCalls.Sent::class])
    fun nextCommentPageIsAskedOnce() = try {
        val sheet = openComments()
        val list = sheet.binding.reclParent
        list.measure(0, 0); list.layout(0, 0, 1080, 100000)
        list.smoothScrollBy(0, 10)
        list.stopScroll()
        val pages = { com.jalrivan.app.roundtable.OffLineCalls.sent.filter { it.url.encodedPath == "/comments/p1" }.map { it.url.queryParameter("page") } }
        assertEquals(listOf("1", "2"), pages())
        // A failed page lets the next scroll ask again.
        sheet.k3ViewModel.errorLiveData.value = "timeout"
        list.smoothScrollBy(0, 10)
        list.stopScroll()
        assertEquals(listOf("1", "2", "3"), pages())
    } finally { com.jalrivan.app.roundtable.OffLineCalls.uninstall() }

    /** Job 55: neither the first page of comments nor the reply to a sent comment leaves a loader over the sheet. */
    @Test @org.robolectric.annotation.Config(shadows = [com.jalrivan.app.roundtable.OffLineCalls.Sent::class])
    fun commentsLeaveNoLoader() = try {
        val sheet = openComments()
        assertEquals(10, sheet.comments.size)
        assertFalse(app.util5.AppUtils.progressDialog?.isShowing == true)
        sheet.k3ViewModel.commentsResponseModel.value = JsonObject()
        assertFalse(app.util5.AppUtils.progressDialog?.isShowing == true)
    } finally { com.jalrivan.app.roundtable.OffLineCalls.uninstall() }

    /** Job 53: a scroll's like: the like's reply shows the scroll's new like count on its row, and no posted message. */
    @Test
    fun likeReplyShowsTheCount() {
        val activity = openFeedAs("bob")
        val row = activity.findViewById<RecyclerView>(R.id.k3_recycler).findViewHolderForAdapterPosition(0) as app.scrolls.feed.ScrollsAdapter.ScrollViewHolder
        row.likeButton.performClick()
        activity.k3ViewModel.postResultLiveData.value = Gson().fromJson(
            """{"code":200,"data":{"post_id":"p1","type":"LIKE","likes":1,"dislikes":0,"self_likes":1,"self_dislikes":0}}""",
            com.jalrivan.app.api.post.LikePostResponse::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, row.likeCountView.visibility)
        assertEquals("1", row.likeCountView.text.toString())
        // A like's reply tells nothing of a posted scroll.
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.your_scroll_has_been_successfully_posted)))
    }

    /** Job 53: a row's mute button mutes on its first tap while the sound is on. */
    @Test
    fun firstMuteTapMutes() {
        val activity = openFeedAs("bob")
        val row = activity.findViewById<RecyclerView>(R.id.k3_recycler).findViewHolderForAdapterPosition(0) as app.scrolls.feed.ScrollsAdapter.ScrollViewHolder
        row.muteButton.performClick()
        assertEquals(0f, activity.adapter.volume, 0f)
    }

    /** Job 53: the share dialog shown after an upload keeps its link when the phone is turned. */
    @Test
    fun shareDialogKeepsItsLinkWhenTheScreenIsRecreated() {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob" })
        val intent = ScrollsActivity.newIntent(RuntimeEnvironment.getApplication(), "GENERAL")
        val controller = Robolectric.buildActivity(ScrollsActivity::class.java, intent).setup()
        controller.get().onMessageEvent(events.AnalyticsEvent("p9", "Upload Media", null as app.hashtag.CategoryScroll?))
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("CustomDialog") as app.feed.ShareDialogFragment
        assertTrue(dialog.shareUrl, dialog.shareUrl.endsWith("/post_p9"))
    }

    companion object {
        fun post(id: String) = """{"_id":"$id","postId":"$id","non_existing_user":"","contact_no":"","with_username":"",
            "type":"scroll","text":"hello","mentioned_users":[],"tagged_users":[],"media_type":"video","media":[],
            "parent_type":"","user_id":"u1","created_at":"2026-01-01","last_updated":"2026-01-01",
            "user":[{"name":"Ann","username":"ann"}]}"""
        val PAGE = """{"data":[${post("p1")},${post("p2")}]}"""
    }
}
