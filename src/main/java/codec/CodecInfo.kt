package codec

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil

/** One decoder as the codec chooser scores it (over ExoPlayer's MediaCodecInfo). */
class CodecInfo(private val info: MediaCodecInfo) {
    /** The decoder's name. */
    val name: String get() = info.name

    /** Whether the decoder can play [format]; a failed capability query throws [CodecUtil.QueryException]. */
    fun isFormatSupported(format: Format): Boolean =
        try {
            info.isFormatSupported(format)
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            throw CodecUtil.QueryException(e)
        }
}
