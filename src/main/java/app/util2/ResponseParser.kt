package app.util2

/** Volley listener of fire-and-forget JSON posts (the Firebase token save): callbacks.RequestListener(kind). */
typealias ResponseParser = callbacks.RequestListener
