// Stand-in: a media stream source's listener type under the name the app's merged code names in a class header
// (the ExoPlayer RTSP/stream internals it stood for are not in the pom); the app calls none of its members.
package streams

class StreamSource {
    interface Listener
}
