package app.storage2

/** How a decoder took a new input format (ExoPlayer's DecoderReuseEvaluation). */
typealias FormatDetails = com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
