package app.libraries;

/** Firebase's UserAgentPublisher, as the app's merged code names it: describes the libraries in use. */
public interface VersionDescriber {
    String describe();
}
