package app.dispatch2.names

import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import app.hashtag.PostData
import app.scrolls.feed.ScrollsAdapter
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.views.profile.ProfileFragment

/*
 * Second names for screen members, as CallbackAdapter2's result branches read them: the scrolls feed's comment
 * result (kind 23) and the profile photo pick (kind 27).
 */
val ScrollsActivity.itemPositionExtra: String get() = extraItemPosition

fun ScrollsAdapter.getItemAt(index: Int): PostData? = getItem(index)

var PostData.commentCount: Long
    get() = comment
    set(value) { comment = value }

/** 1 once the user has commented on the post. */
var PostData.hasCommented: Long
    get() = commentSelf
    set(value) { commentSelf = value }

val ProfileFragment.cropImageLauncher: ActivityResultLauncher<Intent> get() = cropLauncher

/** The key a K3 card's view is tracked under: its post id. */
fun PostData.trackingKey(): String = postId
