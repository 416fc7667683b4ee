// Stand-in: MoEngage's key-value store behind the local repository, under the name the app's copy of its
// LocalRepository gives it; the repository only hands it out, so it holds no members.
package store;

public class DataStore {
}
