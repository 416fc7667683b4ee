/*
 * Abstract clock base whose one nested subclass, SystemClock2, is identified solely by its time
 * zone. Two instances are equal when their zones are equal, and the string form shows only the
 * zone.
 */
package time.clock;

import java.io.Serializable;
import java.time.ZoneId;

public abstract class Clock {

    public static final class SystemClock2 extends Clock implements Serializable {
        private static final long serialVersionUID = 6740630888130243051L;
        private final ZoneId zone;

        public SystemClock2(ZoneId zone) {
            this.zone = zone;
        }

        public final ZoneId getZone() {
            return zone;
        }

        @Override
        public final boolean equals(Object obj) {
            // Any object that is not a SystemClock2, null included, compares unequal.
            if (obj instanceof SystemClock2) {
                return zone.equals(((SystemClock2) obj).zone);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Derived from the zone alone, so clocks that are equal by zone always share a hash.
            return zone.hashCode() + 1;
        }

        @Override
        public final String toString() {
            return "SystemClock[" + zone + "]";
        }
    }
}
