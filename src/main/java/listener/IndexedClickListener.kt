package listener

import android.view.View
import com.jalrivan.meet.view.activity.ServicesActivity

/**
 * Click listener of the meeting services screen; [index] 24 is the recordings toolbar's button
 * that opens the transcriptions (the transcriptions toolbar's button leads back).
 */
class IndexedClickListener(private val target: Any, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            24 -> {
                val activity = target as ServicesActivity
                activity.showFragment(activity.transcriptionFragment)
            }
        }
    }
}
