/*
 * A compose bar in which the send button hands either the recorded voice note or the trimmed text
 * to the ComposeActionListener, the microphone button starts and stops a MediaRecorder writing an
 * AAC/MPEG-4 file to the cache directory, and the play button plays that file through a
 * MediaPlayer. Three fields hold the state: recorder is non-null only while recording, voiceNote
 * holds the last recorded file until it is sent, and player is non-null while playing. Detaching
 * from the window stops any recording and playback.
 */
package com.beldetro.pro.uikit.ui_components.shared.beldetroComposeBox;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beldetro.pro.uikit.R;

import java.io.File;
import java.io.IOException;

/**
 * Where a message is written: a text box with a send button, and a voice note that is recorded
 * with the microphone button, can be played back before sending, and is sent with the send button.
 */
public class BeldeTroComposeBox extends LinearLayout {
    /** Told what to send. */
    public interface ComposeActionListener {
        void onSendText(String text);

        void onSendAudio(File file);
    }

    private final EditText input;
    private final ImageView recordButton;
    private final ImageView playButton;
    private ComposeActionListener listener;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private File voiceNote;

    public BeldeTroComposeBox(Context context) {
        this(context, null);
    }

    public BeldeTroComposeBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.beldetro_compose_box, this, true);
        input = findViewById(R.id.et_compose_message);
        recordButton = findViewById(R.id.btn_record_audio);
        playButton = findViewById(R.id.btn_play_audio);
        recordButton.setOnClickListener(v -> toggleRecording());
        playButton.setOnClickListener(v -> togglePlayback());
        findViewById(R.id.btn_send_message).setOnClickListener(v -> send());
    }

    public void setComposeActionListener(ComposeActionListener listener) {
        this.listener = listener;
    }

    /** Puts the text at the cursor. */
    public void insertText(String text) {
        // getSelectionStart returns -1 when the box has no cursor position; Math.max turns that
        // into 0, so the text then goes at the start.
        input.getText().insert(Math.max(input.getSelectionStart(), 0), text);
        input.requestFocus();
    }

    private void send() {
        // With no listener set, nothing is sent and both the text and the voice note stay as they
        // are.
        if (listener == null) return;
        // A finished voice note takes priority over typed text; while recording (recorder
        // non-null) the send falls through to the text instead. After sending, the reference is
        // dropped and the play button hidden.
        if (voiceNote != null && recorder == null) {
            stopPlayback();
            listener.onSendAudio(voiceNote);
            voiceNote = null;
            playButton.setVisibility(View.GONE);
            return;
        }
        String text = input.getText().toString().trim();
        // Whitespace-only input is not sent and stays in the box.
        if (text.isEmpty()) return;
        listener.onSendText(text);
        input.setText("");
    }

    private void toggleRecording() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example on a stop right after start; the partial file is then deleted and no
                // voice note is kept.
                recorder.stop();
            } catch (RuntimeException e) {
                voiceNote.delete();
                voiceNote = null;
            }
            recorder.release();
            recorder = null;
            recordButton.setImageResource(android.R.drawable.ic_btn_speak_now);
            playButton.setVisibility(voiceNote != null ? View.VISIBLE : View.GONE);
            return;
        }
        File file = new File(getContext().getCacheDir(), "voice_note_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            Toast.makeText(getContext(), R.string.cannot_record_audio, Toast.LENGTH_SHORT).show();
            return;
        }
        // The fields are set only after start succeeded, so a non-null recorder always means a
        // running recording.
        recorder = mediaRecorder;
        voiceNote = file;
        recordButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void togglePlayback() {
        if (player != null) {
            stopPlayback();
            return;
        }
        if (voiceNote == null) return;
        player = new MediaPlayer();
        try {
            player.setDataSource(voiceNote.getAbsolutePath());
            // On completion, onMediaPlayerCompletion releases the player and restores the play
            // icon.
            player.setOnCompletionListener(mp -> onMediaPlayerCompletion(this, mp));
            player.prepare();
            player.start();
            playButton.setImageResource(android.R.drawable.ic_media_pause);
        } catch (IOException e) {
            // If the file cannot be read, the half-built player is released and the icon reset.
            stopPlayback();
        }
    }

    private void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping through toggleRecording finalises the file and frees the microphone before the
        // view goes away.
        if (recorder != null) toggleRecording();
        stopPlayback();
        super.onDetachedFromWindow();
    }

    /** When the voice note has played to its end, the play button shows again. */
    public static void onMediaPlayerCompletion(BeldeTroComposeBox composeBox, MediaPlayer mediaPlayer) {
        composeBox.stopPlayback();
    }
}
