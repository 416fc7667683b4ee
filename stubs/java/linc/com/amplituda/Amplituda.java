// Stand-in for Amplituda's (com.github.lincollincol:amplituda, JitPack only, not served)
// linc.com.amplituda.Amplituda: decodes an audio file with the platform's MediaCodec and gives one
// amplitude (0 to 100, the mean level of the 16-bit PCM) per decoded buffer.
package linc.com.amplituda;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import linc.com.amplituda.exceptions.AmplitudaException;
import linc.com.amplituda.exceptions.io.AmplitudaIOException;

public class Amplituda {
    public Amplituda(Context context) {
    }

    public AmplitudaProcessingOutput<String> processAudio(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            return new AmplitudaProcessingOutput<>(new AmplitudaResult<>(path, decode(extractor)), null);
        } catch (IOException e) {
            return new AmplitudaProcessingOutput<>(null, new AmplitudaIOException("Cannot read " + path, e));
        } catch (RuntimeException e) {
            return new AmplitudaProcessingOutput<>(null, new AmplitudaException("Cannot decode " + path, e));
        } finally {
            extractor.release();
        }
    }

    private static List<Integer> decode(MediaExtractor extractor) throws IOException {
        List<Integer> amplitudes = new ArrayList<>();
        int track = -1;
        for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) track = i;
        }
        if (track < 0) throw new IllegalArgumentException("No audio track");
        extractor.selectTrack(track);
        MediaFormat format = extractor.getTrackFormat(track);
        // Decoding goes through the platform's MediaCodec, so only formats that the device's own
        // decoders accept can be read. Amplituda itself decodes with its bundled FFmpeg.
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        while (!outputDone) {
            if (!inputDone) {
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                    if (size < 0) {
                        codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = codec.dequeueOutputBuffer(info, 10000);
            if (out >= 0) {
                ByteBuffer buffer = codec.getOutputBuffer(out);
                if (buffer != null && info.size > 0) {
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    ShortBuffer samples = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    long sum = 0;
                    int count = samples.remaining();
                    while (samples.hasRemaining()) sum += Math.abs(samples.get());
                    amplitudes.add(count == 0 ? 0 : (int) (sum / count * 100 / Short.MAX_VALUE));
                }
                codec.releaseOutputBuffer(out, false);
                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }
        codec.stop();
        codec.release();
        return amplitudes;
    }
}
