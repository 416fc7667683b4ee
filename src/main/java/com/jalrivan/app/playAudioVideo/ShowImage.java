/*
 * Full-screen viewer for a post's images with caption, tags and description, opened through the
 * intent that createIntent builds. onCreate reads those extras and lays the images out in a
 * horizontal RecyclerView, which a PagerSnapHelper turns into one-image-per-swipe paging. It
 * starts at the given index and renders tags and description with clickable hashtags and mentions.
 * The save button and the save label each get their own listener, given this activity.
 * downloadImage saves the image named by EXTRA_IMAGE through the system DownloadManager unless a
 * file with the derived name already exists.
 */
package com.jalrivan.app.playAudioVideo;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.core.content.ContextCompat;

import app.dispatch2.CallbackAdapter2;

import com.jalrivan.app.R;
import com.jalrivan.app.api.VideoItem;
import com.jalrivan.app.utils.ToastUtils;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mediaviewer.ImageSlideAdapter;
import mediaviewer.SaveClickListener;
import mediaviewer.SaveLabelClickListener;

public class ShowImage extends AppCompatActivity {

    public TextView saveLabel;
    public ImageView saveButton;
    public Toolbar toolbar;
    public TextView captionText;
    public AutoLinkTextView tagsText;
    public AutoLinkTextView descriptionText;
    public RecyclerView imageRecycler;
    /**
     * The VideoItem records passed as EXTRA_IMAGEMODEL, handed unchanged to ImageSlideAdapter;
     * null if the intent carries no such extra.
     */
    public ArrayList images;
    /**
     * Position of the image shown first, or DEFAULT_INDEX (0) when the extra is absent.
     */
    public int index;
    public static final int DEFAULT_INDEX = 0;


    /**
     * Static and given the activity, so it works on any ShowImage instance. It reads EXTRA_IMAGE
     * from that activity's intent twice, once for the request and once to derive the file name.
     */
    public static void downloadImage(ShowImage showImage) {
              DownloadManager.Request request = new DownloadManager.Request(Uri.parse(showImage.getIntent().getStringExtra("EXTRA_IMAGE")));
                    request.allowScanningByMediaScanner();
                    // The system shows a notification while the download runs and keeps it after
                    // completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Target folder under the root of external storage. It ends in a slash, so the
                    // file name can be appended directly.
                    String folder = Environment.getExternalStorageDirectory().toString() + File.separator + "SocialApp_Downloaded_images" + File.separator + "Downloads/";
                    File file = new File(folder);
                    // mkdirs also creates every missing parent folder.
                    if (!file.exists()) {
                        file.mkdirs();
                    }else {
                        System.out.println("directory already exists.");
                    }
                    // The file name is the text after "image/" in the URL. Example: a URL ending
                    // in "/post-media/image/ab12" splits into a prefix and "ab12", giving
                    // SocialAppab12.jpg in the folder above. A URL without "image/" yields a
                    // single part, so reading index 1 throws ArrayIndexOutOfBoundsException.
                    String[] splitted = String.valueOf(Uri.parse(showImage.getIntent().getStringExtra("EXTRA_IMAGE"))).split("image/");
                    String prefix = splitted[0];
                    String imageName = splitted[1];
                    File file2 = new File(folder.toString() + "SocialApp" + imageName + ".jpg");
                    // An existing file with that name counts as already downloaded: only a toast
                    // is shown and nothing is queued.
                    if (file2.exists()) {
                        ToastUtils.show(showImage.getApplicationContext(), showImage.getString(R.string.image_is_already_downloaded), false);
                    } else {
                        // DownloadManager needs a file Uri as destination. enqueue returns at
                        // once, so the toast appears while the download is still running.
                        request.setDestinationUri(Uri.fromFile(file2));
                        DownloadManager downloadManager = (DownloadManager) showImage.getApplicationContext().getSystemService(DOWNLOAD_SERVICE);
                        downloadManager.enqueue(request);
                        ToastUtils.show(showImage.getApplicationContext(), showImage.getString(R.string.downloading_image), true);
                    }

    }

    /**
     * Packs everything that onCreate reads into extras. pimages must really be an ArrayList, since
     * the cast throws ClassCastException for any other List. position becomes the "index" extra
     * that picks the first image.
     */
    public static Intent createIntent(Context context, String imgurl, String caption, String image_tags, String description, List<VideoItem> pimages, int position) {
            Intent intent = new Intent(context, ShowImage.class);
            intent.putExtra("EXTRA_IMAGE", imgurl);
            intent.putExtra("EXTRA_CAPTION", caption);
            intent.putExtra("EXTRA_TAGS", image_tags);
            intent.putExtra("EXTRA_DESC", description);
            intent.putParcelableArrayListExtra("EXTRA_IMAGEMODEL", (ArrayList<VideoItem>) pimages);
            intent.putExtra("index",position);
            return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showcase_slide);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        captionText = (TextView) findViewById(R.id.txtCap);
        tagsText = (AutoLinkTextView) findViewById(R.id.txtTagimage);
        descriptionText = (AutoLinkTextView) findViewById(R.id.txtdescriptionPost);
        imageRecycler = (RecyclerView) findViewById(R.id.img_recycler);
        AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.prgb_media);
        toolbar = (Toolbar) findViewById(R.id.toolbar_showimage);
        saveButton = (ImageView) findViewById(R.id.img_save);
        saveLabel = (TextView)findViewById(R.id.txt_save);
        Intent intent = getIntent();
        images = intent.getParcelableArrayListExtra("EXTRA_IMAGEMODEL");
        index = intent.getIntExtra("index",DEFAULT_INDEX);
        captionText.setText(getIntent().getStringExtra("EXTRA_CAPTION"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.HORIZONTAL, false);
        imageRecycler.setLayoutManager(linearLayoutManager);
        // No adapter is set yet at this point. The layout manager keeps the position as pending
        // and applies it on the first layout, once the adapter has items.
        imageRecycler.getLayoutManager().scrollToPosition(index);
        // The snap helper settles each fling or drag on exactly one image, so the horizontal list
        // pages like a pager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(imageRecycler);
        String description = getIntent().getStringExtra("EXTRA_DESC");
        // A description equal to "wcc" selects the adapter overload that takes EXTRA_IMAGE and 0.
        // Any other value, null included, passes the description itself.
        if (description != null && description.equals("wcc")){
            imageRecycler.setAdapter(new ImageSlideAdapter(images,getIntent().getStringExtra("EXTRA_IMAGE"),0));
        }else {
            imageRecycler.setAdapter(new ImageSlideAdapter(images,getIntent().getStringExtra("EXTRA_DESC")));
        }
        tagsText.setAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION);
        tagsText.setHashtagModeColor(ContextCompat.getColor(getApplicationContext(), R.color.new_blue));
        tagsText.setMentionModeColor(ContextCompat.getColor(getApplicationContext(), R.color.new_blue));
        // The tags arrive as HTML. fromHtml strips the markup, so only the visible text is scanned
        // for hashtags and mentions, and both kinds are drawn in the same blue.
        tagsText.setAutoLinkText(Html.fromHtml(getIntent().getStringExtra("EXTRA_TAGS")).toString());
        tagsText.setAutoLinkOnClickListener(new CallbackAdapter2(this,18));
        descriptionText.setAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION);
        descriptionText.setHashtagModeColor(ContextCompat.getColor(getApplicationContext(), R.color.new_blue));
        descriptionText.setMentionModeColor(ContextCompat.getColor(getApplicationContext(), R.color.new_blue));
        // The description gets the same HTML-to-text step, link styling and kind of click callback
        // as the tags.
        descriptionText.setAutoLinkText(Html.fromHtml(description).toString());
        descriptionText.setAutoLinkOnClickListener(new CallbackAdapter2(this,18));
        saveButton.setOnClickListener(new SaveClickListener(this));
        saveLabel.setOnClickListener(new SaveLabelClickListener(this));
        // The toolbar's navigation icon closes the viewer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                finish();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
