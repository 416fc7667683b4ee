/*
 * Script function whose typeCode picks one of four behaviours. 0 resolves its first argument and
 * returns it if truthy, otherwise resolves and returns the second. 1 takes no arguments and
 * returns NULL. 2 declares each named argument as UNDEFINED in the scope. Any other code takes no
 * arguments and returns the default locale's language in lower case.
 */
package app.analytics;

import java.util.Locale;

import app.util3.Analytics;
import checks.Checks;
import runtime.Scope;

public final class LanguageFunction implements ScriptFunction {
  public final int typeCode;

  public LanguageFunction(int typeCode) {
    this.typeCode = typeCode;
  }

  @Override
  public final ScriptValue evaluate(Scope scope, ScriptValue... args) {
    switch (typeCode) {
      case 0: {
        Checks.checkArgument(args != null);
        Checks.checkArgument(args.length == 2);
        ScriptValue first = Evaluator.resolve(scope, args[0]);
        // The second argument is resolved only when the first is not truthy.
        return !Analytics.isTruthy(first) ? Evaluator.resolve(scope, args[1]) : first;
      }
      case 1:
        Checks.checkArgument(args != null);
        Checks.checkArgument(args.length == 0);
        return SpecialValue.NULL;
      case 2: {
        Checks.checkArgument(args != null);
        int count = args.length;
        Checks.checkArgument(count > 0);
        // declares every named variable as undefined
        for (int i = 0; i < count; i++) {
          ScriptValue arg = args[i];
          Checks.checkNotNull(arg);
          // Each argument must be a ProfileViewBinding, and its value is the variable name
          // declared.
          Checks.checkArgument(arg instanceof ProfileViewBinding);
          scope.declare(((ProfileViewBinding) arg).value, SpecialValue.UNDEFINED);
        }
        return SpecialValue.UNDEFINED;
      }
      default: {
        Checks.checkArgument(args != null);
        int length = args.length;
        String str = "";
        // length <= 0 allows no arguments at all.
        Checks.checkArgument(length <= 0);
        Locale locale = Locale.getDefault();
        // A null locale or a null language both give an empty string value.
        if (locale == null) {
          return new ProfileViewBinding(str);
        }
        String language = locale.getLanguage();
        if (language != null) {
          str = language.toLowerCase();
        }
        return new ProfileViewBinding(str);
      }
    }
  }
}
