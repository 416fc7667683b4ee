/*
 * Holds one post's data: its counters, the user's own reaction flags, media, link previews, poll,
 * parent and child posts, and a set of local display flags. Data enters three ways. Gson fills
 * fields by their @SerializedName keys. parseData copies a LibRtPostData into the object and
 * recurses for the parent post. The Parcel constructor, reached through CREATOR, rebuilds a copy
 * from what writeToParcel wrote. A Parcel has no field names, so the writer and the reader must
 * handle the same fields in the same order. Fields that neither of them handles keep their initial
 * values in a parcelled copy.
 */
package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.model7.InterestsResponse;
import app.model7.ProfileCompletionDetailResponse;
import app.model7.SuggestedProfileForYouResponse;
import app.social.ContentType;
import com.jalrivan.app.api.post.Poll;
import com.jalrivan.app.api.post.PollResult;
import com.jalrivan.app.api.post.PostMediaLinks;
import com.prinoria.utils.DateUtils;
import domain.model.LibRoundTableData;
import domain.model.LibRtPostData;
import preview.url.PreviewUrlData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Parcelable so a Post can be written to a Parcel and rebuilt through CREATOR. The
 * nested parent, child, media, user and preview lists go with it.
 */
public final class Post implements Parcelable {
    public SuggestedProfileForYouResponse suggestedProfileForYouResponse;
    public ProfileCompletionDetailResponse profileCompletionDetailResponse;
    public InterestsResponse thInterestsResponse;

    /**
     * Filled from the JSON key lang. It is not parcelled, so it is null after a parcel round trip.
     */
    @SerializedName("lang")
    private String language;

    /**
     * Gson fills id from _id. parseData fills id from getPostId and postId from getNodePostId, so
     * the two ids come from different sources there.
     */
    @SerializedName("_id")
    private String id;

    private ArrayList<String> hashTags;

    private ArrayList<String> mentionedUsers;

    private ArrayList<String> taggedUsers;

    /**
     * Starts as an empty Poll, so a new Post that is not a poll still returns a Poll from
     * getPollingData. parseData replaces it only for ContentType.POLL.
     */
    @SerializedName("polling_data")
    private Poll pollingData = new Poll();
    @SerializedName("urls")
    private PostMediaLinks urls;
    @SerializedName("timeline_users")
    private ArrayList<String> timelineUsers;

    @SerializedName("post_id")
    private String postId;

    @SerializedName("page_id")
    private String pageId;

    @SerializedName("user_type")
    private String userType;

    @SerializedName("type")
    private String type;

    @SerializedName("glass_chamber_id")
    private String glassChamberId;

    /**
     * The public no-arg constructor lets Gson keep initial values like this empty string for keys
     * absent from the JSON.
     */
    @SerializedName("parent_type")
    private String parentType = "";
    /**
     * The JSON key raw_text lands here and the key text lands in textData. parseData puts the same
     * source text into both text and message.
     */
    @SerializedName("raw_text")
    private String text = "";
    /**
     * These flags have no JSON key and are set by callers. Each is parcelled as one 0/1 byte.
     */
    private boolean isFromPinned = false;
    /**
     * ispin starts true, unlike the other local flags, which start false.
     */
    private boolean ispin = true;
    private boolean isFirstTime = false;
    @SerializedName("text")
    private String textData;
    /**
     * message comes from message_notification. The key message itself fills the boolean
     * isMuteConversation further down.
     */
    @SerializedName("message_notification")
    private String message;
    /**
     * Starts null, unlike media and snippetUser. writeTypedList of a null list comes back null
     * from createTypedArrayList, so null survives a parcel round trip.
     */
    @SerializedName("liked_usernames")
    private List<LikedUser> likedUsernames = null;
    @SerializedName("media")
    private List<VideoItem> media = new ArrayList<>();
    /**
     * Holds -1 until set. getIsConverted counts only 1 as true, so -1 and 0 both read false. It is
     * not parcelled, so a copy made through CREATOR holds -1.
     */
    @SerializedName("is_converted")
    private int isConverted = -1;
    /**
     * The JSON user key maps to a list of UserSummary, not a single user.
     */
    @SerializedName("user")
    private List<UserSummary> snippetUser = new ArrayList<>();
    @SerializedName("media_type")
    private String mediaType;
    @SerializedName("created_at")
    private String createdAt = "";
    @SerializedName("og_created_at")
    private String ogCreatedAt;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;
    /**
     * This is the one primitive counter, so it cannot be null. For 0, writeToParcel sends only a 0
     * flag byte, and the reader turns that flag back into 0.
     */
    @SerializedName("like")
    private int like = 0;
    /**
     * This and the other Integer counters can be null. A null one is parcelled as a 0 flag and
     * read back as null. muted is the only one that reads back as 0.
     */
    @SerializedName("dislike")
    private Integer dislike = 0;
    @SerializedName("favorite")
    private Integer favorite = 0;
    @SerializedName("parent_referred_id")
    private List<String> parentReferredId = null;
    @SerializedName("self")
    private Integer self = 0;
    @SerializedName("comment")
    private Integer comment = 0;
    /**
     * views is not parcelled at all, so a copy made through CREATOR starts at 0.
     */
    @SerializedName("views")
    private Integer views = 0;
    /**
     * A Boolean, so it can be null. writeToParcel sends null and false both as 0, and a parcelled
     * copy reads false for either.
     */
    @SerializedName("isFollowing")
    private Boolean isFollowing = false;
    @SerializedName("post_quote")
    private Integer postQuote = 0;
    @SerializedName("post_quote_self")
    private Integer postQuoteSelf = 0;
    @SerializedName("comment_self")
    private Integer commentSelf = 0;
    @SerializedName("repost")
    private Integer repost = 0;
    @SerializedName("repost_self")
    private Integer repostSelf = 0;
    /**
     * parseData sets likeSelf, dislikeSelf, circulateSelf and commentSelf to 1 only when the
     * matching isSelf flag of the source is true. Otherwise it leaves them alone, so a second
     * parseData call never lowers a 1 back to 0.
     */
    @SerializedName("like_self")
    private Integer likeSelf = 0;
    @SerializedName("is_deleted")
    private Integer isdeleted = 0;
    @SerializedName("dislike_self")
    private Integer dislikeSelf = 0;
    @SerializedName("favorite_self")
    private Integer favoriteSelf = 0;
    /**
     * parseData fills parent with a one-element list holding the parsed parent post. child is only
     * set by Gson, the parcel or setChild.
     */
    @SerializedName("parent")
    private List<Post> parent = null;
    @SerializedName("child")
    private List<Post> child = null;
    private boolean rtReply;
    @SerializedName("favorite_by")
    private List<ReactingUser> favorites = null;
    @SerializedName("liked_by")
    private List<ReactingUser> likes = null;
    @SerializedName("disliked_by")
    private List<ReactingUser> dislikes = null;
    /**
     * Not parcelled, so a copy made through CREATOR has the empty list from this initializer, not
     * the original comments.
     */
    @SerializedName("comments_list")
    private List<Post> commentsList = new ArrayList<>();

    @SerializedName("message_type")
    private String messageType = "";
    @SerializedName("tree_class")
    private String treeClass = "";
    @SerializedName("timeline_by")
    private String timelineBy = "";
    @SerializedName("timeline_action")
    private String timelineAction = "";
    @SerializedName("circ_username")
    private String circUsername = "";
    @SerializedName("circ_time")
    private String circTime;
    @SerializedName("circulate_count")
    private Integer circulateCount = 0;
    @SerializedName("dm_share_count")
    private Integer dmShareCount = 0;
    @SerializedName("dm_share_self")
    private Integer dmShareSelf = 0;
    @SerializedName("muted")
    private Integer muted = 0;
    private boolean wildcardentry = false;
    private boolean iswilcardMessage;
    /**
     * Filled from the JSON key message, read as a boolean. The string field named message reads
     * message_notification instead.
     */
    @SerializedName("message")
    private boolean isMuteConversation = false;
    /**
     * Filled from isblocked and read by isBlocked and getBlocked. It is a separate field from
     * isBlock, which only setBlock and isBlock touch.
     */
    @SerializedName("isblocked")
    private boolean isBlocked = false;
    /**
     * Stays an empty list unless parseData finds preview data. With preview data it becomes one
     * LinkPreview per entry of getOther.
     */
    private List<LinkPreview> urlData = new ArrayList<LinkPreview>();
    /**
     * parseData replaces this on every call with a new ChatMessage that carries only
     * moderatorPromoted and, when given, openToAll.
     */
    @SerializedName("round_table_data")
    private ChatMessage roundTableData;
    private boolean isformedia = false;
    private boolean iswarn = false;
    private boolean isunwarn = false;
    /**
     * The JSON key is the upper-case IS_THREAD. Its accessors are getiSTHREAD and setiSTHREAD.
     */
    @SerializedName("IS_THREAD")
    private boolean iSTHREAD;
    @SerializedName("has_child")
    private boolean hasChild;
    @SerializedName("mentioned_usernames")
    private List<String> mentionedUsernames = new ArrayList<>();
    @SerializedName("circulate_self")
    private Integer circulateSelf = 0;
    @SerializedName("computed_repost")
    private Integer computedRepost = 0;
    @SerializedName("computed_like")
    private Integer computedLike = 0;

    @SerializedName("computed_dislike")
    private Integer computedDislike = 0;
    /**
     * The field is named computedBookmark but its JSON key is computed_favorite.
     */
    @SerializedName("computed_favorite")
    private Integer computedBookmark = 0;
    @SerializedName("message_sender_type")
    private String messageSenderType;
    @SerializedName("isPinned")
    private boolean isPinned = false;
    /**
     * Public and without a JSON key. parseData sets this and completeUrl from the first YouTube
     * entry of the preview data only.
     */
    public String youtubeVideoId;
    private String completeUrl;
    @SerializedName("refer_username")
    private String referUsername;
    @SerializedName("computed_interaction")
    private Integer computedInteraction = 0;
    private boolean isLoading = false;
    @SerializedName("dm_share")
    private Integer dmShare = 0;
    private boolean isPlaying = false;

    /**
     * parseData fills this from userData.getUserId(), while userId takes userData.getId(). It is
     * not parcelled, so a copy made through CREATOR has it null.
     */
    private String actualUserId;

    /**
     * isBlock and unblock are plain local flags. Both are parcelled and neither is tied to the
     * JSON isblocked value.
     */
    private boolean isBlock ;
    private boolean unblock ;
    /**
     * These three view flags are not parcelled, so a copy made through CREATOR starts with all of
     * them false.
     */
    private boolean beforeSelectedPost = false;
    private boolean showreplies = false;
    private boolean shouldBeExpanded = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them. To add a field, add its write
     * and its read at the same position in both, or every later read takes the wrong bytes. Field
     * initializers run before this body, so fields not read here keep their declared defaults.
     */
    public Post(Parcel in) {
        id = in.readString();
        hashTags = in.createStringArrayList();
        mentionedUsers = in.createStringArrayList();
        taggedUsers = in.createStringArrayList();
        // readParcelable needs a class loader that can load the concrete type stored in the
        // parcel. Each nested type passes its own class's loader.
        urls = in.readParcelable(PostMediaLinks.class.getClassLoader());
        pollingData = in.readParcelable(Poll.class.getClassLoader());
        timelineUsers = in.createStringArrayList();
        postId = in.readString();
        pageId = in.readString();
        glassChamberId = in.readString();
        userType = in.readString();
        type = in.readString();
        parentType = in.readString();
        text = in.readString();
        // Each boolean was written as one byte. Any non-zero byte reads as true.
        isFromPinned = in.readByte() != 0;
        ispin = in.readByte() != 0;
        isFirstTime = in.readByte() != 0;
        textData = in.readString();
        message = in.readString();
        media = in.createTypedArrayList(VideoItem.CREATOR);
        snippetUser = in.createTypedArrayList(UserSummary.CREATOR);
        mediaType = in.readString();
        createdAt = in.readString();
        ogCreatedAt = in.readString();
        userId = in.readString();
        name = in.readString();
        username = in.readString();
        // A 0 flag gives 0 without reading an int, which matches the writer sending no int when
        // like is 0.
        like = in.readByte() == 0 ? 0 : in.readInt();
        // The int is read only when the presence byte is non-zero, because the writer sends it
        // only then. A 0 byte yields null for this Integer.
        dislike = in.readByte() == 0 ? null : in.readInt();
        favorite = in.readByte() == 0 ? null : in.readInt();
        parentReferredId = in.createStringArrayList();
        self = in.readByte() == 0 ? null : in.readInt();
        comment = in.readByte() == 0 ? null : in.readInt();
        // Only the exact byte 1 counts as following. The writer sends 0 for both null and false.
        isFollowing = in.readByte() == 1;
        postQuote = in.readByte() == 0 ? null : in.readInt();
        postQuoteSelf = in.readByte() == 0 ? null : in.readInt();
        commentSelf = in.readByte() == 0 ? null : in.readInt();
        repost = in.readByte() == 0 ? null : in.readInt();
        repostSelf = in.readByte() == 0 ? null : in.readInt();
        likeSelf = in.readByte() == 0 ? null : in.readInt();
        isdeleted = in.readByte() == 0 ? null : in.readInt();
        dislikeSelf = in.readByte() == 0 ? null : in.readInt();
        favoriteSelf = in.readByte() == 0 ? null : in.readInt();
        // Nested posts are rebuilt through Post.CREATOR, so each runs this same constructor in
        // turn. A list written as null comes back null.
        parent = in.createTypedArrayList(Post.CREATOR);
        child = in.createTypedArrayList(Post.CREATOR);
        rtReply = in.readByte() != 0;
        favorites = in.createTypedArrayList(ReactingUser.CREATOR);
        likedUsernames = in.createTypedArrayList(LikedUser.CREATOR);
        dislikes = in.createTypedArrayList(ReactingUser.CREATOR);
        likes = in.createTypedArrayList(ReactingUser.CREATOR);
        messageType = in.readString();
        treeClass = in.readString();
        timelineBy = in.readString();
        timelineAction = in.readString();
        circUsername = in.readString();
        circTime = in.readString();
        circulateCount = (Integer) (in.readByte() == 0 ? null : in.readInt());
        dmShareCount = (Integer) (in.readByte() == 0 ? null : in.readInt());
        dmShareSelf = (Integer) (in.readByte() == 0 ? null : in.readInt());
        // a missing value falls back to 0 rather than null
        muted = in.readByte() == 0 ? 0 : in.readInt();
        wildcardentry = in.readByte() != 0;
        iswilcardMessage = in.readByte() != 0;
        isMuteConversation = in.readByte() != 0;
        isBlocked = in.readByte() != 0;
        // Replaces the empty default list. If the writer had a null urlData, the copy holds null
        // here.
        urlData = in.createTypedArrayList(LinkPreview.CREATOR);
        roundTableData = in.readParcelable(ChatMessage.class.getClassLoader());
        isformedia = in.readByte() != 0;
        iswarn = in.readByte() != 0;
        isunwarn = in.readByte() != 0;
        iSTHREAD = in.readByte() != 0;
        hasChild = in.readByte() != 0;
        mentionedUsernames = in.createStringArrayList();
        circulateSelf = (Integer) (in.readByte() == 0 ? null : in.readInt());
        computedRepost = (Integer) (in.readByte() == 0 ? null : in.readInt());
        computedLike = (Integer) (in.readByte() == 0 ? null : in.readInt());
        computedDislike = (Integer) (in.readByte() == 0 ? null : in.readInt());
        computedBookmark = (Integer) (in.readByte() == 0 ? null : in.readInt());
        messageSenderType = in.readString();
        isPinned = in.readByte() != 0;
        referUsername = in.readString();
        computedInteraction = (Integer) (in.readByte() == 0 ? null : in.readInt());
        isLoading = in.readByte() != 0;
        dmShare = (Integer) (in.readByte() == 0 ? null : in.readInt());
        isPlaying = in.readByte() != 0;
        isBlock = in.readByte() != 0;
        unblock = in.readByte() != 0;
        youtubeVideoId = in.readString();
        completeUrl = in.readString();
        // These four fields are declared at the bottom of the class but still take the last slots
        // in both the reader and the writer.
        createdDateTime = in.readString();
        postType = in.readString();
        parentThreadId = in.readString();
        postedAt = in.readString();
    }

    /**
     * Returns the text after the last '=', or the whole path when there is none, because
     * lastIndexOf gives -1 and substring(0) is the full string. Example: a/b?name=clip.mp4 gives
     * clip.mp4. A null path throws.
     */
    private String getFileName(String path) {
        int lastIndex = path.lastIndexOf("=");
        return path.substring(lastIndex + 1);
    }

    /**
     * Copies a LibRtPostData into this object and returns this, so new Post().parseData(...) can
     * be chained. It overwrites ids, dates, counts, text, type, media, user fields and
     * roundTableData. Poll, parent, circUsername, urlData and the self flags change only when the
     * source has that data. getMediaUrls and getUserdata are dereferenced without checks, so both
     * must be non-null. tableData may be null.
     */
    public Post parseData(LibRtPostData data, LibRoundTableData tableData) {
        id = data.getPostId();
        // postedAt and createdAt get the same formatted creation time.
        postedAt = DateUtils.format(data.getCreatedAt());
        createdAt = DateUtils.format(data.getCreatedAt());

        // Counts are copied straight from the source, with no merge with any earlier values in
        // this object.
        circulateCount = data.getCirculateCount();
        like = data.getLikeCount();
        dislike = data.getDislikeCount();
        repost = data.getRepostCount();

        // text is set before the poll block below, which uses it as the poll question.
        text = data.getText();
        message = data.getText();

        postQuote = data.getQuoteCount();

        // type and postType, set further down, both get the name of the same resolved ContentType.
        type = data.resolveType().name();

        // isPinned is overwritten on every call, unlike the self flags below, which only ever move
        // to 1.
        isPinned = data.isSelfStarred();
        postId = data.getNodePostId();
        comment = data.getCommentCount();

        if (data.isSelfLike()) {
            likeSelf = 1;
        }

        if (data.isSelfDislike()) {
            dislikeSelf = 1;
        }

        if (data.isSelfCirculated()) {
            circulateSelf = 1;
        }

        // Without a recently circulated entry, circUsername keeps its previous value, which is the
        // empty string on a fresh Post.
        if (data.getRecentlyCirculated() != null) {
            setCircUsername(data.getRecentlyCirculated().getUsername());
        }

        if (data.isSelfCommented()) {
            commentSelf = 1;
        }

        if (data.resolveType() == ContentType.POLL) {
            Poll poll = new Poll();
            poll.setEndDate(DateUtils.format(data.getPollEnd()));
            // Relies on text having been assigned above, so the poll question is the post's own
            // text.
            poll.setQuestion(text);
            poll.setTotalCount(data.getTotalVoteCount());
            List<String> options = data.getOptions();
            if (options != null) {
                // The options are copied into a new list, so later changes to data.getOptions() do not
                // reach the poll. Null options leave the poll's options unset.
                poll.setOptions(new ArrayList<>(options));
            }

            poll.setExpired(data.isPollEnded());
            List<String> percentage = data.getPercentage();
            // A PollResult is attached only when percentages exist. It gets an empty allUserPolled
            // list and a copy of the percentages. With null percentages the poll has no result.
            if (percentage != null) {
                PollResult result = new PollResult();
                result.setAllUserPolled(new ArrayList<>());
                result.setPercents(new ArrayList<>(percentage));
                poll.setResult(result);
            }
            // For non-poll types pollingData is left as it was, so a fresh Post keeps its empty
            // default Poll.
            pollingData = poll;
        }

        // Each parent is parsed into a fresh Post, so the recursion follows getParentPost until it
        // returns null. Example: post, then P1, then P2 gives this.parent = [P1], P1.parent =
        // [P2], and P2.parent null. The same tableData goes to every level.
        LibRtPostData optParent = data.getParentPost();
        if (optParent != null) {
            ArrayList<Post> list = new ArrayList<>();
            Post post = new Post().parseData(optParent, tableData);
            list.add(post);
            setParent(list);
        }

        // getMediaUrls is used without a null check, so it must return a list. An empty list
        // leaves media as an empty list.
        List<String> mediaList = data.getMediaUrls();

        ArrayList<VideoItem> videoItems = new ArrayList<>();

        for (int i = 0; i < mediaList.size(); i++) {
            VideoItem item = new VideoItem();
            String s = mediaList.get(i);
            item.name = s;
            item.caption = "";
            item.tags = "";
            // orignalFilename is the part after the last '=' of the media URL, found by
            // getFileName.
            item.orignalFilename = getFileName(s);

            // Each media item gets the thumbnail URL at its own index.
            // Example: three media URLs and thumbnails [t0, t1, t2] give t0, t1 and t2.
            // thumbnailUrls is read only when at least one media URL exists, and then it must be
            // non-null. A missing, null or empty entry at that index leaves thumbnailURL unset.
            List<String> paths = data.getThumbnailUrls();
            if (i < paths.size() && paths.get(i) != null
                    && !paths.get(i).isEmpty()) {
                String path = paths.get(i);
                item.thumbnailURL = path;
            }

            videoItems.add(item);
        }
        // media is replaced by the newly built list, so any items Gson or a setter put there
        // before are dropped.
        media = videoItems;

        //preview url
        PreviewUrlData urlData1 = data.getPreviewUrlData();
        // Without preview data, urlData keeps its previous value, which is the empty default list
        // on a fresh Post.
        if (urlData1 != null) {
            ArrayList<LinkPreview> linkPreviews = new ArrayList<>();
            List<PreviewUrlData.OtherData> otherDataList = urlData1.getOther();
            // A null other list still results in urlData being set to the empty linkPreviews list
            // below.
            if (otherDataList != null) {
                for (int i = 0; i < otherDataList.size(); i++) {
                    // Every entry yields a LinkPreview in source order, even one with no meta
                    // tags, which then carries only completeUrl.
                    LinkPreview preview = new LinkPreview();
                    preview.setCompleteUrl(otherDataList.get(i).getCompleteUrl());

                    // Each meta value is copied only when metaTags, metaScrapper and that value
                    // are all non-null. Missing values leave the preview's fields unset.
                    if (otherDataList.get(i).getMetaTags() != null) {
                        if (otherDataList.get(i).getMetaTags().getMetaScrapper() != null) {

                            if (otherDataList.get(i).getMetaTags().getMetaScrapper().getImage() != null) {
                                preview.setImage(otherDataList.get(i).getMetaTags().getMetaScrapper().getImage());
                            }
                            if (otherDataList.get(i).getMetaTags().getMetaScrapper().getUrl() != null) {
                                preview.setUrl(otherDataList.get(i).getMetaTags().getMetaScrapper().getUrl());
                            }
                            if (otherDataList.get(i).getMetaTags().getMetaScrapper().getDescription() != null) {
                                preview.setDescription(otherDataList.get(i).getMetaTags().getMetaScrapper().getDescription());
                            }
                            if (otherDataList.get(i).getMetaTags().getMetaScrapper().getPublisher() != null) {
                                preview.setPublisher(otherDataList.get(i).getMetaTags().getMetaScrapper().getPublisher());
                            }

                        }
                    }
                    linkPreviews.add(preview);
                }
            }
            // Assigned even when no entries were added, so preview data with no other entries
            // clears any earlier urlData to an empty list.
            this.urlData = linkPreviews;

            List<PreviewUrlData.YouTubeData> youTubeDataList = urlData1.getYoutube();
            // Only the first YouTube entry is used. Later entries are ignored, and a null or empty
            // list leaves youtubeVideoId and completeUrl unchanged.
            if (youTubeDataList != null && !youTubeDataList.isEmpty()) {
                youtubeVideoId = youTubeDataList.get(0).getVideoId();
                completeUrl = youTubeDataList.get(0).getCompleteUrl();
            }
        }

        mediaType = data.getMediaType();

        // getUserdata is dereferenced without a null check, so the source must carry user data.
        LibRtPostData.UserData userData = data.getUserdata();
        username = userData.getUsername();
        name = userData.getName();
        // userId and actualUserId come from two different getters of the same user data, getId and
        // getUserId.
        userId = userData.getId();
        this.postType = data.resolveType().name();
        actualUserId = userData.getUserId();
        // postQuote is assigned the same quote count again, as it was above.
        postQuote = data.getQuoteCount();

        ChatMessage chatMessage = new ChatMessage();

        // moderatorPromoted is 1 for a broadcast message and 0 otherwise. It is set on every call,
        // so the new ChatMessage always has one or the other.
        if (data.isBroadcastMessage()) {
            chatMessage.setModeratorPromoted(1);
        } else {
            chatMessage.setModeratorPromoted(0);
        }
        // openToAll is set only when table data is given. With null tableData the ChatMessage has
        // no openToAll value from this method.
        if (tableData != null) {
            chatMessage.setOpenToAll(tableData.getOpenToAll());
        }

        this.roundTableData = chatMessage;

        return this;
    }

    /**
     * Strings and string lists are written as they are, even when null. Each nullable Integer is
     * written as a 0 flag when null, or as a 1 flag followed by its value. Each boolean is one 0/1
     * byte. Example: dislike = 5 writes 1 then 5, and dislike = null writes only 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeStringList(hashTags);
        dest.writeStringList(mentionedUsers);
        dest.writeStringList(taggedUsers);
        dest.writeParcelable(urls, i);
        dest.writeParcelable(pollingData, i);
        dest.writeStringList(timelineUsers);
        dest.writeString(postId);
        dest.writeString(pageId);
        dest.writeString(glassChamberId);
        dest.writeString(userType);
        dest.writeString(type);
        dest.writeString(parentType);
        dest.writeString(text);
        dest.writeByte((byte) (isFromPinned ? 1 : 0));
        dest.writeByte((byte) (ispin ? 1 : 0));
        dest.writeByte((byte) (isFirstTime ? 1 : 0));
        dest.writeString(textData);
        dest.writeString(message);
        dest.writeTypedList(media);
        dest.writeTypedList(snippetUser);
        dest.writeString(mediaType);
        dest.writeString(createdAt);
        dest.writeString(ogCreatedAt);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(username);
        // like is a primitive, so 0 stands in for the absent case. Example: like = 0 writes only
        // 0, and like = 3 writes 1 then 3. The reader turns both back into the same number.
        if (like == 0) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(like);
        }
        if (dislike == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dislike);
        }
        if (favorite == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(favorite);
        }
        dest.writeStringList(parentReferredId);
        if (self == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(self);
        }
        if (comment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(comment);
        }
        // null and false both write 0, so a Boolean null does not survive the parcel and comes
        // back false.
        dest.writeByte((byte) (isFollowing != null && isFollowing ? 1 : 0));
        if (postQuote == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(postQuote);
        }
        if (postQuoteSelf == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(postQuoteSelf);
        }
        if (commentSelf == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(commentSelf);
        }
        if (repost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(repost);
        }
        if (repostSelf == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(repostSelf);
        }
        if (likeSelf == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(likeSelf);
        }
        if (isdeleted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isdeleted);
        }
        if (dislikeSelf == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dislikeSelf);
        }
        if (favoriteSelf == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(favoriteSelf);
        }
        // parent and child are written with writeTypedList, so each nested Post runs this same
        // method. A post and its parent chain are written in full.
        dest.writeTypedList(parent);
        dest.writeTypedList(child);
        dest.writeByte((byte) (rtReply ? 1 : 0));
        dest.writeTypedList(favorites);
        dest.writeTypedList(likedUsernames);
        dest.writeTypedList(dislikes);
        dest.writeTypedList(likes);
        dest.writeString(messageType);
        dest.writeString(treeClass);
        dest.writeString(timelineBy);
        dest.writeString(timelineAction);
        dest.writeString(circUsername);
        dest.writeString(circTime);
        if (circulateCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(circulateCount);
        }
        if (dmShareCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dmShareCount);
        }
        if (dmShareSelf == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dmShareSelf);
        }
        // Written like the other Integers, but the reader turns a 0 flag into 0, so a null muted
        // becomes 0 in the copy.
        if (muted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(muted);
        }
        dest.writeByte((byte) (wildcardentry ? 1 : 0));
        dest.writeByte((byte) (iswilcardMessage ? 1 : 0));
        dest.writeByte((byte) (isMuteConversation ? 1 : 0));
        dest.writeByte((byte) (isBlocked ? 1 : 0));
        dest.writeTypedList(urlData);
        // roundTableData may be null. writeParcelable handles null, and readParcelable in the
        // constructor returns it as null.
        dest.writeParcelable(roundTableData, i);
        dest.writeByte((byte) (isformedia ? 1 : 0));
        dest.writeByte((byte) (iswarn ? 1 : 0));
        dest.writeByte((byte) (isunwarn ? 1 : 0));
        dest.writeByte((byte) (iSTHREAD ? 1 : 0));
        dest.writeByte((byte) (hasChild ? 1 : 0));
        dest.writeStringList(mentionedUsernames);
        if (circulateSelf == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(circulateSelf);
        }
        if (computedRepost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(computedRepost);
        }
        if (computedLike == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(computedLike);
        }
        if (computedDislike == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(computedDislike);
        }
        if (computedBookmark == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(computedBookmark);
        }
        dest.writeString(messageSenderType);
        dest.writeByte((byte) (isPinned ? 1 : 0));
        dest.writeString(referUsername);
        if (computedInteraction == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(computedInteraction);
        }
        dest.writeByte((byte) (isLoading ? 1 : 0));
        if (dmShare == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dmShare);
        }
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isBlock ? 1 : 0));
        dest.writeByte((byte) (unblock ? 1 : 0));
        dest.writeString(youtubeVideoId);
        dest.writeString(completeUrl);
        dest.writeString(createdDateTime);
        dest.writeString(postType);
        dest.writeString(parentThreadId);
        dest.writeString(postedAt);
    }

    /**
     * Returns 0, so no special-contents flag is reported for this Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<String> getHashTags() {
        return hashTags;
    }

    public void setHashTags(ArrayList<String> hashTags) {
        this.hashTags = hashTags;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Post() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isFromPinned() {
        return isFromPinned;
    }

    public void setFromPinned(boolean fromPinned) {
        isFromPinned = fromPinned;
    }

    public boolean isIspin() {
        return ispin;
    }

    public void setIspin(boolean ispin) {
        this.ispin = ispin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Boxes the primitive like, so the result is never null, unlike most other counter getters.
     */
    public Integer getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    /** The favourite (bookmark) count under the name the comment sheet sets it by. */
    public Integer getFavouriteCount() {
        return favorite;
    }

    public void setFavouriteCount(Integer favouriteCount) {
        this.favorite = favouriteCount;
    }

    /**
     * Reads the same favorite field that getFavouriteCount returns.
     */
    public Integer getFavorite() {
        return favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    public Integer getSelf() {
        return self;
    }

    public void setSelf(Integer self) {
        this.self = self;
    }

    public Integer getComment() {
        return comment;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public List<Post> getChild() {
        return child;
    }

    public void setChild(List<Post> child) {
        this.child = child;
    }

    public boolean isRtReply() {
        return rtReply;
    }

    public void setRtReply(boolean rtReply) {
        this.rtReply = rtReply;
    }

    public List<ReactingUser> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<ReactingUser> favorites) {
        this.favorites = favorites;
    }

    public List<ReactingUser> getLikes() {
        return likes;
    }

    public void setLikes(List<ReactingUser> likes) {
        this.likes = likes;
    }

    public List<ReactingUser> getDislikes() {
        return dislikes;
    }

    public void setDislikes(List<ReactingUser> dislikes) {
        this.dislikes = dislikes;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Integer getMuted() {
        return muted;
    }

    public void setMuted(Integer muted) {
        this.muted = muted;
    }

    public String getTreeClass() {
        return treeClass;
    }

    public void setTreeClass(String treeClass) {
        this.treeClass = treeClass;
    }

    public String getTimelineBy() {
        return timelineBy;
    }

    public void setTimelineBy(String timelineBy) {
        this.timelineBy = timelineBy;
    }

    public String getTimelineAction() {
        return timelineAction;
    }

    public void setTimelineAction(String timelineAction) {
        this.timelineAction = timelineAction;
    }

    public String getGlassChamberId() {
        return glassChamberId;
    }

    public void setGlassChamberId(String glassChamberId) {
        this.glassChamberId = glassChamberId;
    }


    public String getCircUsername() {
        return circUsername;
    }

    public void setCircUsername(String circUsername) {
        this.circUsername = circUsername;
    }

    public String getCircTime() {
        return circTime;
    }


    public Integer getCirculateCount() {
        return circulateCount;
    }

    public void setCirculateCount(Integer circulateCount) {
        this.circulateCount = circulateCount;
    }


    public void setCircTime(String circTime) {
        this.circTime = circTime;
    }

    public Integer getDmShareCount() {
        return dmShareCount;
    }

    public void setDmShareCount(Integer dmShareCount) {
        this.dmShareCount = dmShareCount;
    }

    public Integer getDmShareSelf() {
        return dmShareSelf;
    }

    public void setDmShareSelf(Integer dmShareSelf) {
        this.dmShareSelf = dmShareSelf;
    }

    public boolean isWildcardentry() {
        return wildcardentry;
    }

    public void setWildcardentry(boolean wildcardentry) {
        this.wildcardentry = wildcardentry;
    }

    public boolean isIswilcardMessage() {
        return iswilcardMessage;
    }

    public void setIswilcardMessage(boolean iswilcardMessage) {
        this.iswilcardMessage = iswilcardMessage;
    }

    public Integer getPostQuote() {
        return postQuote;
    }

    public void setPostQuote(Integer postQuote) {
        this.postQuote = postQuote;
    }

    public boolean isMuteConversation() {
        return isMuteConversation;
    }

    public void setMuteConversation(boolean muteConversation) {
        isMuteConversation = muteConversation;
    }

    // Bean-style reads of the two flags, for the Kotlin code that sets them as blocked and
    // muteConversation.
    public boolean getBlocked() {
        return isBlocked;
    }

    public boolean getMuteConversation() {
        return isMuteConversation;
    }

    /**
     * Reports isBlocked from the isblocked key, not the separate isBlock flag set by setBlock.
     */
    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public List<LinkPreview> getUrlData() {
        return urlData;
    }

    public void setUrlData(List<LinkPreview> urlData) {
        this.urlData = urlData;
    }

    public ChatMessage getRoundTableData() {
        return roundTableData;
    }

    public void setRoundTableData(ChatMessage roundTableData) {
        this.roundTableData = roundTableData;
    }

    public boolean isIsformedia() {
        return isformedia;
    }

    public void setIsformedia(boolean isformedia) {
        this.isformedia = isformedia;
    }

    public boolean isIswarn() {
        return iswarn;
    }

    public void setIswarn(boolean iswarn) {
        this.iswarn = iswarn;
    }

    public boolean isIsunwarn() {
        return isunwarn;
    }

    public void setIsunwarn(boolean isunwarn) {
        this.isunwarn = isunwarn;
    }

    /**
     * Accessor for the IS_THREAD value. Its name follows the field's capitalisation.
     */
    public boolean getiSTHREAD() {
        return iSTHREAD;
    }

    public void setiSTHREAD(boolean iSTHREAD) {
        this.iSTHREAD = iSTHREAD;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public List<String> getMentionedUsernames() {
        return mentionedUsernames;
    }

    public void setMentionedUsernames(List<String> mentionedUsernames) {
        this.mentionedUsernames = mentionedUsernames;
    }

    public Integer getCirculateSelf() {
        return circulateSelf;
    }

    public void setCirculateSelf(Integer circulateSelf) {
        this.circulateSelf = circulateSelf;
    }

    public Integer getComputedRepost() {
        return computedRepost;
    }

    public void setComputedRepost(Integer computedRepost) {
        this.computedRepost = computedRepost;
    }

    public Integer getComputedLike() {
        return computedLike;
    }

    public void setComputedLike(Integer computedLike) {
        this.computedLike = computedLike;
    }

    public Integer getComputedDislike() {
        return computedDislike;
    }

    public void setComputedDislike(Integer computedDislike) {
        this.computedDislike = computedDislike;
    }

    public Integer getComputedBookmark() {
        return computedBookmark;
    }

    public void setComputedBookmark(Integer computedBookmark) {
        this.computedBookmark = computedBookmark;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getMessageSenderType() {
        return messageSenderType;
    }

    public void setMessageSenderType(String messageSenderType) {
        this.messageSenderType = messageSenderType;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public Integer getIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(Integer isdeleted) {
        this.isdeleted = isdeleted;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    public String getYoutubeVideoId() {
        return youtubeVideoId;
    }

    public void setYoutubeVideoId(String youtubeVideoId) {
        this.youtubeVideoId = youtubeVideoId;
    }

    /**
     * May return null when the field was set to null through setFollowing. After a parcel round
     * trip it is true or false.
     */
    public Boolean getFollowing() {
        return isFollowing;
    }

    public void setFollowing(Boolean following) {
        isFollowing = following;
    }

    public String getReferUsername() {
        return referUsername;
    }

    public void setReferUsername(String referUsername) {
        this.referUsername = referUsername;
    }

    public Integer getComputedInteraction() {
        return computedInteraction;
    }

    public void setComputedInteraction(Integer computedInteraction) {
        this.computedInteraction = computedInteraction;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public Integer getDmShare() {
        return dmShare;
    }

    public void setDmShare(Integer dmShare) {
        this.dmShare = dmShare;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Reports only the local isBlock flag set by setBlock. It is independent of isBlocked.
     */
    public boolean isBlock() {
        return isBlock;
    }
    public boolean isUnblock() {
        return unblock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }
    public void setUnblock(boolean block) {
        unblock = block;
    }

    public List<LikedUser> getLikedUsernames() {
        return likedUsernames;
    }

    public void setLikedUsernames(List<LikedUser> likedUsernames) {
        this.likedUsernames = likedUsernames;
    }

    /**
     * Only the stored value 1 returns true. The default -1 and the value 0 both return false.
     */
    public boolean getIsConverted() {
        return isConverted == 1;
    }

    public void setIsConverted(int isConverted) {
        this.isConverted = isConverted;
    }

    public List<UserSummary> getSnippetUser() {
        return snippetUser;
    }

    public void setSnippetUser(List<UserSummary> snippetUser) {
        this.snippetUser = snippetUser;
    }
    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    public Integer getPostQuoteSelf() {
        return postQuoteSelf;
    }

    public void setPostQuoteSelf(Integer postQuoteSelf) {
        this.postQuoteSelf = postQuoteSelf;
    }
    public Integer getDislike() {
        return dislike;
    }

    public void setDislike(Integer dislike) {
        this.dislike = dislike;
    }
    public Integer getCommentSelf() {
        return commentSelf;
    }

    public void setCommentSelf(Integer commentSelf) {
        this.commentSelf = commentSelf;
    }

    public Integer getRepost() {
        return repost;
    }

    public Integer getRepostSelf() {
        return repostSelf;
    }

    public void setRepostSelf(Integer repostSelf) {
        this.repostSelf = repostSelf;
    }

    public void setRepost(Integer repost) {
        this.repost = repost;
    }
    public Integer getLikeSelf() {
        return likeSelf;
    }

    public void setLikeSelf(Integer likeSelf) {
        this.likeSelf = likeSelf;
    }

    public Integer getDislikeSelf() {
        return dislikeSelf;
    }

    public void setDislikeSelf(Integer dislikeSelf) {
        this.dislikeSelf = dislikeSelf;
    }

    /**
     * After parseData this holds at most one post, the parsed parent, or whatever was set before
     * when the source has no parent.
     */
    public List<Post> getParent() {
        return parent;
    }

    public void setParent(List<Post> parent) {
        this.parent = parent;
    }

    public Integer getFavoriteSelf() {
        return favoriteSelf;
    }

    public void setFavoriteSelf(Integer favoriteSelf) {
        this.favoriteSelf = favoriteSelf;
    }

    public List<String> getParentReferredId() {
        return parentReferredId;
    }

    public void setParentReferredId(List<String> parentReferredId) {
        this.parentReferredId = parentReferredId;
    }

    public List<Post> getCommentsList() {
        return commentsList;
    }

    public void setCommentsList(List<Post> commentsList) {
        this.commentsList = commentsList;
    }
    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }


    /**
     * Holds the empty default Poll on a fresh Post that was not parsed as a poll. A parcel copy
     * holds whatever was written, which can be null.
     */
    public Poll getPollingData() {
        return pollingData;
    }

    public void setPollingData(Poll pollingData) {
        this.pollingData = pollingData;
    }



    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public ArrayList<String> getMentionedUsers() {
        return mentionedUsers;
    }

    public void setMentionedUsers(ArrayList<String> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }



    public ArrayList<String> getTaggedUsers() {
        return taggedUsers;
    }

    public void setTaggedUsers(ArrayList<String> taggedUsers) {
        this.taggedUsers = taggedUsers;
    }


    public ArrayList<String> getTimelineUsers() {
        return timelineUsers;
    }

    public void setTimelineUsers(ArrayList<String> timelineUsers) {
        this.timelineUsers = timelineUsers;
    }


    public PostMediaLinks getUrls() {
        return urls;
    }

    public void setUrls(PostMediaLinks urls) {
        this.urls = urls;
    }


    public List<VideoItem> getMedia() {
        return media;
    }

    public void setMedia(List<VideoItem> media) {
        this.media = media;
    }



    public String getTextData() {
        return textData;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }


    public InterestsResponse getThInterestsResponse() {
        return thInterestsResponse;
    }

    public void setThInterestsResponse(InterestsResponse thInterestsResponse) {
        this.thInterestsResponse = thInterestsResponse;
    }

    public ProfileCompletionDetailResponse getProfileCompletionDetailResponse() {
        return profileCompletionDetailResponse;
    }

    public void setProfileCompletionDetailResponse(ProfileCompletionDetailResponse profileCompletionDetailResponse) {
        this.profileCompletionDetailResponse = profileCompletionDetailResponse;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public SuggestedProfileForYouResponse getSuggestedProfileForYouResponse() {
        return suggestedProfileForYouResponse;
    }

    public void setSuggestedProfileForYouResponse(SuggestedProfileForYouResponse suggestedProfileForYouResponse) {
        this.suggestedProfileForYouResponse = suggestedProfileForYouResponse;
    }

    public String getParentThreadId() {
        return parentThreadId;
    }

    public void setParentThreadId(String parentThreadId) {
        this.parentThreadId = parentThreadId;
    }

    public String getActualUserId() {
        return actualUserId;
    }

    public void setActualUserId(String actualUserId) {
        this.actualUserId = actualUserId;
    }




    public boolean isShowreplies() {
        return showreplies;
    }

    public void setShowreplies(boolean showreplies) {
        this.showreplies = showreplies;
    }

    public String getOgCreatedAt() {
        return ogCreatedAt;
    }

    public void setOgCreatedAt(String ogCreatedAt) {
        this.ogCreatedAt = ogCreatedAt;
    }

    public boolean isBeforeSelectedPost() {
        return beforeSelectedPost;
    }

    public void setBeforeSelectedPost(boolean beforeSelectedPost) {
        this.beforeSelectedPost = beforeSelectedPost;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public boolean isShouldBeExpanded() {
        return shouldBeExpanded;
    }

    public void setShouldBeExpanded(boolean shouldBeExpanded) {
        this.shouldBeExpanded = shouldBeExpanded;
    }
    /**
     * Static accessor for the same CREATOR instance used to rebuild posts from a Parcel.
     */
    public static Parcelable.Creator<Post> getCREATOR() {
        return CREATOR;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Reads postedAt, which parseData sets to the same formatted time as createdAt.
     */
    public String getpostedAt() {
        return postedAt;
    }

    public void setpostedAt(String postedAt) {
        this.postedAt = postedAt;
    }


    /**
     * Filled by Gson from post_type. parseData sets it to the same ContentType name it stores in
     * type.
     */
    @SerializedName("post_type")
    private String postType;


    @SerializedName("parent_thread_id")
    private String parentThreadId;

    /**
     * Has no JSON key. It is set only through setCreatedDateTime or read from a parcel.
     */
    private String createdDateTime;
    /**
     * Public and filled from posted_at. parseData overwrites it with the formatted creation time.
     */
    @SerializedName("posted_at")
    public String postedAt;

    /**
     * createFromParcel hands the parcel to the Parcel constructor, which reads the fields in
     * writeToParcel's order.
     */
    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {

        @Override
        public Post createFromParcel(Parcel parcel) {
            return new Post(parcel);
        }

        // Returns an array of size i with every slot null. The Parcel fills the slots when it
        // reads typed arrays.
        @Override
        public Post[] newArray(int i) {
            return new Post[i];
        }

    };

}
