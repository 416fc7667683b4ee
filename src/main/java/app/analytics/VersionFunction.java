/*
 * Script function whose typeCode picks one of two behaviours. 0 looks up a variable named by a
 * single ProfileViewBinding argument. Any other code takes no arguments and returns the fixed
 * version string "5.06".
 */
package app.analytics;

import checks.Checks;
import runtime.Scope;

public final class VersionFunction implements ScriptFunction {
  public final int typeCode;

  public VersionFunction(int typeCode) {
    this.typeCode = typeCode;
  }

  @Override
  public final ScriptValue evaluate(Scope scope, ScriptValue... args) {
    switch (typeCode) {
      case 0: {
        Checks.checkArgument(args != null);
        Checks.checkArgument(args.length == 1);
        Checks.checkArgument(args[0] instanceof ProfileViewBinding);
        ScriptValue value = scope.lookup(((ProfileViewBinding) args[0]).value);
        if (value instanceof StatementValue) {
          throw new IllegalStateException("Illegal Statement type encountered in Get.");
        }
        // Of the special values, only UNDEFINED and NULL may be returned; any other one throws, as
        // does a StatementValue.
        if (value instanceof SpecialValue && value != SpecialValue.UNDEFINED && value != SpecialValue.NULL) {
          throw new IllegalStateException("Illegal InternalType encountered in Get.");
        }
        return value;
      }
      default: {
        Checks.checkArgument(args != null);
        int length = args.length;

        boolean isEmpty = false;
        if (length <= 0) {
          isEmpty = true;
        }

        Checks.checkArgument(isEmpty);
        return new ProfileViewBinding("5.06");
      }
    }
  }
}
