/*
 * Gives typed access to the views of fragment_comment_bottom_sheet: buttons, recording controls, a
 * text input and two lists. The concrete subclass passes thirty-four views through the protected
 * constructor. Seven more are then found by searching the root with findViewById, and two fields
 * are aliases of views already held. The searched fields are null whenever the inflated layout has
 * no view with that id, so code reading them must allow for null. The aliases let code written
 * against either name reach the same view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated LiveChatBinding binding (layout fragment_comment_bottom_sheet): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class CommentBottomSheetBinding extends ViewDataBinding {
    public final android.widget.ImageView attachBtnVi;
    public final android.widget.ImageButton btnCamera;
    public final android.widget.ImageButton btnCameraIntent;
    public final android.widget.Button btnCancelRecording;
    public final android.widget.Button btnDone;
    public final android.widget.ImageButton btnFile;
    public final android.widget.ImageButton btnPause;
    public final android.widget.ImageButton btnPlay;
    public final android.widget.ImageView btnSendMessage;
    public final android.widget.Button btnStop;
    public final android.widget.ImageButton btnVoice;
    public final com.google.android.material.card.MaterialCardView cardMessageLayout;
    public final android.widget.FrameLayout frmlRecContainer;
    public final android.widget.TextView ifNoViewersMsg;
    public final androidx.appcompat.widget.AppCompatImageView ivClose;
    public final android.widget.TextView lblRecordingTime;
    public final android.widget.LinearLayout llAudio;
    public final android.widget.LinearLayout llCamera;
    public final android.widget.LinearLayout llContainer;
    public final android.widget.LinearLayout llFile;
    public final android.widget.LinearLayout llPhoto;
    public final com.jalrivan.app.knife.KnifeText messageEdittext;
    public final androidx.recyclerview.widget.RecyclerView reclParent;
    public final android.widget.RelativeLayout rellRecording;
    public final android.widget.TextView tvCount;
    public final android.widget.TextView tvTitleDescription;
    public final android.widget.TextView txtAudio;
    public final android.widget.TextView txtCamera;
    public final android.widget.TextView txtFile;
    public final android.widget.TextView txtPhoto;
    public final android.widget.TextView txtVideo;
    public final android.view.View view5;
    public final android.view.View view6;
    public final androidx.recyclerview.widget.RecyclerView viewersInteractionRv;
    // Views the two comment sheets read that LiveChatBinding does not hand on: looked up by id.
    public final android.widget.LinearLayout likeLayout;
    public final android.widget.ImageView likeIcon;
    public final android.widget.TextView likeCount;
    public final android.widget.ImageView likeButton;
    public final android.widget.ImageView dislikeButton;
    public final android.widget.ImageView replyButton;
    /** The viewer's own avatar beside the input (CommentBottomSheet names it avatarView, CommentBottomSheet2 avatar). */
    public final android.widget.ImageView avatar;
    public final android.widget.ImageView avatarView;
    /** The header's comment count (CallbackDispatcher kind 7 names it commentCountText): the tvCount view. */
    public final android.widget.TextView commentCountText;

    /**
     * Stores the handed-on views first and searches root afterwards. root is the inflated layout's
     * root view, so the whole view tree is already present when the lookups run.
     */
    protected CommentBottomSheetBinding(Object bindingComponent, View root, android.widget.ImageView attachBtnVi, android.widget.ImageButton btnCamera, android.widget.ImageButton btnCameraIntent, android.widget.Button btnCancelRecording, android.widget.Button btnDone, android.widget.ImageButton btnFile, android.widget.ImageButton btnPause, android.widget.ImageButton btnPlay, android.widget.ImageView btnSendMessage, android.widget.Button btnStop, android.widget.ImageButton btnVoice, com.google.android.material.card.MaterialCardView cardMessageLayout, android.widget.FrameLayout frmlRecContainer, android.widget.TextView ifNoViewersMsg, androidx.appcompat.widget.AppCompatImageView ivClose, android.widget.TextView lblRecordingTime, android.widget.LinearLayout llAudio, android.widget.LinearLayout llCamera, android.widget.LinearLayout llContainer, android.widget.LinearLayout llFile, android.widget.LinearLayout llPhoto, com.jalrivan.app.knife.KnifeText messageEdittext, androidx.recyclerview.widget.RecyclerView reclParent, android.widget.RelativeLayout rellRecording, android.widget.TextView tvCount, android.widget.TextView tvTitleDescription, android.widget.TextView txtAudio, android.widget.TextView txtCamera, android.widget.TextView txtFile, android.widget.TextView txtPhoto, android.widget.TextView txtVideo, android.view.View view5, android.view.View view6, androidx.recyclerview.widget.RecyclerView viewersInteractionRv) {
        // The 0 means no observable local fields are watched, so none of these views are rebound
        // automatically.
        super(bindingComponent, root, 0);
        this.attachBtnVi = attachBtnVi;
        this.btnCamera = btnCamera;
        this.btnCameraIntent = btnCameraIntent;
        this.btnCancelRecording = btnCancelRecording;
        this.btnDone = btnDone;
        this.btnFile = btnFile;
        this.btnPause = btnPause;
        this.btnPlay = btnPlay;
        this.btnSendMessage = btnSendMessage;
        this.btnStop = btnStop;
        this.btnVoice = btnVoice;
        this.cardMessageLayout = cardMessageLayout;
        this.frmlRecContainer = frmlRecContainer;
        this.ifNoViewersMsg = ifNoViewersMsg;
        this.ivClose = ivClose;
        this.lblRecordingTime = lblRecordingTime;
        this.llAudio = llAudio;
        this.llCamera = llCamera;
        this.llContainer = llContainer;
        this.llFile = llFile;
        this.llPhoto = llPhoto;
        this.messageEdittext = messageEdittext;
        this.reclParent = reclParent;
        this.rellRecording = rellRecording;
        this.tvCount = tvCount;
        this.tvTitleDescription = tvTitleDescription;
        this.txtAudio = txtAudio;
        this.txtCamera = txtCamera;
        this.txtFile = txtFile;
        this.txtPhoto = txtPhoto;
        this.txtVideo = txtVideo;
        this.view5 = view5;
        this.view6 = view6;
        this.viewersInteractionRv = viewersInteractionRv;
        // findViewById searches root and all its descendants and returns the first match or null.
        // Unlike the handed-on views, nothing here throws when an id is absent, so each of these
        // seven fields may hold null.
        this.likeLayout = root.findViewById(com.jalrivan.app.R.id.likeLayout);
        this.likeIcon = root.findViewById(com.jalrivan.app.R.id.likeIcon);
        this.likeCount = root.findViewById(com.jalrivan.app.R.id.likeCount);
        this.likeButton = root.findViewById(com.jalrivan.app.R.id.likeButton);
        this.dislikeButton = root.findViewById(com.jalrivan.app.R.id.dislikeButton);
        this.replyButton = root.findViewById(com.jalrivan.app.R.id.replyButton);
        // avatar is looked up once here, and avatarView below reuses the result instead of
        // searching again.
        this.avatar = root.findViewById(com.jalrivan.app.R.id.avatar);
        // avatarView is the same object as avatar. Both names are null together, and a change made
        // through one shows through the other.
        this.avatarView = this.avatar;
        // commentCountText is the same TextView as tvCount, so setting the count through either
        // field updates one view.
        this.commentCountText = tvCount;
    }

    /**
     * Inflates fragment_comment_bottom_sheet with the default binding component. attachToRoot
     * decides whether the view is added to root at once or left for the caller to add.
     */
    public static CommentBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CommentBottomSheetBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.fragment_comment_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so layout parameters on the sheet's root element are not applied until
     * the caller adds it to one.
     */
    public static CommentBottomSheetBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<CommentBottomSheetBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.fragment_comment_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes fragment_comment_bottom_sheet maps to this binding type. The seven searched
     * fields are found against the view passed in.
     */
    public static CommentBottomSheetBinding bind(View view) {
        return (CommentBottomSheetBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.fragment_comment_bottom_sheet);
    }
}
