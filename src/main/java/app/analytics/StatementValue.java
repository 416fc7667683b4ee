package app.analytics;

/**
 * Google Tag Manager's internal statement value, as the app's merged code names it: a function
 * with its arguments, not yet run; {@link Evaluator#resolve} runs it.
 */
public final class StatementValue extends ScriptValue<ScriptFunction> {
    public final ScriptFunction function;
    public final ScriptValue<?>[] args;

    public StatementValue(ScriptFunction function, ScriptValue<?>... args) {
        this.function = function;
        this.args = args;
    }
}
