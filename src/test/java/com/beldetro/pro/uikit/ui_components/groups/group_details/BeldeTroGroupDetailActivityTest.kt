/*
 * Opens the group detail screen for a group the signed-in user has just created, passing type,
 * guid and name as extras. It checks the member list: one member at first, two after the
 * add-member dialog submits a typed uid, and one again when the admins filter is tapped. The
 * second test expects the delete-group action to be visible to the owner when no `group_owner`
 * extra is passed. Both tests depend on chat SDK state set by login and `createGroup` before the
 * activity starts.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_details

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.Group
import com.beldetro.pro.models.User
import com.jalrivan.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 126: group details: the members are listed, "add member" adds the typed user, the admins/moderators filter shows staff only. */
@RunWith(RobolectricTestRunner::class)
class BeldeTroGroupDetailActivityTest {
    /**
     * Depth-first search of a view tree that returns every view of the given type, children in
     * index order. A matching view is returned without searching inside it. It is used because the
     * dialog's views are not looked up by id.
     */
    private fun <T : View> find(root: View, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!)
        else if (root is ViewGroup) (0 until root.childCount).flatMap { find(root.getChildAt(it), type) } else emptyList()

    @Test
    fun addMemberToGroup() {
        // The result is ignored; the group is checked through the screen instead.
        val ignore = object : BeldeTro.CallbackListener<Group>() {
            override fun onSuccess(result: Group) {}
            override fun onError(e: BeldeTroException) {}
        }
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        // Creates the group as the signed-in user, who is expected to be its only member at first.
        BeldeTro.createGroup(Group("trek-club", "Trek club", "public"), ignore)
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroGroupDetailActivity::class.java)
            .putExtra("type", "group").putExtra("guid", "trek-club").putExtra("name", "Trek club")
        val activity = Robolectric.buildActivity(BeldeTroGroupDetailActivity::class.java, intent).setup().get()
        // Drains loads posted by the activity before the members are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val members = activity.findViewById<RecyclerView>(R.id.rv_members)
        assertEquals(1, members.adapter!!.itemCount)
        assertEquals("Trek club", activity.findViewById<TextView>(R.id.tv_group_name).text.toString())

        activity.findViewById<View>(R.id.tv_add_member).performClick()
        // The latest dialog Robolectric has recorded, which is the add-member dialog just opened.
        val dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        // `single()` also asserts that the dialog has exactly one text field.
        find(root, EditText::class.java).single().setText("ravi")
        // Matched by the add label rather than by position among the dialog's buttons.
        find(root, Button::class.java).first { it.text.toString() == activity.getString(R.string.add) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The typed user is expected to be added, bringing the count to two.
        assertEquals(2, members.adapter!!.itemCount)

        activity.findViewById<View>(R.id.tv_admin_list).performClick()
        // Only the creator passes the staff filter; the added user is a plain member.
        assertEquals(1, members.adapter!!.itemCount)
    }

    /** Opened as the chat's group list opens it (no "group_owner" extra), the group's owner is offered Delete group. */
    @Test
    fun ownerMayDeleteTheGroup() {
        BeldeTro.login("asha", "Asha", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(result: User) {}
            override fun onError(e: BeldeTroException) {}
        })
        BeldeTro.createGroup(Group("book-club", "Book club", "public"), object : BeldeTro.CallbackListener<Group>() {
            override fun onSuccess(result: Group) {}
            override fun onError(e: BeldeTroException) {}
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), BeldeTroGroupDetailActivity::class.java)
            .putExtra("type", "group").putExtra("guid", "book-club").putExtra("name", "Book club")
        val activity = Robolectric.buildActivity(BeldeTroGroupDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Visible although no owner extra was passed, so ownership is expected to be taken from
        // the group itself.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_delete_group).visibility)
    }
}
