/*
 * Lets the user pick images, videos, audio clips or documents from the device through a tabbed
 * ViewPager, then hands the picks on. onCreate binds the views, and init reads the launch Intent
 * extras into fields. From the document flag, message type, round-table post and source flags,
 * init builds a GalleryPagerAdapter; the Next handler later casts its pages by index, so it
 * depends on that page order. Counts of each kind in the incoming list go into each page's
 * arguments and into the static showAllMedia and mediaLimit, which every instance shares. The Next
 * click gathers selections on an io thread, then on the main thread either returns them with
 * result code 200 or starts a follow-up screen, chosen by screenName and calledFrom.
 */
package com.jalrivan.app.gallary;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;
import com.jalrivan.app.api.post.RoundTableMessage;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.scrolls.activities.ScrollVideoActivity;
import com.jalrivan.app.scrolls.activities.ScrollsActivity;
import com.jalrivan.app.showcase.AddHighlightMediaActivity;
import com.jalrivan.app.showcase.AddMediaActivity;
import com.jalrivan.app.utils.FileUtils;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.ToastUtils;

import alerts.AlertHelper;
import app.core.AppState;
import app.core.BaseActivity;
import app.media.ImageLoader;
import app.media.MediaLoadListener;
import app.media.AudioLoader;
import app.media.VideoLoader;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements MediaLoadListener {

  /**
   * Static, so it outlives each instance; the selection scans in init and setupAllPagers set it,
   * and with mixed kinds the last matching item in the list decides its value.
   */
  public static boolean showAllMedia = true;
  /**
   * Static count of media already chosen, read from EXTRA_SELECTED_MEDIA; onClickFabGallery only
   * proceeds while it lies between 0 and mediaLimit inclusive.
   */
  public static int selectedCount;
  /**
   * Static upper bound read from EXTRA_INT with a default of 4, and raised to 5 for the Feedback
   * screen when the incoming list holds a video.
   */
  public static int mediaLimit = 4;
  /**
   * Extra key under which the chosen video's resolved path is passed to ScrollVideoActivity.
   */
  public final String extraVideoPath = "EXTRA_VIDEO_PATH";
  /**
   * Built by init, setupImagePager or setupAllPagers; the Next handler casts pages by position, so
   * the page order must match the branch that built it.
   */
  public GalleryPagerAdapter pagerAdapter;
  /**
   * Replaced in init by EXTRA_SELECTED_LIST; the setup code treats its items as PostAttachment and
   * counts them by mediaKind values 1, 2, 3 and 5.
   */
  public ArrayList selectedList = new ArrayList<>();
  public String messageType = "";
  public String screenName = "";
  public String calledFrom = "";
  public boolean fromSelectScreen;
  public boolean fromPhotoClick;
  public boolean isDocument = false;
  public boolean fromRt = false;
  /**
   * Round-table post from EXTRA_POST_RT; when present, its actor flag chooses between the
   * images-only pager and the four-tab one.
   */
  public RoundTableMessage post;
  @BindView(R.id.coordinatorContent) CoordinatorLayout coordinatorContent;
  @BindView(R.id.vpgrgallery) ViewPager vpgrgallery;
  @BindView(R.id.tabsgallery) TabLayout tabsgallery;
  @BindView(R.id.txtTitle) TextView txtTitle;
  @BindView(R.id.btnSaveDetails) Button btnSaveDetails;

  /**
   * Keeps only the attachments whose isSnap flag is set, in their original order; the activity
   * argument is not read. Every item must be a PostAttachment or the cast in the loop throws
   * ClassCastException, and an empty input gives an empty list.
   */
  public static ArrayList filterSelected(GalleryActivity galleryActivity, ArrayList items) {
    ArrayList selected = new ArrayList<>();

    for (PostAttachment i : (ArrayList<PostAttachment>) items) {
      if (i.isSnap) selected.add(i);
    }
    return selected;
  }

  /**
   * EXTRA_SELECTED_MEDIA becomes selectedCount and selected_count becomes mediaLimit through
   * EXTRA_INT; EXTRA_ISFROMPHOTOCLICK is forced true, so init takes the photo-click branch unless
   * an earlier branch matches.
   */
  public static Intent createIntentWithSource(Context context, int selected_media, ArrayList arrayList, int selected_count, String messageType, String name_k2, String calledFrom) {
    Intent intent = new Intent(context, GalleryActivity.class);
    intent.putExtra("EXTRA_SELECTED_MEDIA", selected_media);
    intent.putExtra("EXTRA_SELECTED_SCREEN", false);
    intent.putExtra("EXTRA_INT", selected_count);
    intent.putExtra("EXTRA_ISFROMPHOTOCLICK", true);
    intent.putParcelableArrayListExtra("EXTRA_SELECTED_LIST", arrayList);
    intent.putExtra("EXTRA_MESSAGE_TYPE", messageType);
    intent.putExtra("EXTRA_MESSAGE_SCREEN", name_k2);
    intent.putExtra("called_from", calledFrom);
    return intent;
  }

  /**
   * Same as createIntentWithSource, but the limit is fixed at 4 and no screen name or caller is
   * set, so init leaves screenName and calledFrom as empty strings.
   */
  public static Intent createIntent(Context context, int selected_media, ArrayList arrayList, String messageType) {
    Intent intent = new Intent(context, GalleryActivity.class);
    intent.putExtra("EXTRA_SELECTED_MEDIA", selected_media);
    intent.putExtra("EXTRA_SELECTED_SCREEN", false);
    intent.putExtra("EXTRA_INT", 4);
    intent.putExtra("EXTRA_ISFROMPHOTOCLICK", true);
    intent.putParcelableArrayListExtra("EXTRA_SELECTED_LIST", arrayList);
    intent.putExtra("EXTRA_MESSAGE_TYPE", messageType);
    return intent;
  }

  /**
   * Loads the image, video and audio file lists on an io thread, stores them on the application
   * singleton, then signals true to GalleryMediaObserver on the main thread. Any exception goes to
   * onError, which only logs it. Runs from onCreate and again from onRestart, so the stored lists
   * are refreshed when the user comes back.
   */
  public final void loadMediaReferences() {
    ObservableOnSubscribe<Boolean> source = new ObservableOnSubscribe<Boolean>() {
      @Override
      public final void subscribe(ObservableEmitter<Boolean> createEmitter)
              throws Exception {
        GalleryActivity context = GalleryActivity.this;
        try {
          ArrayList imageFiles = ImageLoader.loadImageFiles(context);
          ArrayList videoFiles = VideoLoader.loadVideoFiles(context);
          ArrayList audioFiles = AudioLoader.loadAudioFiles(context);

          JalrivanApplication application = JalrivanApplication.getInstance();
          // The fields named drafts, savedPosts and posts receive the image, video and audio lists
          // respectively.
          application.drafts = imageFiles;
          application.savedPosts = videoFiles;
          application.posts = audioFiles;
          Logger.log(": ");
          createEmitter.onNext(true);
        } catch (Exception e) {
          Logger.log("Error while getting media reference: ");
          createEmitter.onError(e);
        }
      }
    };

    // subscribeOn(io) keeps the media queries off the UI thread, and observeOn delivers the result
    // on the main thread.
    Observable.create(source)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new com.jalrivan.app.gallary.GalleryMediaObserver());
  }

  /**
   * Returns at once without storage-read permission; otherwise it gathers three entries with a
   * null path and kinds 3, 1 and 2, followed by the device's images and videos.
   */
  public final void loadDeviceMedia() {
    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) return;
    ArrayList<PostAttachment> dataSet = new ArrayList<>();
    dataSet.add(new PostAttachment(null, 3));
    dataSet.add(new PostAttachment(null, 1));
    dataSet.add(new PostAttachment(null, 2));
    dataSet.addAll(ImageLoader.loadImageFiles(GalleryActivity.this));
    dataSet.addAll(VideoLoader.loadVideoFiles(GalleryActivity.this));
  }

  /**
   * Single Images page built for the current screenName; used for round-table posts by audience or
   * owner and for IS_FROM_RT launches, and the Next handler then reads page 0 as an
   * ImageGallaryFragment.
   */
  public final void setupImagePager() {
    pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
    pagerAdapter.addFragment(ImageGallaryFragment.newInstance(screenName), getString(R.string.images));
    vpgrgallery.setOffscreenPageLimit(1);
    vpgrgallery.setAdapter(pagerAdapter);
  }


  /**
   * Reads every launch extra into fields, styles the toolbar and Next button in black and white,
   * then builds the pager. Branch order sets priority: document mode, SNIPPET or Upload Media,
   * REC_RT_UPLOAD, a round-table post, photo-click, IS_FROM_RT, select-screen, and finally all
   * four tabs. It touches the bound views, so it must run after ButterKnife.bind.
   */
  public final void init() {
    if (getIntent().hasExtra("EXTRA_MESSAGE_SCREEN"))
      screenName = getIntent().getStringExtra("EXTRA_MESSAGE_SCREEN");
    else screenName = "";
    // calledFrom keeps its empty default when the extra is absent; the back paths compare it with
    // "home".
    if(getIntent().hasExtra("called_from"))
      calledFrom = getIntent().getStringExtra("called_from");
    Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
    txtTitle.setText(getString(R.string.gallery));
    setSupportActionBar(toolBar);
    toolBar.setNavigationIcon(R.drawable.ic_cancel_red);
    toolBar.getNavigationIcon().setTint(Color.WHITE);
    txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down_arrow, 0);
    // A SCROLLS_CLOSE_SCREEN, or any screen other than SCROLLS_SCREEN, goes through onBackPressed.
    // SCROLLS_SCREEN clears the stored scrolls category, then opens the dashboard when calledFrom
    // is home and otherwise reopens ScrollsActivity, finishing this activity either way.
    toolBar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(screenName.equals(AppState.SCROLLS_CLOSE_SCREEN)){
          onBackPressed();
        }
        else if (screenName.equals(AppState.SCROLLS_SCREEN)) {
          PrefsHelper.putString("ScrollsCategoryName","");
          if(calledFrom.equals("home")){
            Intent intent = new Intent(GalleryActivity.this, DashboardActivity.class);
            startActivity(intent);
            GalleryActivity.this.finish();
          }else{
              Intent intent = new Intent(GalleryActivity.this, ScrollsActivity.class);
              intent.putExtra("share1", false);
              intent.putExtra("name_k3", screenName);
              intent.putExtra("called_from", calledFrom);
              intent.putExtra("isFirstVideo", false);
              startActivity(intent);
              GalleryActivity.this.finish();
          }

        } else {
          onBackPressed();
        }
      }
    });
    setTitle("");
    if (getIntent().hasExtra("IS_FROM_RT"))
      fromRt = getIntent().getBooleanExtra("IS_FROM_RT", false);
    selectedCount = 0;
    fromSelectScreen = getIntent().getBooleanExtra("EXTRA_SELECTED_SCREEN", false);
    fromPhotoClick = getIntent().getBooleanExtra("EXTRA_ISFROMPHOTOCLICK", false);
    selectedCount = getIntent().getIntExtra("EXTRA_SELECTED_MEDIA", 0);
    // getParcelableArrayListExtra gives null when the extra is missing, and the size() calls below
    // and in setupAllPagers need a list; both factory methods always put one.
    selectedList = getIntent().getParcelableArrayListExtra("EXTRA_SELECTED_LIST");
    isDocument = getIntent().getBooleanExtra("EXTRA_SELECTED_DOC", false);
    mediaLimit = getIntent().getIntExtra("EXTRA_INT", 4);
    // a selected video raises the feedback limit
    if ("Feedback".equals(screenName)) {
      // Example: a limit of 4 and a list holding an image and a video; the video sets mediaLimit
      // to 5 and the loop stops.
      for (int pos = 0; pos < selectedList.size(); pos++) {
        if (((PostAttachment) selectedList.get(pos)).mediaKind == 2) {
          mediaLimit = 5;
          break;
        }
      }
    }
    post = getIntent().getParcelableExtra("EXTRA_POST_RT");
    // messageType is null when the extra is absent, which is why the branches below test it before
    // calling equals.
    messageType = getIntent().getStringExtra("EXTRA_MESSAGE_TYPE");
    // These screens hide the tab strip, though the pager still holds whatever pages are built
    // below.
    if (screenName.equals("HIGHLIGHT") || screenName.equals(AppState.SCROLLS_GALLERY_SCREEN) || screenName.equals(AppState.SCROLLS_MEDIA_SCREEN) || screenName.equals(AppState.SCROLLS_CLOSE_SCREEN) || screenName.equals(AppState.SCROLLS_SCREEN))
      tabsgallery.setVisibility(View.GONE);
    coordinatorContent.setBackgroundColor(getColor(R.color.black));
    toolBar.setBackgroundColor(getColor(R.color.black));
    tabsgallery.setBackgroundColor(getColor(R.color.black));
    tabsgallery.setTabTextColors(ColorStateList.valueOf(getColor(R.color.white)));
    txtTitle.setTextColor(Color.WHITE);
    btnSaveDetails.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_new, 0);
    btnSaveDetails.setTextColor(Color.WHITE);
    btnSaveDetails.setText(getString(R.string.next));
    btnSaveDetails.setBackgroundResource(R.drawable.rectangle_round_bg);
    // mutate gives this button its own drawable state, so the grey tint does not spread to other
    // views using the same background resource.
    Drawable wrapped = btnSaveDetails.getBackground().mutate();
    DrawableCompat.setTint(wrapped, ContextCompat.getColor(this, R.color.mid_grey));
    btnSaveDetails.setBackground(wrapped);
    Logger.log("init : ");
    // Document mode has a single page at index 0, which the Next handler reads as a
    // DocumentGallaryFragment.
    if (isDocument) {
      pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
      Fragment docFragment = new DocumentGallaryFragment();
      Bundle docArgs = new Bundle();
      docArgs.putInt("EXTRA_SELECTED_MEDIA", 0);
      docArgs.putBoolean("EXTRA_SELECTED_PDF_DOC", true);
      docFragment.setArguments(docArgs);
      pagerAdapter.addFragment(docFragment, getString(R.string.document));
      vpgrgallery.setOffscreenPageLimit(1);
      tabsgallery.setVisibility(View.GONE);
      vpgrgallery.setAdapter(pagerAdapter);
    } else if (messageType != null && (messageType.equals("SNIPPET") || (messageType.equals("Upload Media")))) {
      pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
      pagerAdapter.addFragment(VideoGallaryFragment.newInstance(0, screenName,calledFrom), getString(R.string.video));
      vpgrgallery.setOffscreenPageLimit(1);
      vpgrgallery.setAdapter(pagerAdapter);
    } else if (messageType != null && messageType.equals("REC_RT_UPLOAD")) {
      pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
      Fragment videoFragment = new VideoGallaryFragment();
      Bundle videoArgs = new Bundle();
      videoArgs.putInt("EXTRA_SELECTED_MEDIA", 0);
      videoArgs.putString("EXTRA_MESSAGE", "REC_RT_UPLOAD");
      videoFragment.setArguments(videoArgs);
      pagerAdapter.addFragment(videoFragment, getString(R.string.video));
      Fragment audioFragment = new AudioGallaryFragment();
      Bundle audioArgs = new Bundle();
      audioArgs.putInt("EXTRA_SELECTED_MEDIA", 0);
      audioArgs.putString("EXTRA_MESSAGE", "REC_RT_UPLOAD");
      audioFragment.setArguments(audioArgs);
      pagerAdapter.addFragment(audioFragment, getString(R.string.audio));
      vpgrgallery.setOffscreenPageLimit(2);
      vpgrgallery.setAdapter(pagerAdapter);
    } else if (post != null) {
      // getActorFlag must be non-null here; audience or owner, in any letter case, get images
      // only, and any other flag gets all four tabs.
      if (post.getActorFlag().equalsIgnoreCase("audience") || post.getActorFlag().equalsIgnoreCase("owner")) {
        setupImagePager();
      } else setupAllPagers();
    } else if (fromPhotoClick) {
      // item counts videos and audioCount counts audio clips in the incoming list, and they seed
      // the Video and Audio pages. Example: for a video, another video, then an image, item is 2,
      // audioCount is 0, and showAllMedia ends true because the image comes last.
      int item = 0;
      int audioCount = 0;
      if (selectedList.size() != 0) {
        for (int i = 0; i < selectedList.size(); i++) {
          if (((PostAttachment) selectedList.get(i)).mediaKind == 2) {
            showAllMedia = false;
            item++;
          } else if (((PostAttachment) selectedList.get(i)).mediaKind == 1) {
            showAllMedia = false;
            audioCount++;
          } else if (((PostAttachment) selectedList.get(i)).mediaKind == 3) {
            showAllMedia = true;
          }
        }
      } else {
        showAllMedia = true;
      }
      pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());

      pagerAdapter.addFragment(ImageGallaryFragment.newInstance(screenName), getString(R.string.images));
      // HIGHLIGHT gets Images only, Feedback and SHOWCASE get Images and Video, and any other
      // screen also gets Audio, so pages 1 and 2 exist only in the cases that add them.
      if (!screenName.equals("HIGHLIGHT")) {

        pagerAdapter.addFragment(VideoGallaryFragment.newInstance(item, screenName, calledFrom), getString(R.string.video));
        if (!screenName.equals("Feedback")) {
          if (!screenName.equals("SHOWCASE")) {
            Fragment audioFragment = new AudioGallaryFragment();
            Bundle audioArgs = new Bundle();
            audioArgs.putInt("EXTRA_SELECTED_MEDIA", audioCount);
            audioFragment.setArguments(audioArgs);
            pagerAdapter.addFragment(audioFragment, getString(R.string.audio));
          }
        }
      }
      // A limit of 3 keeps every page built here alive, however many there are.
      vpgrgallery.setOffscreenPageLimit(3);
      vpgrgallery.setAdapter(pagerAdapter);
    } else if (fromRt) {
      setupImagePager();
    } else if (fromSelectScreen) {
      pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
      pagerAdapter.addFragment(ImageGallaryFragment.newInstance(screenName), getString(R.string.images));
      Fragment docFragment = new DocumentGallaryFragment();
      Bundle docArgs = new Bundle();
      docArgs.putInt("EXTRA_SELECTED_MEDIA", 0);
      docFragment.setArguments(docArgs);
      pagerAdapter.addFragment(docFragment, getString(R.string.document));
      vpgrgallery.setOffscreenPageLimit(2);
      vpgrgallery.setAdapter(pagerAdapter);
    } else setupAllPagers();
  }

  /**
   * Builds Images, Video, Audio and Documents pages in that fixed order, which the Next handler
   * relies on for indexes 1 to 3. Per-kind counts from selectedList go into each page's arguments,
   * and an empty list resets showAllMedia to true. Example: one audio clip and one document give
   * audioCount 1, docCount 1, videoCount 0 and showAllMedia false.
   */
  public final void setupAllPagers() {
    int videoCount = 0, audioCount = 0, docCount = 0;
    if (selectedList.size() != 0) {
      for (int i = 0; i < selectedList.size(); i++) {
        if (((PostAttachment) selectedList.get(i)).mediaKind == 2) {
          showAllMedia = false;
          videoCount++;
        } else if (((PostAttachment) selectedList.get(i)).mediaKind == 1) {
          showAllMedia = false;
          audioCount++;
        } else if (((PostAttachment) selectedList.get(i)).mediaKind == 5) {
          showAllMedia = false;
          docCount++;
        } else if (((PostAttachment) selectedList.get(i)).mediaKind == 3) {
          showAllMedia = true;
        }
      }
    } else showAllMedia = true;
    pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
    pagerAdapter.addFragment(ImageGallaryFragment.newInstance(screenName), getString(R.string.images));
    pagerAdapter.addFragment(VideoGallaryFragment.newInstance(videoCount, screenName, calledFrom), getString(R.string.video));
    Fragment audioFragment = new AudioGallaryFragment();
    Bundle audioArgs = new Bundle();
    audioArgs.putInt("EXTRA_SELECTED_MEDIA", audioCount);
    audioFragment.setArguments(audioArgs);
    pagerAdapter.addFragment(audioFragment, getString(R.string.audio));
    Fragment docFragment = new DocumentGallaryFragment();
    Bundle docArgs = new Bundle();
    docArgs.putInt("EXTRA_SELECTED_MEDIA", docCount);
    docFragment.setArguments(docArgs);
    pagerAdapter.addFragment(docFragment, getString(R.string.document));
    vpgrgallery.setOffscreenPageLimit(4);
    vpgrgallery.setAdapter(pagerAdapter);
  }


  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == 1001) {
      loadDeviceMedia();
    } else if (requestCode == 2001) {
      intent.getData();
    }
  }

  /**
   * Collects picks from the pages on an io thread and routes them on the main thread; it runs only
   * while selectedCount is between 0 and mediaLimit inclusive. Which pages are read mirrors the
   * branch init chose, and each page's list passes through filterSelected, so only isSnap items
   * survive.
   */
  @OnClick public void onClickFabGallery() {
    Logger.log("onClickFabGallery:");
    if (selectedCount <= mediaLimit && selectedCount >= 0) {
      ObservableOnSubscribe<List<PostAttachment>> source = new ObservableOnSubscribe<List<PostAttachment>>() {
        @Override
        public final void subscribe(ObservableEmitter<List<PostAttachment>> createEmitter) throws Exception {
          ArrayList list = new ArrayList();
          // Page casts follow init's layout: document mode reads page 0, SNIPPET and Upload Media
          // read video at 0, REC_RT_UPLOAD reads video at 0 and audio at 1, and anything else
          // reads images at 0.
          if (isDocument) {
            list.addAll(filterSelected(GalleryActivity.this, ((DocumentGallaryFragment) pagerAdapter.getItem(0)).getSelectedDocs()));
          } else {
            if (messageType != null && !messageType.isEmpty() && (messageType.equals("SNIPPET") || messageType.equals("Upload Media"))) {
              list.addAll(filterSelected(GalleryActivity.this, ((VideoGallaryFragment) pagerAdapter.getItem(0)).getSelectedImages()));
            } else if (messageType != null && !messageType.isEmpty() && messageType.equals("REC_RT_UPLOAD")) {
              list.addAll(filterSelected(GalleryActivity.this, ((VideoGallaryFragment) pagerAdapter.getItem(0)).getSelectedImages()));
              AudioGallaryFragment audioAdapter = (AudioGallaryFragment) pagerAdapter.getItem(1);
              Logger.log("images");
              list.addAll(filterSelected(GalleryActivity.this, audioAdapter.adapter.getSelectedItems()));
            } else {
              ImageGallaryFragment adapter1 = (ImageGallaryFragment) pagerAdapter.getItem(0);
              Logger.log("images");
              ArrayList list2 = filterSelected(GalleryActivity.this, adapter1.adapter.getSelectedItems());

              if (!list2.isEmpty()) {
                for (int i = 0; i < list2.size(); i++) {
                  PostAttachment gItem;
                  PostAttachment item = (PostAttachment) list2.get(i);
                  try {
                    gItem = item;
                    gItem.filePath = item.filePath;
                    list2.set(i, gItem);
                  } catch (Exception e) {
                    Logger.log(": ");
                  }
                }
                list.addAll(list2);
              }
            }
            if (fromSelectScreen) {
              DocumentGallaryFragment adapter = (DocumentGallaryFragment) pagerAdapter.getItem(1);
              list.addAll(filterSelected(GalleryActivity.this, adapter.getSelectedDocs()));
            } else {
              // Video, Audio and Documents are read at 1, 2 and 3. With fewer pages, getItem
              // throws and the catch keeps whatever was collected up to that point. Example: the
              // photo-click pager for Feedback has only Images and Video, so video picks are added
              // and then the audio lookup at index 2 throws.
              try {
                list.addAll(filterSelected(GalleryActivity.this, ((VideoGallaryFragment) pagerAdapter.getItem(1)).getSelectedImages()));
                AudioGallaryFragment audioAdapter = (AudioGallaryFragment) pagerAdapter.getItem(2);
                Logger.log("images");
                ArrayList list3 = filterSelected(GalleryActivity.this, audioAdapter.adapter.getSelectedItems());
                list.addAll(list3);
                list.addAll(filterSelected(GalleryActivity.this, ((DocumentGallaryFragment) pagerAdapter.getItem(3)).getSelectedDocs()));
              } catch (Exception e) {
                Logger.log(": ");
              }
            }
          }
          createEmitter.onNext(list);
        }
      };

      Observable.create(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PostAttachment>>() {
        public final void onComplete() {}

        public final void onSubscribe(Disposable p) {}

        // The first item's kind picks the route; an empty list makes list.get(0) throw, the empty
        // catch swallows it, and the screen stays open.
        public final void onNext(List<PostAttachment> list) {
          try {
            Logger.log("onNext: ");
            Intent intent = new Intent();
            // Kind 5 means documents, and only the first file's size is checked. Bytes are divided
            // by 1024 twice, so 16,777,216 bytes is 16.0 MB, which is over 15 and shows the alert
            // instead of returning a result.
            if (list.get(0).mediaKind == 5) {
              File file = new File(list.get(0).filePath);
              double fileMb = file.length() / 1024.0 / 1024.0;
              if (fileMb > 15) {
                AlertHelper.showMessage(GalleryActivity.this, getString(R.string.upload_a_file_less_than_15_mb));
              } else {
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
                intent.putExtra("type", 4);
                intent.putExtra("type", 4);
                intent.putExtra("name_k3", screenName);
                setResult(200, intent);
                finish();
              }
            }else if ("SNIPPET".equals(messageType) || screenName.equals(AppState.SCROLLS_SCREEN) || screenName.equals(AppState.SCROLLS_CLOSE_SCREEN) || screenName.equals(AppState.SCROLLS_MEDIA_SCREEN) || screenName.equals(AppState.SCROLLS_GALLERY_SCREEN) || screenName.equals(AppState.SCROLLS_TABBED_SCREEN)) {

              // SNIPPET and every scrolls screen go straight to ScrollVideoActivity with only the
              // first item's resolved file path, and this activity finishes.
              PrefsHelper.putString("ScrollsCategoryName","");

              Uri videoUri = Uri.fromFile(new File(list.get(0).filePath));
              Intent intentVideo = new Intent(GalleryActivity.this, ScrollVideoActivity.class);
              intentVideo.putExtra(extraVideoPath, FileUtils.getFilePath(GalleryActivity.this, videoUri));
              intentVideo.putExtra("name_k3", screenName);
              intentVideo.putExtra("called_from", calledFrom);
              intentVideo.putExtra("isFirstTime", false);
              intentVideo.putExtra("isFirstVideo", false);
              startActivity(intentVideo);
              GalleryActivity.this.finish();

            } else if (screenName.equals("SHOWCASE")) {
              // SHOWCASE with a caller forwards the whole list to AddMediaActivity; without one,
              // the list goes back to the caller with result code 200.
              if (!calledFrom.isEmpty()) {
                Intent intentVideo = new Intent(GalleryActivity.this, AddMediaActivity.class);
                intentVideo.putParcelableArrayListExtra("EXTRA_SELECTED_LIST", (ArrayList<? extends Parcelable>) list);
                intentVideo.putExtra("name_k3", screenName);
                intentVideo.putExtra("called_from", calledFrom);
                startActivity(intentVideo);
                GalleryActivity.this.finish();
              } else {
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
                intent.putExtra("type", 4);
                setResult(200, intent);
                intent.putExtra("name_k3", screenName);
                finish();
              }
            } else if (screenName.equals("HIGHLIGHT")) {
              // HIGHLIGHT follows the same pattern as SHOWCASE but opens
              // AddHighlightMediaActivity.
              if (!calledFrom.isEmpty()) {
                Intent intentVideo = new Intent(GalleryActivity.this, AddHighlightMediaActivity.class);
                intentVideo.putParcelableArrayListExtra("EXTRA_SELECTED_LIST", (ArrayList<? extends Parcelable>) list);
                intentVideo.putExtra("name_k3", screenName);
                intentVideo.putExtra("called_from", calledFrom);
                startActivity(intentVideo);
                GalleryActivity.this.finish();
              } else {
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
                intent.putExtra("type", 4);
                setResult(200, intent);
                intent.putExtra("name_k3", screenName);
                finish();
              }
            } else {
              // Any other screen hands the list back to the caller with result code 200 and type
              // 4.
              intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
              intent.putExtra("type", 4);
              setResult(200, intent);
              intent.putExtra("name_k3", screenName);
              finish();
            }
          } catch (Exception e) {

          }
        }

        public final void onError(Throwable e) {}
      });
    } else {
      // Reached when selectedCount is negative or above mediaLimit.
      ToastUtils.showToast(this, "media limit reached.", false);
    }
  }

  /**
   * init uses the bound views, so ButterKnife.bind must come first, and the tabs are attached to
   * the pager last, once init has set its adapter.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery);
    ButterKnife.bind(this);
    init();
    loadMediaReferences();
    BaseActivity.applyStatusBarColor(this);
    tabsgallery.setupWithViewPager(vpgrgallery);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 100 reruns loadDeviceMedia, which checks the storage grant itself again.
    if (requestCode == 100) {
      loadDeviceMedia();
    }
  }

  @Override
  public final void onRestart() {
    super.onRestart();
    loadMediaReferences();
  }

  @Override
  public final void onMediaLoaded(int type, ArrayList medias) {
    Intent intent = new Intent();
    intent.putParcelableArrayListExtra("data", medias);
    intent.putExtra("type", type);
    setResult(200, intent);
    finish();
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    PrefsHelper.putString("ScrollsCategoryName","");
    if(calledFrom.equals("home")){
      Intent intent = new Intent(GalleryActivity.this, DashboardActivity.class);
      startActivity(intent);
      GalleryActivity.this.finish();
    }else if(screenName.equals(AppState.SCROLLS_SCREEN) || screenName.equals(AppState.SCROLLS_CLOSE_SCREEN) || screenName.equals(AppState.SCROLLS_MEDIA_SCREEN) || screenName.equals(AppState.SCROLLS_GALLERY_SCREEN) || screenName.equals(AppState.SCROLLS_TABBED_SCREEN) ){
      Intent intent = new Intent(GalleryActivity.this, ScrollsActivity.class);
      intent.putExtra("share1", false);
      intent.putExtra("name_k3", screenName);
      intent.putExtra("isFirstVideo", false);
      startActivity(intent);
      GalleryActivity.this.finish();
    }
  }

  /**
   * Pager adapter over fragments and their titles, kept in parallel lists in page order; every
   * caller in this class adds all pages before calling setAdapter.
   */
  public static final class GalleryPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList fragments = new ArrayList<>();
    public final ArrayList titles = new ArrayList<>();

    public GalleryPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    public final void addFragment(Fragment fragment, String title) {
      fragments.add(fragment);
      titles.add(title);
    }

    public final Fragment getItem(int position) {
      return (Fragment) fragments.get(position);
    }

    /** after a recreate the pager shows the page it restored, which takes the stored instance's place */
    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
      Object page = super.instantiateItem(container, position);
      // Without this replacement, getItem would keep returning the fragment created in init rather
      // than the one shown on screen.
      fragments.set(position, page);
      return page;
    }

    public final int getCount() {
      return fragments.size();
    }

    /**
     * Titles line up with fragments by index because addFragment appends one of each together.
     */
    public final CharSequence getPageTitle(int position) {
      return (CharSequence) titles.get(position);
    }
  }
}
