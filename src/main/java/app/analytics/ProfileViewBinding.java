package app.analytics;

/**
 * Google Tag Manager's internal string value, as the app's merged code names it (no relation to
 * the profile screen's binding); a variable name is held the same way.
 */
public final class ProfileViewBinding extends ScriptValue<String> {
    public final String value;

    public ProfileViewBinding(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
