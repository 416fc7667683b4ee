package app.analytics;

/**
 * Google Tag Manager's internal script value, as the app's merged code names it: the base of the
 * values its runtime functions take and return, typed by the Java value they wrap.
 */
public abstract class ScriptValue<T> {
}
