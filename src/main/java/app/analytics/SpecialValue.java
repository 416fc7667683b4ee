package app.analytics;

/** Google Tag Manager's internal special values (undefined and null), as the app's merged code names them. */
public final class SpecialValue extends ScriptValue<String> {
    public static final SpecialValue UNDEFINED = new SpecialValue("undefined");
    public static final SpecialValue NULL = new SpecialValue("null");

    public final String name;

    private SpecialValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
