// Stand-in: MoEngage's stored in-app campaign (the row the local repository saves, updates and finds by id), under
// the name the app's copy of its LocalRepository gives it; the repository only passes it on, so it holds no
// members.
package records;

public class ActionRtUseCase {
}
