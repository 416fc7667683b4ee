/*
 * Builds the image area of a post that carries several pictures and launches the image viewer for
 * a chosen picture. createCell or createCommentCell inflates a layout, stores its child views in
 * the public fields and then calls bindMedia. bindMedia fills two strips with every image and, for
 * exactly two, three or four images, hides those strips and loads a fixed grid instead. Each image
 * gets a click listener that is handed this instance, the context and the media list. openMedia
 * reads postText and mediaListener when it runs, so both must be set on the same instance that
 * bound the views.
 */
package com.jalrivan.app.views.dynamicViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DoneCallback;
import app.ui2.ViewInflater;

import com.bumptech.glide.Glide;
import com.jalrivan.app.R;
import com.jalrivan.app.allhomevideos.adapter.ClickHandler;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.VideoItem;
import com.jalrivan.app.buzz.BuzzViewClickHandler;
import com.jalrivan.app.playAudioVideo.ShowImage;
import com.jalrivan.app.profile.adapter.ItemClickListener;
import com.jalrivan.app.utils.RequestFactory;

import java.util.List;

public final class PostMultiImageCell {
  /**
   * Passed to the image viewer by openMedia; assigned after bindMedia, which is fine because it is
   * read only when media is opened.
   */
  public String postText;
  /**
   * Fired by openMedia before the viewer starts; createCommentCell sets it to null, so comment
   * cells skip the callback.
   */
  public DoneCallback mediaListener;
  /**
   * Parent of the two strips that bindMedia builds; its weight sum of 2 lets the strips share it.
   */
  public LinearLayout multiMediaLayout;

  public ConstraintLayout twoImageLayout;
  public ImageView imageLeft;
  public ImageView imageRight;
  public TextView tagLeft;
  public TextView tagRight;

  public ConstraintLayout threeImageLayout;
  public ImageView imageLeft3;
  public ImageView imageMiddle3;
  public ImageView imageRight3;
  public TextView tagLeft3;
  public TextView tagMiddle3;
  public TextView tagRight3;

  public ConstraintLayout fourImageLayout;
  public ImageView imageTopLeft;
  public ImageView imageTopRight;
  public ImageView imageBottomLeft;
  public ImageView imageBottomRight;
  public TextView tagTopLeft;
  public TextView tagTopRight;
  public TextView tagBottomLeft;
  public TextView tagBottomRight;

  /**
   * Glide shows the placeholder shape while the image loads and again if loading fails, and
   * centre-crops the result into the view.
   */
  public static void loadImage(String imageUrl, ImageView imageView) {
    Glide.with(imageView.getContext())
        .load(RequestFactory.createRequest(imageUrl))
        .placeholder(R.drawable.shape_placeholder)
        .centerCrop()
        .error(R.drawable.shape_placeholder)
        .into(imageView);
  }

  /**
   * context is cast to Activity, so a non-Activity context throws ClassCastException here.
   */
  public final void openMedia(Context context, VideoItem mediaItem, List<VideoItem> mediaList, int position) {
    // The listener runs before the viewer starts, whatever happens afterwards.
    if (null != mediaListener) {
      mediaListener.onDone();
    }
    
    // A caption or tag list holding the literal text "null" is treated like a missing one; for
    // example "null" becomes "" and "sunset" stays "sunset".
    String captionText = (mediaItem.getCaption() != null && !mediaItem.getCaption().equals("null")) ? mediaItem.getCaption() : "";
    String tagsText = (mediaItem.getTags() != null && !mediaItem.getTags().equals("null")) ? mediaItem.getTags() : "";

    String mediaUrl = mediaItem.getName().startsWith("https://")
        ? mediaItem.getName() : "https://cdn.example/post-media/image/" + mediaItem.getName();
    // The whole list and the position go along with the one URL, and the viewer is started for a
    // result with request code 0.
    Intent imgIntent = ShowImage.createIntent(context, mediaUrl, captionText, tagsText,
        postText, mediaList, position);
    ((Activity) context).startActivityForResult(imgIntent, 0);
  }

  public final View createCell(
      final Post poss, final LinearLayout holders, final Context context, final DoneCallback callback) {
    View multiImageView = ViewInflater.inflate(holders, R.layout.post_multi_image_cell, holders, false);

    // Every field must be assigned before bindMedia runs, because bindMedia writes into these
    // views; calling it first would throw NullPointerException.
    this.multiMediaLayout = multiImageView.findViewById(R.id.recl_multi_media);
    this.twoImageLayout = multiImageView.findViewById(R.id.linear2);
    this.imageLeft = multiImageView.findViewById(R.id.imageLeft);
    this.imageRight = multiImageView.findViewById(R.id.imageRight);
    this.tagLeft = multiImageView.findViewById(R.id.tagimageLeft);
    this.tagRight = multiImageView.findViewById(R.id.tagimageRight);

    this.threeImageLayout = multiImageView.findViewById(R.id.linear3);
    this.imageLeft3 = multiImageView.findViewById(R.id.imageLeft3);
    this.imageMiddle3 = multiImageView.findViewById(R.id.imagemiddle3);
    this.imageRight3 = multiImageView.findViewById(R.id.imageRight3);
    this.tagLeft3 = multiImageView.findViewById(R.id.tagimageLeft3);
    this.tagMiddle3 = multiImageView.findViewById(R.id.tagimagemiddle3);
    this.tagRight3 = multiImageView.findViewById(R.id.tagimageRight3);

    this.fourImageLayout = multiImageView.findViewById(R.id.constraintLayout4);
    this.imageTopLeft = multiImageView.findViewById(R.id.image41);
    this.imageTopRight = multiImageView.findViewById(R.id.image42);
    this.imageBottomLeft = multiImageView.findViewById(R.id.image43);
    this.imageBottomRight = multiImageView.findViewById(R.id.image44);
    this.tagTopLeft = multiImageView.findViewById(R.id.tagimage41);
    this.tagTopRight = multiImageView.findViewById(R.id.tagimage42);
    this.tagBottomLeft = multiImageView.findViewById(R.id.tagimage43);
    this.tagBottomRight = multiImageView.findViewById(R.id.tagimage44);

    // Post.getMedia must return a list, since bindMedia calls size() on it.
    bindMedia(context, poss);
    this.postText = poss.getText();
    this.mediaListener = callback;

    return multiImageView;
  }

  /**
   * Uses a different layout with the same view ids, so the same fields and bindMedia work
   * unchanged.
   */
  public final View createCommentCell(final Post poss, final LinearLayout holders, final Context context) {
    View multiImageView =
        ViewInflater.inflate(holders, R.layout.post_multi_image_comment_cell, holders, false);
    this.multiMediaLayout = multiImageView.findViewById(R.id.recl_multi_media);
    this.twoImageLayout = multiImageView.findViewById(R.id.linear2);
    this.imageLeft = multiImageView.findViewById(R.id.imageLeft);
    this.imageRight = multiImageView.findViewById(R.id.imageRight);
    this.tagLeft = multiImageView.findViewById(R.id.tagimageLeft);
    this.tagRight = multiImageView.findViewById(R.id.tagimageRight);

    this.threeImageLayout = multiImageView.findViewById(R.id.linear3);
    this.imageLeft3 = multiImageView.findViewById(R.id.imageLeft3);
    this.imageMiddle3 = multiImageView.findViewById(R.id.imagemiddle3);
    this.imageRight3 = multiImageView.findViewById(R.id.imageRight3);
    this.tagLeft3 = multiImageView.findViewById(R.id.tagimageLeft3);
    this.tagMiddle3 = multiImageView.findViewById(R.id.tagimagemiddle3);
    this.tagRight3 = multiImageView.findViewById(R.id.tagimageRight3);

    this.fourImageLayout = multiImageView.findViewById(R.id.constraintLayout4);
    this.imageTopLeft = multiImageView.findViewById(R.id.image41);
    this.imageTopRight = multiImageView.findViewById(R.id.image42);
    this.imageBottomLeft = multiImageView.findViewById(R.id.image43);
    this.imageBottomRight = multiImageView.findViewById(R.id.image44);
    this.tagTopLeft = multiImageView.findViewById(R.id.tagimage41);
    this.tagTopRight = multiImageView.findViewById(R.id.tagimage42);
    this.tagBottomLeft = multiImageView.findViewById(R.id.tagimage43);
    this.tagBottomRight = multiImageView.findViewById(R.id.tagimage44);

    bindMedia(context, poss);
    this.postText = poss.getText();
    // Cleared rather than left over from an earlier createCell call on this instance.
    this.mediaListener = null;

    return multiImageView;
  }

  /**
   * Always adds two new strips to multiMediaLayout, so calling it again on the same view adds more
   * strips.
   */
  public final void bindMedia(final Context context, final Post poss) {
    List<VideoItem> mediaList = poss.getMedia();
    multiMediaLayout.setWeightSum(2);
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setWeightSum(2);
    ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
    // A freshly created LinearLayout normally has no layout params yet, so the else branch usually
    // applies: full width, 500 px tall. The if branch would use half the screen width, e.g. 1080
    // px gives 540 px.
    if (params != null) {
      params.width = context.getResources().getDisplayMetrics().widthPixels / 2;
      params.height = 500;
    } else {
      params =
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500);
    }
    linearLayout.setLayoutParams(params);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setPadding(10, 10, 10, 10);

    // Gives the first strip a 20 px corner radius; the second strip gets no background or padding.
    GradientDrawable drawable = new GradientDrawable();
    drawable.setCornerRadius(20);
    linearLayout.setBackground(drawable);

    // The first strip is added before the second, so it takes the first slot in multiMediaLayout.
    multiMediaLayout.addView(linearLayout);
    LinearLayout linearLayout1 = new LinearLayout(context);
    linearLayout1.setWeightSum(2);
    ViewGroup.LayoutParams params1 = linearLayout1.getLayoutParams();
    if (params1 != null) {
      params1.width = context.getResources().getDisplayMetrics().widthPixels / 2;
      params1.height = 500;
    } else {
      params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500);
    }
    linearLayout1.setLayoutParams(params1);
    linearLayout1.setOrientation(LinearLayout.VERTICAL);
    multiMediaLayout.addView(linearLayout1);

    // With an empty list nothing is added, the two strips stay empty and the switch below never
    // runs.
    for (int i = 0; i < mediaList.size(); i++) {
      ImageView imageView = new ImageView(context);
      imageView.setAdjustViewBounds(true);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      // Together with the rounded background this clips each picture to rounded corners.
      imageView.setClipToOutline(true);
      GradientDrawable imageDrawable = new GradientDrawable();
      imageDrawable.setCornerRadius(20);
      imageView.setBackground(imageDrawable);
      imageView.setPadding(2, 2, 2, 2);
      // Bare media names are resolved against the media host; full URLs are used as-is.
      String media = "https://cdn.example/post-media/image/" + mediaList.get(i).getName();
      if (mediaList.get(i).getName().startsWith("https://")) {
        media = mediaList.get(i).getName();
      }
      String imageCaption = mediaList.get(i).getCaption();
      String imageTags = mediaList.get(i).getTags();
      PostMultiImageCell.loadImage(media, imageView);
      // Weight 1 in both axes lets the images in one strip split its height evenly; with five
      // images the first strip holds items 0, 2 and 4, each about a third of it, and the second
      // holds 1 and 3.
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      layoutParams.weight = 1;
      imageView.setLayoutParams(layoutParams);
      // Items go to the two strips in turn: even positions to the first, odd to the second.
      (i % 2 == 0 ? linearLayout : linearLayout1).addView(imageView);
      // The branch depends only on the list size, not on i, so the same grid is set and loaded
      // again on every pass; sizes 1 or 5 and above match no case and only the strips are filled.
      switch (mediaList.size()) {
        case 2:
          // The strips are hidden so that only the two-image grid shows.
          multiMediaLayout.setVisibility(View.GONE);
          twoImageLayout.setVisibility(View.VISIBLE);
          twoImageLayout.setClipToOutline(true);
          String image1 = "https://cdn.example/post-media/image/" + mediaList.get(0).getName();
          if (mediaList.get(0).getName().startsWith("https://")) {
            image1 = mediaList.get(0).getName();
          }
          String image2 = "https://cdn.example/post-media/image/" + mediaList.get(1).getName();
          if (mediaList.get(1).getName().startsWith("https://")) {
            image2 = mediaList.get(1).getName();
          }
          PostMultiImageCell.loadImage(image1, imageLeft);
          PostMultiImageCell.loadImage(image2, imageRight);
          // Each grid image gets its own listener class with this cell, the context, the list and
          // an integer argument.
          imageLeft.setOnClickListener(
              new MediaSlot01ClickListener(this, context, mediaList, 0));
          imageRight.setOnClickListener(
              new MediaSlot12ClickListener(this, context, mediaList, 0));
          break;
        case 3:
          // Both the strips and the two-image grid are hidden before the three-image grid is
          // shown.
          multiMediaLayout.setVisibility(View.GONE);
          twoImageLayout.setVisibility(View.GONE);
          threeImageLayout.setVisibility(View.VISIBLE);
          threeImageLayout.setClipToOutline(true);
          String image13 = "https://cdn.example/post-media/image/" + mediaList.get(0).getName();
          if (mediaList.get(0).getName().startsWith("https://")) {
            image13 = mediaList.get(0).getName();
          }
          String image23 = "https://cdn.example/post-media/image/" + mediaList.get(1).getName();
          if (mediaList.get(1).getName().startsWith("https://")) {
            image23 = mediaList.get(1).getName();
          }
          String image33 = "https://cdn.example/post-media/image/" + mediaList.get(2).getName();
          if (mediaList.get(2).getName().startsWith("https://")) {
            image33 = mediaList.get(2).getName();
          }
          PostMultiImageCell.loadImage(image13, imageLeft3);
          PostMultiImageCell.loadImage(image23, imageMiddle3);
          PostMultiImageCell.loadImage(image33, imageRight3);
          imageLeft3.setOnClickListener(
              new MediaSlot03ClickListener(this, context, mediaList, 0));
          imageMiddle3.setOnClickListener(
              new ItemClickListener(7, this, context, mediaList));
          imageRight3.setOnClickListener(
              new BuzzViewClickHandler(4, this, context, mediaList));
          break;
        case 4:
          // Each of the three other layouts is hidden so that only the 2x2 grid shows.
          multiMediaLayout.setVisibility(View.GONE);
          twoImageLayout.setVisibility(View.GONE);
          threeImageLayout.setVisibility(View.GONE);
          fourImageLayout.setVisibility(View.VISIBLE);
          fourImageLayout.setClipToOutline(true);
          String image14 = "https://cdn.example/post-media/image/" + mediaList.get(0).getName();
          if (mediaList.get(0).getName().startsWith("https://")) {
            image14 = mediaList.get(0).getName();
          }
          String image24 = "https://cdn.example/post-media/image/" + mediaList.get(1).getName();
          if (mediaList.get(1).getName().startsWith("https://")) {
            image24 = mediaList.get(1).getName();
          }
          String image34 = "https://cdn.example/post-media/image/" + mediaList.get(2).getName();
          if (mediaList.get(2).getName().startsWith("https://")) {
            image34 = mediaList.get(2).getName();
          }
          String image44 = "https://cdn.example/post-media/image/" + mediaList.get(3).getName();
          if (mediaList.get(3).getName().startsWith("https://")) {
            image44 = mediaList.get(3).getName();
          }
          PostMultiImageCell.loadImage(image14, imageTopLeft);
          PostMultiImageCell.loadImage(image24, imageTopRight);
          PostMultiImageCell.loadImage(image34, imageBottomLeft);
          PostMultiImageCell.loadImage(image44, imageBottomRight);
          imageTopLeft.setOnClickListener(
              new ClickHandler(8, this, context, mediaList));
          imageTopRight.setOnClickListener(
              new MediaSlot01ClickListener(this, context, mediaList, 1));
          imageBottomLeft.setOnClickListener(
              new MediaSlot12ClickListener(this, context, mediaList, 1));
          imageBottomRight.setOnClickListener(
              new MediaSlot03ClickListener(this, context, mediaList, 1));
          break;
      }

      // Each strip image carries its own resolved URL, caption and tags, read before the switch,
      // plus the full list.
      imageView.setOnClickListener(
          new ImageClickListener(this, context, media, imageCaption, imageTags, mediaList));
    }
  }

  /** The images of a post in the comments sheet: createCommentCell under the name the sheet calls. */
  public final View bindImages(final Post post, final LinearLayout holders, final Context context) {
    // Each call inflates a new view and reassigns every field, so one instance keeps only the
    // views from its latest call.
    return createCommentCell(post, holders, context);
  }
}
