package app.core;

/**
 * The application's component manager result is cast to this type, and injectApplication() is called once
 * from onCreate.
 */
public interface ApplicationInjector {

  /**
   * Injects dependencies.
   */
  void injectApplication();
}
