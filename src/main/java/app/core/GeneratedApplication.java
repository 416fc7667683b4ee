/*
 * Application base class that owns the dependency component. It injects the application once at
 * startup, before the locale-aware parent class runs its onCreate.
 */
package app.core;

import com.jalrivan.app.JalrivanApplication;

import app.locale.LocaleApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class GeneratedApplication extends LocaleApplication implements
    GeneratedComponentManagerHolder {

  /**
   * The supplier creates the component from this application, and the manager calls it when
   * generatedComponent() asks for one.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      new ComponentSupplier() {
        @Override
        public Object get() {
          return ApplicationComponent.create(GeneratedApplication.this);
        }
      });

  public boolean isInjected = false;

  @Override
  public void onCreate() {
    // The guard keeps injection to a single run even if onCreate is called again. The flag is set
    // before injecting, so an injection that throws is not retried.
    if (!isInjected) {
      isInjected = true;
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      // fails fast when this is not the app's application class
      JalrivanApplication application = (JalrivanApplication) this;
      injector.injectApplication();
    }
    // The parent's onCreate runs only after injection, so it already sees the injected fields.
    super.onCreate();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}
