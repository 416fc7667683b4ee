/*
 * Handles clicks in the post dialog's popup menu: the item whose id equals
 * PostDialog.DEFAULT_VALUE copies the post's web link to the clipboard, and other ids do nothing.
 */
package com.jalrivan.app.roundtable.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import com.jalrivan.app.api.Post

class PostMenuClickListener(dialog: PostDialog, post: Post): PopupMenu.OnMenuItemClickListener {

    private val dialog = dialog
    private val post = post

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        menuItem.apply {

            when (this.itemId) {
                PostDialog.DEFAULT_VALUE -> {
                    (dialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(
                        ClipData.newPlainText("copy link", "https://www.app.example/post/${post.id}"))
                }
            }
        }
        // Returns false for every item, so the click is not reported as consumed.
        return false
    }
}
