// Stand-in: MoEngage's stored user identity (read from the local repository), under the name the app's copy of its
// LocalRepository gives it; the repository only hands it out, so it holds no members.
package core;

public class InteractionRepositoryImpl {
}
