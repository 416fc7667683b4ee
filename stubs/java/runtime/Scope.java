// Stand-in: Google Tag Manager's internal runtime scope under the name the app's merged code uses: the variables
// declared by name; only the members it calls.
package runtime;

import java.util.HashMap;
import java.util.Map;

import app.analytics.ScriptValue;

public final class Scope {
    private final Map<String, ScriptValue<?>> variables = new HashMap<>();

    /** Declares {@code name} with {@code value}, replacing an earlier declaration. */
    public void declare(String name, ScriptValue<?> value) {
        variables.put(name, value);
    }

    /** The value of a declared variable; an undeclared name throws IllegalStateException. */
    public ScriptValue<?> lookup(String name) {
        if (!variables.containsKey(name)) {
            throw new IllegalStateException("Trying to get a non existent symbol: " + name);
        }
        return variables.get(name);
    }
}
