/*
 * Declares a generic loader type whose nested listener receives one result object.
 */
package app.io.async;

public interface Loader<T> {

  interface Listener<T> {

    void onResult(MeetingRepositoryImpl<T> after);
  }
}
