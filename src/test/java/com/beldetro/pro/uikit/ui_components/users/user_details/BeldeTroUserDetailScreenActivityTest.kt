/*
 * Checks the user detail screen's two actions. The screen is built from extras only. The message
 * button must start the conversation for that uid. The call button must open a choice dialog, and
 * picking an entry must start the call screen with the call kind as the intent action and the
 * direction as the intent type.
 */
package com.beldetro.pro.uikit.ui_components.users.user_details

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.beldetro.pro.uikit.ui_components.calls.call_manager.BeldeTroCallActivity
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 130: user detail: the message button opens the conversation, the call button offers audio/video and starts that call. */
@RunWith(RobolectricTestRunner::class)
class BeldeTroUserDetailScreenActivityTest {
    @Test
    fun messageAndCallTheUser() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroUserDetailScreenActivity::class.java)
            .putExtra("uid", "ravi").putExtra("name", "Ravi").putExtra("status", "online")
        val activity = Robolectric.buildActivity(BeldeTroUserDetailScreenActivity::class.java, intent).setup().get()
        assertEquals("Ravi", activity.findViewById<TextView>(R.id.tv_user_name).text.toString())

        activity.findViewById<View>(R.id.btn_send_message).performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(BeldeTroMessageListActivity::class.java.name, chat.component!!.className)
        // The conversation is opened by the user's id from the screen's extras.
        assertEquals("ravi", chat.getStringExtra("uid"))

        activity.findViewById<View>(R.id.btn_call_user).performClick()
        // Lets the dialog the call button posts be shown before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val choose = ShadowDialog.getLatestDialog() as AlertDialog
        // Row 1, the second entry, is expected to be the video option, which gives the started
        // intent the action "video".
        shadowOf(choose.listView).performItemClick(1)
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(BeldeTroCallActivity::class.java.name, call.component!!.className)
        assertEquals("video", call.action)
        assertEquals("outgoing", call.type)
        assertEquals("ravi", call.getStringExtra("uid"))
    }
}
