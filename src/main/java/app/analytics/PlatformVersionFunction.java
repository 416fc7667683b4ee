/*
 * Script function that takes no arguments and returns the device's Build.VERSION.RELEASE string as
 * a ProfileViewBinding.
 */
package app.analytics;

import android.os.Build;

import checks.Checks;
import runtime.Scope;

public final class PlatformVersionFunction implements ScriptFunction {
  public PlatformVersionFunction() {
  }

  @Override
  public final ScriptValue<?> evaluate(Scope scope, ScriptValue<?>... args) {
    Checks.checkArgument(args != null);
    int length = args.length;

    Checks.checkArgument(length == 0);
    return new ProfileViewBinding(Build.VERSION.RELEASE);
  }
}
