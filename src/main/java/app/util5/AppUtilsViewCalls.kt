package app.util5

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

// AppUtils' view helpers in the extension form the room's click dispatcher imports them by.

fun View.showIfHidden() = AppUtils.showIfHidden(this)

fun AppCompatImageView.toggleTag() = AppUtils.toggleTag(this)

fun showProgressDialog(context: Context?, cancelable: Boolean) = AppUtils.showProgressDialog(context, cancelable)
