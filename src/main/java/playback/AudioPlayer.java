/*
 * Streams a SoundFile's 16-bit samples to an AudioTrack from a writer thread, starting at the
 * frame offset set by seekTo. start launches the writer, and stop halts the track and joins that
 * thread. A notification marker at the last frame triggers stop and the completion listener.
 * getCurrentPosition adds the track's head to the start offset.
 */
package playback;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.jalrivan.app.buzz.audio.soundfile.SoundFile;

import java.nio.ShortBuffer;

/**
 * Plays the decoded samples of a {@link SoundFile} through an AudioTrack, from a position in
 * milliseconds, for the audio editor.
 */
public class AudioPlayer {

    /** Told when playback reaches the end of the samples. */
    public interface OnCompletionListener {
        void onCompletion();
    }

    public OnCompletionListener completionListener;
    public final AudioTrack audioTrack;

    private final ShortBuffer samples;
    private final int sampleRate;
    private final int channels;
    private final int numSamples;
    private final short[] buffer;
    private int playbackStart;
    private Thread playThread;
    private volatile boolean keepPlaying;

    public AudioPlayer(SoundFile soundFile) {
        samples = soundFile.samples;
        sampleRate = soundFile.sampleRate;
        channels = soundFile.channels;
        numSamples = soundFile.numSamples;
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // At least one second of audio per write, so the writer thread wakes rarely.
        int bufferSize = Math.max(minSize, channels * sampleRate * 2);
        // Halved because bufferSize counts bytes and each sample is a two-byte short.
        buffer = new short[bufferSize / 2];
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setNotificationMarkerPosition(numSamples - 1);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                // At the end of the samples the track is stopped before the listener is told.
                stop();
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
            }
        });
    }

    public boolean isPlaying() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public void start() {
        if (isPlaying()) {
            return;
        }
        keepPlaying = true;
        audioTrack.flush();
        audioTrack.play();
        playThread = new Thread() {
            @Override
            public void run() {
                // Indices count interleaved shorts: in stereo, frame 100 starts at short 200.
                int position = playbackStart * channels;
                int end = numSamples * channels;
                while (position < end && keepPlaying) {
                    int count = Math.min(buffer.length, end - position);
                    for (int i = 0; i < count; i++) {
                        buffer[i] = samples.get(position + i);
                    }
                    position += count;
                    // In stream mode, write blocks while the track's buffer is full, which paces
                    // this loop to playback speed.
                    audioTrack.write(buffer, 0, count);
                }
            }
        };
        playThread.start();
    }

    public void stop() {
        // A track that is already stopped is left alone, so a second stop does nothing.
        if (isPlaying() || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
            // Cleared before the pause so the writer's loop ends after its current write instead
            // of refilling the track.
            keepPlaying = false;
            audioTrack.pause();
            audioTrack.stop();
            if (playThread != null && playThread != Thread.currentThread()) {
                try {
                    playThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            playThread = null;
            audioTrack.flush();
        }
    }

    /** Moves to msec; playing goes on from there. */
    public void seekTo(int msec) {
        boolean wasPlaying = isPlaying();
        stop();
        // Converts milliseconds to frames: at 44100 Hz, 1500 ms gives 66150. A seek past the end
        // clamps to numSamples.
        playbackStart = (int) (msec * (sampleRate / 1000.0));
        if (playbackStart > numSamples) {
            playbackStart = numSamples;
        }
        // The marker counts frames played from the new start, so it goes back by the offset to
        // stay on the last frame.
        audioTrack.setNotificationMarkerPosition(numSamples - 1 - playbackStart);
        if (wasPlaying) {
            start();
        }
    }

    public int getCurrentPosition() {
        // For example, at 44100 Hz a start of 44100 frames plus a head of 22050 gives 1500 ms.
        return (int) ((playbackStart + audioTrack.getPlaybackHeadPosition()) * (1000.0 / sampleRate));
    }
}
