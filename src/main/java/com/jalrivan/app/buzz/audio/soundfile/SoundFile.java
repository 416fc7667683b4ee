/*
 * Decodes an audio file into memory as interleaved 16-bit PCM and writes chosen stretches of it
 * back out. create checks that the file exists and has a listed extension. read then drives a
 * MediaExtractor and a decoder, collecting PCM in a growing buffer, and computeFrameGains turns
 * the samples into one gain per frame. writeSegment maps a frame range to interleaved sample
 * indexes, then either writes WAV bytes directly or feeds an AAC encoder whose output goes through
 * a MediaMuxer.
 */
package com.jalrivan.app.buzz.audio.soundfile;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * An audio file decoded to 16-bit PCM for the audio editor (RingdroidEditActivity): it keeps the
 * samples, one gain per frame of {@link #SAMPLES_PER_FRAME} samples for the waveform, and writes a
 * range of frames back out as AAC in an MPEG-4 file or as WAV.
 */
public class SoundFile {

    /** Told how far decoding has got; returning false stops it. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    /**
     * Frames count per-channel samples, so in stereo one frame spans 2048 shorts of samples.
     */
    public static final int SAMPLES_PER_FRAME = 1024;
    private static final String[] EXTENSIONS = {"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg"};

    public String fileType;
    public int sampleRate;
    public int channels;
    public int avgBitrateKbps;
    /**
     * numSamples counts samples per channel, while samples holds every channel interleaved, giving
     * numSamples × channels shorts.
     */
    public int numSamples;
    public int numFrames;
    public int[] frameGains;
    public ShortBuffer samples;

    /**
     * Decodes the file at path. A name without a known audio extension gives null; a missing file
     * or a file with no audio track throws.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        // Only the last dot-separated part of the lower-cased name counts: "Song.MP3" gives mp3,
        // while "song" has one part and yields null.
        String[] components = file.getName().toLowerCase(Locale.ROOT).split("\\.");
        if (components.length < 2 || !Arrays.asList(EXTENSIONS).contains(components[components.length - 1])) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.fileType = components[components.length - 1];
        soundFile.read(file, listener);
        return soundFile;
    }

    private void read(File file, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            // A failed open releases the extractor before rethrowing, because no finally block
            // covers it yet.
            extractor.setDataSource(file.getPath());
        } catch (IOException | RuntimeException e) {
            extractor.release();
            throw e;
        }
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            String mime = f.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        if (format == null) {
            extractor.release();
            throw new IOException("No audio track in " + file);
        }
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // With no duration known this stays 0, which switches off the progress reports below.
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;

        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
            throw e;
        }
        ByteBuffer pcm = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try {
            while (true) {
                if (!inputDone) {
                    // Timeouts are in microseconds, so each pass polls briefly and alternates
                    // between feeding input and draining output until the decoder signals end of
                    // stream.
                    int in = codec.dequeueInputBuffer(100);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor has no more samples; an empty buffer
                        // flagged end of stream tells the decoder to flush.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long time = extractor.getSampleTime();
                            codec.queueInputBuffer(in, 0, size, time, 0);
                            extractor.advance();
                            // The fraction uses the sample's time read before advance: 5,000,000
                            // of 20,000,000 µs reports 0.25. A false answer returns at once, the
                            // finally block still releases everything, and samples and frameGains
                            // stay unset.
                            if (listener != null && durationUs > 0
                                    && !listener.reportProgress((double) time / durationUs)) {
                                return;
                            }
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 100);
                if (out >= 0) {
                    if (info.size > 0) {
                        ByteBuffer chunk = codec.getOutputBuffer(out);
                        // Position and limit narrow the chunk to its valid bytes, so put copies
                        // exactly info.size of them.
                        chunk.position(info.offset);
                        chunk.limit(info.offset + info.size);
                        // Growth takes double the capacity or enough for the chunk, whichever is
                        // larger. At capacity 1,048,576 and position 1,048,000, a 4,096-byte chunk
                        // gives a 2,097,152-byte buffer; flip lets the bytes written so far be
                        // copied over.
                        if (pcm.remaining() < info.size) {
                            ByteBuffer bigger = ByteBuffer.allocate(Math.max(pcm.capacity() * 2, pcm.position() + info.size));
                            pcm.flip();
                            bigger.put(pcm);
                            pcm = bigger;
                        }
                        pcm.put(chunk);
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.stop();
            codec.release();
            extractor.release();
        }
        // flip exposes the written bytes. The order is set before asShortBuffer because the view
        // takes the buffer's order at that moment, and a ByteBuffer starts big-endian.
        pcm.flip();
        pcm.order(ByteOrder.LITTLE_ENDIAN);
        samples = pcm.asShortBuffer();
        numSamples = samples.limit() / channels;
        // Bitrate comes from file size over duration: 1,000,000 bytes holding 4,410,000 samples at
        // 44,100 Hz (100 s) give 80 kbps. An empty decode gives 0 instead of dividing by zero.
        avgBitrateKbps = numSamples == 0 ? 0 : (int) (file.length() * 8L * sampleRate / numSamples / 1000);
        computeFrameGains();
    }

    private void writeWav(File outFile, int firstSample, int endSample) throws IOException {
        // firstSample and endSample are interleaved short indexes, so each sample takes 2 bytes; a
        // reversed range writes a header with no data.
        int dataSize = Math.max(0, endSample - firstSample) * 2;
        ByteBuffer out = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // This is the 44-byte PCM WAV header: the RIFF size is the file length minus 8, the fmt
        // chunk is 16 bytes with format 1, then come the byte rate and block align for 16-bit
        // samples.
        out.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize);
        out.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1);
        out.putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2);
        out.putShort((short) (channels * 2)).putShort((short) 16);
        out.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        for (int i = firstSample; i < endSample; i++) {
            out.putShort(samples.get(i));
        }
        try (FileOutputStream stream = new FileOutputStream(outFile)) {
            stream.write(out.array());
        }
    }

    /** One gain a frame: the root mean square of the channel-averaged samples. */
    private void computeFrameGains() {
        // The count rounds up so a partial last frame counts: 2,500 samples give 3 frames, the
        // last covering 452 samples.
        numFrames = (numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numFrames];
        for (int frame = 0; frame < numFrames; frame++) {
            int first = frame * SAMPLES_PER_FRAME;
            int last = Math.min(first + SAMPLES_PER_FRAME, numSamples);
            double sum = 0;
            for (int i = first; i < last; i++) {
                int value = 0;
                for (int c = 0; c < channels; c++) {
                    // Channels are summed in an int and divided with truncation, so the sum of
                    // shorts cannot overflow.
                    value += samples.get(i * channels + c);
                }
                value /= channels;
                sum += (double) value * value;
            }
            frameGains[frame] = (int) Math.sqrt(sum / Math.max(1, last - first));
        }
    }

    /**
     * Writes numFrames frames from startFrame to outFile: as 16-bit PCM WAV when its name ends in
     * ".wav", else as AAC in an MPEG-4 container (the platform has no MP3 encoder).
     */
    public void writeSegment(File outFile, int startFrame, int numFrames) throws IOException {
        // Frame numbers become interleaved indexes. startFrame 2, numFrames 3, stereo and 10,000
        // samples give 4,096 to 10,240, because the end is clamped to the decoded length before it
        // is multiplied by channels.
        int firstSample = Math.max(0, startFrame * SAMPLES_PER_FRAME) * channels;
        int endSample = Math.min(numSamples, (startFrame + numFrames) * SAMPLES_PER_FRAME) * channels;
        if (outFile.getName().toLowerCase(Locale.ROOT).endsWith(".wav")) {
            writeWav(outFile, firstSample, endSample);
            return;
        }
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // The bitrate is 64 kbit/s per channel, so stereo asks for 128,000.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        MediaMuxer muxer;
        try {
            muxer = new MediaMuxer(outFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            codec.stop();
            codec.release();
            throw e;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        int position = firstSample;
        boolean inputDone = false;
        try {
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(100);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        // clear resets position and limit so the whole input buffer is free;
                        // little-endian order matches the PCM that read produced.
                        buffer.clear();
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        // count is in shorts, limited by the buffer's room and by what is left.
                        // The call that reaches endSample also carries the end-of-stream flag, so
                        // an empty range sends one empty buffer that ends the stream at once.
                        int count = Math.min(buffer.remaining() / 2, endSample - position);
                        // The presentation time comes from the per-channel position: index 88,200
                        // in stereo at 44,100 Hz is 1,000,000 µs.
                        long timeUs = (long) (position / channels) * 1000000L / sampleRate;
                        for (int i = 0; i < count; i++) {
                            buffer.putShort(samples.get(position + i));
                        }
                        position += count;
                        inputDone = position >= endSample;
                        codec.queueInputBuffer(in, 0, count * 2, timeUs,
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 100);
                // The encoder reports its output format before any real output, and only then can
                // the track be added and the muxer started.
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (out >= 0) {
                    // Codec-config buffers are skipped because their data travels in the format
                    // passed to addTrack; nothing is written before the track exists.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(out), info);
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.stop();
            codec.release();
            // MediaMuxer.stop is only valid after start, which happens together with addTrack.
            if (track >= 0) {
                muxer.stop();
            }
            muxer.release();
        }
    }
}
