package ads

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.f_2

/** The ad playback state of a media item (ExoPlayer's AdPlaybackState, as the app's merged code restores it). */
class AdState private constructor() {

    /**
     * One ad group: when it plays ([timeUs]), how many ads it has ([count], -1 unknown), the ad
     * states, URIs and durations, the content resume offset and whether it is server-side inserted.
     */
    class Group(
        @JvmField val timeUs: Long,
        @JvmField val count: Int,
        @JvmField val originalCount: Int,
        @JvmField val states: IntArray,
        @JvmField val uris: Array<Uri>,
        @JvmField val durationsUs: LongArray,
        @JvmField val contentResumeOffsetUs: Long,
        @JvmField val isServerSideInserted: Boolean
    ) : f_2 {

        /** The group saved into a bundle under the keys [keyFor] gives. */
        fun toBundle(): Bundle = Bundle().apply {
            putLong(keyFor(0), timeUs)
            putInt(keyFor(1), count)
            putInt(keyFor(7), originalCount)
            putParcelableArrayList(keyFor(2), ArrayList(uris.asList()))
            putIntArray(keyFor(3), states)
            putLongArray(keyFor(4), durationsUs)
            putLong(keyFor(5), contentResumeOffsetUs)
            putBoolean(keyFor(6), isServerSideInserted)
        }

        companion object {
            /** The bundle key of field [field]: its number in base 36. */
            @JvmStatic
            fun keyFor(field: Int): String = Integer.toString(field, 36)
        }
    }
}
