/*
 * Gson model for the quote metric, mapped from COUNT and LIST; getCount returns null when absent.
 */
package app.engagement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class QuoteStats {
    @SerializedName("COUNT")
    private Integer count;
    @SerializedName("LIST")
    private List<Object> list;

    public Integer getCount() {
        return this.count;
    }
}
