/*
 * Logs warnings for hits dropped by the analytics pipeline, with a reason appended to the fixed
 * "Discarding hit. " message. A hit is passed either as an object, logged through its toString, or
 * as a parameter map, logged as comma-separated key=value pairs. onInitialize publishes the
 * instance to the static field under a class lock. The static stringify helper reduces numbers,
 * booleans and throwables to a short, coarse text.
 */
package app.analytics;

import java.util.Map;
import java.util.Set;

/**
 * Reports discarded hits; the most recently initialized instance is kept in {@link #instance}.
 */
public final class AnalyticsInstance extends AnalyticsComponent {

    /**
     * Stays null until an instance's onInitialize runs; each later initialization overwrites it.
     */
    public static AnalyticsInstance instance;

    public AnalyticsInstance(AnalyticsContext context) {
        super(context);
    }

    // Describes a value coarsely: small numbers as they are, larger ones as a magnitude range.
    public static final String stringify(Object obj) {
        if (obj == null) {
            return null;
        } else if (obj instanceof Integer) {
            obj = ((Integer) obj).longValue();
        }
        String str = "-";
        String valueOf;
        if (obj instanceof Long) {
            if (Math.abs(((Long) obj).longValue()) < 100) {
                return String.valueOf(obj);
            }
            // str ends up "" for positive values and stays "-" for negative ones, and that prefix
            // is put before both bounds.
            if (String.valueOf(obj).charAt(0) != '-') {
                str = "";
            }
            String valueOf2 = String.valueOf(Math.abs(((Long) obj).longValue()));
            valueOf = String.valueOf(str);
            // round is 10^(digits-1): 4321 has 4 digits, so the lower bound is 1000 and the upper
            // bound 10^4-1 is 9999.
            long round = Math.round(Math.pow(10, (double) (valueOf2.length() - 1)));
            return valueOf.length() != 0 ? valueOf.concat(String.valueOf(round)).concat("...").concat(str).concat(String.valueOf(Math.round(Math.pow(10.0d, (double) valueOf2.length()) - 1.0d))) : new String(str).concat(String.valueOf(round)).concat("...").concat(str).concat(String.valueOf(Math.round(Math.pow(10.0d, (double) valueOf2.length()) - 1.0d)));
        } else if (obj instanceof Boolean) {
            return String.valueOf(obj);
        } else {
            if (obj instanceof Throwable) {
                return obj.getClass().getCanonicalName();
            }
            return "-";
        }
    }

    /**
     * Entries are joined in the map's iteration order, e.g. a=1,b=2. Keys and values are cast to
     * String, so a non-String entry throws ClassCastException. An empty reason leaves just the
     * fixed prefix.
     */
    public final void discardHitWithParams(String discardHitWithParams, Map hitParams) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) hitParams.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(',');
            }
            stringBuilder.append((String) entry.getKey());
            stringBuilder.append('=');
            stringBuilder.append((String) entry.getValue());
        }
        String stringBuilder2 = stringBuilder.toString();
        logWarningWithValue(stringBuilder2, discardHitWithParams.length() != 0 ? "Discarding hit. ".concat(discardHitWithParams) : new String("Discarding hit. "));
    }

    @Override
    public final void onInitialize() {
        synchronized (AnalyticsInstance.class) {
            instance = this;
        }
    }

    public final void discardHit(AnalyticsHit hit, String discardHit) {
        String hitString = hit.toString();
        logWarningWithValue(hitString, discardHit.length() != 0 ? "Discarding hit. ".concat(discardHit) : new String("Discarding hit. "));
    }
}
