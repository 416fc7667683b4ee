package app.engagement;

import app.annotations.b_2;

import java.util.List;

/**
 * Same COUNT and LIST keys as the other per-kind stats classes.
 */
public final class TotalEngagementStats {
    @b_2("COUNT")
    private Integer count;
    @b_2("LIST")
    private List<Object> list;
}
