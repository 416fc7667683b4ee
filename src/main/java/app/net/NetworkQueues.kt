/*
 * Hands out new Volley request queues, each built by Volley's standard factory for a context.
 */
package app.net

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/** Volley request queues. */
object NetworkQueues {
    @JvmStatic
    fun newRequestQueue(context: Context): RequestQueue = Volley.newRequestQueue(context)
}
