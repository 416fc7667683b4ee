/*
 * Walks the group creation flow in the chat UI. With the name empty, pressing create puts an error
 * on the name field. With a name, it creates the group and starts the add-members screen with the
 * new group's guid. That screen, built from the started intent, searches users by the typed text.
 * Pressing add with a ticked row is expected to make that user a member alongside the creator and
 * to finish the activity. Idling the main looper after each step lets posted SDK callbacks and UI
 * updates run.
 */
package com.beldetro.pro.uikit.ui_components.groups.create_group

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.GroupMember
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.groups.add_members.BeldeTroAddGroupMembers
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 126: create a group: a name is required, the new group then asks for members, and the ticked user joins it. */
@RunWith(RobolectricTestRunner::class)
class BeldeTroCreateGroupTest {
    /**
     * Drains the main looper after an action so its posted callbacks run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun createGroupAndAddAMember() {
        // The signed-in user is expected to become the group's first member.
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        BeldeTro.addUser(User("tara", "Tara"))
        val create = Robolectric.buildActivity(BeldeTroCreateGroup::class.java).setup().get()
        create.findViewById<View>(R.id.btn_create_group).performClick()
        // The error shown on the empty field reuses the `group_name` string.
        assertEquals(create.getString(R.string.group_name), create.findViewById<EditText>(R.id.et_group_name).error.toString())

        create.findViewById<EditText>(R.id.et_group_name).setText("Book club")
        create.findViewById<View>(R.id.btn_create_group).performClick()
        idle()
        val next = shadowOf(create).nextStartedActivity
        assertEquals(BeldeTroAddGroupMembers::class.java.name, next.component!!.className)
        // The guid extra links the two screens; `!!` fails the test if it is missing.
        val guid = next.getStringExtra("guid")!!
        assertEquals("Book club", BeldeTro.getGroup(guid).name)

        // Built from the captured intent so it receives the guid exactly as started.
        val add = Robolectric.buildActivity(BeldeTroAddGroupMembers::class.java, next).setup().get()
        idle()
        val search = add.findViewById<EditText>(R.id.add_member_search_bar)
        search.setText("tar")
        // Runs the search as the keyboard's search key would; the prefix is expected to match the
        // one added user.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val users = add.findViewById<ListView>(R.id.lv_add_members)
        // The adapter's item is the display name string.
        assertEquals("Tara", users.adapter.getItem(0))
        // Ticks the row in the `ListView`'s checked state, which the add action is expected to
        // use.
        users.setItemChecked(0, true)
        add.findViewById<View>(R.id.btn_add_members).performClick()
        idle()

        var members: List<GroupMember> = emptyList()
        // The callback assigns to a local variable; the idle that follows delivers it.
        BeldeTro.getGroupMembers(guid, object : BeldeTro.CallbackListener<List<GroupMember>>() {
            override fun onSuccess(result: List<GroupMember>) { members = result }
            override fun onError(e: BeldeTroException) {}
        })
        idle()
        // The creator comes first, then the added member.
        assertEquals(listOf("asha", "tara"), members.map { it.uid })
        // The add screen is expected to close itself after adding.
        assertTrue(add.isFinishing)
    }
}
