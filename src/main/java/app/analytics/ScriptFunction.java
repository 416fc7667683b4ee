package app.analytics;

import runtime.Scope;

/** Google Tag Manager's internal runtime function, as the app's merged code names it. */
public interface ScriptFunction {
    ScriptValue<?> evaluate(Scope scope, ScriptValue<?>... args);
}
