package imaging

/** Glide's downsample strategy under the name the deferred link-preview task gives it. */
typealias ImageOptions = com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
