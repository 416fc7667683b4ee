// Stand-in for com.akexorcist:snap-time-picker (not served by the registry): the selectable span of times.
package com.akexorcist.snaptimepicker;

public class TimeRange {
    private final TimeValue start;
    private final TimeValue end;

    public TimeRange(TimeValue start, TimeValue end) {
        this.start = start;
        this.end = end;
    }

    public TimeValue getStart() {
        return start;
    }

    public TimeValue getEnd() {
        return end;
    }
}
