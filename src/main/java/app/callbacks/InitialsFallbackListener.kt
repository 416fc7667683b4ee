package app.callbacks

/** The avatar's Glide listener that hides the initials once the photo loads (they stay as the fallback). */
typealias InitialsFallbackListener = app.follow2.ImageLoadListener
