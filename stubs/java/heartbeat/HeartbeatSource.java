// Stand-in: Firebase's HeartBeatInfo under the name the app's merged code uses: the served interface itself.
package heartbeat;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

public interface HeartbeatSource extends HeartBeatInfo {
}
