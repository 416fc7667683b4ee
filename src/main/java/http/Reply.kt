package http

import com.android.volley.Response

/** Replies of the app's HTTP requests. */
class Reply private constructor() {
    /** Takes a successful reply; a Volley response listener. */
    fun interface Listener<T> : Response.Listener<T>
}
