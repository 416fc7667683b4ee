// Stand-in for beldetro.webrtc, the app's renamed copy of WebRTC's Android API (org.webrtc; no registry serves it).
package beldetro.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Only the connection's configuration is used by the app. */
public class PeerConnection {
  /** A STUN/TURN server. */
  public static class IceServer {
    public final List<String> urls;
    public final String username;
    public final String password;

    public IceServer(List<String> urls, String username, String password) {
      this.urls = urls;
      this.username = username;
      this.password = password;
    }
  }

  /** How a peer connection is set up. */
  public static class RTCConfiguration {
    public List<IceServer> iceServers;

    public RTCConfiguration(List<IceServer> iceServers) {
      this.iceServers = new ArrayList<>(iceServers);
    }
  }
}
