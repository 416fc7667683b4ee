/*
 * Turns server JSON into Post objects for feeds. parseNewPosts and parseOldPosts unwrap a
 * response's data object and hand its new_post or old_post array to parsePostList, which fills one
 * Post per element, field by field; parseNewPostCount reads the same new_post key as a number.
 * Nested parent, child and comment arrays go through parseNestedPosts, a shallower pass that fills
 * fewer fields and does not call itself. Media arrays go through parseMedia. Many nested values
 * are read as text and parsed again, so they may arrive either as JSON or as strings holding JSON;
 * the class keeps no state.
 */
package app.home.actions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalrivan.app.api.LikedUser;
import com.jalrivan.app.api.VideoItem;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.ChatMessage;
import com.jalrivan.app.api.LinkPreview;
import com.jalrivan.app.api.post.Poll;
import com.jalrivan.app.api.post.PollResult;

import strings.BuilderFinisher;

public final class PostParser {

    /**
     * Converts each element of the array into a Post. Every element must be an object. A field
     * that is absent leaves the Post default. A wrong type on any field throws JSONException,
     * and no list is returned for the whole batch.
     */
    public static ArrayList<Post> parsePostList(JSONArray postsArray) throws JSONException {
        // Starts empty, so an empty input array returns an empty list, never null.
        ArrayList<Post> posts = new ArrayList<>();
        Post postData;
        JSONObject postObject;

        // Each element yields exactly one Post, appended at the end of the loop body, so output
        // index matches input index.
        for (int i = 0; i < postsArray.length(); i++) {
            postObject = postsArray.getJSONObject(i);
            postData = new Post();
            // Fields follow one pattern: a key is read only when present, and a present value of
            // the wrong type throws rather than being skipped.
            if (postObject.has("_id"))
                postData.setId(postObject.getString("_id"));
            if (postObject.has("user_id"))
                postData.setUserId(postObject.getString("user_id"));
            if (postObject.has("parent_type"))
                postData.setParentType(postObject.getString("parent_type"));
            if (postObject.has("media_type"))
                postData.setMediaType(postObject.getString("media_type"));
            if (postObject.has("is_deleted"))
                postData.setIsdeleted(postObject.getInt("is_deleted"));
            // Set unconditionally: optString gives an empty string when message is absent, so this
            // field never keeps the Post default.
            postData.setMessage(postObject.optString("message"));

            if (postObject.has("raw_text"))
                postData.setText(postObject.getString("raw_text"));

            if (postObject.has("type"))
                postData.setType(postObject.getString("type"));
            if (postObject.has("circulate_count"))
                postData.setCirculateCount(postObject.getInt("circulate_count"));
            if (postObject.has("circ_username"))
                postData.setCircUsername(postObject.getString("circ_username"));
            if (postObject.has("circulate_self"))
                postData.setCirculateSelf(postObject.getInt("circulate_self"));
            if (postObject.has("post_id"))
                postData.setPostId(postObject.getString("post_id"));
            if (postObject.has("page_id"))
                postData.setPageId(postObject.getString("page_id"));
            if (postObject.has("name"))
                postData.setName(postObject.getString("name"));
            if (postObject.has("username"))
                postData.setUsername(postObject.getString("username"));
            // Like message, timeline_action is always set, to an empty string when it is missing.
            postData.setTimelineAction(postObject.optString("timeline_action"));
            if (postObject.has("timeline_users")) {
                ArrayList<String> listUser = new ArrayList<>();
                // Reading with optString and parsing again accepts both a real JSON array and a
                // string holding array text. For example, ["a","b"] and "[\"a\",\"b\"]" both give
                // the list a, b; any other text throws JSONException.
                JSONArray jsonUsers = new JSONArray(postObject.optString("timeline_users"));
                for (int j = 0; j < jsonUsers.length(); j++) {
                    // toString keeps non-string elements as text, so 42 becomes "42" and an object
                    // becomes its JSON text.
                    listUser.add(jsonUsers.get(j).toString());
                }
                postData.setTimelineUsers(listUser);
            }
            if (postObject.has("like"))
                postData.setLike(postObject.getInt("like"));
            if (postObject.has("dislike"))
                postData.setDislike(postObject.getInt("dislike"));
            if (postObject.has("like_self"))
                postData.setLikeSelf(postObject.getInt("like_self"));
            if (postObject.has("muted"))
                postData.setMuted(postObject.getInt("muted"));
            if (postObject.has("dislike_self"))
                postData.setDislikeSelf(postObject.getInt("dislike_self"));
            if (postObject.has("favorite_self"))
                postData.setFavoriteSelf(postObject.getInt("favorite_self"));
            if (postObject.has("favorite"))
                postData.setFavorite(postObject.getInt("favorite"));
            if (postObject.has("dm_share_count"))
                postData.setDmShareCount(postObject.getInt("dm_share_count"));
            if (postObject.has("comment"))
                postData.setComment(postObject.getInt("comment"));
            if (postObject.has("post_quote"))
                postData.setPostQuote(postObject.getInt("post_quote"));
            if (postObject.has("comment_self"))
                postData.setCommentSelf(postObject.getInt("comment_self"));
            if (postObject.has("post_quote_self"))
                postData.setPostQuoteSelf(postObject.getInt("post_quote_self"));
            // The fallback runs only when created_at reads as the text "null";
            // formatted_created_at is then used if present, otherwise createdAt keeps its default.
            // A missing created_at sets nothing here.
            if (postObject.has("created_at")) {
                if (!postObject.optString("created_at").equals("null")) {
                    postData.setCreatedAt(postObject.optString("created_at"));
                } else if (postObject.has("formatted_created_at")) {
                    postData.setCreatedAt(postObject.optString("formatted_created_at"));
                }
            }
            if (postObject.has("lang"))
                postData.setLanguage(postObject.getString("lang"));
            if (postObject.has("polling_data")) {
                // The poll is read as text and parsed into its own object, so polling_data may be
                // an object or a string holding one.
                JSONObject pollingObj = new JSONObject(postObject.getString("polling_data"));
                Poll pollingData = new Poll();
                pollingData.setQuestion(pollingObj.optString("question"));
                pollingData.setStartDate(pollingObj.optString("start_date"));
                pollingData.setEndDate(pollingObj.optString("end_date"));
                // optBoolean gives false when is_expired is missing or cannot be read as a
                // boolean.
                pollingData.setExpired(pollingObj.optBoolean("is_expired"));

                // Everything under result is read only inside this branch, so a poll without
                // options gets no result even when result is present.
                if (pollingObj.has("options")) {
                    JSONArray pollingOptionsJson = pollingObj.optJSONArray("options");
                    PollResult pollingResult = new PollResult();
                    if (pollingObj.optJSONObject("result").has("allUserPolled")) {
                        JSONArray dataArr = pollingObj.optJSONObject("result").optJSONArray("allUserPolled");
                        ArrayList<String> arraylist = new ArrayList<>();

                        // A missing or empty allUserPolled array still sets an empty list;
                        // optString turns each entry into text.
                        if (dataArr != null && dataArr.length() > 0) {
                            for (int i1 = 0; i1 < dataArr.length(); i1++) {
                                arraylist.add(dataArr.optString(i1));
                            }
                        }

                        pollingResult.setAllUserPolled(arraylist);
                    }

                    if (pollingObj.optJSONObject("result").has("userids")) {
                        JSONObject dataObj = pollingObj.optJSONObject("result").optJSONObject("userids");
                        HashMap<String, String[]> userIdsMap = new HashMap<>();

                        // When userids is not an object or has no keys, the empty map is still set
                        // below.
                        if (dataObj != null && dataObj.length() > 0) {
                            // There is one entry per option index, looked up under its decimal
                            // string. With three options and userids {"0":["a"],"2":["b","c"]},
                            // index 0 maps to [a], index 1 to an empty array and index 2 to [b,
                            // c]. Keys at or beyond the option count are never read.
                            for (int i1 = 0; i1 < pollingOptionsJson.length(); i1++) {
                                ArrayList<String> innerArray = new ArrayList<>();
                                JSONArray arr = dataObj.optJSONArray("" + i1);
                                if (arr != null && arr.length() > 0) {
                                    for (int j = 0; j < arr.length(); j++) {
                                        // A failed read drops only that entry, and the rest of the
                                        // array is kept.
                                        try {
                                            innerArray.add(arr.get(j).toString());
                                        } catch (Exception e) {
                                            // entries that cannot be read are skipped
                                        }
                                    }
                                }
                                String[] x = innerArray.toArray(new String[innerArray.size()]);
                                // The stored key comes from BuilderFinisher.buildKey with the same
                                // index, not from the lookup string used above.
                                String key = BuilderFinisher.buildKey("", i1);
                                userIdsMap.put(key, x);
                            }
                        }

                        pollingResult.setUserIds(userIdsMap);
                    }

                    if (pollingObj.optJSONObject("result").has("percent")) {
                        JSONArray percentArr = pollingObj.optJSONObject("result").optJSONArray("percent");
                        ArrayList<String> pollArr = new ArrayList<>();
                        ArrayList<String> pollingArrPercent = new ArrayList<>();

                        // Options and percents are built as parallel lists by index. optString
                        // returns "" past the end of the percent array, so options [Yes, No] with
                        // percent ["60"] give percents ["60", ""]. When percent is not an array,
                        // percentArr is null, the call throws, and "0" is stored instead.
                        if (pollingOptionsJson != null && pollingOptionsJson.length() > 0) {
                            for (int i1 = 0; i1 < pollingOptionsJson.length(); i1++) {
                                pollArr.add(pollingOptionsJson.getString(i1));
                                try {
                                    pollingArrPercent.add(percentArr.optString(i1));
                                } catch (Exception e) {
                                    pollingArrPercent.add("0");
                                }
                            }

                            pollingResult.setPercents(pollingArrPercent);

                            // Result and options reach the poll only here, so both stay unset
                            // unless result has percent and options is a non-empty array.
                            // Question, dates and expiry are kept either way.
                            pollingData.setResult(pollingResult);
                            pollingData.setOptions(pollArr);
                        }
                    }
                }

                // Attached whenever polling_data is present, even if only the top-level poll
                // fields were filled.
                postData.setPollingData(pollingData);
            }

            // Unlike createdAt above, this always copies created_at as read, with no fallback, and
            // gets an empty string when the key is missing.
            postData.setCreatedDateTime(postObject.optString("created_at"));
            if (postObject.has("computed_interaction"))
                postData.setComputedInteraction(postObject.getInt("computed_interaction"));
            if (postObject.has("computed_like"))
                postData.setComputedLike(postObject.getInt("computed_like"));
            if (postObject.has("computed_dislike"))
                postData.setComputedDislike(postObject.getInt("computed_dislike"));
            if (postObject.has("mentioned_usernames")) {
                // parseStringList expects JSON array text; any other text throws JSONException.
                postData.setMentionedUsernames(parseStringList(postObject.getString("mentioned_usernames")));
            }
            if (postObject.has("parent")) {
                // Related posts use the shallower parseNestedPosts, so a parent, child or comment
                // carries fewer fields than a top-level post and no nesting of its own.
                postData.setParent(parseNestedPosts(new JSONArray(postObject.getString("parent"))));
            }
            if (postObject.has("child")) {
                postData.setChild(parseNestedPosts(new JSONArray(postObject.getString("child"))));
            }
            if (postObject.has("comments_list")) {
                postData.setCommentsList(parseNestedPosts(new JSONArray(postObject.getString("comments_list"))));
            }
            if (postObject.has("media")) {
                // parseMedia receives the whole post because it reads both media and the
                // post-level is_converted flag.
                postData.setMedia(parseMedia(postObject));
            }

            if (postObject.has("round_table_data")) {
                JSONObject roundTableJson = null;
                // optString keeps the raw text so that it can be parsed below inside the try.
                String roundTableString = postObject.optString("round_table_data");
                ChatMessage roundTableData = new ChatMessage();

                try {
                    //if round_table_data contain string then convert it into json otherwise go in catch block

                    roundTableJson = new JSONObject(roundTableString);
                    roundTableData.setMessageSenderType(roundTableJson.optString("message_sender_type"));
                    roundTableData.setRoundTableId(roundTableJson.optString("round_table_id"));
                    roundTableData.setOpenToAll(roundTableJson.optString("open_to_all"));
                    roundTableData.setTempId(roundTableJson.optString("temp_id"));
                    roundTableData.setIsHidden(roundTableJson.optInt("is_hidden"));
                    roundTableData.setText(roundTableJson.optString("text"));
                    roundTableData.setModeratorPromoted(roundTableJson.optInt("moderator_promoted"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set even when parsing failed, in which case the ChatMessage has no fields set.
                // Every field read above uses an opt method, so only the JSONObject constructor
                // can fail.
                postData.setRoundTableData(roundTableData);
            }

            if (postObject.has("tagged_users")) {
                ArrayList<String> users = new ArrayList<>();
                // Same parse-again-and-toString pattern as timeline_users, repeated for
                // tagged_users, mentioned_users and hash_tags; each value's text must parse as a
                // JSON array.
                JSONArray jsonUsers = new JSONArray(postObject.getString("tagged_users"));
                for (int i1 = 0; i1 < jsonUsers.length(); i1++) {
                    users.add(jsonUsers.get(i1).toString());
                }
                postData.setTaggedUsers(users);
            }
            if (postObject.has("mentioned_users")) {
                ArrayList<String> mentionedUsers = new ArrayList<>();
                JSONArray jsonUsers = new JSONArray(postObject.getString("mentioned_users"));
                for (int i1 = 0; i1 < jsonUsers.length(); i1++) {
                    mentionedUsers.add(jsonUsers.get(i1).toString());
                }
                postData.setMentionedUsers(mentionedUsers);
            }
            if (postObject.has("hash_tags")) {
                ArrayList<String> hashTags = new ArrayList<>();
                JSONArray jsonUsers = new JSONArray(postObject.getString("hash_tags"));
                for (int i1 = 0; i1 < jsonUsers.length(); i1++) {
                    hashTags.add(jsonUsers.get(i1).toString());
                }
                postData.setHashTags(hashTags);
            }
            if (postObject.has("post_type"))
                postData.setPostType(postObject.getString("post_type"));
            // getBoolean also accepts the strings "true" and "false" in any case; other values
            // throw.
            if (postObject.has("IS_THREAD"))
                postData.setiSTHREAD(postObject.getBoolean("IS_THREAD"));
            if (postObject.has("has_child"))
                postData.setHasChild(postObject.getBoolean("has_child"));
            if (postObject.has("liked_usernames")) {
                // String.valueOf accepts any value type, so an array or a string holding array
                // text both work. Every element must be an object with a username, or the whole
                // batch fails.
                String str = String.valueOf(postObject.get("liked_usernames"));
                ArrayList<LikedUser> likedUsername = new ArrayList<>();
                JSONArray jsonUsers = new JSONArray(str);
                int length = jsonUsers.length();
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject jsonObject = jsonUsers.getJSONObject(i2);
                    LikedUser username = new LikedUser();
                    username.setUsername(jsonObject.getString("username"));
                    likedUsername.add(username);
                }
                postData.setLikedUsernames(likedUsername);
            }

            if (postObject.has("parent_thread_id")) {
                postData.setParentThreadId(postObject.getString("parent_thread_id"));
            }

            if (postObject.has("user_type")) {
                postData.setUserType(postObject.getString("user_type"));
            }
            //posted_at

            if (postObject.has("posted_at"))
                postData.setpostedAt(postObject.optString("posted_at"));
            if (postObject.has("urls")) {
                // urls and its nested meta_tags and metascrapper values are each read as text and
                // parsed again, two levels deep, before reaching the preview fields.
                JSONObject urlsObj = new JSONObject(postObject.getString("urls"));

                if (urlsObj.has("other")) {
                    JSONArray urlArr = new JSONArray(urlsObj.getString("other"));
                    ArrayList<LinkPreview> links = new ArrayList<>();

                    // One LinkPreview is added per entry, even when it has no metadata and no
                    // complete_url.
                    for (int i1 = 0; i1 < urlArr.length(); i1++) {
                        JSONObject urlObj = urlArr.getJSONObject(i1);
                        LinkPreview url = new LinkPreview();
                        if (urlObj.has("meta_tags")) {
                            JSONObject metaTagsObj = new JSONObject(urlObj.getString("meta_tags"));
                            if (metaTagsObj.has("metascrapper")) {
                                JSONObject metaInfoObj = new JSONObject(metaTagsObj.getString("metascrapper"));
                                if (metaInfoObj.has("image"))
                                    url.setImage(metaInfoObj.getString("image"));
                                if (metaInfoObj.has("url"))
                                    url.setUrl(metaInfoObj.getString("url"));
                                if (metaInfoObj.has("description"))
                                    url.setDescription(metaInfoObj.getString("description"));
                                if (metaInfoObj.has("publisher"))
                                    url.setPublisher(metaInfoObj.getString("publisher"));
                            }
                        }

                        // complete_url comes from the entry itself, whether or not metadata was
                        // found.
                        if (urlObj.has("complete_url")) {
                            url.setCompleteUrl(urlArr.getJSONObject(i1).optString("complete_url"));
                        }
                        links.add(url);
                    }

                    postData.setUrlData(links);
                }

                if (urlsObj.has("youtube")) {
                    JSONArray youtubeArr = new JSONArray(urlsObj.getString("youtube"));
                    // Only the first YouTube entry is read, and it sets fields on the Post itself
                    // rather than on a preview; getJSONObject(0) needs at least one object in the
                    // array or it throws.
                    JSONObject urlObj = youtubeArr.getJSONObject(0);
                    if (urlObj.has("video_id")) {
                        postData.setYoutubeVideoId(urlObj.getString("video_id"));

                    }

                    if (urlObj.has("complete_url")) {
                        postData.setCompleteUrl(urlObj.getString("complete_url"));

                    }
                }
            }
            // Added only after every field has parsed, so an exception earlier leaves the caller
            // with no partial list.
            posts.add(postData);
        }

        return posts;
    }

    /**
     * Builds one VideoItem per element of the media value, which is read as text and parsed as an
     * array; the elements are VideoItem although the return type is raw.
     */
    public static ArrayList parseMedia(JSONObject objJson) throws JSONException {
        VideoItem postData;
        // The flag is post-level and chooses the file name for every item. optInt gives 0 when the
        // key is missing, so an absent flag means not converted.
        boolean isConverted = objJson.optInt("is_converted") == 1;
        ArrayList<VideoItem> posts = new ArrayList<>();
        JSONArray array = new JSONArray(objJson.getString("media"));
        JSONObject obj;
        for (int i = 0; i < array.length(); i++) {
            postData = new VideoItem();
            obj = array.getJSONObject(i);
            if (obj.has("tags"))
                postData.setTags(obj.getString("tags"));
            if (obj.has("caption"))
                postData.setCaption(obj.getString("caption"));
            if (obj.has("name"))
                postData.setName(obj.getString("name"));
            // Without extra, an item carries only tags, caption and name.
            if (obj.has("extra")) {
                JSONObject extraObj = new JSONObject(obj.getString("extra"));
                if (extraObj.has("ext"))
                    postData.setFileType(extraObj.getString("ext"));
                // With is_converted 1, convertedFilename wins when present and filename is the
                // fallback; with any other value, filename is used even if convertedFilename
                // exists. For example, extra {filename: a, convertedFilename: b} gives b with flag
                // 1 and a with flag 0.
                if (isConverted && extraObj.has("convertedFilename"))
                    postData.setFilename(extraObj.getString("convertedFilename"));
                else if (extraObj.has("filename"))
                    postData.setFilename(extraObj.getString("filename"));
                if (extraObj.has("duration"))
                    postData.setDuration(extraObj.getString("duration"));
                if (extraObj.has("orignalFilename"))
                    postData.setOrignalFilename(extraObj.getString("orignalFilename"));
            }
            posts.add(postData);
        }

        return posts;
    }

    /**
     * Parses JSON array text and converts each element with toString. "[]" gives an empty list,
     * and text that is not an array throws JSONException; both post parsers use it for
     * mentioned_usernames.
     */
    public static ArrayList<String> parseStringList(String strTaggedUsers) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(strTaggedUsers);

        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.get(i).toString());
        }

        return list;
    }

    /**
     * The data value is parsed from its text, then new_post is read; a value of exactly "[]" is
     * skipped without parsing. Any failure, including one inside parsePostList, is printed and
     * yields an empty list, never a partial list or null.
     */
    public static ArrayList<Post> parseNewPosts(String response) {
        ArrayList<Post> posts = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.has("data")) {
                JSONObject objJson = new JSONObject(jsonObj.getString("data"));
                if (objJson.has("new_post") && !objJson.getString("new_post").equals("[]")) {
                    JSONArray array = new JSONArray(objJson.getString("new_post"));

                    // posts is replaced only when parsePostList returns, so a throw keeps the
                    // empty list from above.
                    if (array.length() > 0)
                        posts = parsePostList(array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return posts;
    }

    /**
     * Reads the same data.new_post key as parseNewPosts, but as a count: its text is parsed as an
     * integer, so "5" gives 5. A missing key, an array value or any parse error gives 0.
     */
    public static int parseNewPostCount(String response) {
        int newPostCount = 0;

        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.has("data")) {
                JSONObject objJson = new JSONObject(jsonObj.getString("data"));

                if (objJson.has("new_post")) {
                    newPostCount = Integer.parseInt(objJson.getString("new_post"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newPostCount;
    }

    /**
     * Mirror of parseNewPosts for data.old_post, with the same "[]" skip and the same empty-list
     * result on any failure.
     */
    public static ArrayList<Post> parseOldPosts(String response) {
        ArrayList<Post> posts = new ArrayList<>();

        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.has("data")) {
                JSONObject objJson = new JSONObject(jsonObj.getString("data"));
                if (objJson.has("old_post") && !objJson.getString("old_post").equals("[]")) {
                    JSONArray array = new JSONArray(objJson.getString("old_post"));

                    if (array.length() > 0)
                        posts = parsePostList(array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return posts;
    }

    /**
     * A reduced per-post pass used for parent, child and comments_list. It reads ids, counts,
     * text, timestamps, mentions, media and links, but not message, timeline, polls, round table,
     * tags, liked users, thread flags, muted or posted_at. It does not descend into further
     * nesting, and any wrong type throws, failing the caller's whole batch.
     */
    public static ArrayList<Post> parseNestedPosts(JSONArray commentArray) throws JSONException {
        Post postData;
        JSONObject obj;
        ArrayList<Post> comments = new ArrayList<>();

        for (int i = 0; i < commentArray.length(); i++) {
            postData = new Post();
            obj = commentArray.getJSONObject(i);
            if (obj.has("_id"))
                postData.setId(obj.getString("_id"));
            if (obj.has("user_id"))
                postData.setUserId(obj.getString("user_id"));
            if (obj.has("parent_type"))
                postData.setParentType(obj.getString("parent_type"));
            if (obj.has("media_type"))
                postData.setMediaType(obj.getString("media_type"));
            if (obj.has("user_type"))
                postData.setUserType(obj.getString("user_type"));
            if (obj.has("is_deleted"))
                postData.setIsdeleted(obj.getInt("is_deleted"));
            if (obj.has("raw_text"))
                postData.setText(obj.getString("raw_text"));
            if (obj.has("type"))
                postData.setType(obj.getString("type"));
            if (obj.has("circulate_count"))
                postData.setCirculateCount(obj.getInt("circulate_count"));
            if (obj.has("circulate_self"))
                postData.setCirculateSelf(obj.getInt("circulate_self"));
            if (obj.has("post_id"))
                postData.setPostId(obj.getString("post_id"));
            if (obj.has("page_id"))
                postData.setPageId(obj.getString("page_id"));
            if (obj.has("name"))
                postData.setName(obj.getString("name"));
            if (obj.has("username"))
                postData.setUsername(obj.getString("username"));
            if (obj.has("like"))
                postData.setLike(obj.getInt("like"));
            if (obj.has("dislike"))
                postData.setDislike(obj.getInt("dislike"));
            if (obj.has("like_self"))
                postData.setLikeSelf(obj.getInt("like_self"));
            if (obj.has("dislike_self"))
                postData.setDislikeSelf(obj.getInt("dislike_self"));
            if (obj.has("favorite"))
                postData.setFavorite(obj.getInt("favorite"));
            if (obj.has("dm_share_count"))
                postData.setDmShareCount(obj.getInt("dm_share_count"));
            if (obj.has("comment"))
                postData.setComment(obj.getInt("comment"));
            if (obj.has("post_quote"))
                postData.setPostQuote(obj.getInt("post_quote"));
            if (obj.has("comment_self"))
                postData.setCommentSelf(obj.getInt("comment_self"));
            if (obj.has("favorite_self"))
                postData.setFavoriteSelf(obj.getInt("favorite_self"));
            if (obj.has("post_quote_self"))
                postData.setPostQuoteSelf(obj.getInt("post_quote_self"));
            // The fallback here is formatted_created_at_short, where the top-level pass uses
            // formatted_created_at.
            if (obj.has("created_at")) {
                if (!obj.optString("created_at").equals("null")) {
                    postData.setCreatedAt(obj.optString("created_at"));
                } else if (obj.has("formatted_created_at_short")) {
                    postData.setCreatedAt(obj.optString("formatted_created_at_short"));
                }
            }

            if (obj.has("mentioned_usernames")) {
                postData.setMentionedUsernames(parseStringList(obj.getString("mentioned_usernames")));
            }
            if (obj.has("media")) {
                postData.setMedia(parseMedia(obj));
            }

            // matches("") is true only for an empty string, so an empty urls value is skipped
            // instead of failing to parse.
            if (obj.has("urls") && !obj.optString("urls").matches("")) {
                JSONObject urlsObj = new JSONObject(obj.optString("urls"));

                if (urlsObj.has("other")) {
                    // Same nesting as the urls handling in parsePostList, read through optString;
                    // a present key must still hold parseable text, or the constructor throws.
                    JSONArray urlArr = new JSONArray(urlsObj.optString("other"));
                    ArrayList<LinkPreview> links = new ArrayList<>();

                    for (int i1 = 0; i1 < urlArr.length(); i1++) {
                        JSONObject urlObj = urlArr.getJSONObject(i1);
                        LinkPreview url = new LinkPreview();
                        if (urlObj.has("meta_tags")) {
                            JSONObject metaTagsObj = new JSONObject(urlObj.optString("meta_tags"));
                            if (metaTagsObj.has("metascrapper")) {
                                JSONObject metaInfoObj = new JSONObject(metaTagsObj.optString("metascrapper"));
                                if (metaInfoObj.has("image"))
                                    url.setImage(metaInfoObj.optString("image"));
                                if (metaInfoObj.has("url"))
                                    url.setUrl(metaInfoObj.optString("url"));
                                if (metaInfoObj.has("description"))
                                    url.setDescription(metaInfoObj.optString("description"));
                                if (metaInfoObj.has("publisher"))
                                    url.setPublisher(metaInfoObj.optString("publisher"));
                            }
                        }

                        if (urlObj.has("complete_url")) {
                            url.setCompleteUrl(urlArr.getJSONObject(i1).optString("complete_url"));
                        }
                        links.add(url);
                    }

                    postData.setUrlData(links);
                }

                if (urlsObj.has("youtube")) {
                    JSONArray youtubeArr = new JSONArray(urlsObj.getString("youtube"));
                    // As in parsePostList, only the first YouTube entry is read, and at least one
                    // object must be present.
                    JSONObject urlObj = youtubeArr.getJSONObject(0);
                    if (urlObj.has("video_id")) {
                        postData.setYoutubeVideoId(urlObj.getString("video_id"));

                    }

                    if (urlObj.has("complete_url")) {
                        postData.setCompleteUrl(urlObj.getString("complete_url"));

                    }
                }
            }

            // Each element gives one Post in input order, so the list lines up with the source
            // array.
            comments.add(postData);
        }

        return comments;
    }
}
