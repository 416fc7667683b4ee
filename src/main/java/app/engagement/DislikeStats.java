package app.engagement;

import app.annotations.b_2;

import java.util.List;

/**
 * count is boxed, so callers must handle a null value.
 */
public final class DislikeStats {
    @b_2("COUNT")
    private Integer count;
    @b_2("LIST")
    private List<Object> list;

    public Integer getCount() {
        return this.count;
    }
}
