/*
 * Handles the keyboard action key of a text field for one of four screens, chosen by the integer
 * type, and returns whether the action was consumed. Types 1 and 2 share one flow. On Done, the
 * trimmed field text becomes a hashtag chip appended to the screen's chip list and to a parallel
 * list of strings, then the chip view is redrawn with the whole list and the field is cleared.
 * Both lists are appended together, but only the chip list's size is checked against the limit, so
 * they must stay in step.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_members

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.chipview.Chip3
import com.jalrivan.app.scrolls.K4videoTrimK3Custom
import com.jalrivan.app.scrolls.activities.ScrollVideoActivity
import com.jalrivan.app.utils.ToastUtils
import com.twitter.sdk.android.tweetcomposer.ComposerView

/**
 * Editor action listener shared by several screens; [type] selects the action run on [target].
 */
class EditorActionListener(
    val target: Any,
    val type: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {

        when (type) {
            0 -> {
                // The static handler's return value becomes this listener's result, so it decides
                // whether the action is consumed.
                return BeldeTroAddGroupMemberList.handleSearchAction(
                    target as BeldeTroAddGroupMemberList,
                    view,
                    actionId,
                    event
                )
            }
            1 -> {
                target as K4videoTrimK3Custom
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Trimming with it <= ' ' strips spaces and control characters from both ends,
                    // so text made only of them adds nothing; for example, "  #run " becomes
                    // "#run".
                    if (!target.binding.input.text.toString().trim { it <= ' ' }.isEmpty()) {
                        // At most three hashtags can be added.
                        if (target.hashtags.size >= 3) {
                            ToastUtils.showToast(
                                target.context,
                                target.context.resources.getString(
                                    R.string.you_are_not_able_to_add_more_than_3_hashtags
                                )
                            )
                        } else {
                            // The chip text and the string entry come from the same input, trimmed
                            // the same way, so they hold equal values.
                            target.hashtags.add(
                                Chip3(
                                    target.binding.input.text.toString()
                                        .trim { it <= ' ' }
                                )
                            )
                            target.hashtagValues.add(target.binding.input.text.toString().trim { it <= ' ' })
                            target.binding.chipView.setChipList(target.hashtags)
                            // Clearing the field keeps the next Done from adding the same tag
                            // again.
                            target.binding.input.setText("")
                        }
                    }
                    // Done is consumed even when the text is blank or the limit is reached, so the
                    // keyboard's default Done handling does not run.
                    return true
                }
                K4videoTrimK3Custom.C0
                // Any other action ID returns false, so the system handles it as usual.
                return false
            }
            2 -> {
                ScrollVideoActivity.DEFAULT_INDEX
                target as ScrollVideoActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Kotlin's trim() removes characters for which isWhitespace is true, which is
                    // a slightly different set from the <= ' ' test in type 1.
                    if (target.binding.hashtags.text.toString()
                            .trim().isEmpty().not()
                    ) {
                        // At most three hashtags can be added.
                        if (target.selectedMedia.size >= 3) {
                            // With three chips already present, a fourth Done shows this toast and
                            // leaves both lists at size three.
                            ToastUtils.showToast(
                                target,
                                target.getString(R.string.you_are_not_able_to_add_more_than_3_hashtags)
                            )
                        } else {
                            target
                                .selectedMedia.add(
                                    Chip3(
                                        target.binding.hashtags.text.toString()
                                            .trim()
                                    )
                                )
                            target.hashtagList.add(target.binding.hashtags.text.toString().trim())
                            target.binding.cvTag.setChipList(target.selectedMedia)
                            target.binding.hashtags.setText("")
                        }
                    }
                    return true
                }
                return false
            }
            else -> {
                // This branch reports every editor action as consumed, whatever actionId is.
                return (target as ComposerView).run {
                    G.a(tweetText)
                    true
                }
            }
        }
    }


}
