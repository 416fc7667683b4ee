/*
 * Supplies a Uri and accepts a UriResult through attach.
 */
package app.core3;

import android.net.Uri;

public interface UriProvider {
    Uri getUri();
    void attach(UriResult result);
}
