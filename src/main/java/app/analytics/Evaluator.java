package app.analytics;

import runtime.Scope;

/** Google Tag Manager's internal evaluator, as the app's merged code names it. */
public final class Evaluator {
    private Evaluator() {
    }

    /** Runs a statement in the scope until it gives a plain value; other values are returned as they are. */
    public static ScriptValue<?> resolve(Scope scope, ScriptValue<?> value) {
        ScriptValue<?> result = value;
        while (result instanceof StatementValue) {
            StatementValue statement = (StatementValue) result;
            result = statement.function.evaluate(scope, statement.args);
        }
        return result;
    }
}
