/*
 * Script function returning a random whole number between an optional lower bound (first argument)
 * and upper bound (second argument), which default to 0 and 2147483647.
 */
package app.analytics;

import app.util3.Analytics;
import runtime.Scope;

public final class RandomFunction extends BaseScriptFunction {
  public static final NumberValue ZERO = new NumberValue(Double.valueOf(0.0d));
  public static final NumberValue MAX_VALUE = new NumberValue(Double.valueOf(2.147483647E9d));

  @Override
  public final ScriptValue<?> doEvaluate(Scope scope, ScriptValue<?>... args) {
    int length;
    double doubleValue;
    double doubleValue2;
    double round;
    // length is reused as a flag: 1 when there are no arguments, which selects ZERO as the lower
    // bound.
    if (args.length > 0) {
      length = 0;
    } else {
      length = 1;
    }
    ScriptValue lower = length != 0 ? ZERO : args[0];
    length = args.length;
    ScriptValue upper = length > 1 ? args[1] : MAX_VALUE;
    // length now flags whether lower is a non-NaN NumberValue, and below whether both bounds are.
    length = ((lower instanceof NumberValue) && !Double.isNaN(((NumberValue) lower).value.doubleValue())) ? 1 : 0;
    if (length != 0 && ((upper instanceof NumberValue) && !Double.isNaN(((NumberValue) upper).value.doubleValue()))) {
      length = 1;
    } else {
      length = 0;
    }
    // falls back to [0, 2147483647] unless both bounds are usable numbers
    if (length != 0 && Analytics.isOrdered(lower, upper)) {
      doubleValue = ((NumberValue) lower).value.doubleValue();
      doubleValue2 = ((NumberValue) upper).value.doubleValue();
    } else {
      doubleValue = 0.0d;
      doubleValue2 = 2.147483647E9d;
    }
    // Example: bounds 5 and 10 with a random value of 0.3 give 1.5 + 5 = 6.5, which rounds to 7.
    // Rounding lets the upper bound itself be returned.
    round = (double) Math.round(((doubleValue2 - doubleValue) * Math.random()) + doubleValue);
    return new NumberValue(Double.valueOf(round));
  }
}
