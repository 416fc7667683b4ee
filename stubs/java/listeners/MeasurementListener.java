// Stand-in: Google Analytics for Firebase's OnEventListener under the name the app's merged code uses: told of
// each event logged, as events.EventCallback is.
package listeners;

import events.EventCallback;

public interface MeasurementListener extends EventCallback {
}
