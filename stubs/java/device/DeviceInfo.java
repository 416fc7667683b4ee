// Stand-in: MoEngage's device preferences (what the local repository hands out and builds the request payload
// from), under the name the app's copy of its LocalRepository gives it; the repository only passes it on, so it
// holds no members.
package device;

public class DeviceInfo {
}
