// Stand-in for the phone's media framework: a video or song on the phone (put there by the "media"
// step, Media.kt's store) or written by the app (a trimmed video, a recording) is read as a phone
// reads it: its length comes from the file (MP4 header, MP3 bit rate) and is what the media store,
// MediaMetadataRetriever and MediaPlayer report; MediaExtractor hands out a video's bytes, and a song
// as the samples its decoder gives, as long as the song. A file the app writes is readable at once
// (PhoneMediaExtractor). A song the app plays through an AudioTrack plays out in time
// (PhoneAudioTrack). It holds no app logic.
package device

import android.app.Application
import android.media.AudioTrack
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

object PhoneMediaFramework {
    private val kinds = mapOf("video" to setOf("mp4", "3gp", "webm"), "audio" to setOf("mp3", "m4a", "aac", "wav", "ogg"))

    /** Videos and songs just put on the phone become readable; a song's length goes into the media store's row. */
    fun read(app: Application, files: List<File>) {
        for (f in files.filter { it.extension.lowercase() in kinds.getValue("video") + kinds.getValue("audio") }) {
            decodable(app, f)
            PhoneMedia.items.replaceAll { if (it.file == f && it.durationMs == 0L) PhoneMedia.Item(it.id, f, durationMs(f), it.width, it.height) else it }
        }
    }

    private val read: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** Media files the app wrote since the last look (a trimmed video, a recording) become readable as well. */
    fun readNewMedia(app: Application) {
        val dirs = listOfNotNull(app.cacheDir, app.filesDir, app.getExternalFilesDir(null), app.externalCacheDir)
        for (f in dirs.flatMap { d -> d.walkTopDown().filter { it.isFile }.toList() }) {
            readNow(app, f)
        }
    }

    /** A media file the app has just written (not read yet) becomes readable. */
    fun readNow(app: Application, f: File) {
        if (f.path !in read && f.isFile && f.length() > 0 && f.extension.lowercase() in kinds.getValue("video") + kinds.getValue("audio")) decodable(app, f)
    }

    /**
     * The phone's media framework reads a stored video or song: its length (from the file's own
     * header) is what MediaMetadataRetriever and MediaPlayer report for it, and MediaExtractor reads it.
     */
    private fun decodable(app: Application, f: File) {
        read += f.path
        val ms = durationMs(f)
        // The extractor hands out a video's bytes as the samples of its one track, and a song as
        // the 16-bit stereo samples at 44.1 kHz its decoder gives (the codecs here pass them through).
        val video = f.extension.lowercase() == "mp4"
        val data = if (video) f.readBytes() else samples(f, ms)
        for (source in listOf(DataSource.toDataSource(f.absolutePath), DataSource.toDataSource(app, Uri.fromFile(f)),
            DataSource.toDataSource(Uri.fromFile(f).toString()))) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString())
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE,
                if (f.extension.lowercase() == "mp4") "video/mp4" else "audio/mpeg")
            ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(ms.toInt(), 0))
            val format = if (video) MediaFormat.createVideoFormat("video/avc", 320, 240)
                else MediaFormat.createAudioFormat("audio/mpeg", 44100, 2)
            ShadowMediaExtractor.addTrack(source, format.apply { setLong(MediaFormat.KEY_DURATION, ms * 1000) }, data)
        }
    }

    /**
     * A song's decoded samples: [ms] long, 16-bit stereo at 44.1 kHz, little-endian, their values
     * taken from the file's bytes in turn (so the waveform follows the file). Multiples of 64, they
     * never read as an MP3 frame, so a file the app encodes from them is read as samples again.
     */
    private fun samples(f: File, ms: Long): ByteArray {
        val b = f.readBytes().takeIf { it.isNotEmpty() } ?: ByteArray(1)
        val out = ByteArray((ms * 44100 / 1000 * 2).toInt() * 2)
        for (i in 0 until out.size / 2) {
            val v = b[i % b.size] * 64
            out[2 * i] = v.toByte()
            out[2 * i + 1] = (v shr 8).toByte()
        }
        return out
    }

    /**
     * The length of an MP4 (its movie header; 1 s for one without), an MP3 (its size over its first
     * frame's bit rate) or a song the app encoded here (no MP3 frame: the samples, 16-bit stereo at 44.1 kHz), in ms.
     */
    private fun durationMs(f: File): Long {
        val b = f.readBytes()
        fun u32(i: Int) = ((b[i].toLong() and 0xff) shl 24) or ((b[i + 1].toLong() and 0xff) shl 16) or ((b[i + 2].toLong() and 0xff) shl 8) or (b[i + 3].toLong() and 0xff)
        val mvhd = if (b.size > 8 && String(b, 4, 4, Charsets.ISO_8859_1) == "ftyp") String(b, Charsets.ISO_8859_1).indexOf("mvhd") else -1
        if (mvhd > 0 && mvhd + 24 <= b.size) return u32(mvhd + 20) * 1000 / u32(mvhd + 16).coerceAtLeast(1)
        if (f.extension.lowercase() == "mp4") return 1000
        val frame = (0 until b.size - 3).firstOrNull { (b[it].toInt() and 0xff) == 0xff && (b[it + 1].toInt() and 0xe0) == 0xe0 } ?: return b.size * 1000L / (44100 * 4)
        val kbps = listOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0)[(b[frame + 2].toInt() shr 4) and 0xf]
        return if (kbps == 0) 1000 else (b.size - frame) * 8L / kbps
    }
}

/** The phone's MediaExtractor: a file the app has just written is read as it is, at once, as on a phone. */
@Implements(MediaExtractor::class)
class PhoneMediaExtractor : ShadowMediaExtractor() {
    @Implementation
    override fun setDataSource(path: String?) {
        path?.let { PhoneMediaFramework.readNow(RuntimeEnvironment.getApplication(), File(it)) }
        super.setDataSource(path)
    }
}

/**
 * The phone's AudioTrack: what the app writes plays out in time. Its playback head moves with the
 * clock while the track plays (up to what was written), stays while paused or stopped, goes back to
 * 0 on flush; a write waits while the track's buffer is full and the track plays, as on a phone.
 */
@Implements(AudioTrack::class)
class PhoneAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    @Volatile private var written = 0L
    @Volatile private var headAtStart = 0L
    @Volatile private var playingSince = -1L

    private fun head(): Long = minOf(written, headAtStart +
        if (playingSince < 0) 0 else (SystemClock.uptimeMillis() - playingSince) * track.sampleRate / 1000)

    @Implementation protected fun native_start() { playingSince = SystemClock.uptimeMillis() }
    @Implementation protected fun native_pause() { headAtStart = head(); playingSince = -1 }
    @Implementation protected fun native_stop() = native_pause()
    @Implementation override fun flush() { headAtStart = 0; written = 0; if (playingSince >= 0) playingSince = SystemClock.uptimeMillis() }
    @Implementation override fun getPlaybackHeadPosition(): Int = head().toInt()

    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
        written += size / track.channelCount
        while (blocking && playingSince >= 0 && written - head() > track.bufferSizeInFrames) Thread.sleep(10)
        return size
    }
}
