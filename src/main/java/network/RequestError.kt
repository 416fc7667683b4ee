package network

/** A failed HTTP request's error (Volley's). */
typealias RequestError = com.android.volley.VolleyError
