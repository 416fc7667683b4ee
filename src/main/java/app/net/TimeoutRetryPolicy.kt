package app.net

import com.android.volley.DefaultRetryPolicy

/** Volley's default retry policy with the given timeout in milliseconds. */
class TimeoutRetryPolicy(timeoutMs: Int) :
    DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
