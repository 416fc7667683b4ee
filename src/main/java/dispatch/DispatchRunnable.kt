package dispatch

import android.content.Intent
import app.storage.AnonymousJoinRtEntity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import java.io.Serializable

/**
 * Work posted to the UI thread by the round-table screens, chosen by [kind].
 * Kind 27: the details screen's join succeeded; it opens the joined round table (a guest also gets
 * the time left of its stored join, 10 when none is kept), as the other join paths do.
 */
class DispatchRunnable(private val target: Any?, private val kind: Int, private val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            27 -> {
                val activity = target as ListRTDetailsActivity
                val stored = argument as AnonymousJoinRtEntity?
                val intent = Intent(activity, RoundTableActivity::class.java)
                intent.putExtra("R_ID", activity.roundTableId)
                if (activity.currentUser?.newUser == true) {
                    intent.putExtra("TimeLeft", (stored?.timeLeft ?: 10) as Serializable)
                }
                activity.startActivity(intent)
            }
        }
    }
}
