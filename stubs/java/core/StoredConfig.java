// Stand-in: MoEngage's stored SDK configuration (set and read back by the local repository), under the name the
// app's copy of its LocalRepository gives it; the repository only passes it on, so it holds no members.
package core;

public class StoredConfig {
}
