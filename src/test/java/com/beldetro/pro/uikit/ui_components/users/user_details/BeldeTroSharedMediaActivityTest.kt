/*
 * Covers the shared-media path from two directions. The first test seeds a text and a video from
 * the same sender, opens shared media for that conversation, taps the only item, and plays the
 * video in the media viewer built from the captured intent. The second test follows the other
 * routes into media: the user details link to shared media, and a click on a media message in the
 * conversation straight to the viewer. Each screen is built from the intent its predecessor
 * started, so the extra names must agree along the chain.
 */
package com.beldetro.pro.uikit.ui_components.users.user_details

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.Attachment
import com.beldetro.pro.models.MediaMessage
import com.beldetro.pro.models.TextMessage
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.messages.media_view.BeldeTroMediaViewActivity
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 128: shared media lists only a conversation's media; a tapped item opens the media view, which plays the video. */
@RunWith(RobolectricTestRunner::class)
class BeldeTroSharedMediaActivityTest {
    @Test
    fun sharedVideoOpensAndPlays() {
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        val nina = User("nina", "Nina")
        // A plain text from the same sender gives the shared list something to leave out: the
        // count must be 1 even though two messages were received.
        BeldeTro.receiveMessage(TextMessage("asha", "look", "user").apply { sender = nina })
        BeldeTro.receiveMessage(MediaMessage("asha", "video", "user").apply {
            sender = nina
            // Only fileUrl is checked later; it must arrive in the viewer's intent as the
            // "mediaUrl" extra.
            attachment = Attachment().apply { fileUrl = "https://media.example/trek.mp4"; fileName = "trek.mp4" }
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroSharedMediaActivity::class.java).putExtra("type", "user").putExtra("uid", "nina")
        val shared = Robolectric.buildActivity(BeldeTroSharedMediaActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = shared.findViewById<RecyclerView>(R.id.rv_shared_media)
        // The list is measured and laid out by hand at a fixed size because RecyclerView creates
        // child views only during layout; without this, getChildAt(0) would have no child to
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)

        list.getChildAt(0).performClick()
        val open = shadowOf(shared).nextStartedActivity
        assertEquals(BeldeTroMediaViewActivity::class.java.name, open.component!!.className)
        assertEquals("https://media.example/trek.mp4", open.getStringExtra("mediaUrl"))

        // For the video message the viewer is expected to show its VideoView.
        val viewer = Robolectric.buildActivity(BeldeTroMediaViewActivity::class.java, open).setup().get()
        val video = viewer.findViewById<VideoView>(R.id.vv_media)
        assertEquals(View.VISIBLE, video.visibility)
        // Clicking play must start the video and hide the play button.
        viewer.findViewById<View>(R.id.btn_play_media).performClick()
        assertEquals(true, video.isPlaying)
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.btn_play_media).visibility)
    }

    /** The user's details open their shared media; a file tapped in the conversation opens in the media viewer. */
    @Test
    fun userDetailsAndConversationOpenTheMedia() {
        val app = RuntimeEnvironment.getApplication()
        // The details screen is built from the "uid" and "name" extras alone, without a login or
        // seeded messages.
        val details = Robolectric.buildActivity(BeldeTroUserDetailScreenActivity::class.java,
            Intent(app, BeldeTroUserDetailScreenActivity::class.java).putExtra("uid", "nina").putExtra("name", "Nina")).setup().get()
        details.findViewById<View>(R.id.tv_shared_media).performClick()
        val shared = shadowOf(details).nextStartedActivity
        assertEquals(BeldeTroSharedMediaActivity::class.java.name, shared.component!!.className)
        // The uid is passed on so the shared media screen opens for the same user.
        assertEquals("nina", shared.getStringExtra("uid"))

        // This photo is never passed to receiveMessage; it goes straight to onMessageClick, so the
        // check depends only on the message object and not on what the list holds.
        val photo = MediaMessage("asha", "image", "user").apply {
            sender = User("nina", "Nina")
            attachment = Attachment().apply { fileUrl = "https://media.example/lake.jpg" }
        }
        val chat = Robolectric.buildActivity(com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity::class.java,
            Intent(app, com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity::class.java).putExtra("type", "user").putExtra("uid", "nina")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.findViewById<RecyclerView>(R.id.rv_message_list)
        com.beldetro.pro.uikit.ui_components.messages.message_list.MessageAdapter.onMessageClick(
            list.adapter as com.beldetro.pro.uikit.ui_components.messages.message_list.MessageAdapter, photo, list)
        val viewer = shadowOf(chat).nextStartedActivity
        assertEquals(BeldeTroMediaViewActivity::class.java.name, viewer.component!!.className)
        // The "mediaType" extra carries the type string given to the MediaMessage constructor.
        assertEquals("image", viewer.getStringExtra("mediaType"))
    }
}
