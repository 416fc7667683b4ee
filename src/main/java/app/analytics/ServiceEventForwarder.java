/*
 * Each accepted event is handed to a ForwardedEventTask with its origin tagged "+gtm". An origin
 * that already ends with that suffix is ignored, so a tagged copy is never forwarded again here. A
 * null origin throws NullPointerException.
 */
package app.analytics;

import android.os.Bundle;

import events.EventCallback;
import text.StringHelper;

/**
 * Re-dispatches events whose origin is not yet tagged with "+gtm" on the owner's executor.
 */
public final class ServiceEventForwarder implements EventCallback {

  public final CommentBottomSheetBinding owner;

  public ServiceEventForwarder(final CommentBottomSheetBinding owner) {
    this.owner = owner;
  }

  @Override
  public final void onEvent(long timestamp, Bundle params, String origin, String name) {
    if (!origin.endsWith("+gtm")) {
      int length = origin.length();
      // The capacity of length + 4 fits the four-character suffix; the task receives both the
      // tagged and the untagged origin.
      String taggedOrigin = StringHelper.concat(new StringBuilder(length + 4), origin, "+gtm");
      owner.executor.execute(new ForwardedEventTask(this, name, params, taggedOrigin, timestamp, origin));
    }
  }
}
