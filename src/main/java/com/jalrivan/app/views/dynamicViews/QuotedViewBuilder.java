/*
 * Builds the inset card that shows the first parent of a post, the post being quoted, inside a
 * feed cell. buildView inflates the card, stores its arguments in fields, optionally adds side
 * margins, then adds a header and type-specific body views. addMedia reads those fields to append
 * attachments to quotedContainer, so it relies on buildView having run first. A requote parent
 * that itself has a parent is shown by a new builder nested in this card, without margins or
 * highlight. The card's click goes to an OpenPostDetailsListener that holds this builder.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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

public final class QuotedViewBuilder {
    public LinearLayout quotedContainer;
    /**
     * The card's outer layout, whose layout parameters are replaced when margins are requested.
     */
    public ConstraintLayout constraintContainer;
    public boolean withMargin;
    public String sourceId;
    public int depth;
    public boolean hideActions = false;
    public HomeNewAdapter.CellActionListener listener;
    public HomeNewFragment fragment;
    public DoneCallback clickCallback = null;
    public boolean isHighlighted = false;
    /**
     * Kept as a field so it stays readable after buildView. It is reset to an empty string on each
     * build that has a parent.
     */
    public String openToAll = "";


    /**
     * Returns the inflated card for the caller to attach. depth and sourceId are stored and passed
     * unchanged to a nested builder.
     */
    public View buildView(Post post, boolean withMargin, LinearLayout rootContainer, Context activity, HomeNewFragment fragment, HomeNewAdapter.CellActionListener listener, int depth, boolean hideActions, String sourceId, DoneCallback clickCallback, boolean isHighLighted){
        View myView = ViewInflater.inflate(rootContainer, R.layout.quoted_view, rootContainer, false);
        float px = activity.getResources().getDimension(R.dimen.list_body);
        this.listener = listener;
        this.fragment = fragment;
        this.depth = depth;
        this.hideActions = hideActions;
        this.clickCallback = clickCallback;

        quotedContainer = myView.findViewById(R.id.quotedview);
        this.withMargin = withMargin;
        this.sourceId = sourceId;
        isHighlighted = isHighLighted;
        constraintContainer = myView.findViewById(R.id.constraintquotedview);

        // Adjust margins
        if(withMargin) {
            // Converts 16 dp to pixels for this screen, e.g. 32 px at a density of 2.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
            // The new parameters fill the parent in both directions and set margins on left and
            // right only, replacing any size given in the layout file.
            ViewGroup.MarginLayoutParams p = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.setMargins(pixels, 0, pixels, 0);
            constraintContainer.setLayoutParams(p);
        }


        // A null or empty parent list leaves the card with no header or body, but it is still
        // clickable.
        if(post.getParent() != null && post.getParent().size() > 0) {
            // The round-table id and openToAll come from the outer post and stay empty strings
            // when it has no round-table data.
            String roundtableId = "";
            if(post.getRoundTableData() != null)
                roundtableId = post.getRoundTableData().getRoundTableId();
            openToAll = "";
            if(post.getRoundTableData() != null)
                openToAll = post.getRoundTableData().getOpenToAll();

            // The header shows the parent. Its callback argument is null here, its round-table
            // flag follows the parent's type, and the flag after hideActions is true only when the
            // outer post is a requote.
            if (post.getType().equals("REQUOTE")) {
                quotedContainer.addView(new PostHeaderBinder().createHeaderWithoutSettings(post.getParent().get(0), quotedContainer, activity, fragment , listener,null, post.getParent().get(0).getType().equals("ROUNDTABLE"), hideActions,true, roundtableId, openToAll));
            }
            else
                quotedContainer.addView(new PostHeaderBinder().createHeaderWithoutSettings(post.getParent().get(0), quotedContainer, activity, fragment , listener,null, post.getParent().get(0).getType().equals("ROUNDTABLE"), hideActions,false, roundtableId, openToAll));

            Post parent = post.getParent().get(0);
            // A deleted parent (isdeleted == 1) shows only the grey deleted-post text under its
            // header.
            if(parent.getIsdeleted() == 1) {
                View deletedView = ViewInflater.inflate(quotedContainer, R.layout.post_text, quotedContainer, false);
                TextView pv = (TextView) deletedView.findViewById(R.id.normalpost_text);
                pv.setText(activity.getResources().getString(R.string.deleted_post));
                pv.setTextColor(ContextCompat.getColor(activity, R.color.grey_500));
                quotedContainer.addView(deletedView);
            }
            else switch (parent.getType()) {
                case "TEXT": {
                    quotedContainer.addView(new PostTextViewHolder().createPostView(parent, "text", withMargin, quotedContainer, activity, clickCallback));
                    // matches needs the whole URL to match, so the leading and trailing .* find a
                    // YouTube host anywhere in it.
                    if (parent.getCompleteUrl() != null && parent.getCompleteUrl().matches(".*(youtube|youtu.be).*")) {
                        if(!"IMAGE".equals(parent.getType())) {
                            PostYoutubeCell youtubeCell = new PostYoutubeCell();
                            View cell = youtubeCell.createView(parent, withMargin, quotedContainer, activity);
                            quotedContainer.addView((View) cell);
                        }
                    }
                    List<LinkPreview> urlData = parent.getUrlData();
                    if(urlData != null && urlData.size() == 1) {
                        PostImageHolder postImageHolder = new PostImageHolder();
                        View view = postImageHolder.createView(parent, withMargin, quotedContainer, activity, "url", clickCallback,hideActions);
                        quotedContainer.addView(view);
                        quotedContainer.addView(new PostTextViewHolder().createPostView(parent, "url", withMargin, quotedContainer, activity, clickCallback));
                    }
                    break;
                }
                case "POST": {
                        quotedContainer.addView(new PostTextViewHolder().createPostView(parent,"text", withMargin, quotedContainer, activity, clickCallback));
                        if (parent.getCompleteUrl() != null && parent.getCompleteUrl().matches(".*(youtube|youtu.be).*")) {
                            if(!"IMAGE".equals(parent.getType())) {
                                PostYoutubeCell youtubeCell = new PostYoutubeCell();
                                View cell = youtubeCell.createView(parent, withMargin, quotedContainer, activity);
                                quotedContainer.addView((View) cell);
                            }
                        }
                    List<LinkPreview> urlData = parent.getUrlData();
                    // For POST, a single link preview takes the place of attachments. Media is
                    // added only when urlData is null or holds a count other than one.
                    if(urlData != null && urlData.size() == 1) {
                        PostImageHolder postImageHolder = new PostImageHolder();
                        View view = postImageHolder.createView(parent, withMargin, quotedContainer, activity, "url", clickCallback,hideActions);
                        quotedContainer.addView(view);
                        quotedContainer.addView(new PostTextViewHolder().createPostView(parent, "url", withMargin, quotedContainer, activity, clickCallback));
                    }
                    else addMedia(parent,quotedContainer , activity);
                    break;
                }
                case "COMMENT": {
                    quotedContainer.addView(new PostTextViewHolder().createPostView(parent,"text", withMargin, quotedContainer, activity, clickCallback));
                    addMedia(parent,quotedContainer , activity);
                    break;
                }
                case "ROUNDTABLE": {
                    quotedContainer.addView(new PostTextViewHolder().createPostView(parent,"text", withMargin, quotedContainer, activity, clickCallback));
                    addMedia(parent,quotedContainer , activity);
                    break;
                }
                case "REQUOTE": {
                        // For a requote, attachments come first, then its text, then the next
                        // quoted level.
                        addMedia(parent, quotedContainer , activity);
                    quotedContainer.addView(new PostTextViewHolder().createPostView(parent,"text", withMargin, quotedContainer, activity, clickCallback));
                        // A requote of a requote nests the next quoted post
                        if (parent.getParent() != null && parent.getParent().size() > 0) {
                            // No nested card is built without a fragment. The nested builder gets
                            // margin and highlight both set to false and keeps its own fields.
                            if (fragment != null) {
                                quotedContainer.addView(new QuotedViewBuilder().buildView(parent, false, quotedContainer, activity, fragment, listener, depth, hideActions, sourceId, clickCallback, false));
                            }
                        }
                    break;
                }
                case "POLL": {
                    // isHighlighted comes from the caller here, so a top-level poll may be drawn
                    // highlighted.
                    quotedContainer.addView(new PostTextViewHolder().createPollView(parent, isHighlighted, quotedContainer, activity));
                    break;
                }
            }
        }
        // The listener receives this builder as well as the outer post and the callback.
        quotedContainer.setOnClickListener(new OpenPostDetailsListener(this, clickCallback, activity, post));
        return myView;
    }




    /**
     * Appends views for the post's media type to quotedContainer, while rootContainer is only the
     * inflation parent. The media type must be non-null for the String switch, and unlisted types
     * add nothing.
     */
    public void addMedia(Post post, LinearLayout rootContainer, Context activity) {

        switch (post.getMediaType()) {
            case "VIDEO":
                quotedContainer.addView(new PostVideoCell().createView(post, withMargin,rootContainer,activity));

                break;
            case "IMAGE":
                // One media item gets a single image holder in image mode. Any other count goes to
                // the multi-image cell.
                if (post.getMedia().size() == 1) {

                    PostImageHolder postImageHolder = new PostImageHolder();
                    View view = postImageHolder.createView(post, withMargin, rootContainer, activity, "image", clickCallback, hideActions);
                    quotedContainer.addView(view);
                } else {
                    quotedContainer.addView(new PostMultiImageCell().createCell(post, rootContainer, activity, clickCallback));
                }
                break;
            // All document-like types, including the lower-case docx_file, share the doc-mode
            // holder.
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
            // Audio uses the constrained audio cell, which is given the builder's margin setting.
            case "AUDIO": {
                AudioCellHolder audioCellHolder = new AudioCellHolder();
                View view = audioCellHolder.createConstrainedAudioCell(post, withMargin, rootContainer, activity);
                quotedContainer.addView(view);
                break;
            }
        }


    }
}
