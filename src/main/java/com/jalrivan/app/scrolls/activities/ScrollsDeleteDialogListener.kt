/*
 * Confirms a post delete from a dialog, on one of two hosts chosen by type. Type 0 casts the host
 * to ScrollsActivity, asks its view model to delete the post and hands the next delete result to
 * DeletePostObserver. Any other type casts the host to SnippetActivity, sends the delete call
 * itself and lets DeleteSnippetCallback handle the reply. In both cases the dialog is dismissed
 * first, and position is passed on so the handler can update that row.
 */
package com.jalrivan.app.scrolls.activities

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.jalrivan.app.api.Post
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.snippet.DeleteSnippetCallback
import com.jalrivan.app.views.snippet.SnippetActivity
import retrofit2.Call
import app.hashtag.PostData
import app.ui2.ViewInflater

class ScrollsDeleteDialogListener(
    val host: AppCompatActivity,
    val payload: Any?,
    val position: Int,
    val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        var call: Call<JsonObject>? = null
        when (type) {
            0 -> {
                val actAs = host as ScrollsActivity
                val post = payload as PostData?
                dialog.dismiss()
                // The current value is read before deletePost so that observeNextResult can tell
                // the old result from the new one.
                val previous = actAs.k3ViewModel.deleteResponseLiveData.value
                actAs.k3ViewModel.deletePost(post?.id, post?.type)
                observeNextResult(
                    actAs.k3ViewModel.deleteResponseLiveData,
                    actAs,
                    previous,
                    DeletePostObserver(activity = actAs, position = position)
                )
            }
            else -> {
                val actAs = host as SnippetActivity
                val post = payload as Post?
                dialog.dismiss()
                actAs.apply {
                    // With no endPoint, call stays null and nothing is sent.
                    endPoint?.let {
                        // The token argument is what ViewInflater.concat builds from "Bearer " and
                        // the stored ACCESS_TOKEN pref.
                        call = it.doDeletePost(
                            post!!.id,
                            ViewInflater.concat("Bearer ", PrefsHelper.getString("ACCESS_TOKEN")),
                            post.type,
                            "DELETE"
                        )
                    }
                }
                call?.enqueue(
                    DeleteSnippetCallback(
                        activity = actAs,
                        position = position
                    )
                )
            }
        }
    }

    /**
     * Delivers at most one new value of live to target. A new LiveData observer is handed the
     * current value at once, and that value is skipped when it is the same object as previous. For
     * example, previous result A arrives first and is ignored; then result B removes the wrapper
     * and reaches target exactly once.
     */
    private fun <T> observeNextResult(
        live: LiveData<T>,
        owner: LifecycleOwner,
        previous: T?,
        target: Observer<in T>
    ) {
        // A failed delete never saw its result: its observer goes, so it can't act on this one's.
        live.removeObservers(owner)
        live.observe(owner, object : Observer<T> {
            override fun onChanged(value: T) {
                if (value === previous) return
                live.removeObserver(this)
                target.onChanged(value)
            }
        })
    }
}
