package network

import com.android.volley.DefaultRetryPolicy

/**
 * Volley's retry policy with the given initial timeout and Volley's default retry count and
 * backoff.
 */
class RetryPolicy(initialTimeoutMs: Int) :
    DefaultRetryPolicy(initialTimeoutMs, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT)
