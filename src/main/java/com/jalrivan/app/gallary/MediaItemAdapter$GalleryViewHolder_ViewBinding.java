/*
 * Connects a GalleryViewHolder to the views of its row. The constructor looks up each view by id
 * under the given root, casts it to the holder field's type and stores it on the holder. It also
 * puts debounced click listeners on the three cancel buttons and the two trim buttons, and each
 * listener calls back into the same holder. ButterKnife.bind in the holder's constructor reaches
 * this class by the holder's class name, so every field below is set before that constructor reads
 * frameVideoTrim.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;

public class MediaItemAdapter$GalleryViewHolder_ViewBinding implements Unbinder {
    
    /**
     * Views that received click listeners in the constructor, kept next to the typed fields that
     * were set on the holder.
     */
    public final View btnCancelView;

    public final View frameVideoTrimView;

    public final View docCancelView;
   
    public final View audioTrimView;
   
    public final View audioCancelView;

    /**
     * Every required view must exist under source, otherwise Utils.findRequiredView throws
     * IllegalStateException that names the field through the description string; castView throws
     * when a view has a different type.
     */
    public MediaItemAdapter$GalleryViewHolder_ViewBinding(final MediaItemAdapter.GalleryViewHolder target, View source) {
        target.imgAttachment = Utils.castView(Utils.findRequiredView(source, R.id.img_attachment, "field 'imgAttachment'"),
                R.id.img_attachment, "field 'imgAttachment'", ImageView.class);
        // btn_cancel is both a bound field and a click target, so one lookup serves both purposes.
        View view = Utils.findRequiredView(source, R.id.btn_cancel,
                "field 'btnCancel' and method 'onClickCancel'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel,
                "field 'btnCancel'", ImageView.class);
        this.btnCancelView = view;
        // Clicks are routed to onClickCancel, which clears the stored gallery model and opens the
        // delete dialog.
        view.setOnClickListener(new CancelButtonListener(target));
        target.txtDocName = Utils.castView(Utils.findRequiredView(source, R.id.edt_doc_name, "field 'txtDocName'"),
                R.id.edt_doc_name, "field 'txtDocName'", TextView.class);
        target.videoView = Utils.castView(Utils.findRequiredView(source, R.id.videoView, "field 'videoView'"),
                R.id.videoView, "field 'videoView'", VideoView.class);
        target.videoView_audio = Utils.castView(Utils.findRequiredView(source, R.id.videoView_audio, "field 'videoView_audio'"),
                R.id.videoView_audio, "field 'videoView_audio'", VideoView.class);
        target.audio_name = Utils.castView(Utils.findRequiredView(source, R.id.audio_name, "field 'audio_name'"),
                R.id.audio_name, "field 'audio_name'", TextView.class);
        // The audio trim button also serves as both a field and a click target; clicks go to
        // onClickTrim.
        View view1 = Utils.findRequiredView(source, R.id.audiotrim,
                "field 'audiotrim' and method 'onClickTrim'");
        target.audiotrim = Utils.castView(view1, R.id.audiotrim,
                "field 'audiotrim'", ImageView.class);
        audioTrimView = view1;
        view1.setOnClickListener(new TrimButtonListener(target));
        // audio_cancel is the cancel button that onBindViewHolder shows in place of btn_cancel on
        // audio rows.
        View view2 = Utils.findRequiredView(source, R.id.audio_cancel,
                "field 'audio_cancel' and method 'onClickCancel'");
        target.audio_cancel = Utils.castView(view2, R.id.audio_cancel,
                "field 'audio_cancel'", ImageView.class);
        audioCancelView = view2;
        view2.setOnClickListener(new AudioCancelListener(target));
        target.img_audioplay_icon = Utils.castView(Utils.findRequiredView(source, R.id.img_audioplay_icon, "field 'img_audioplay_icon'"),
                R.id.img_audioplay_icon, "field 'img_audioplay_icon'", ImageView.class);
        target.iconconstraint = Utils.castView(Utils.findRequiredView(source, R.id.iconconstraint, "field 'iconconstraint'"),
                R.id.iconconstraint, "field 'iconconstraint'", ConstraintLayout.class);
        // The document cancel button leads to the same onClickCancel as the other two cancel
        // buttons.
        View view3 = Utils.findRequiredView(source, R.id.btn_cancel_doc,
                "field 'btn_cancel_doc' and method 'onClickCancel'");
        target.btn_cancel_doc = Utils.castView(view3, R.id.btn_cancel_doc,
                "field 'btn_cancel_doc'", ImageView.class);
        docCancelView = view3;
        view3.setOnClickListener(new DocCancelListener(target));
        target.img_attachment_doc = Utils.castView(Utils.findRequiredView(source, R.id.img_attachment_doc, "field 'img_attachment_doc'"),
                R.id.img_attachment_doc, "field 'img_attachment_doc'", ImageView.class);
        target.img_attachment_audio = Utils.castView(Utils.findRequiredView(source, R.id.img_attachment_audio,
                "field 'img_attachment_audio'"), R.id.img_attachment_audio, "field 'img_attachment_audio'",
                ImageView.class);
        target.btnTag = Utils.castView(Utils.findRequiredView(source, R.id.btn_add_tag, "field 'btnTag'"),
                R.id.btn_add_tag, "field 'btnTag'", ImageButton.class);
        target.imgAudioIcon = Utils.castView(Utils.findRequiredView(source, R.id.img_gallery_icon, "field 'imgAudioIcon'"),
                R.id.img_gallery_icon, "field 'imgAudioIcon'", ImageView.class);
        target.imgDocIcon = Utils.castView(Utils.findRequiredView(source, R.id.img_document_icon, "field 'imgDocIcon'"),
                R.id.img_document_icon, "field 'imgDocIcon'", ImageView.class);
        target.doc_icon = Utils.castView(Utils.findRequiredView(source, R.id.doc_icon, "field 'doc_icon'"),
                R.id.doc_icon, "field 'doc_icon'", ImageView.class);
        // These four views are looked up with findViewById instead of a required lookup, so a
        // layout without them leaves the holder fields null instead of throwing.
        target.editTextcaption = Utils.castView(source.findViewById(R.id.editTextcaption), R.id.editTextcaption,
                "field 'editTextcaption'", EditText.class);
        target.edtcaption_countbuzz = Utils.castView(source.findViewById(R.id.edtcaption_countbuzz),
                R.id.edtcaption_countbuzz, "field 'edtcaption_countbuzz'", TextView.class);
        target.text_tagbuzz = Utils.castView(source.findViewById(R.id.text_tagbuzz), R.id.text_tagbuzz,
                "field 'text_tagbuzz'", ChipView.class);
        target.edt_Tags = Utils.castView(source.findViewById(R.id.edt_Tags), R.id.edt_Tags,
                "field 'edt_Tags'", EditText.class);
        target.txtDocSize = Utils.castView(Utils.findRequiredView(source, R.id.edt_doc_size, "field 'txtDocSize'"),
                R.id.edt_doc_size, "field 'txtDocSize'", TextView.class);
        // Its description names only the click method, but the view is still cast and stored in
        // frameVideoTrim, which the holder constructor reads right after binding.
        View view4 = Utils.findRequiredView(source, R.id.frameVideotrim,
                "method 'onClickTrim'");
        target.frameVideoTrim = Utils.castView(view4, R.id.frameVideotrim,
                "field 'frameVideoTrim'", ImageView.class);
        frameVideoTrimView = view4;
        // Clicks are routed to onClickTrim, the same method used by the audio trim button.
        view4.setOnClickListener(new FrameTrimListener(target));
        target.downloadAddPost = Utils.castView(Utils.findRequiredView(source, R.id.downloadAddPost, "field 'downloadAddPost'"),
                R.id.downloadAddPost, "field 'downloadAddPost'", ImageView.class);
        target.img_play_icon = Utils.castView(Utils.findRequiredView(source, R.id.img_play_icon, "field 'img_play_icon'"),
                R.id.img_play_icon, "field 'img_play_icon'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
