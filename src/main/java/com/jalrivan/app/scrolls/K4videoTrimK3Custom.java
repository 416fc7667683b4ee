package com.jalrivan.app.scrolls;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.beldetro.pro.uikit.ui_components.chats.MultiTargetClickListener;
import com.beldetro.pro.uikit.ui_components.groups.group_members.EditorActionListener;
import com.jalrivan.app.R;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.api.post.MediaUploadRequest;
import com.jalrivan.app.api.post.PostRequest;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.api.search.ViewModelFactory;
import com.jalrivan.app.chipview.Chip;
import com.jalrivan.app.chipview.ChipView;
import com.jalrivan.app.roundtable.ModerPanelRTActivity;
import com.jalrivan.app.roundtable.RoundTableView;
import com.jalrivan.app.roundtable.SearchPresenter;
import com.jalrivan.app.scrolls.api.ScrollsEndPoint;
import com.jalrivan.app.scrolls.api.ScrollsViewModel;
import com.jalrivan.app.utils.BitmapSslUtils;
import com.jalrivan.app.utils.PrefsHelper;

import com.jalrivan.app.buzz.CustomRangeSeekbar;
import com.jalrivan.app.buzz.TrimEditorActionListener;
import com.jalrivan.app.buzz.TrimErrorListener;
import com.jalrivan.app.buzz.TrimK3EditorActionListener;
import com.jalrivan.app.buzz.TrimK3SecondEditorActionListener;
import com.jalrivan.app.buzz.TrimPreparedListener;
import com.jalrivan.app.buzz.TrimProgressListener;
import com.beldetro.pro.uikit.ui_components.messages.media_view.MediaCompletionListener;
import com.jalrivan.app.roundtable.view.fragment.ClickRouter;

import java.util.ArrayList;
import java.util.List;

import app.core.BasePresenter;
import app.dispatch2.AnalyticsTracker;
import app.feed.CategorySelectedListener;
import app.feed.ChipClickListener;
import app.feed.ClearPhoneClickListener;
import app.feed.ClearTagClickListener;
import app.feed.DoneActionListener;
import app.feed.MentionClickListener;
import app.feed.MentionTextWatcher;
import app.feed.PhoneEditorActionListener;
import app.feed.RangeSeekbarListener;
import app.feed.ResetTagUserClickListener;
import app.feed.SeekBarListener;
import app.feed.TagTextWatcher;
import app.feed.UsernameEditorActionListener;
import app.util3.AppHelper;
import handlers.AppEventHandler;
import okhttp3.MultipartBody;
import org.json.JSONObject;
import videotrim.VideoProgressListener;
import videotrim.VideoTrimListener;

/**
 * Video trimmer for scrolls: plays the video between a start and an end position picked on the
 * range bar or typed in (start in seconds, end as minutes and seconds), with a seek bar for the
 * playing position. Positions are in milliseconds.
 *
 * Below the trimmer sits the scroll's upload form ({@link Form}, in {@link #binding}): description
 * with @-mentions, moderator search, tagged user, phone number, category, hashtags and a video
 * link, and the post button that sends the trimmed video (or an image) through
 * {@link ScrollUpload#uploadPost} to the scrolls upload endpoints.
 */
public class K4videoTrimK3Custom extends FrameLayout {

    /** Message that refreshes the playing position while the video plays. */
    static final int SHOW_PROGRESS = 2;

    public VideoView videoView;
    public MediaController mediaController;
    /** Shown over the video while it is paused. */
    public View overlay;
    public ImageView playButton;
    public ImageView cancelButton;
    public SeekBar seekBar;
    public CustomRangeSeekbar rangeSeekbar;
    /** Start of the trim, in seconds. */
    public EditText startInput;
    /** End of the trim: minutes. */
    public EditText endInputFirst;
    /** End of the trim: seconds. */
    public EditText endInputSecond;

    /** The player of the prepared video; null until it is prepared. */
    public MediaPlayer videoControl;
    public VideoTrimListener trimListener;
    public final List<VideoProgressListener> progressListeners = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    public int duration;
    public int startPosition;
    public int endPosition;
    /** Set when playback stopped at the end of the trim; the next play starts at seekPosition. */
    public boolean seekPending;
    public int seekPosition;
    private boolean playing;

    /** Index of the first range thumb, the one that moves the start. */
    public static final int C0 = 0;
    /** Longest description, in characters (MentionTextWatcher's counter). */
    public static final int DESCRIPTION_LIMIT = 300;

    /** The upload form's views. */
    public final Form binding;
    /** The description: the post's text (also read as titleInput, inputView and editText). */
    public final EditText titleInput;
    public final EditText inputView;
    public final EditText editText;
    /** "n/300" under the description. */
    public final TextView counterText;
    /** Cleared to skip the mention search for one change of the description. */
    public boolean mentionCheckEnabled = true;
    /** True when the last user search came from an @-mention in the description, false for the moderator search. */
    public boolean isMention;
    /** The hashtag chips (also read as hashtags) and their texts, in step (also read as hashtagValues). */
    public final ArrayList<Chip> chipList = new ArrayList<>();
    public final ArrayList<Chip> hashtags = chipList;
    public final ArrayList<String> tagList = new ArrayList<>();
    public final ArrayList<String> hashtagValues = tagList;
    /** The users found by the last search, shown in userSuggestionPopup (also read as suggestionPopup). */
    public ArrayList<SearchUser> userSearchResults = new ArrayList<>();
    public final ListPopupWindow userSuggestionPopup;
    public final ListPopupWindow suggestionPopup;
    /** The signed-in user (also read as currentUser); null for no stored account. */
    public UserAccount userModel;
    public UserAccount currentUser;
    /** The id of the moderator picked from the search; empty for none. */
    public String hostId = "";
    /** The image of an image post; empty for a video post. */
    public String imageUrl = "";
    /** The scroll's type: the host screen's "name_k3" extra. */
    public String postType = "";
    /** Sends the post. */
    public final ScrollUpload viewModel;
    private SearchPresenter searchPresenter;

    public K4videoTrimK3Custom(Context context) {
        this(context, null);
    }

    public K4videoTrimK3Custom(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout videoFrame = new FrameLayout(context);
        column.addView(videoFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        videoView = new VideoView(context);
        videoFrame.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        overlay = new View(context);
        videoFrame.addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        videoFrame.addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cancelButton = new ImageView(context);
        cancelButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        videoFrame.addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        column.addView(seekBar);
        rangeSeekbar = new CustomRangeSeekbar(context, null);
        column.addView(rangeSeekbar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout times = new LinearLayout(context);
        column.addView(times);
        startInput = timeInput(context, times);
        endInputFirst = timeInput(context, times);
        endInputSecond = timeInput(context, times);

        mediaController = new MediaController(context);
        videoView.setOnPreparedListener(new TrimPreparedListener(this, 1));
        videoView.setOnCompletionListener(new MediaCompletionListener(this, 2));
        videoView.setOnErrorListener(new TrimErrorListener(this, 1));
        progressListeners.add(new TrimProgressListener(this, 1));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        rangeSeekbar.addListener(new RangeSeekbarListener(this));
        startInput.setOnEditorActionListener(new TrimEditorActionListener(this, context, 1));
        endInputFirst.setOnEditorActionListener(new TrimK3EditorActionListener(this, context, 1));
        endInputSecond.setOnEditorActionListener(new TrimK3SecondEditorActionListener(this, context, 1));
        playButton.setOnClickListener(v -> handleClick());
        overlay.setOnClickListener(v -> handleClick());
        cancelButton.setOnClickListener(new ClickRouter(this, 3));

        ScrollView formScroll = new ScrollView(context);
        column.addView(formScroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        binding = new Form(context);
        formScroll.addView(binding.root);
        titleInput = binding.descriptionInput;
        inputView = binding.descriptionInput;
        editText = binding.descriptionInput;
        counterText = binding.counterText;
        userSuggestionPopup = new ListPopupWindow(context);
        suggestionPopup = userSuggestionPopup;
        userModel = PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        currentUser = userModel;
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String type = ((Activity) context).getIntent().getStringExtra("name_k3");
            postType = type == null ? "" : type;
        }
        viewModel = new ScrollUpload(context, context.getString(R.string.profile_category));

        ArrayAdapter<String> categories = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        categories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categories.add(context.getString(R.string.profile_category));
        String pickedCategory = PrefsHelper.getString("ScrollsCategoryName");
        if (pickedCategory != null && !pickedCategory.isEmpty()) {
            categories.add(pickedCategory);
        }
        binding.spinner.setAdapter(categories);

        binding.descriptionInput.addTextChangedListener(new MentionTextWatcher(this));
        binding.descriptionInput.setOnEditorActionListener(new DoneActionListener(this, context));
        binding.hostSearchInput.addTextChangedListener(new TagTextWatcher(this));
        binding.commentInput.setOnEditorActionListener(new UsernameEditorActionListener(this));
        binding.leftIcon.setOnClickListener(new ResetTagUserClickListener(this, context));
        binding.detailInput.setOnEditorActionListener(new PhoneEditorActionListener(this, context));
        binding.rightIcon.setOnClickListener(new ClearPhoneClickListener(this, context));
        binding.spinner.setOnItemSelectedListener(new CategorySelectedListener(this));
        binding.centerIcon.setOnClickListener(new ClearTagClickListener(this));
        binding.input.setOnEditorActionListener(new EditorActionListener(this, 1));
        binding.chipView.setOnChipClickListener(new ChipClickListener(this));
        binding.postButton.setOnClickListener(new MultiTargetClickListener(this, 27));
        if (pickedCategory != null && !pickedCategory.isEmpty()) {
            binding.spinner.setSelection(1);
        }
    }

    private static EditText timeInput(Context context, LinearLayout row) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        input.setSingleLine(true);
        row.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return input;
    }

    public void setVideoURI(Uri uri) {
        binding.videoUrlInput.setText(uri.getPath() == null ? "" : uri.getPath());
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        trimListener = listener;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** Plays from the trim start (or where it stopped) or pauses. */
    public void handleClick() {
        if (videoView.isPlaying()) {
            handler.removeMessages(SHOW_PROGRESS);
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            overlay.setVisibility(View.VISIBLE);
            mediaController.hide();
            playing = false;
        } else {
            if (seekPending) {
                seekPending = false;
                videoView.seekTo(seekPosition);
            }
            playButton.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
            playing = true;
            handler.sendEmptyMessage(SHOW_PROGRESS);
            videoView.start();
        }
    }

    private boolean handleMessage(Message message) {
        if (message.what != SHOW_PROGRESS) {
            return false;
        }
        int position = videoView.getCurrentPosition();
        for (VideoProgressListener listener : progressListeners) {
            listener.onProgress(duration == 0 ? 0f : position / (float) duration, position, 0);
        }
        if (playing && videoView.isPlaying()) {
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 100);
        }
        return true;
    }

    /** The video is ready: the whole video is the first trim. */
    public static void handlePrepared(K4videoTrimK3Custom view, MediaPlayer mediaPlayer) {
        view.videoControl = mediaPlayer;
        view.duration = view.videoView.getDuration();
        view.startPosition = 0;
        view.endPosition = view.duration;
        view.rangeSeekbar.setThumbValue(0, 0);
        view.rangeSeekbar.setThumbValue(100, 1);
        view.seekBar.setProgress(0);
        view.showTimes();
    }

    /** Moves the seek bar with the playing position and stops at the end of the trim. */
    public static void handleProgress(K4videoTrimK3Custom view, int position) {
        if (view.duration == 0) {
            return;
        }
        if (position >= view.endPosition) {
            view.handler.removeMessages(SHOW_PROGRESS);
            view.videoView.pause();
            view.playButton.setVisibility(View.VISIBLE);
            view.overlay.setVisibility(View.VISIBLE);
            view.playing = false;
            view.seekPending = true;
            view.seekPosition = view.startPosition;
        } else {
            view.seekBar.setProgress((int) (1000L * position / view.duration));
        }
    }

    /** A seek by the user is kept within the trim. */
    public static void onSeekProgress(K4videoTrimK3Custom view, int progress, boolean fromUser) {
        if (!fromUser || view.duration == 0) {
            return;
        }
        int position = (int) ((long) view.duration * progress / 1000L);
        if (position < view.startPosition) {
            view.seekBar.setProgress((int) (1000L * view.startPosition / view.duration));
        } else if (position > view.endPosition) {
            view.seekBar.setProgress((int) (1000L * view.endPosition / view.duration));
        }
    }

    public void onSeekStopped(SeekBar bar) {
        handler.removeMessages(SHOW_PROGRESS);
        videoView.pause();
        playButton.setVisibility(View.VISIBLE);
        int position = (int) ((long) duration * bar.getProgress() / 1000L);
        videoView.seekTo(position);
        seekPending = false;
    }

    /** Thumb 0 moves the start, thumb 1 the end; value is a percentage of the video. */
    public static void onRangeChanged(K4videoTrimK3Custom view, int thumbNumber, float value) {
        int position = (int) (view.duration * value / 100f);
        if (thumbNumber == 0) {
            view.startPosition = position;
            view.videoView.seekTo(position);
        } else {
            view.endPosition = position;
        }
        view.seekPosition = view.startPosition;
        view.showTimes();
    }

    /** Takes the typed start (seconds) if it lies before the end. */
    public void applyStartInput(Context context) {
        int seconds = parse(startInput);
        if (seconds >= 0 && seconds * 1000 < endPosition) {
            startPosition = seconds * 1000;
            seekPosition = startPosition;
            videoView.seekTo(startPosition);
            if (duration > 0) {
                rangeSeekbar.setThumbValue(100f * startPosition / duration, 0);
            }
        }
        showTimes();
        hideKeyboard(context);
    }

    /** Takes the typed end (minutes and seconds) if it lies after the start, within the video. */
    public void applyEndInput(Context context) {
        int minutes = Math.max(parse(endInputFirst), 0);
        int seconds = Math.max(parse(endInputSecond), 0);
        int end = (minutes * 60 + seconds) * 1000;
        if (end > startPosition && end <= duration) {
            endPosition = end;
            rangeSeekbar.setThumbValue(100f * endPosition / duration, 1);
        }
        showTimes();
        hideKeyboard(context);
    }

    private static int parse(EditText input) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void showTimes() {
        startInput.setText(String.valueOf(startPosition / 1000));
        endInputFirst.setText(String.valueOf(endPosition / 60000));
        endInputSecond.setText(String.valueOf(endPosition / 1000 % 60));
    }

    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** The length of the trim, in whole seconds, as the upload sends it. */
    public String getTrimSeconds() {
        return String.valueOf(Math.max(endPosition - startPosition, 0) / 1000);
    }

    /**
     * What the post sends beside the form's text fields: the trim length, the picked moderator, a
     * tagged name that is no user, and the hashtags.
     */
    public PostExtras getPostExtras() {
        String taggedName = binding.actionLabel.getText().toString().trim();
        return new PostExtras(getTrimSeconds(), hostId == null ? "" : hostId, taggedName, new ArrayList<>(hashtagValues));
    }

    /** After the post is sent: stops the video, closes the popup and the keyboard, and leaves the screen. */
    public void finishUpload() {
        handler.removeMessages(SHOW_PROGRESS);
        videoView.stopPlayback();
        playing = false;
        userSuggestionPopup.dismiss();
        hideKeyboard(getContext());
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Searches users for an @-mention or the moderator field. The name after a leading '@' (or the
     * whole query) needs three characters; shorter ones close the suggestions instead.
     */
    public static void searchSuggestions(K4videoTrimK3Custom view, String query) {
        String name = query.startsWith("@") ? query.substring(1) : query;
        if (name.length() < 3) {
            view.userSuggestionPopup.dismiss();
            return;
        }
        if (view.searchPresenter == null) {
            view.searchPresenter = new SearchPresenter(view.new SuggestionView());
        }
        view.searchPresenter.search(query);
    }

    /** Receives the user search's results and shows them under the field that searched. */
    final class SuggestionView implements RoundTableView {
        @Override
        public void setPresenter(BasePresenter presenter) {
        }

        @Override
        public void setLoadingIndicator(boolean active) {
        }

        @Override
        public void showUsers(String keyword, List<SearchUser> accounts) {
            userSearchResults = accounts == null ? new ArrayList<>() : new ArrayList<>(accounts);
            userSuggestionPopup.dismiss();
            if (userSearchResults.isEmpty() || keyword == null) {
                return;
            }
            ModerPanelRTActivity.SearchUserAdapter adapter = new ModerPanelRTActivity.SearchUserAdapter(getContext());
            adapter.setData(userSearchResults);
            userSuggestionPopup.setAdapter(adapter);
            userSuggestionPopup.setAnchorView(isMention ? binding.descriptionInput : binding.hostSearchInput);
            userSuggestionPopup.setWidth(ListPopupWindow.MATCH_PARENT);
            userSuggestionPopup.setHeight(userSearchResults.size() <= 4 ? ListPopupWindow.WRAP_CONTENT : 500);
            userSuggestionPopup.setOnItemClickListener(new MentionClickListener(K4videoTrimK3Custom.this, keyword, userSearchResults, 0));
            userSuggestionPopup.show();
        }
    }

    /** The suggestion pick completes a mention (true) rather than setting the moderator (false). */
    public boolean getSuppressSearch() {
        return isMention;
    }

    /** The upload form's views, built with the trimmer (no layout file). */
    public static final class Form {
        public final LinearLayout root;
        /** The description, with its "n/300" counter. */
        public final EditText descriptionInput;
        public final TextView counterText;
        /** Moderator search; a pick shows "@name" in selectedHostText inside selectedHostLayout. */
        public final EditText hostSearchInput;
        public final LinearLayout selectedHostLayout;
        public final TextView selectedHostText;
        /** Tagged user: typed in commentInput, kept in actionLabel, cleared with leftIcon. */
        public final EditText commentInput;
        public final TextView actionLabel;
        public final ImageView leftIcon;
        /** Phone number: typed in detailInput (also phoneInput), kept in bodyLabel (also verifiedNumberInput), cleared with rightIcon. */
        public final EditText detailInput;
        public final EditText phoneInput;
        public final TextView bodyLabel;
        public final TextView verifiedNumberInput;
        public final ImageView rightIcon;
        /** Category: picked in spinner (also categorySpinner), shown in titleLabel, cleared with centerIcon. */
        public final Spinner spinner;
        public final Spinner categorySpinner;
        public final TextView titleLabel;
        public final ImageView centerIcon;
        /** Hashtags: typed in input, shown as chips in chipView. */
        public final EditText input;
        public final ChipView chipView;
        /** The trimmed video's path, and a video link typed instead. */
        public final EditText videoUrlInput;
        public final EditText videoLinkInput;
        public final TextView postButton;

        Form(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);

            descriptionInput = field(context, root, context.getString(R.string.group_description), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            counterText = new TextView(context);
            counterText.setText("0/" + DESCRIPTION_LIMIT);
            root.addView(counterText);

            hostSearchInput = field(context, root, "@", InputType.TYPE_CLASS_TEXT);
            selectedHostLayout = new LinearLayout(context);
            selectedHostLayout.setVisibility(View.GONE);
            root.addView(selectedHostLayout);
            selectedHostText = new TextView(context);
            selectedHostLayout.addView(selectedHostText);

            LinearLayout tagRow = row(context, root);
            commentInput = field(context, tagRow, context.getString(R.string.tag_user), InputType.TYPE_CLASS_TEXT);
            actionLabel = label(context, tagRow);
            leftIcon = clearIcon(context, tagRow);

            LinearLayout phoneRow = row(context, root);
            detailInput = field(context, phoneRow, context.getString(R.string.add_phone_number), InputType.TYPE_CLASS_PHONE);
            phoneInput = detailInput;
            bodyLabel = label(context, phoneRow);
            verifiedNumberInput = bodyLabel;
            rightIcon = clearIcon(context, phoneRow);

            LinearLayout categoryRow = row(context, root);
            spinner = new Spinner(context);
            categoryRow.addView(spinner, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            categorySpinner = spinner;
            titleLabel = label(context, categoryRow);
            centerIcon = clearIcon(context, categoryRow);

            input = field(context, root, "#", InputType.TYPE_CLASS_TEXT);
            chipView = new ChipView(context);
            root.addView(chipView);

            videoUrlInput = field(context, root, "", InputType.TYPE_NULL);
            videoUrlInput.setVisibility(View.GONE);
            videoLinkInput = field(context, root, "https://", InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT);

            postButton = new TextView(context);
            postButton.setText(R.string.scroll_post);
            postButton.setGravity(Gravity.CENTER);
            postButton.setPadding(0, 24, 0, 24);
            root.addView(postButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        private static LinearLayout row(Context context, LinearLayout parent) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            parent.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return row;
        }

        private static EditText field(Context context, LinearLayout parent, String hint, int inputType) {
            EditText field = new EditText(context);
            field.setHint(hint);
            field.setInputType(inputType);
            field.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            parent.addView(field, parent.getOrientation() == LinearLayout.VERTICAL
                    ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            return field;
        }

        private static TextView label(Context context, LinearLayout parent) {
            TextView label = new TextView(context);
            label.setVisibility(View.GONE);
            parent.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            return label;
        }

        private static ImageView clearIcon(Context context, LinearLayout parent) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            icon.setVisibility(View.GONE);
            parent.addView(icon);
            return icon;
        }
    }

    /** The post's extras beside its text fields (see {@link #getPostExtras()}). */
    public static final class PostExtras {
        /** Trim length in whole seconds. */
        public final String duration;
        /** The picked moderator's id, or empty. */
        public final String mentionUserId;
        /** A tagged name that is not a user, or empty. */
        public final String nonExistingUser;
        public final ArrayList<String> hashtags;

        public PostExtras(String duration, String mentionUserId, String nonExistingUser, ArrayList<String> hashtags) {
            this.duration = duration;
            this.mentionUserId = mentionUserId;
            this.nonExistingUser = nonExistingUser;
            this.hashtags = hashtags;
        }
    }

    /**
     * Sends the form through the scrolls view model: a video to upload-scroll
     * ({@link ScrollsViewModel#uploadK3Video}), an image to post-media ({@link ScrollsViewModel#postMedia}).
     * Their answers arrive on the view model's live data.
     */
    public static final class ScrollUpload {
        public final ScrollsViewModel scrolls;
        /** The category spinner's "no category" entry; it goes as no category. */
        private final String noCategory;

        ScrollUpload(Context context, String noCategory) {
            this.noCategory = noCategory;
            ScrollsEndPoint endPoint = AnalyticsTracker.createService(
                    AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), ScrollsEndPoint.class);
            if (context instanceof ViewModelStoreOwner) {
                scrolls = new ViewModelProvider((ViewModelStoreOwner) context,
                        new ViewModelFactory(new AppEventHandler(endPoint), 0)).get(ScrollsViewModel.class);
            } else {
                scrolls = new ScrollsViewModel(new AppEventHandler(endPoint));
            }
        }

        public void uploadPost(String title, String imageUrl, String postType, String category,
                               String videoUrl, String verifyNumber, PostExtras extras) {
            String categoryType = category.equals(noCategory) ? "" : category.toUpperCase().replace(" ", "_");
            if (!imageUrl.isEmpty()) {
                PostRequest request = new PostRequest();
                request.setText(title);
                request.setType(postType);
                request.setMediaType("IMAGE");
                request.setTags(extras.hashtags);
                ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(ScrollsViewModel.createMediaPart(imageUrl));
                scrolls.postMedia(new MediaUploadRequest(new ArrayList<>(), request), parts);
            } else {
                JSONObject body = ScrollsViewModel.buildPostJson(postType, extras.duration, extras.mentionUserId,
                        extras.hashtags, "", title, extras.nonExistingUser, verifyNumber, categoryType);
                scrolls.uploadK3Video(videoUrl, body);
            }
        }
    }
}
