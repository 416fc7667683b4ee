package app.core;

import com.jalrivan.app.JalrivanApplication;

import app.locale.LocaleApplication;
import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e;

/**
 * Application base that injects dependencies once and then runs LocaleApplication's own startup.
 */
public abstract class GeneratedApplication extends LocaleApplication implements
    tr.b_2 {

  public final d_2 componentManager = new d_2(new e() {});

  public boolean isInjected = false;

  @Override
  public void onCreate() {
    // The flag makes injection run only once, even if onCreate is entered again.
    if (!isInjected) {
      isInjected = true;
      ApplicationInjector injector = (ApplicationInjector) Z();
      // fails fast when this is not the app's application class
      JalrivanApplication application = (JalrivanApplication) this;
      injector.inject();
    }
    // Runs after injection, so inherited startup code already sees injected fields.
    super.onCreate();
  }

  @Override
  public final Object Z() {
    return componentManager.Z();
  }
}
