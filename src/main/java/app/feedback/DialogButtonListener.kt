/*
 * Handles a dialog button press by cancelling the dialog, dismissing it or leaving it open, as
 * chosen by the purpose code fixed at construction; the button pressed does not affect the choice.
 */
package app.feedback

import android.content.DialogInterface

class DialogButtonListener(val purpose:Int):
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(purpose){
            0  -> {
                dialog.cancel()
            }
            1  -> {
                dialog.dismiss()
            }
            // Purpose 2 does nothing, so the dialog stays as it is.
            2  -> {

            }
            3  -> {
                 dialog.cancel()
            }
            4  -> {
                dialog.cancel()
            }
            5  -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
