package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;

/**
 * Sets GalleryViewHolder's fields by view id. It wires the three cancel views to onClickCancel and
 * the two trim views to onClickTrim, and keeps those click views in its own fields.
 */
public class MediaItemAdapter$GalleryViewHolder_ViewBinding implements Unbinder {
    
    public final View btnCancelView;

    public final View frameVideoTrimView;

    public final View docCancelView;
   
    public final View audioTrimView;
   
    public final View audioCancelView;

    public MediaItemAdapter$GalleryViewHolder_ViewBinding(final MediaItemAdapter.GalleryViewHolder target, View source) {
        target.imgAttachment = u4.c_2.a(u4.c_2.b(source, R.id.img_attachment, "field 'imgAttachment'"),
                R.id.img_attachment, "field 'imgAttachment'", ImageView.class);
        View view = u4.c_2.b(source, R.id.btn_cancel,
                "field 'btnCancel' and method 'onClickCancel'");
        target.btnCancel = u4.c_2.a(view, R.id.btn_cancel,
                "field 'btnCancel'", ImageView.class);
        this.btnCancelView = view;
        // btn_cancel, audio_cancel and btn_cancel_doc all lead to the same onClickCancel, so one
        // confirmation flow serves every kind of attachment.
        view.setOnClickListener(new CancelButtonListener(target));
        target.txtDocName = u4.c_2.a(u4.c_2.b(source, R.id.edt_doc_name, "field 'txtDocName'"),
                R.id.edt_doc_name, "field 'txtDocName'", TextView.class);
        target.videoView = u4.c_2.a(u4.c_2.b(source, R.id.videoView, "field 'videoView'"),
                R.id.videoView, "field 'videoView'", VideoView.class);
        target.videoView_audio = u4.c_2.a(u4.c_2.b(source, R.id.videoView_audio, "field 'videoView_audio'"),
                R.id.videoView_audio, "field 'videoView_audio'", VideoView.class);
        target.audio_name = u4.c_2.a(u4.c_2.b(source, R.id.audio_name, "field 'audio_name'"),
                R.id.audio_name, "field 'audio_name'", TextView.class);
        View view1 = u4.c_2.b(source, R.id.audiotrim,
                "field 'audiotrim' and method 'onClickTrim'");
        target.audiotrim = u4.c_2.a(view1, R.id.audiotrim,
                "field 'audiotrim'", ImageView.class);
        audioTrimView = view1;
        // audiotrim and frameVideotrim both lead to onClickTrim, which reads the row from the
        // holder's adapter position when clicked.
        view1.setOnClickListener(new TrimButtonListener(target));
        View view2 = u4.c_2.b(source, R.id.audio_cancel,
                "field 'audio_cancel' and method 'onClickCancel'");
        target.audio_cancel = u4.c_2.a(view2, R.id.audio_cancel,
                "field 'audio_cancel'", ImageView.class);
        audioCancelView = view2;
        view2.setOnClickListener(new AudioCancelListener(target));
        target.img_audioplay_icon = u4.c_2.a(u4.c_2.b(source, R.id.img_audioplay_icon, "field 'img_audioplay_icon'"),
                R.id.img_audioplay_icon, "field 'img_audioplay_icon'", ImageView.class);
        target.iconconstraint = u4.c_2.a(u4.c_2.b(source, R.id.iconconstraint, "field 'iconconstraint'"),
                R.id.iconconstraint, "field 'iconconstraint'", ConstraintLayout.class);
        View view3 = u4.c_2.b(source, R.id.btn_cancel_doc,
                "field 'btn_cancel_doc' and method 'onClickCancel'");
        target.btn_cancel_doc = u4.c_2.a(view3, R.id.btn_cancel_doc,
                "field 'btn_cancel_doc'", ImageView.class);
        docCancelView = view3;
        view3.setOnClickListener(new DocCancelListener(target));
        target.img_attachment_doc = u4.c_2.a(u4.c_2.b(source, R.id.img_attachment_doc, "field 'img_attachment_doc'"),
                R.id.img_attachment_doc, "field 'img_attachment_doc'", ImageView.class);
        target.img_attachment_audio = u4.c_2.a(u4.c_2.b(source, R.id.img_attachment_audio,
                "field 'img_attachment_audio'"), R.id.img_attachment_audio, "field 'img_attachment_audio'",
                ImageView.class);
        target.btnTag = u4.c_2.a(u4.c_2.b(source, R.id.btn_add_tag, "field 'btnTag'"),
                R.id.btn_add_tag, "field 'btnTag'", ImageButton.class);
        target.imgAudioIcon = u4.c_2.a(u4.c_2.b(source, R.id.img_gallery_icon, "field 'imgAudioIcon'"),
                R.id.img_gallery_icon, "field 'imgAudioIcon'", ImageView.class);
        target.imgDocIcon = u4.c_2.a(u4.c_2.b(source, R.id.img_document_icon, "field 'imgDocIcon'"),
                R.id.img_document_icon, "field 'imgDocIcon'", ImageView.class);
        target.doc_icon = u4.c_2.a(u4.c_2.b(source, R.id.doc_icon, "field 'doc_icon'"),
                R.id.doc_icon, "field 'doc_icon'", ImageView.class);
        // The caption, counter, chip view and tags fields are fetched with findViewById directly,
        // so a layout without those views leaves these fields null.
        target.editTextcaption = u4.c_2.a(source.findViewById(R.id.editTextcaption), R.id.editTextcaption,
                "field 'editTextcaption'", EditText.class);
        target.edtcaption_countbuzz = u4.c_2.a(source.findViewById(R.id.edtcaption_countbuzz),
                R.id.edtcaption_countbuzz, "field 'edtcaption_countbuzz'", TextView.class);
        target.text_tagbuzz = u4.c_2.a(source.findViewById(R.id.text_tagbuzz), R.id.text_tagbuzz,
                "field 'text_tagbuzz'", ChipView.class);
        target.edt_Tags = u4.c_2.a(source.findViewById(R.id.edt_Tags), R.id.edt_Tags,
                "field 'edt_Tags'", EditText.class);
        target.txtDocSize = u4.c_2.a(u4.c_2.b(source, R.id.edt_doc_size, "field 'txtDocSize'"),
                R.id.edt_doc_size, "field 'txtDocSize'", TextView.class);
        View view4 = u4.c_2.b(source, R.id.frameVideotrim,
                "method 'onClickTrim'");
        target.frameVideoTrim = u4.c_2.a(view4, R.id.frameVideotrim,
                "field 'frameVideoTrim'", ImageView.class);
        frameVideoTrimView = view4;
        // frameVideotrim serves as the trim button for video rows and as the crop button for image
        // rows.
        view4.setOnClickListener(new FrameTrimListener(target));
        target.downloadAddPost = u4.c_2.a(u4.c_2.b(source, R.id.downloadAddPost, "field 'downloadAddPost'"),
                R.id.downloadAddPost, "field 'downloadAddPost'", ImageView.class);
        target.img_play_icon = u4.c_2.a(u4.c_2.b(source, R.id.img_play_icon, "field 'img_play_icon'"),
                R.id.img_play_icon, "field 'img_play_icon'", ImageView.class);
    }

    /**
     * Does nothing, so the fields and click listeners stay set after unbind.
     */
    @Override
    public void unbind() {

    }
}
