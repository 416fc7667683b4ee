// Stand-in for beldetro.webrtc, the app's renamed copy of WebRTC's Android API (org.webrtc; no registry serves it).
package beldetro.webrtc;

/** Loads a native library by name; true when it is loaded. */
public interface NativeLibraryLoader {
  boolean load(String name);
}
