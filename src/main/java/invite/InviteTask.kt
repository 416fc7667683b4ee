/*
 * Applies an invite request's result value to an invite activity's screen. run switches on that
 * value to show an error toast, refetch maintenance data, add the entered contact as a chip and a
 * JSON entry, or report that the contact already exists.
 */
package invite

import android.view.View
import android.widget.EditText
import com.jalrivan.app.R
import com.jalrivan.app.chipview.Chip3
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.roundtable.InviteRTActivity
import com.jalrivan.app.utils.ToastUtils

/**
 * Code 1 handles an invite status on InviteRTActivity.
 */
class InviteTask: Runnable {
    constructor(value: Int, inst: InviteRTActivity) {
        this.code=1
        this.target = inst
        this.value=value
    }

    private val code: Int
    private val target: Any
    private val value: Int

    override fun run() {
        when(this.code) {
            else->{
                // The cast relies on the constructor having stored an InviteRTActivity as the
                // target.
                var inst=target as InviteRTActivity
                when(value){
                    252->{
                        ToastUtils.showToast(inst, inst.getString(R.string.error_send_correct_params))
                    }
                    281, 502->{
                        inst.fetchMaintenanceData()
                    }
                    // On success, hides the progress bar, then moves the trimmed input text into a
                    // chip and into the email or phone JSON list, chosen by the invite mode.
                    200->{
                        inst.findViewById<View>(R.id.prgb_mediainvitevis).setVisibility(View.GONE)
                        if(inst.isEmailInvite){
                            inst.chips.add(Chip3((inst.findViewById<View>(R.id.invite_more) as EditText).getText().toString().trim()))
                            (inst.findViewById<View>(R.id.chipEmailNumber) as ChipView).setChipList(inst.chips)
                            // Reads the field again after the chip is added; the phone branch
                            // keeps the same order. This must happen before the text is cleared
                            // below, or an empty string would be stored.
                            inst.emailsJson.put((inst.findViewById<View>(R.id.invite_more) as EditText).getText().toString().trim())
                            (inst.findViewById<View>(R.id.invite_more) as EditText).setText("")
                        }else {
                            inst.chips.add(Chip3((inst.findViewById<View>(R.id.invite_more) as EditText).getText().toString().trim()))
                            (inst.findViewById<View>(R.id.chipEmailNumber) as ChipView).setChipList(inst.chips)
                            inst.phonesJson.put((inst.findViewById<View>(R.id.invite_more) as EditText).getText().toString().trim())
                            (inst.findViewById<View>(R.id.invite_more) as EditText).setText("")
                        }
                        // Runs after both lists change and the field is cleared, so it sees the
                        // new state.
                        inst.updateInviteButtonState()
                    }
                    else->{
                        // Any other value is treated as an already-existing contact: the progress
                        // bar is hidden and the toast text matches the invite mode.
                        inst.findViewById<View>(R.id.prgb_mediainvitevis).setVisibility(View.GONE)
                        if(inst.isEmailInvite) {
                            ToastUtils.showToast(inst, inst.getString(R.string.email_already_existing_in_jalrivan))
                        }else {
                            ToastUtils.showToast(inst, inst.getString(R.string.mobile_number_already_existing_in_jalrivan))
                        }
                    }
                }
            }
        }
    }
}
