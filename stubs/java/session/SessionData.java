// Stand-in: MoEngage's user session, under the name the app's copy of its LocalRepository gives it; the repository
// only passes it on, so it holds no members.
package session;

public class SessionData {
}
