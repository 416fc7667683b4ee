// Stand-in: ExoPlayer's MediaSource under the name the app's merged code uses, for its nested period id
// (MediaSource.MediaPeriodId); the app reads none of its members.
package app.media

interface PlaybackSource {
    /** One media period's identity in the playback queue. */
    class PeriodRef
}
