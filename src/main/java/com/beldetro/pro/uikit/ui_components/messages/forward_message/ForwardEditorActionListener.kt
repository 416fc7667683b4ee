/*
 * Routes IME editor actions from one listener class to four screens, with kind picking the branch:
 * 0 defers to BeldeTroForwardMessageActivity.handleEditorAction, 1 turns tag input into chips, 2
 * submits an invite, and any other value moves typed text into a username label. The activity must
 * be the class its branch casts to, or the cast throws a ClassCastException. Branches 1 and up act
 * only on IME_ACTION_DONE and return true to consume it. Other actions return false, so the
 * default handling proceeds.
 */
package com.beldetro.pro.uikit.ui_components.messages.forward_message

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.jalrivan.app.chipview.Chip3
import com.jalrivan.app.roundtable.CatTagsRTActivity
import com.jalrivan.app.roundtable.InviteRTActivity
import com.jalrivan.app.scrolls.activities.ScrollVideoActivity

// Shared editor-action listener; kind selects which screen handles the action.
class ForwardEditorActionListener(val activity: AppCompatActivity, val kind: Int) : TextView.OnEditorActionListener{
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when(kind){
            0 -> {
                return BeldeTroForwardMessageActivity.handleEditorAction(activity as BeldeTroForwardMessageActivity, textView, actionId, event)
            }
            1 -> {with(activity as CatTagsRTActivity) {
                return when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // A blank or whitespace-only entry adds no chip, but the chip view is
                        // still refreshed and the input is still cleared below.
                        if (!binding.tagInput.text.toString().trim().isEmpty())
                            chips_list.add(Chip3(binding.tagInput.text.toString().trim()))
                        binding.tagChipView.setChipList(chips_list)
                        binding.tagInput.setText("")
                        true
                    }
                    else -> false
                }
            }}
            2 -> {with(activity as InviteRTActivity) {
                return when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        submitInvite()
                        true
                    }
                    else -> false
                }
            }}
            else -> {
                with(activity as ScrollVideoActivity){
                    return when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            binding.txtUsername.setText(binding.user.text.toString())
                            binding.user.setText("")
                            binding.user.hint = ""
                            binding.txtUsername.visibility = View.VISIBLE
                            // With a null userModel this comparison is false, so the drawables are
                            // cleared. A username that differs only in case also counts as
                            // different, because ignoreCase is false.
                            if(this.userModel?.username.equals(binding.txtUsername.text.toString().trim(), false)){

                            }
                            else {
                                binding.user.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            }
                            binding.cancelMod1.visibility = View.VISIBLE
                            binding.user.visibility = View.GONE
                            true
                        }
                        else -> false
                    }
                }
            }
        }
    }
}
