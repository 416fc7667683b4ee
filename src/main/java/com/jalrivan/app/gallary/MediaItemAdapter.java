/*
 * Shows the attachments picked for a post as RecyclerView rows and reports what the user does with
 * them to an OnMediaActionListener. Each bind reads the PostAttachment at its position and sets up
 * the row by mediaKind: 2 gets a video preview and a trim button, 1 gets an audio preview, 3 shows
 * the trim button with a crop drawable, and 5 shows a document name, size and icon, or a rendered
 * first PDF page. Caption edits are written into the model's temporaryId and reported through
 * onCaptionUpdate. Tag text in every row passes through one shared watcher, which sends @-mention
 * queries tagged with the row touched last.
 */
package com.jalrivan.app.gallary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.media.GalleryClickListener;
import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.buzz.BuzzActivity;
import com.jalrivan.app.chipview.Chip2;
import com.jalrivan.app.chipview.ChipView;
import com.jalrivan.app.utils.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public final class MediaItemAdapter extends RecyclerView.Adapter
{
    /**
     * The adapter's own copy of the caller's list; counts, binds, removals and replacements all
     * work on it, so positions are positions in this copy.
     */
    public final ArrayList<PostAttachment> items;
    public final Context context;

    public final OnMediaActionListener listener;
    /**
     * Row view most recently inflated by onCreateViewHolder; it is overwritten for each new
     * holder.
     */
    public View currentView;
    public final ArrayList imageItems;
    public final ArrayList videoItems;
    public final ArrayList audioItems;
    public final ArrayList documentItems;
    /**
     * Never null after construction, because a null argument leaves it as "". SHOWCASE and
     * HIGHLIGHT hide the caption field, and WILDCARDCHAT (case ignored) also hides the counter.
     */
    public String pageType;
    /**
     * Adapter-wide markers, set to 1 whenever a row of that kind is bound; nothing here sets them
     * back, and onClickCancel reads them to choose the dialog message.
     */
    public int videoFlag = 0;
    public int audioFlag = 0;
    public int docFlag = 0;
    public PostAttachment savedGalleryModel;
    public final Activity activity;
    public List<SearchUser> users;
    /**
     * Tag field of the row touched last, recorded by the touch listener set in onBindViewHolder.
     */
    public EditText inputEditText;
    /**
     * Gate for mention queries; the watcher sets it back to true after each change, so a false
     * value suppresses only one change.
     */
    public boolean tagSearchEnabled;
    /**
     * One watcher shared by every row's tag field; it learns which row is being edited through
     * editingPosition, not through its arguments.
     */
    public final TextWatcher tagWatcher;
    public MentionAdapter mentionAdapter;
    /**
     * Position sent with each mention query; it is 0 until a tag field is touched.
     */
    public int editingPosition;
    /**
     * The same list is handed to every row's ChipView at bind, so every row shows the same chips.
     */
    public List<Chip2> chipList;
    /**
     * Set by hideAudioTrim and read at each bind of an audio row.
     */
    public boolean audioTrimHidden;
    public final ListPopupWindow popupWindow ;
    /**
     * Chooses item_media_comment over item_media in onCreateViewHolder, and at bind it disables
     * both play icons.
     */
    public Boolean commentMode ;
    public ChipView tagChipView;
    /**
     * Created on the first bind of a document row and reused for later document thumbnails.
     */
    public Picasso docPicasso;
    public ArrayList<PostAttachment> selectedPosts ;

    /**
     * Picasso handler that turns a "pdf:" URI into a bitmap of the document's first page;
     * onBindViewHolder builds such URIs as "pdf:" plus the file path.
     */
    public static final class PdfRequestHandler extends RequestHandler {

        @Override
        public final boolean canHandleRequest(Request data) {
            // Only the scheme is checked, so any URI with a different scheme is left to Picasso's
            // other handlers.
            String scheme = data.uri.getScheme();
            return ("pdf".equals(scheme));
        }

        @Override
        public final RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
            // The path part of the URI is opened as a local read-only file; a missing file makes
            // this throw, and the exception goes back to Picasso.
            ParcelFileDescriptor parcelFileDescriptor =
                    ParcelFileDescriptor.open(new File(data.uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(parcelFileDescriptor);

            // A document with no pages produces no bitmap: the renderer is closed and null is
            // returned.
            if (renderer.getPageCount() > 0) {
                // Load first page
                PdfRenderer.Page page = renderer.openPage(0);
                // The bitmap is sized to the page's own width and height, so a 612 x 792 page
                // gives a 612 x 792 bitmap.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // White fill first, because rendering draws only the page content onto the bitmap.
                canvas.drawColor(0xFFFFFFFF);
                canvas.drawBitmap(bitmap, 0,0,null);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // Only one page can be open at a time, and it is closed before the renderer is.
                page.close();
                renderer.close();

                // Reported as loaded from disk because the bitmap comes from a local file.
                return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
            }

            renderer.close();
            return null;
        }
    }

    /**
     * Copies imageList into items, keeps the context, activity and listener, and builds the shared
     * tag watcher; commentMode stays false, so rows use item_media.
     */
    public MediaItemAdapter(String pageType, ArrayList<PostAttachment> imageList, Context context, Activity activity, OnMediaActionListener listener)
    {
        this.pageType = "";
        users = new ArrayList<>();
        commentMode = false;

        tagSearchEnabled = true;
        editingPosition = 0;


        chipList = new ArrayList<>();

        // Sends a mention query while the user types an @-word in a tag field, as traced in the
        // steps below.
        tagWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Timber.d(": ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (tagSearchEnabled) {
                    // Only text that is not empty and does not end in a space is checked, so
                    // typing a space after a word sends no query.
                    if (s.length() != 0 && !s.subSequence(s.length() - 1, s.length()).toString().equals(" ")) {

                        // Only the last space-separated word matters; for example "hi @jo" gives
                        // the word "@jo".
                        String buf[] = s.toString().split(" ");
                        if (buf.length >= 1) {

                            if (buf[buf.length - 1].contains("@")) {

                                // Gathers the text that follows each @ in that word, up to any
                                // whitespace, and joins the pieces; "@jo" yields "jo", so the
                                // query sent is "@jo".
                                Pattern p_stk = Pattern.compile("[@]([^\\s]+)");
                                Matcher m_stk;
                                m_stk = p_stk.matcher(buf[buf.length - 1]);
                                StringBuilder matches = new StringBuilder();
                                while (m_stk.find()) {
                                    matches.append(m_stk.group(1));
                                }
                                Timber.d("Check character: %s", matches.toString());
                                // A lone "@" sends nothing, because there is no text to search
                                // yet.
                                if (!buf[buf.length - 1].equals("@")) {
                                    listener.onMentionQuery(editingPosition, "@" + matches.toString());
                                }
                            }
                        } else {

                            if (s.toString().contains("@")) {

                                Pattern p_stk = Pattern.compile("[@]([^\\s]+)");
                                Matcher m_stk;
                                m_stk = p_stk.matcher(s.toString());
                                StringBuilder matches = new StringBuilder();
                                while (m_stk.find()) {
                                    matches.append(m_stk.group(1));
                                }
                                Timber.d("Check character: %s", matches.toString());
                                if (!s.toString().equals("@")) {
                                    listener.onMentionQuery(editingPosition, "@" + matches.toString());
                                }
                            }
                        }
                    }
                }
                // Reset after every change, so a false value set elsewhere suppresses only this
                // one change.
                tagSearchEnabled = true;
                Timber.d(": ");
            }


            @Override
            public void afterTextChanged(final Editable s) {
            }
        };


        // A null page type keeps the "" set above, so the later equals calls on pageType don't hit
        // null.
        if(pageType != null)
            this.pageType = pageType;


        // A copy, so removals here don't alter the caller's list, and later changes to the
        // caller's list don't show up here.
        this.items = new ArrayList<>(imageList);
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        imageItems = new ArrayList();
        videoItems = new ArrayList();
        audioItems = new ArrayList();
        documentItems = new ArrayList<>();
        selectedPosts = new ArrayList<>();
        popupWindow = new ListPopupWindow((Context)activity);

    }

    /**
     * Same setup as the other constructor, except that commentMode comes from the caller and
     * chooses the comment layout.
     */
    public MediaItemAdapter(String pageType, ArrayList<PostAttachment> imageList, Context context, FragmentActivity activity, Boolean commentMode, OnMediaActionListener listener)
    {
        this.pageType = "";
        users = new ArrayList<>();
        this.commentMode = false;

        tagSearchEnabled = true;
        editingPosition = 0;


        chipList = new ArrayList<>();

        // Same mention-query logic as the watcher built in the other constructor.
        tagWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Timber.d(": ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (tagSearchEnabled) {
                    if (s.length() != 0 && !s.subSequence(s.length() - 1, s.length()).toString().equals(" ")) {

                        String buf[] = s.toString().split(" ");
                        if (buf.length >= 1) {

                            if (buf[buf.length - 1].contains("@")) {

                                Pattern p_stk = Pattern.compile("[@]([^\\s]+)");
                                Matcher m_stk;
                                m_stk = p_stk.matcher(buf[buf.length - 1]);
                                StringBuilder matches = new StringBuilder();
                                while (m_stk.find()) {
                                    matches.append(m_stk.group(1));
                                }
                                Timber.d("Check character: %s", matches.toString());
                                if (!buf[buf.length - 1].equals("@")) {
                                    listener.onMentionQuery(editingPosition, "@" + matches.toString());
                                }
                            }
                        } else {

                            if (s.toString().contains("@")) {

                                Pattern p_stk = Pattern.compile("[@]([^\\s]+)");
                                Matcher m_stk;
                                m_stk = p_stk.matcher(s.toString());
                                StringBuilder matches = new StringBuilder();
                                while (m_stk.find()) {
                                    matches.append(m_stk.group(1));
                                }
                                Timber.d("Check character: %s", matches.toString());
                                if (!s.toString().equals("@")) {
                                    listener.onMentionQuery(editingPosition, "@" + matches.toString());
                                }
                            }
                        }
                    }
                }
                tagSearchEnabled = true;
                Timber.d(": ");
            }


            @Override
            public void afterTextChanged(final Editable s) {
            }
        };


        if(pageType != null)
            this.pageType = pageType;


        this.items = new ArrayList<>(imageList);
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        imageItems = new ArrayList();
        videoItems = new ArrayList();
        audioItems = new ArrayList();
        documentItems = new ArrayList<>();
        selectedPosts = new ArrayList<>();
        // Assigned after the false default above, so the caller's value is the one that holds.
        this.commentMode = commentMode;
        popupWindow = new ListPopupWindow((Context)activity);

    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    /**
     * Hides the trim button on every audio row from now on: notifyDataSetChanged rebinds all rows,
     * and each bind reads the flag. Nothing here clears it.
     */
    public void hideAudioTrim() {
        this.audioTrimHidden = true;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, holding the items whose mediaKind is 1 in adapter order;
     * with no matches the list is empty, not null.
     */
    public ArrayList getAudioItems() {
        ArrayList<PostAttachment> audioItems = new ArrayList<>();
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i< items.size(); i++){
                if(items.get(i).mediaKind == 1){
                    audioItems.add(items.get(i));
                }
            }
        }
        return audioItems;
    }

    /** Every attachment picked so far, of any kind; the comment sheet caps them at 4. */
    public ArrayList<PostAttachment> getSetImageItems() {
        // Returns the live list, not a copy, so changes made through it reach the rows only after
        // the adapter is notified.
        return items;
    }

    /**
     * Same kind of filter for mediaKind 5, returning a new list on each call.
     */
    public ArrayList getDocumentItems() {
        ArrayList<PostAttachment> docItems = new ArrayList<>();
        for (int i=0; i<items.size(); i++){
            if(items.get(i).mediaKind==5){
                docItems.add(items.get(i));
            }
        }
        return docItems;
    }
    /**
     * Same kind of filter for mediaKind 3.
     */
    public ArrayList getImageItems() {
        ArrayList<PostAttachment> imgItems = new ArrayList<>();
        for (int i=0; i<items.size(); i++){
            if(items.get(i).mediaKind==3){
                imgItems.add(items.get(i));
            }
        }
        return imgItems;
    }

    /**
     * Same kind of filter for mediaKind 2.
     */
    public ArrayList getVideoItems() {
        ArrayList<PostAttachment> videoItems = new ArrayList<>();
        for (int i=0; i<items.size(); i++){
            if(items.get(i).mediaKind == 2){
                videoItems.add(items.get(i));
            }
        }
        return videoItems;
    }

    /**
     * Removes the item from the adapter's copy and animates only that row out; an index outside 0
     * to size-1 throws IndexOutOfBoundsException from the list.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Replaces the model at an existing position and rebinds only that row; set never appends, so
     * the position must already exist.
     */
    public void replaceItem(int position, PostAttachment galleryModel) {
        this.items.set(position, galleryModel);
        notifyItemChanged(position);
    }


    /**
     * List adapter that shows one username per row, starting from an empty users list; row views
     * are reused by keeping a holder in each view's tag.
     */
    public final class MentionAdapter extends BaseAdapter {

        public final ArrayList<SearchUser> users;
        private final LayoutInflater inflater;

        public MentionAdapter() {
            this.users = new ArrayList<>();
            // The inflater comes from the outer adapter's context.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.users.size();
        }

        @Override
        public Object getItem(int position) {
            return this.users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            View view = null;
            BuzzActivity.ItemViewHolder holder = null;
            // New rows inflate list_item_user_media and store the text view in a tag holder;
            // recycled rows get the holder back from the tag.
            if (row == null) {
                holder = new BuzzActivity.ItemViewHolder();

                view = inflater.inflate(
                        R.layout.list_item_user_media, null);

                holder.titleText = (TextView) view
                        .findViewById(R.id.lbl_text);

                view.setTag(holder);
            } else {
                view = row;
                holder = (BuzzActivity.ItemViewHolder) view.getTag();
            }
            String userName = this.users.get(position).getUsername();


            holder.titleText.setText(userName);
            return view;
        }
    }


    /**
     * Every row uses one of two layouts, chosen by commentMode; viewType is never read. The
     * inflated view is also kept in currentView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        if(commentMode)
            currentView = CommonUtils.inflateView(parent, R.layout.item_media_comment, parent, false);
        else
            currentView = CommonUtils.inflateView(parent, R.layout.item_media, parent, false);
        return new GalleryViewHolder(currentView ,listener);
    }

    /**
     * Binds in a fixed order: caption visibility by page type, then image loading and sizing, then
     * set-up by kind, then the caption and tag fields with fresh listeners. Later steps can hide
     * views that earlier steps made visible, so this order decides what the row finally shows.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder  Holder, final int position)
    {
        GalleryViewHolder holder = (GalleryViewHolder) Holder;

        final PostAttachment model = items.get(position);
        // In comment mode the play icons are disabled, so the previews cannot be started from
        // these rows.
        if(commentMode){
            holder.img_play_icon.setEnabled(false);
            holder.img_audioplay_icon.setEnabled(false);
        }
        // The caption field is visible except on SHOWCASE and HIGHLIGHT pages; the checks by kind
        // below can still hide it.
        if(pageType.equals("SHOWCASE") ||pageType.equals("HIGHLIGHT")) {
            holder.editTextcaption.setVisibility(View.GONE);
        }else {
            holder.editTextcaption.setVisibility(View.VISIBLE);
        }
        // A null model leaves the whole row as it was from its previous bind.
        if (model != null)
        {
            holder.imgAttachment.setClipToOutline(true);
            holder.imgAttachment.setVisibility(View.VISIBLE);
            // Loads the file with no memory or disk caching, so each bind reads it from storage
            // again instead of using a cached copy.
            Glide.with(context).load(new File(items.get(position).filePath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imgAttachment);

            ViewGroup.LayoutParams layoutParams = holder.imgAttachment.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = holder.mainLayout.getLayoutParams();
            // With exactly one item that is not kind 1, the image fills the width at the _300sdp
            // height and the main layout wraps it.
            if(items.size() == 1 && model.mediaKind != 1){
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen._300sdp);
                layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.imgAttachment.setLayoutParams(layoutParams);
                holder.mainLayout.setLayoutParams(layoutParams2);
            }
            if(pageType.equalsIgnoreCase("WILDCARDCHAT")){
                holder.editTextcaption.setVisibility(View.GONE);
                holder.edtcaption_countbuzz.setVisibility(View.GONE);
            }
            // Video and audio rows show the model's tags as a name and hide the caption, the
            // counter, the chips and the tag field.
            if(model.mediaKind == 2 || model.mediaKind == 1)
            {
                holder.audio_name.setText(model.tags);
                holder.editTextcaption.setVisibility(View.GONE);
                holder.edtcaption_countbuzz.setVisibility(View.GONE);
                holder.text_tagbuzz.setVisibility(View.GONE);
                holder.edt_Tags.setVisibility(View.GONE);
                if (model.mediaKind == 2) {
                    videoFlag = 1;
                    // Restores the trim drawable saved when the holder was created, because a
                    // recycled holder may still show the crop drawable set for kind 3 rows.
                    holder.frameVideoTrim.setImageDrawable(holder.trimIcon);
                    try {
                        holder.videoView.setVideoURI(Uri.fromFile(new File(model.filePath)));
                        // name is parsed as milliseconds, and trim is offered only above 3 whole
                        // seconds: 3999 ms gives 3 and hides it, 4000 ms gives 4 and shows it. A
                        // non-numeric name is caught below and leaves the button as it was.
                        long duration = Long.parseLong(model.name);
                        if (TimeUnit.MILLISECONDS.toSeconds(duration) > 3) {
                            holder.frameVideoTrim.setVisibility(View.VISIBLE);
                        } else {
                            holder.frameVideoTrim.setVisibility(View.GONE);
                        }
                    }catch (Exception e){

                        e.printStackTrace();
                    }


                } else if(model.mediaKind == 1) {
                    // Audio rows use audio_cancel in place of btn_cancel, show the audio preview
                    // and icon, and hide the icon group and the frame trim button.
                    audioFlag = 1;
                    holder.btnCancel.setVisibility(View.GONE);
                    holder.audio_cancel.setVisibility(View.VISIBLE);
                    holder.img_attachment_audio.setVisibility(View.VISIBLE);
                    holder.img_audioplay_icon.setVisibility(View.VISIBLE);
                    holder.iconconstraint.setVisibility(View.GONE);
                    holder.frameVideoTrim.setVisibility(View.GONE);
                    if (audioTrimHidden) {
                        holder.audiotrim.setVisibility(View.GONE);
                    } else {
                        holder.audiotrim.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {                                 //Play audio for 1st item only
                        holder.videoView_audio.setVideoURI(Uri.fromFile(new File(model.filePath)));
                        // Tapping the icon shows and starts the audio view and hides the icon;
                        // when playback completes it stops and the icon comes back.
                        holder.img_audioplay_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.videoView_audio.setVisibility(View.VISIBLE);
                                holder.videoView_audio.requestFocus();
                                holder.videoView_audio.start();
                                holder.img_audioplay_icon.setVisibility(View.GONE);
                            }
                        });
                        holder.videoView_audio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                holder.videoView_audio.stopPlayback();
                                holder.img_audioplay_icon.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                // Every video row shows the play icon, but only the row at position 0 gets a tap
                // handler; every video row gets the completion handler.
                if(model.mediaKind == 2){
                    holder.img_play_icon.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.img_play_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.videoView.setVisibility(View.VISIBLE);
                                holder.videoView.requestFocus();
                                holder.videoView.start();
                                holder.img_play_icon.setVisibility(View.GONE);
                            }
                        });


                    }
                    holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            holder.videoView.stopPlayback();
                            holder.img_play_icon.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
            // Image rows reuse the trim button with the ic_crop_new drawable, and it still leads
            // to onClickTrim.
            if(model.mediaKind == 3){
                holder.frameVideoTrim.setVisibility(View.VISIBLE);
                holder.frameVideoTrim.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_crop_new));
            }
            if(model.mediaKind == 1){
                audioFlag = 1;
                // INVISIBLE keeps the image's space in the layout, unlike GONE.
                holder.imgAttachment.setVisibility(View.INVISIBLE);
                holder.editTextcaption.setBackgroundResource(R.drawable.rounded_border_edittext);
            }
            if(model.mediaKind == 5){
                holder.frameVideoTrim.setVisibility(View.GONE);

                // A single instance with the PDF handler is built on the first bind of a document
                // row and kept in docPicasso.
                if (docPicasso == null) {
                    Picasso.Builder builder = new Picasso.Builder(context.getApplicationContext());
                    builder.addRequestHandler(new PdfRequestHandler());
                    docPicasso = builder.build();
                }
                // Document rows show the name and icon, and hide the icon group, the download and
                // cancel buttons, and the caption and tag fields.
                docFlag = 1;
                holder.imgDocIcon.setVisibility(View.VISIBLE);
                holder.txtDocName.setVisibility(View.VISIBLE);
                holder.iconconstraint.setVisibility(View.GONE);
                holder.downloadAddPost.setVisibility(View.GONE);
                holder.btn_cancel_doc.setVisibility(View.GONE);
                holder.editTextcaption.setVisibility(View.GONE);
                holder.edtcaption_countbuzz.setVisibility(View.GONE);
                holder.text_tagbuzz.setVisibility(View.GONE);
                holder.edt_Tags.setVisibility(View.GONE);
                holder.txtDocName.setText(model.tags);
                File file = new File(model.filePath);
                // Whole kilobytes by integer division, shown in whole megabytes from 1024 KB up:
                // 3,500,000 bytes gives 3417 KB and "3MB", while 500,000 bytes gives "488KB". A
                // missing file has length 0 and shows "0KB".
                int size = Integer.parseInt(String.valueOf(file.length()/1024));
                if (size >= 1024) {
                    holder.txtDocSize.setText(size / 1024 + "MB");
                } else {
                    holder.txtDocSize.setText(size + "KB");
                }


                // The first substring of tags that matches, tested in this order, chooses the
                // icon; "report.pdf" matches only "pdf" and gets a rendered first page in place of
                // a type icon.
                if ((model.tags).contains("doc")) {
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.docnew).into(holder.doc_icon);
                    CommonUtils.setDrawableResource(context, R.drawable.docnew, holder.imgDocIcon);
                } else if ((model.tags).contains("docx")) {
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.docnew).into(holder.doc_icon);
                    CommonUtils.setDrawableResource(context, R.drawable.docnew, holder.imgDocIcon);
                } else if ((model.tags).contains("ppt")) {
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.pptnew).into(holder.doc_icon);
                    CommonUtils.setDrawableResource(context, R.drawable.pptnew, holder.imgDocIcon);
                } else if ((model.tags).contains("pptx")) {
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.pptnew).into(holder.doc_icon);
                    CommonUtils.setDrawableResource(context, R.drawable.pptnew, holder.imgDocIcon);
                } else if ((model.tags).contains("excel")) {
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.item_excel).into(holder.doc_icon);
                    CommonUtils.setDrawableResource(context, R.drawable.item_excel, holder.imgDocIcon);
                } else if ((model.tags).contains("pdf")) {
                    holder.img_attachment_doc.setVisibility(View.VISIBLE);
                    // The "pdf:" prefix sends this request to PdfRequestHandler; noFade shows the
                    // thumbnail without Picasso's fade-in.
                    RequestCreator requestCreator = docPicasso.load("pdf:" + model.filePath);
                    requestCreator.noFade();
                    requestCreator.into(holder.img_attachment_doc, null);
                    CommonUtils.setDrawableResource(context, R.drawable.pdf_updated, holder.imgDocIcon);
                } else if ((model.tags).contains("word")) {
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Picasso picassoDoc = docPicasso;
                    RequestCreator requestCreator = picassoDoc.load(R.drawable.word_new);
                    requestCreator.noFade();
                    requestCreator.purgeable();
                    requestCreator.into(holder.doc_icon, null);
                    CommonUtils.setDrawableResource(context, R.drawable.word_new, holder.imgDocIcon);
                }else if ((model.tags).contains("xls")) {
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.xls_new).into(holder.doc_icon);
                    CommonUtils.setDrawableResource(context, R.drawable.xls_new, holder.imgDocIcon);
                } else if ((model.tags).contains("txt")) {
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.item_txt).into(holder.doc_icon);
                    CommonUtils.setDrawableResource(context, R.drawable.item_txt, holder.imgDocIcon);
                } else if ((model.tags).contains("xlsx")) {
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.xls_new).into(holder.doc_icon);
                    CommonUtils.setDrawableResource(context, R.drawable.xls_new, holder.imgDocIcon);
                }else {
                    // Any name that matches none of the checks above gets the generic docs icon.
                    holder.doc_icon.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(R.drawable.docs).into(holder.doc_icon);
                    CommonUtils.setDrawableResource(context, R.drawable.docs, holder.imgDocIcon);
                }
                holder.imgAttachment.setVisibility(View.INVISIBLE);
                holder.editTextcaption.setBackgroundResource(R.drawable.rounded_border_edittext);
            }

            // Detach the watcher added at this holder's last bind before setText below; otherwise
            // restoring this row's caption would fire it and write the text into the previous
            // model and position.
            holder.editTextcaption.removeTextChangedListener(holder.captionWatcher);
            holder.editTextcaption.setHint(R.string.add_caption);
            holder.edt_Tags.setHint("Tags");
            // temporaryId holds the caption text, and the counter shows 50 minus its trimmed
            // length; " hi " gives 2, so the counter shows 48.
            if(items.get(position).temporaryId!=null) {

                holder.editTextcaption.setText(items.get(position).temporaryId);
                holder.edtcaption_countbuzz.setText(String.valueOf(50 - (holder.editTextcaption.getText().toString().trim().length())));
            }

            holder.text_tagbuzz.setChipList(chipList);
            // Removed before it is added, so a recycled tag field never ends up with the shared
            // watcher twice.
            holder.edt_Tags.removeTextChangedListener(tagWatcher);
            holder.edt_Tags.addTextChangedListener(tagWatcher);
            // Records this row's field and position for mention queries; returning false lets the
            // usual focus and cursor handling go ahead.
            holder.edt_Tags.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    MediaItemAdapter.this.inputEditText = holder.edt_Tags;
                    MediaItemAdapter.this.editingPosition = position;
                    return false;
                }
            });
            Log.e("position",""+position);
            // Updates the counter on each change, and after each change stores the text in the
            // model and reports it with the position captured at this bind.
            holder.captionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    holder.edtcaption_countbuzz.setText(String.valueOf(50 - s.toString().trim().length()));
                }

                @Override
                public void afterTextChanged(Editable s) {
                    model.temporaryId = s.toString();
                    listener.onCaptionUpdate(position, model);
                }
            };
            holder.editTextcaption.addTextChangedListener(holder.captionWatcher);
            // The row click handler receives the holder, model and position of this bind.
            holder.itemView.setOnClickListener(new GalleryClickListener(holder, model, position));
        }
    }

    public interface OnMediaActionListener {
        /**
         * Called from onClickTrim with the row's position at click time and its model.
         */
        void onTrim(int position, PostAttachment model);
        /**
         * Called after the user confirms the cancel dialog, with the position read at that moment;
         * RecyclerView gives NO_POSITION (-1) if the row has left the adapter.
         */
        void onDelete(final int position);
        /**
         * Called by the tag watcher: position is editingPosition, and query is "@" plus the text
         * after @ in the last word.
         */
        void onMentionQuery(int position, final String query);
        /**
         * Called after every caption edit; the model's temporaryId already holds the new text.
         */
        void onCaptionUpdate(final int position, final PostAttachment chipList);
        void onRefresh2();
        /** A document attachment's action; screens without documents ignore it. */
        default void onMediaActionDoc(int position, PostAttachment attachment) {}
        /** Row actions of screens that show attachments in rows of their own; others ignore them. */
        default void onMediaTrim(int position) {}
        default void onMediaEdit(int position, PostAttachment attachment) {}
        default void onMediaRemoved(int position) {}
        default void onMediaPreview(int position, PostAttachment attachment) {}
        default void onMediaClick(int position) {}
        /** A caption edited in place: the same as onCaptionUpdate. */
        default void onItemUpdated(int position, PostAttachment attachment) { onCaptionUpdate(position, attachment); }
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder
    {

        public static final int defaultValue = 0;
        @BindView(R.id.img_attachment)
        ImageView imgAttachment;
        public final OnMediaActionListener listener;
        /**
         * Found directly instead of through binding; onBindViewHolder resizes it when the list
         * holds a single item.
         */
        public final RelativeLayout mainLayout;
        @BindView(R.id.text_tagbuzz)
        ChipView text_tagbuzz;
        @BindView(R.id.btn_cancel)
        ImageView btnCancel;
        @BindView(R.id.edtcaption_countbuzz)
        TextView edtcaption_countbuzz;
        @BindView(R.id.edt_doc_name)
        TextView txtDocName;
        @BindView(R.id.videoView)
        VideoView videoView;
        @BindView(R.id.videoView_audio)
        VideoView videoView_audio;
        @BindView(R.id.audio_name)
        TextView audio_name;
        @BindView(R.id.audiotrim)
        ImageView audiotrim;
        @BindView(R.id.audio_cancel)
        ImageView audio_cancel;
        @BindView(R.id.img_audioplay_icon)
        ImageView img_audioplay_icon;
        @BindView(R.id.iconconstraint)
        ConstraintLayout iconconstraint;
        @BindView(R.id.img_play_icon)
        ImageView img_play_icon;
        @BindView(R.id.btn_cancel_doc)
        ImageView btn_cancel_doc;
        @BindView(R.id.img_attachment_doc)
        ImageView img_attachment_doc;
        @BindView(R.id.img_attachment_audio)
        ImageView img_attachment_audio;
        @BindView(R.id.edt_Tags)
        EditText edt_Tags;
        @BindView(R.id.editTextcaption)
        EditText editTextcaption;
        @BindView(R.id.btn_add_tag)
        ImageButton btnTag;
        @BindView(R.id.img_gallery_icon)
        ImageView imgAudioIcon;
        @BindView(R.id.img_document_icon)
        ImageView imgDocIcon;
        @BindView(R.id.edt_doc_size)
        TextView txtDocSize;
        @BindView(R.id.frameVideotrim)
        ImageView frameVideoTrim;
        @BindView(R.id.downloadAddPost)
        ImageView downloadAddPost;
        @BindView(R.id.doc_icon)
        ImageView doc_icon;
        /**
         * The trim button's drawable from the layout, saved before any bind replaces it.
         */
        Drawable trimIcon;
        /**
         * The watcher added at the last bind, kept so that the next bind can remove it.
         */
        TextWatcher captionWatcher;


        public GalleryViewHolder(final View view, final OnMediaActionListener listener)
        {
            super(view);
            // Looked up before binding; it does not depend on the bound fields.
            this.mainLayout = itemView.findViewById(R.id.relativeLayout_main);
            ButterKnife.bind(this, itemView);
            // Must come after bind, since frameVideoTrim is only set there.
            trimIcon = frameVideoTrim.getDrawable();
            this.listener = listener;
        }

        /**
         * Reached from all three cancel buttons through the debounced listeners. The message comes
         * from the adapter-wide flags, checked in the order video, audio, document; once any video
         * row has been bound, even a document's cancel shows the video message.
         */
        @OnClick({R.id.btn_cancel, R.id.audio_cancel, R.id.btn_cancel_doc})
        public void onClickCancel() {
            // Drop the stored gallery model before asking for confirmation
            SharedPreferences sharedPreferences;
            synchronized (MediaItemAdapter.class) {
                sharedPreferences = JalrivanApplication.getInstance().getSharedPreferences("KEY_GALLERY_MODEL", Context.MODE_PRIVATE);
            }
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // clear removes every key in that preferences file, and commit writes the change
                // synchronously before the dialog opens.
                editor.clear();
                editor.commit();
            }
            androidx.appcompat.app.AlertDialog.Builder dialog =
                    new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AlertDialogTheme);
            if (videoFlag == 1) {
                dialog.setMessage(R.string.video_delete_msg);
            } else if (audioFlag == 1) {
                dialog.setMessage(R.string.audio_delete_msg);
            } else if(docFlag == 1){
                dialog.setMessage(R.string.doc_delete_msg);
            }else{
                dialog.setMessage(R.string.delete_msg);
            }

            dialog.setPositiveButton(R.string.yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read on confirmation, not when the dialog opened, so
                            // it reflects any moves made meanwhile.
                            listener.onDelete(getAdapterPosition());
                        }
                    });

                    dialog.setNegativeButton(R.string.no, new com.beldetro.pro.uikit.ui_components.groups.group_details.DialogDismissListener(1));

            dialog.show();

        }

        /**
         * Reached from the audio trim button and the frame trim button: stores savedGalleryModel
         * under KEY_GALLERY_MODEL through PrefsHelper, then passes the current row and its model
         * to onTrim.
         */
        @OnClick({R.id.audiotrim, R.id.frameVideotrim})
        public void onClickTrim() {
            PrefsHelper.putObject("KEY_GALLERY_MODEL", savedGalleryModel);
            // The position is read at click time, so it follows any moves since the bind.
            PostAttachment model = items.get(getAdapterPosition());
            listener.onTrim(getAdapterPosition(), model);
        }


    }

}
