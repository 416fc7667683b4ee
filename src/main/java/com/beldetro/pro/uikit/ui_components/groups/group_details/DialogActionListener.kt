/*
 * Routes a dialog button click to one of four actions, chosen by the integer type given at
 * construction, and casts the untyped target to the class that action needs. Type 0 hands the
 * click to a static handler on the group detail screen. Type 1 cancels an SSL error handler, type
 * 2 tries to open a store page, and any other value reloads a profile image from a file path. The
 * target must match the type, or the cast throws ClassCastException when the button is pressed,
 * not when the listener is built.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_details

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.SslErrorHandler
import com.bumptech.glide.Glide
import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.profile.ProfileEditActivity
import java.io.File

/**
 * Dialog click listener shared by several screens; [type] selects the action run on [target].
 */
class DialogActionListener(
    val target: Any,
    val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            // The dialog and which are passed on unchanged, so the static handler decides what
            // each button does.
            0 -> BeldeTroGroupDetailActivity
                .onConfirmDialogClick(
                    target as BeldeTroGroupDetailActivity,
                    dialog,
                    which
                )

            // From here on, which is ignored, so every button of the dialog runs the same action.
            1 -> {
                // Static read kept; its value is not used.
                WebViewActivity.WebPageClient.DEFAULT_ZERO
                (target as SslErrorHandler).run {
                    // Cancelling the handler refuses the certificate, so the page load that hit
                    // the SSL error does not go on.
                    cancel()
                }
            }

            2 -> {
                HomeNewFragment.INITIAL_STATE
                val fragment = target as HomeNewFragment
                fragment.apply {
                    // The market scheme needs an installed store app; if nothing handles it,
                    // ActivityNotFoundException is caught and nothing is opened.
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.twitter.android")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }

            else -> {
                ProfileEditActivity.DEFAULT_FLAG
                val activity = target as ProfileEditActivity
                activity.apply {
                    // imagePath is read when the button is clicked, not when the listener is
                    // built, and profileImage must be non-null or !! throws.
                    Glide.with(applicationContext)
                        .load(Uri.fromFile(File(imagePath)))
                        .into(this.profileImage!!)
                }
            }
        }
    }

}
