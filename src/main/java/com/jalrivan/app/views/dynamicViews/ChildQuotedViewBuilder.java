/*
 * Builds the inset card that shows the first child of a post, such as the post a requote points
 * to, inside a feed cell. buildView inflates the card, copies its arguments into the builder's
 * fields, adds a header, then adds body views chosen by the child's type. addMedia appends
 * attachment views using those same fields, so it relies on buildView having set quotedContainer
 * first. A requote child whose own child list is non-empty is rendered by a fresh builder nested
 * in this card. Tapping the card runs the optional callback and opens the child's detail screen.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DoneCallback;
import androidx.core.content.ContextCompat;
import app.ui2.ViewInflater;
import com.jalrivan.app.R;
import com.jalrivan.app.api.LinkPreview;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.views.homenew.HomeNewAdapter;
import com.jalrivan.app.views.homenew.HomeNewFragment;

import java.util.List;

public final class ChildQuotedViewBuilder {
    /**
     * The inner list that every header, body and media view is added to. addMedia writes here
     * rather than to its rootContainer argument, which only serves as the inflation parent.
     */
    public LinearLayout quotedContainer;
    public boolean withMargin;
    public String sourceId;
    public int depth;
    public boolean hideActions = false;
    public HomeNewAdapter.CellActionListener listener;
    public PostView.PostActionListener callback;
    public HomeNewFragment fragment;
    public DoneCallback clickCallback = null;
    public boolean isHighlighted = false;

    /**
     * Returns the inflated card, not quotedContainer, and the caller adds it to its own layout.
     * depth, sourceId and listener are only stored or handed on to a nested builder, which
     * receives the same depth unchanged.
     */
    public View buildView(Post post, LinearLayout rootContainer, Context activity, HomeNewFragment fragment, HomeNewAdapter.CellActionListener listener, PostView.PostActionListener callback, int depth, boolean hideActions, String sourceId, DoneCallback clickCallback){
        View myView = ViewInflater.inflate(rootContainer, R.layout.quoted_view, rootContainer, false);
        float px = activity.getResources().getDimension(R.dimen.list_body);
        this.listener = listener;
        this.callback = callback;
        this.fragment = fragment;
        this.depth = depth;
        this.hideActions = hideActions;
        this.clickCallback = clickCallback;

        quotedContainer = myView.findViewById(R.id.quotedview);
        // Child cards never get side margins. isHighlighted is reset, so poll views built here are
        // always unhighlighted.
        this.withMargin = false;
        this.sourceId = sourceId;
        isHighlighted = false;
        ConstraintLayout constraintContainer = myView.findViewById(R.id.constraintquotedview);



        // A null or empty child list yields a card with no header or body, though it still gets
        // the click listener below.
        if(post.getChild() != null && post.getChild().size() > 0) {

            // The round-table id and open-to-all value come from the outer post, not the child,
            // and stay empty strings when the outer post has no round-table data.
            String roundtableId = "";
            if(post.getRoundTableData() != null)
                roundtableId = post.getRoundTableData().getRoundTableId();
            String openToAll = "";
            if(post.getRoundTableData() != null)
                openToAll = post.getRoundTableData().getOpenToAll();



            // The header describes the child. Its round-table flag is computed from the child's
            // type, while the boolean after hideActions is true only when the outer post is a
            // requote.
            if (post.getType().equals("REQUOTE")) {
                quotedContainer.addView(new PostHeaderBinder().createHeaderWithoutSettings(post.getChild().get(0), quotedContainer, activity, fragment , listener, this.callback, post.getChild().get(0).getType().equals("ROUNDTABLE"), hideActions,true, roundtableId, openToAll));
            }
            else
                quotedContainer.addView(new PostHeaderBinder().createHeaderWithoutSettings(post.getChild().get(0), quotedContainer, activity, fragment , listener,this.callback, post.getChild().get(0).getType().equals("ROUNDTABLE"), hideActions,false, roundtableId, openToAll));

            Post child = post.getChild().get(0);
            // A child marked deleted (isdeleted == 1) replaces its whole body with the grey
            // deleted-post text, but its header above is still shown.
            if(child.getIsdeleted() == 1) {
                View deletedView = ViewInflater.inflate(quotedContainer, R.layout.post_text, quotedContainer, false);
                TextView pv = (TextView) deletedView.findViewById(R.id.normalpost_text);
                pv.setText(activity.getResources().getString(R.string.deleted_post));
                pv.setTextColor(ContextCompat.getColor(activity, R.color.grey_500));
                quotedContainer.addView(deletedView);
            }
            else switch (child.getType()) {
                case "TEXT": {
                    quotedContainer.addView(new PostTextViewHolder().createPostView(child, "text", withMargin, quotedContainer, activity, clickCallback));
                    // String.matches must match the entire URL, so the surrounding .* let the
                    // YouTube host appear anywhere in it. A URL containing youtube in its host
                    // therefore adds a YouTube cell after the text.
                    if (child.getCompleteUrl() != null && child.getCompleteUrl().matches(".*(youtube|youtu.be).*")) {
                        if(!"IMAGE".equals(child.getType())) {
                            PostYoutubeCell youtubeCell = new PostYoutubeCell();
                            View cell = youtubeCell.createView(child, withMargin, quotedContainer, activity);
                            quotedContainer.addView((View) cell);
                        }
                    }
                    List<LinkPreview> urlData = child.getUrlData();
                    // A link preview is shown only when there is exactly one LinkPreview entry: an
                    // image-style card in url mode, followed by a url-mode text view. Zero or
                    // several entries add nothing.
                    if (urlData != null && urlData.size() == 1) {
                        PostImageHolder postImageHolder = new PostImageHolder();
                        View view = postImageHolder.createView(child, withMargin, quotedContainer, activity, "url", clickCallback, hideActions);
                        quotedContainer.addView(view);
                        quotedContainer.addView(new PostTextViewHolder().createPostView(child, "url", withMargin, quotedContainer, activity, clickCallback));
                    }
                    break;
                }
                case "POST": {
                    quotedContainer.addView(new PostTextViewHolder().createPostView(child,"text", withMargin, quotedContainer, activity, clickCallback));
                    if (child.getCompleteUrl() != null && child.getCompleteUrl().matches(".*(youtube|youtu.be).*")) {
                        if(!"IMAGE".equals(child.getType())) {
                            PostYoutubeCell youtubeCell = new PostYoutubeCell();
                            View cell = youtubeCell.createView(child, withMargin, quotedContainer, activity);
                            quotedContainer.addView((View) cell);
                        }
                    }
                    List<LinkPreview> urlData = child.getUrlData();
                    if(urlData != null && urlData.size() == 1) {
                        PostImageHolder postImageHolder = new PostImageHolder();
                        View view = postImageHolder.createView(child, withMargin, quotedContainer, activity, "url", clickCallback, hideActions);
                        quotedContainer.addView(view);
                        quotedContainer.addView(new PostTextViewHolder().createPostView(child, "url", withMargin, quotedContainer, activity, clickCallback));
                    }
                    // Unlike TEXT, a POST child also gets its attachments after the text, YouTube
                    // and preview views.
                    addMedia(child,quotedContainer , activity);
                    break;
                }
                case "COMMENT": {
                    quotedContainer.addView(new PostTextViewHolder().createPostView(child,"text", withMargin, quotedContainer, activity, clickCallback));
                    addMedia(child,quotedContainer , activity);
                    break;
                }
                case "ROUNDTABLE": {
                    quotedContainer.addView(new PostTextViewHolder().createPostView(child,"text", withMargin, quotedContainer, activity, clickCallback));
                    addMedia(child,quotedContainer , activity);
                    break;
                }
                case "REQUOTE": {
                    // For a requote child the attachments come before its text, and the next
                    // quoted level follows.
                    addMedia(child, quotedContainer , activity);
                    quotedContainer.addView(new PostTextViewHolder().createPostView(child,"text", withMargin, quotedContainer, activity, clickCallback));
                    // A requote of a requote nests the next quoted post
                    if (child.getChild() != null && child.getChild().size() > 0) {
                        // Nesting is skipped when no fragment was given. Each level uses a new
                        // builder, so its fields don't overwrite this one's.
                        if (fragment != null) {
                            quotedContainer.addView(new ChildQuotedViewBuilder().buildView(child, quotedContainer, activity, fragment, listener,this.callback, depth, hideActions, sourceId, clickCallback));
                        }
                    }
                    break;
                }
                case "POLL": {
                    // Poll children get only the poll view, with no media or link preview.
                    quotedContainer.addView(new PostTextViewHolder().createPollView(child, isHighlighted, quotedContainer, activity));
                    break;
                }
            }
        }
        // The listener holds the outer post and opens its first child, so tapping any level opens
        // that level's quoted post.
        quotedContainer.setOnClickListener(new OpenPostClickListener(clickCallback, activity, post));
        return myView;
    }

    /**
     * Adds attachment views for the post's media type to quotedContainer. Switching on a String
     * needs a non-null media type, and types not listed add nothing.
     */
    public void addMedia(Post post, LinearLayout rootContainer, Context activity) {

        switch (post.getMediaType()) {
            case "VIDEO":
                quotedContainer.addView(new PostVideoCell().createView(post, withMargin,rootContainer,activity));

                break;
            case "IMAGE":
                // Exactly one media item gets a single image view in image mode. Any other count,
                // including zero, goes to the multi-image cell.
                if (post.getMedia().size() == 1) {

                    PostImageHolder postImageHolder = new PostImageHolder();
                    View view = postImageHolder.createView(post, withMargin, rootContainer, activity, "image", clickCallback, hideActions);
                    quotedContainer.addView(view);
                } else {
                    quotedContainer.addView(new PostMultiImageCell().createCell(post, rootContainer, activity, clickCallback));
                }
                break;
            // Every document-like type, including the lower-case docx_file, shares one holder view
            // in doc mode.
            case "DOC":
            case "docx_file":
            case "APPLICATION":
            case "PDF":
            case "PPT":
            case "DOCX":
            case "XLS":
            case "PPTX":
            case "TXT":
            case "XLSX": {
                PostImageHolder postImageHolder = new PostImageHolder();
                View view = postImageHolder.createView(post, withMargin, rootContainer, activity, "doc", clickCallback,hideActions);
                quotedContainer.addView(view);
                break;
            }
            case "AUDIO": {
                AudioCellHolder audioCellHolder = new AudioCellHolder();
                View view = audioCellHolder.createConstrainedAudioCell(post, withMargin, rootContainer, activity);
                quotedContainer.addView(view);
                break;
            }
        }


    }
}
