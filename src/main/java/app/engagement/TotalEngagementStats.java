/*
 * Gson target for TOTAL_ENGAGEMENT, holding a nullable COUNT and a LIST; neither field has an
 * accessor.
 */
package app.engagement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TotalEngagementStats {
    @SerializedName("COUNT")
    private Integer count;
    @SerializedName("LIST")
    private List<Object> list;
}
