package sharing

import android.content.Context
import android.content.Intent

/**
 * Hands the text to the system share sheet. Started as a new task so that any context will do.
 */
fun doshare(context: Context, text: String?) {
    val send = Intent(Intent.ACTION_SEND)
    send.type = "text/plain"
    send.putExtra(Intent.EXTRA_TEXT, text)
    val chooser = Intent.createChooser(send, null)
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}
