package app.io.async;

/**
 * What a {@link Loader.Listener} is handed when a load ends. Loader only passes it on, so it has
 * no members of its own.
 */
public class MeetingRepositoryImpl<T> {
}
