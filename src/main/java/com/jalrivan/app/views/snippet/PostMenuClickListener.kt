/*
 * Handles the single item of a snippet's popup menu. When the current user wrote the post, it asks
 * for confirmation and passes the post and its list position to ScrollsDeleteDialogListener to
 * delete it. Otherwise a new user gets the pre-login dialog and any other user is sent to the
 * report screen. The user is read from the Ref's element when the click happens. SnippetActivity
 * builds this listener both for its setting button and in onSnippetMenuItemClick.
 */
package com.jalrivan.app.views.snippet

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.buzz.BuzzDialogDismissListener
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.scrolls.activities.ScrollsDeleteDialogListener
import kotlin.jvm.internal.Ref
import app.report.model.PostType
import app.report.model.ReportContentModel

class PostMenuClickListener(
    private val snippet: Post?,
    private val userModelRef: Ref.ObjectRef<UserAccount>,
    private val activity: SnippetActivity,
    private val position: Int
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only item id 0 is acted on. SnippetActivity adds its one menu item with that id, so any
        // other id falls straight through to return false.
        if (item.itemId == 0) {
            val post = snippet!!
            // Ownership is decided by comparing usernames, taking the first entry of snippetUser,
            // while the menu title in SnippetActivity compares ids. The list must hold at least
            // one user, or indexing throws.
            if (post.snippetUser[0].username == userModelRef.element.username) {
                AlertDialog.Builder(activity, R.style.AlertDialogStyle).apply {
                    setTitle(activity.getString(R.string.delete_ok_button))
                    setMessage(activity.getString(R.string.do_you_want_to_delete_this).format(
                        *arrayOf(activity.getString(R.string.scrolls)),
                    ))
                    setPositiveButton(
                        activity.getString(R.string.yes),
                        ScrollsDeleteDialogListener(
                            activity,
                            post,
                            position,
                            1
                        )
                    )
                    setNegativeButton(activity.getString(R.string.no), BuzzDialogDismissListener(9))
                }.create().show()
            } else {
                // check for shadow Post
                if (userModelRef.element.newUser) {
                    PreLoginDialog(activity, "Report", false).show()
                } else {
                    activity.startActivity(Intent(activity, ReportPostActivity::class.java).apply {
                        putExtra(
                            "EXTRA_POST_RT",
                            ReportContentModel
                                (
                                post.id.toString(),
                                post.userId.toString(),
                                post.snippetUser?.get(0)?.name.toString(),
                                post.snippetUser?.get(0)?.username.toString(),
                                PostType.POST
                            )
                        )
                    })
                }
            }
        }

        // Returning false reports the click as not consumed, whichever branch ran.
        return false
    }
}
