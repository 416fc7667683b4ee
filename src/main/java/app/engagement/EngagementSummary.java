package app.engagement;

import app.annotations.b_2;

/**
 * Nothing in this class assigns these fields, so every getter may return null.
 */
public final class EngagementSummary {
    @b_2("CIRCULATE")
    private CirculateStats circulate;
    @b_2("DISLIKE")
    private DislikeStats dislike;
    @b_2("FAVORITE")
    private FavoriteStats favorite;
    @b_2("IMPRESSION")
    private ImpressionStats impression;
    @b_2("LIKE")
    private LikeStats like;
    @b_2("LINK")
    private LinkStats link;
    @b_2("PROFILE")
    private ProfileStats profile;
    @b_2("QUOTE")
    private QuoteStats quote;
    @b_2("REPLY")
    private ReplyStats reply;
    @b_2("TOTAL_ENGAGEMENT")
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
