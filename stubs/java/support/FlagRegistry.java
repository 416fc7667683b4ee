// Stand-in: Google Analytics for Firebase's internal flag registry under the name the app's merged code uses: the
// flags created so far.
package support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlagRegistry {
    public static final List<Object> flags = Collections.synchronizedList(new ArrayList<>());

    private FlagRegistry() {
    }
}
