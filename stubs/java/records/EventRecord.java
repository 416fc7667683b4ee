// Stand-in: MoEngage's stored user attribute (the row the local repository inserts), under the name the app's copy
// of its LocalRepository gives it; the repository only passes it on, so it holds no members.
package records;

public class EventRecord {
}
