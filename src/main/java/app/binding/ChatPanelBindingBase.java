/*
 * Holds final references to the views of a chat input panel, so a subclass that resolves those
 * views can hand them over in one constructor call. It does nothing beyond storing them. The
 * fields are public, so callers reach each view through the binding instead of looking it up
 * again.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.jalrivan.app.knife.KnifeText;

/**
 * Abstract, so only a concrete binding that knows the layout creates instances and chooses which
 * view lands in each field.
 */
public abstract class ChatPanelBindingBase extends ViewDataBinding {
    /**
     * Several buttons are typed as ImageView or AppCompatImageView rather than ImageButton. A
     * subclass must pass views of exactly these types, or its casts fail when the binding is
     * built.
     */
    public final ImageView attachButton;
    public final ImageButton buttonCamera;
    public final ImageButton buttonCameraIntent;
    public final Button btnCancelRecording;
    public final ImageButton btnAction;
    public final Button btnDone;
    public final ImageButton buttonFile;
    public final ImageButton buttonPause;
    public final ImageButton buttonPlay;
    public final ImageButton btnRecording;
    public final ImageView buttonSend;
    public final Button btnStop;
    public final ImageButton buttonVoice;
    public final MaterialCardView cardMessageLayout;
    public final ConstraintLayout container;
    public final FrameLayout recordingContainer;
    public final TextView errorMessage;
    public final AppCompatImageView closeButton;
    public final AppCompatImageView headerIcon;
    public final TextView recordingTime;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView statusText;
    public final LinearLayout audioLayout;
    public final LinearLayout cameraLayout;
    public final LinearLayout chatLayout;
    public final LinearLayout fileLayout;
    public final LinearLayout photoLayout;
    public final LinearLayout titleLayout;
    public final LinearLayout videoLayout;
    /**
     * Typed as KnifeText, so a subclass must supply a view of that class here, not just any text
     * view.
     */
    public final KnifeText messageEditText;
    /**
     * Two RecyclerViews are held, parentRecyclerView and messageRecyclerView; which list each one
     * shows depends only on the view the subclass passes in.
     */
    public final RecyclerView parentRecyclerView;
    public final RelativeLayout recordingLayout;
    public final TextView tvCount;
    public final TextView tvTitleDetail;
    public final TextView tvVoiceTitle;
    public final TextView tvCameraTitle;
    public final TextView tvDocumentTitle;
    public final TextView tvPhotoTitle;
    /**
     * Typed as plain View, so any view can fill these two fields; nothing in this class reads
     * them.
     */
    public final View dividerView;
    public final View topDividerView;
    public final LinearLayout messageInputLayout;
    public final RecyclerView messageRecyclerView;

    /**
     * Parameters run in the same order as the field declarations, and many neighbours share a type
     * such as ImageButton, LinearLayout or TextView. Swapping two arguments in a subclass
     * therefore still compiles and silently binds the wrong view to a field, so check any change
     * against this order.
     */
    public ChatPanelBindingBase(Object obj, View view, ImageView attachButton, ImageButton buttonCamera,
            ImageButton buttonCameraIntent, Button btnCancelRecording, ImageButton btnAction, Button btnDone,
            ImageButton buttonFile, ImageButton buttonPause, ImageButton buttonPlay, ImageButton btnRecording,
            ImageView buttonSend, Button btnStop, ImageButton buttonVoice, MaterialCardView cardMessageLayout,
            ConstraintLayout container, FrameLayout recordingContainer, TextView errorMessage,
            AppCompatImageView closeButton, AppCompatImageView headerIcon, TextView recordingTime, TextView titleText,
            TextView subtitleText, TextView statusText, LinearLayout audioLayout, LinearLayout cameraLayout,
            LinearLayout chatLayout, LinearLayout fileLayout, LinearLayout photoLayout, LinearLayout titleLayout,
            LinearLayout videoLayout, KnifeText messageEditText, RecyclerView parentRecyclerView,
            RelativeLayout recordingLayout, TextView tvCount, TextView tvTitleDetail, TextView tvVoiceTitle,
            TextView tvCameraTitle, TextView tvDocumentTitle, TextView tvPhotoTitle, View dividerView,
            View topDividerView, LinearLayout messageInputLayout, RecyclerView messageRecyclerView) {
        // Zero is the count of observable local fields, so the base ViewDataBinding allocates no
        // observer slots for this binding.
        super(obj, view, 0);
        // Each argument is stored as given, null included; nothing here checks that a view was
        // actually found.
        this.attachButton = attachButton;
        this.buttonCamera = buttonCamera;
        this.buttonCameraIntent = buttonCameraIntent;
        this.btnCancelRecording = btnCancelRecording;
        this.btnAction = btnAction;
        this.btnDone = btnDone;
        this.buttonFile = buttonFile;
        this.buttonPause = buttonPause;
        this.buttonPlay = buttonPlay;
        this.btnRecording = btnRecording;
        this.buttonSend = buttonSend;
        this.btnStop = btnStop;
        this.buttonVoice = buttonVoice;
        this.cardMessageLayout = cardMessageLayout;
        this.container = container;
        this.recordingContainer = recordingContainer;
        this.errorMessage = errorMessage;
        this.closeButton = closeButton;
        this.headerIcon = headerIcon;
        this.recordingTime = recordingTime;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.audioLayout = audioLayout;
        this.cameraLayout = cameraLayout;
        this.chatLayout = chatLayout;
        this.fileLayout = fileLayout;
        this.photoLayout = photoLayout;
        this.titleLayout = titleLayout;
        this.videoLayout = videoLayout;
        this.messageEditText = messageEditText;
        this.parentRecyclerView = parentRecyclerView;
        this.recordingLayout = recordingLayout;
        this.tvCount = tvCount;
        this.tvTitleDetail = tvTitleDetail;
        this.tvVoiceTitle = tvVoiceTitle;
        this.tvCameraTitle = tvCameraTitle;
        this.tvDocumentTitle = tvDocumentTitle;
        this.tvPhotoTitle = tvPhotoTitle;
        this.dividerView = dividerView;
        this.topDividerView = topDividerView;
        this.messageInputLayout = messageInputLayout;
        this.messageRecyclerView = messageRecyclerView;
    }
}
