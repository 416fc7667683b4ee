package app.analytics;

/** Google Tag Manager's internal number value, as the app's merged code names it. */
public final class NumberValue extends ScriptValue<Double> {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
