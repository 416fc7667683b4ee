package app.core3;

/** The result a {@link UriProvider} is given for its Uri. */
public interface UriResult {
}
