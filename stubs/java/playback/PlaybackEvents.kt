// Stand-in: ExoPlayer's playback event listener type under the name the app's merged code names in a class header;
// the app calls none of its members.
package playback

class PlaybackEvents {
    interface Listener
}
