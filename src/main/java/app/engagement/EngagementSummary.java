/*
 * Top-level Gson model grouping per-metric counters, with one nested object per uppercase key such
 * as LIKE or IMPRESSION. Each nested type holds a nullable count. A metric missing from the JSON
 * leaves its field null, so callers must null-check both the getter result and its getCount.
 */
package app.engagement;

import com.google.gson.annotations.SerializedName;

public final class EngagementSummary {
    @SerializedName("CIRCULATE")
    private CirculateStats circulate;
    @SerializedName("DISLIKE")
    private DislikeStats dislike;
    @SerializedName("FAVORITE")
    private FavoriteStats favorite;
    @SerializedName("IMPRESSION")
    private ImpressionStats impression;
    @SerializedName("LIKE")
    private LikeStats like;
    @SerializedName("LINK")
    private LinkStats link;
    @SerializedName("PROFILE")
    private ProfileStats profile;
    @SerializedName("QUOTE")
    private QuoteStats quote;
    @SerializedName("REPLY")
    private ReplyStats reply;
    /**
     * Gson still fills this field from TOTAL_ENGAGEMENT even though no getter exposes it here.
     */
    @SerializedName("TOTAL_ENGAGEMENT")
    private TotalEngagementStats totalEngagement;

    public CirculateStats getCirculate() {
        return this.circulate;
    }

    public DislikeStats getDislike() {
        return this.dislike;
    }

    public FavoriteStats getFavorite() {
        return this.favorite;
    }

    public ImpressionStats getImpression() {
        return this.impression;
    }

    public LikeStats getLike() {
        return this.like;
    }

    public LinkStats getLink() {
        return this.link;
    }

    public ProfileStats getProfile() {
        return this.profile;
    }

    public QuoteStats getQuote() {
        return this.quote;
    }

    public ReplyStats getReply() {
        return this.reply;
    }
}
