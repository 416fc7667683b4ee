package app.analytics;

import runtime.Scope;

/**
 * Google Tag Manager's internal base of runtime functions that take their arguments evaluated, as
 * the app's merged code names it: resolves each argument, then runs {@link #doEvaluate}.
 */
public abstract class BaseScriptFunction implements ScriptFunction {

    public abstract ScriptValue<?> doEvaluate(Scope scope, ScriptValue<?>... args);

    @Override
    public final ScriptValue<?> evaluate(Scope scope, ScriptValue<?>... args) {
        ScriptValue<?>[] resolved = new ScriptValue<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = Evaluator.resolve(scope, args[i]);
        }
        return doEvaluate(scope, resolved);
    }
}
