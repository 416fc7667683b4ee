package app.ads

import ads.AdState
import app.ui2.TypedFactory
import com.google.android.exoplayer2.f_2

/**
 * The ad playback state of a media item (ExoPlayer's AdPlaybackState) as MultiCallback restores it: the ads' id,
 * the ad groups, where to resume in an ad, the content duration and how many leading ad groups were removed.
 */
class AdScheduleState(
    @JvmField val adsId: Any?,
    @JvmField val adGroups: Array<AdGroupInfo?>,
    @JvmField val adResumePositionUs: Long,
    @JvmField val contentDurationUs: Long,
    @JvmField val removedAdGroupCount: Int
) : f_2 {

    /** One ad group, as the app's ad-group creator (TypedFactory kind 12) restores it. */
    class AdGroupInfo(@JvmField val group: AdState.Group) : f_2 {
        companion object {
            @JvmField
            val CREATOR: f_2.a_2 = f_2.a_2 { bundle -> AdGroupInfo(TypedFactory(12).f(bundle) as AdState.Group) }
        }
    }

    companion object {
        /** The bundle key of field [field]: its number in base 36. */
        @JvmStatic
        fun fieldKey(field: Int): String = Integer.toString(field, 36)
    }
}
