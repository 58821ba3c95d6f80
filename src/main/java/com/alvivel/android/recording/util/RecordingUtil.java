package com.alvivel.android.recording.util;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Pair;

import com.alvivel.android.recording.ADPCMEncoder;
import com.alvivel.android.recording.exception.CodecNotSupportedException;
import com.alvivel.android.recording.track.SoundTrack;
import com.alvivel.android.recording.track.impl.PCMSilenceTrackImpl;
import com.alvivel.android.recording.track.impl.PCMTrackImpl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

/**
 * Utility for recorder.
 */

public class RecordingUtil {

    public static final String AAC_MIME_TYPE = "audio/mp4a-latm";

    /**
     * Chunk size for track copies and silence writes.
     */
    public static final int IO_BUFFER_SIZE = 1024;

    /**
     * Encode a PCM file into an AAC (ADTS) file by MediaCodec, input is expected of 44100Hz, stereo & 16bit PCM audio.
     * <p>
     * <p>Before Android N, MediaCodec always assume the input raw audio sample format is signed 16-bit short,
     * there is no way to change that, different sampleSize may lead to unpredictable outputs, for better compatibility,
     * please always use 16-bit audio input. See {@link MediaFormat#KEY_PCM_ENCODING}
     *
     * @param srcPath  source path
     * @param destPath dest path
     * @throws Exception exception
     */
    public static void encodePCMAsAAC(String srcPath, String destPath) throws Exception {
        // Defaults: 44100 Hz, 16-bit, stereo, 64000 bps.
        encodePCMAsAAC(srcPath, destPath, 44100, 16, 2, 64000);
    }

    /**
     * Encode a PCM file into an AAC (ADTS) file by MediaCodec.
     * <p>
     * <p>Always use 16-bit audio input to ensure compatibility.
     * See {@link android.media.MediaFormat#KEY_PCM_ENCODING}
     * </p>
     *
     * @param srcPath  source path
     * @param destPath dest path
     * @throws Exception If there is a compatibility issue
     */
    public static void encodePCMAsAAC(String srcPath, String destPath, int sampleRate, int sampleSize,
                                      int channelCount, int bitrate) throws Exception {
        // Only 16-bit input gets past here, so on N and later KEY_PCM_ENCODING is always
        // ENCODING_PCM_16BIT.
        if (sampleSize != 16) {
            throw new IllegalArgumentException("Before Android N, MediaCodec always assume the input raw audio" +
                    " sample format is signed 16-bit short, there is no way to change that, different sampleSize" +
                    " may lead to unpredictable outputs, for better compatibility, always use 16-bit audio input." +
                    " See MediaFormat.KEY_PCM_ENCODING");
        }

        // A failure to create the file is only logged. If the stream below then cannot open, the
        // method returns without encoding and without throwing.
        File file = new File(destPath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Dequeue timeout in microseconds, 10 ms, used for both input and output.
        int timeout = 10000;
        OutputStream output;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        MediaCodec codec;
        try {
            // Takes the first encoder listed for AAC; when there is none, the catch below picks
            // the codec instead.
            MediaCodecInfo codecInfo = pickCodec(AAC_MIME_TYPE, true);
            if (codecInfo == null) {
                throw new CodecNotSupportedException("MIME type " + AAC_MIME_TYPE + " is NOT supported on this device");
            }
            codec = MediaCodec.createByCodecName(codecInfo.getName());
        } catch (CodecNotSupportedException e) {
            // use default as fallback if calculated is unavailable
            codec = MediaCodec.createDecoderByType(AAC_MIME_TYPE);
        }

        // Before Android N, MediaCodec always assume the input raw audio sample format is signed 16-bit short,
        // there is no way to change that, different sampleSize may lead to unpredictable outputs,
        // for better compatibility, please always use 16-bit audio input.
        // See MediaFormat.KEY_PCM_ENCODING
        MediaFormat format = MediaFormat.createAudioFormat(AAC_MIME_TYPE, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            format.setInteger(MediaFormat.KEY_PCM_ENCODING, getAudioEncodingConfig(sampleSize));
        }
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        byte[] data;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(srcPath);
            // Indices from the dequeue calls refer into these arrays, so the output array must be
            // refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
            ByteBuffer[] codecInputBuffers = codec.getInputBuffers();  // Note: Array of buffers
            ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();

            // Any start value other than -1 works here; it keeps a first pass with no free input
            // buffer from ending the loop before output has been polled.
            int index = -3;
            // Once end of stream is queued no more input is taken, and the loop drains output until
            // the codec gives end of stream back.
            boolean inputDone = false;
            // start encode loop
            while (true) {
                // find empty input buffer, with timeout
                int inputIndex = inputDone ? -1 : codec.dequeueInputBuffer(timeout);

                // Check for negative value so we don't call queueInputBuffer() with invalid index.
                if (inputIndex >= 0) {
                    ByteBuffer buffer = codecInputBuffers[inputIndex];

                    // Sized to the codec buffer's capacity so one read never holds more than one
                    // input buffer can take.
                    data = new byte[buffer.capacity()];
                    int bytesRead = inputStream.read(data);
                    // bytesRead could be -1 when end of stream reached; an empty buffer then carries
                    // the end of stream flag
                    bytesRead = Math.max(bytesRead, 0);

                    buffer.clear();
                    buffer.put(data, 0, bytesRead);

                    int flags;
                    // A short read is taken as the last chunk of the file and flagged as end of
                    // stream together with its data.
                    if (bytesRead < data.length) {
                        // mark end of stream
                        flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        inputDone = true;
                    } else {
                        flags = 0;
                    }

                    // Every chunk is queued with timestamp 0; the ADTS frames written out carry no
                    // timestamps.
                    long presentationTimeUs = 0;
                    codec.queueInputBuffer(inputIndex, 0, bytesRead, presentationTimeUs, flags);
                } else {
                    // Before end of stream is queued, leaves when no input buffer came free and the
                    // previous output poll returned -1 (MediaCodec.INFO_TRY_AGAIN_LATER), so both
                    // sides timed out.
                    if (!inputDone && inputIndex < 0 && index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        break;
                    }
                }

                // check for encoded data
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                index = codec.dequeueOutputBuffer(info, timeout);
                while (true) {
                    if (index >= 0) {
                        // Codec config buffers are not written, because the ADTS header already
                        // carries profile, rate and channels.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                            // ADTS header (7 bytes) will be added.
                            int outBitsSize = info.size;
                            ByteBuffer outBuf = codecOutputBuffers[index];

                            // Position and limit bound the copy to the valid bytes the codec
                            // reported.
                            outBuf.position(info.offset);
                            outBuf.limit(info.offset + outBitsSize);
                            // temp.length, payload plus 7, becomes the ADTS frame length written
                            // into the header.
                            byte[] temp = new byte[outBitsSize + 7];

                            addADTStoPacketWithoutCRC(temp, sampleRate, channelCount);

                            outBuf.get(temp, 7, outBitsSize);

                            output.write(temp, 0, temp.length);
                        }

                        // always set second argument to false, we won't use for rendering since we only encode
                        codec.releaseOutputBuffer(index, false);

                        // Keeps draining until end of stream, or until a poll returns a status
                        // other than the two handled below.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                            index = codec.dequeueOutputBuffer(info, timeout);
                            continue;
                        }
                    } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        // refresh the output buffer array and ask for more output
                        codecOutputBuffers = codec.getOutputBuffers();
                        index = codec.dequeueOutputBuffer(info, timeout);
                        continue;
                    } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // the output format changed, ask for more output
                        index = codec.dequeueOutputBuffer(info, timeout);
                        continue;
                    }
                    break;
                }
                // The codec gave end of stream back, so the last output is written.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    break;
                }
            }
        } finally {
            // Each cleanup step has its own try so one failure still lets the rest run. The codec
            // is stopped before release, and exceptions from the loop still reach the caller.
            try {
                codec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                codec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                output.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a 7-byte ADTS header into packet[0..6] and leaves the rest alone. packet must already
     * be sized to header plus payload, since its length becomes the frame length field.
     */
    public static void addADTStoPacketWithoutCRC(byte[] packet, int sampleRate, int channelCount) {
        // ADTS header without CRC
        int profile = 2; // AAC LC
        int freqIdx = getSampleRateIndex(sampleRate);
        int chanCfg = getChannelConfigIndex(channelCount);

        // fill in ADTS data
        packet[0] = (byte) 0xFF;
        // Bytes 0 and 1 are the 12-bit sync word followed by MPEG-4, layer 0 and protection-absent
        // set. That last bit is why no CRC follows and the header stays 7 bytes.
        packet[1] = (byte) 0xF1;
        // The profile field holds the object type minus one, so AAC LC (2) is written as 1. It
        // shares this byte with the 4-bit frequency index and the top bit of the 3-bit channel
        // config. For 44100 Hz stereo: (1 << 6) + (4 << 2) + (2 >> 2) = 0x50.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        // packet.length must be the whole frame, header included, because it is written as the
        // 13-bit frame length split across bytes 3 to 5, top 2 bits here. For a 371-byte payload
        // the frame is 378: byte 3 = (2 << 6) + (378 >> 11) = 0x80, byte 4 = 378 >> 3 = 47, byte 5
        // = ((378 & 7) << 5) + 0x1F = 0x5F.
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packet.length >> 11));
        packet[4] = (byte) ((packet.length & 0x7FF) >> 3);
        // The low 5 bits here and the top 6 of byte 6 set buffer fullness to 0x7FF. The last 2
        // bits of byte 6 are 0, meaning one raw data block per frame.
        packet[5] = (byte) (((packet.length & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    /**
     * Append tracks, the tracks can ONLY be {@link android.media.AudioFormat#ENCODING_PCM_16BIT} encoded.
     * Sample rate, channel count & sample size can be different.
     *
     * @param tracks      tracks
     * @param outFilePath output file path
     */
    public static void appendTracks(List<SoundTrack> tracks, String outFilePath) {
        // A null or empty list returns before the output file is opened, leaving any existing file
        // untouched.
        if (tracks == null || tracks.size() <= 0) {
            return;
        }

        FileOutputStream outputStream = null;
        try {
            // Opens without append, so an existing file is replaced. Tracks are concatenated as
            // raw PCM with no header and no format conversion.
            outputStream = new FileOutputStream(outFilePath);
            byte[] buf = new byte[IO_BUFFER_SIZE];

            for (SoundTrack track : tracks) {
                if (track == null) {
                    continue;
                }

                FileInputStream inputStream;
                switch (track.getTrackType()) {
                    case SoundTrack.TYPE_PCM: // PCM track
                        String fromPath = ((PCMTrackImpl) track).getPath();
                        inputStream = new FileInputStream(fromPath);
                        int read;
                        while ((read = inputStream.read(buf)) > 0) {
                            outputStream.write(buf, 0, read);
                        }

                        inputStream.close();
                        break;
                    case SoundTrack.TYPE_PCM_SILENCE: // silence track
                        PCMSilenceTrackImpl silenceTrack = (PCMSilenceTrackImpl) track;
                        appendSilence(silenceTrack.getDuration(), silenceTrack.getSampleRate(),
                                silenceTrack.getChannelCount(), silenceTrack.getSampleSize(),
                                outputStream);
                        break;
                    default:
                        // This throw, like any I/O error, is caught below and only logged, which
                        // leaves the tracks written so far in the file.
                        throw new IllegalArgumentException("NOT supported track type!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Append silence audio, duration is in milliseconds.
     * If the output file is NOT empty, the format of silence should be the same as the file's,
     * or the output file wouldn't be properly recognized.
     *
     * @param duration   silence duration in milliseconds
     * @param sampleRate sample rate
     * @param inChannel  channel count
     * @param srcType    PCM sample size
     * @param destFile   dest file
     */
    public static void appendSilence(int duration, int sampleRate, int inChannel, int srcType, File destFile) {
        // The file is never created here, so a missing file makes this a no-op. An existing file
        // is opened in append mode.
        if (duration <= 0 || sampleRate <= 0 || inChannel <= 0 || srcType <= 0 || destFile == null || !destFile.exists()) {
            return;
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile, true);
            appendSilence(duration, sampleRate, inChannel, srcType, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Append silence audio, duration is in milliseconds.
     * If the output file is NOT empty, the format of silence should be the same as the file's,
     * or the output file wouldn't be properly recognized.
     *
     * @param duration   silence duration in milliseconds
     * @param sampleRate sample rate
     * @param channel    channel count
     * @param sampleSize PCM sample size
     * @param stream     stream to append to
     */
    public static void appendSilence(int duration, int sampleRate, int channel, int sampleSize, OutputStream stream) {
        if (duration <= 0 || sampleRate <= 0 || channel <= 0 || sampleSize <= 0 || stream == null) {
            return;
        }

        // Frames = ms × rate / 1000, computed in float and truncated toward zero, so the silence is
        // whole frames; bytes = frames × (channels × bits / 8). For 1000 ms at 44100 Hz, stereo,
        // 16-bit: 44100 × 2 × 2 = 176400 bytes; 5 ms gives 220 frames, 880 bytes.
        int silenceLength = (int) ((float) duration * sampleRate / 1000) * (channel * sampleSize / 8);
        try {
            while (silenceLength > 0) {
                // Written in chunks of at most IO_BUFFER_SIZE bytes. A write error stops the
                // remaining chunks, and the caller is not told.
                int len = Math.min(IO_BUFFER_SIZE, silenceLength);
                try {
                    byte[] silenceBuf = new byte[len];

                    // silence is written as zero bytes
                    Arrays.fill(silenceBuf, (byte) 0);

                    stream.write(silenceBuf);
                    silenceLength -= len;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } finally {
            // Flushes but does not close, because the stream belongs to the caller.
            try {
                stream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Convert byte array to short array
     */
    public static short[] convertByteArrayToShortArray(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }

        if (byteArray.length == 0) {
            return new short[0];
        }

        // An odd trailing byte is dropped, so 5 bytes give 2 shorts. Native byte order matches
        // convertShortArrayToByteArray, so the two round-trip.
        short[] shortArray = new short[byteArray.length / 2];
        ByteBuffer.wrap(byteArray).order(ByteOrder.nativeOrder()).asShortBuffer().get(shortArray);
        return shortArray;
    }

    /**
     * Convert short array to byte array
     */
    public static byte[] convertShortArrayToByteArray(short[] shortArray) {
        if (shortArray == null) {
            return null;
        }

        if (shortArray.length == 0) {
            return new byte[0];
        }

        // Each short becomes 2 bytes in native order.
        ByteBuffer byteBuffer = ByteBuffer.allocate(shortArray.length * 2).order(ByteOrder.nativeOrder());
        for (int i = 0; i < shortArray.length; i++) {
            byteBuffer.putShort(shortArray[i]);
        }
        return byteBuffer.array();
    }

    /**
     * Returns (spread, peak), each scaled ×10, clamped to [0, 1] and rounded half-up to two
     * decimals. Samples are read as unsigned 0..255 and measured against the median, not the mean.
     */
    public static Pair<Float, Float> calculateVolumeFor8BitPCM(byte[] pcmBuf) {
        if (pcmBuf == null || pcmBuf.length == 0) {
            return new Pair<>(0f, 0f);
        }

        float average;
        float maxVolumeRatio = 0;
        float standardDeviation;
        int[] pcmData = byteToUnsigned(pcmBuf);

        int[] pcmArray = Arrays.copyOf(pcmData, pcmData.length);
        Arrays.sort(pcmArray);
        // "average" holds the median, the upper middle for even lengths, so a constant offset such
        // as 128 for unsigned silence drops out.
        average = pcmArray[pcmArray.length / 2];

        float sum = 0;
        for (int aPcmData : pcmData) {
            // Dividing each term by the count gives the mean squared deviation without a second
            // pass.
            sum += (aPcmData - average) * (aPcmData - average) / pcmData.length;
            if (maxVolumeRatio * 255 < Math.abs(aPcmData - average)) {
                maxVolumeRatio = Math.abs(aPcmData - average) / 255;
            }
        }

        standardDeviation = (float) (Math.sqrt(sum) / 255);
        // The ×10 scaling makes a deviation of a tenth of full scale read as 1. For samples 128,
        // 128, 138: peak 10/255 × 10 ≈ 0.39, spread √(100/3)/255 × 10 ≈ 0.23.
        float largerVolumeRange = maxVolumeRatio * 10;
        float standardVolumeRange = standardDeviation * 10;

        if (largerVolumeRange > 1) {
            largerVolumeRange = 1;
        } else if (largerVolumeRange < 0){
            largerVolumeRange = 0;
        }

        if (standardVolumeRange > 1) {
            standardVolumeRange = 1;
        } else if (standardVolumeRange < 0){
            standardVolumeRange = 0;
        }

        BigDecimal bigDecimalMaxRatio = new BigDecimal(largerVolumeRange);
        BigDecimal bigDecimalStandard = new BigDecimal(standardVolumeRange);

        maxVolumeRatio = bigDecimalMaxRatio.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        standardDeviation = bigDecimalStandard.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        return new Pair<>(standardDeviation, maxVolumeRatio);
    }

    /**
     * Same measure on signed 16-bit samples in native order, scaled by Short.MAX_VALUE. A peak
     * 1638 from the median reads 1638/32767 × 10 ≈ 0.50. A 1-byte buffer yields no samples and
     * returns (0, 0).
     */
    public static Pair<Float, Float> calculateVolumeFor16BitPCM(byte[] pcmBuf) {
        if (pcmBuf == null || pcmBuf.length == 0) {
            return new Pair<>(0f, 0f);
        }

        float average;
        float maxVolumeRatio = 0;
        float standardDeviation;

        short[] pcmData = convertByteArrayToShortArray(pcmBuf);

        average = findMedian(pcmData);

        float sum = 0;
        for (short aPcmData : pcmData) {
            sum += (aPcmData - average) * (aPcmData - average) / pcmData.length;
            if (maxVolumeRatio * Short.MAX_VALUE < Math.abs(aPcmData - average)) {
                maxVolumeRatio = Math.abs(aPcmData - average) / Short.MAX_VALUE;
            }
        }

        standardDeviation = (float) (Math.sqrt(sum) / Short.MAX_VALUE);

        float largerVolumeRange = maxVolumeRatio * 10;
        float standardVolumeRange = standardDeviation * 10;

        if (largerVolumeRange > 1) {
            largerVolumeRange = 1;
        } else if (largerVolumeRange < 0){
            largerVolumeRange = 0;
        }

        if (standardVolumeRange > 1) {
            standardVolumeRange = 1;
        } else if (standardVolumeRange < 0){
            standardVolumeRange = 0;
        }

        BigDecimal bigDecimalMaxRatio = new BigDecimal(largerVolumeRange);
        BigDecimal bigDecimalStandard = new BigDecimal(standardVolumeRange);

        maxVolumeRatio = bigDecimalMaxRatio.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        standardDeviation = bigDecimalStandard.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        return new Pair<>(standardDeviation, maxVolumeRatio);
    }

    /**
     * Sorts a copy so the caller's order is kept. Returns the upper middle for even lengths and 0
     * when empty.
     */
    private static short findMedian(short[] array) {
        if (array == null || array.length == 0) {
            return 0;
        }

        short[] shortArray = Arrays.copyOf(array, array.length);
        Arrays.sort(shortArray);

        return shortArray[shortArray.length / 2];
    }

    /**
     * @param mimeType mime type
     * @param encoder  true for encoder, false for decoder
     * @return the first matching codec, or null if none supports the mime type
     */
    public static MediaCodecInfo pickCodec(String mimeType, boolean encoder) {
        // Returns the first codec in MediaCodecList order whose role matches and that lists the
        // MIME type, compared ignoring case.
        final int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; (i < numCodecs); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if ((encoder == info.isEncoder())) {
                String[] types = info.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equalsIgnoreCase(mimeType)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Encode a PCM file into ima-adpcm wav file
     *
     * @param srcPath  source path
     * @param destPath dest path
     * @throws Exception exception
     */
    public static void encodePCMAsADPCM(String srcPath, String destPath) throws Exception {
        encodePCMAsADPCM(srcPath, destPath, 44100, 16, 2);
    }

    /**
     * Encode a PCM file into ima-adpcm wav file
     *
     * @param srcPath     source path
     * @param destPath    dest path
     * @param sampleRate  sample rate
     * @param sampleSize  sample size
     * @param channelSize channel size
     * @throws Exception exception
     */
    public static void encodePCMAsADPCM(String srcPath, String destPath, int sampleRate, int sampleSize,
                                        int channelSize) throws Exception {
        ADPCMEncoder.encodeToWav(srcPath, destPath, sampleRate, sampleSize, channelSize);
    }

    /**
     * Encode PCM as WAV, the afterwards output file can be played in Mac.
     *
     * @param srcPath     source path
     * @param destPath    destination path
     * @param sampleRate  sample rate
     * @param sampleSize  sample size
     * @param channelSize channel size
     */
    public static void encodePCMAsWav(String srcPath, String destPath, int sampleRate, int sampleSize,
                                      int channelSize) {
        File wavFile = new File(destPath);
        try {
            if (!wavFile.exists()) {
                wavFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        OutputStream outputStream;
        try {
            // Opens without append, so an existing file is overwritten.
            outputStream = new BufferedOutputStream(new FileOutputStream(wavFile));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        FileInputStream inputStream = null;
        File pcmFile = new File(srcPath);
        try {
            // The data size comes from the source file's length before copying, and the source is
            // copied unchanged after the 44-byte header.
            byte[] header = getRawWaveHeader(pcmFile.length(), sampleRate, sampleSize, channelSize);
            outputStream.write(header, 0, header.length);

            inputStream = new FileInputStream(pcmFile);
            byte[] buf = new byte[IO_BUFFER_SIZE];
            int read;
            while ((read = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, read);
            }
        } catch (Throwable e) {
            // Errors are logged, not thrown, so a partial file may remain.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the PCM wave header for a recording.
     * Wouldn't work on Mac if this header is not present.
     *
     * @param totalAudioLen  total audio length
     * @param sampleRate     sample rate
     * @param bitsPerSample  bits per sample
     * @param audioChannelSize in-channel size
     * @return a 44 byte PCM wave header.
     */
    public static byte[] getRawWaveHeader(long totalAudioLen,
                                       int sampleRate,
                                       int bitsPerSample,
                                       int audioChannelSize) {
        byte[] header = new byte[44];
        // The RIFF chunk size is the file size minus 8: the 44-byte header minus 8 is 36, plus the
        // data. 176400 data bytes give 176436.
        long totalDataLen = totalAudioLen + 36;
        // Held in bits per second here; the writes below divide by 8. 44100 × 2 × 16 = 1411200,
        // stored as 176400.
        long byteRate = sampleRate * audioChannelSize * bitsPerSample;

        // RIFF header
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // All multi-byte fields are little-endian, lowest byte first, and only the low 32 bits of
        // each length are kept.
        header[4] = (byte) (totalDataLen & 0xff); // file size - 8 bytes
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';

        // 'fmt ' chunk
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';

        // 4 bytes: size of 'fmt ' chunk
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;

        // format: 1 for PCM
        header[20] = 1;
        header[21] = 0;

        // mono or stereo
        header[22] = (byte) audioChannelSize;
        header[23] = 0;

        // sample rate
        header[24] = (byte) (sampleRate & 0xff);
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);

        // byte rate
        header[28] = (byte) ((byteRate / 8) & 0xff);
        header[29] = (byte) (((byteRate / 8) >> 8) & 0xff);
        header[30] = (byte) (((byteRate / 8) >> 16) & 0xff);
        header[31] = (byte) (((byteRate / 8) >> 24) & 0xff);

        // block align
        header[32] = (byte) (audioChannelSize * bitsPerSample / 8);
        // Block align is the bytes per frame, channels × bits / 8, so 4 for 16-bit stereo; its
        // upper byte is always 0.
        header[33] = 0;

        // bits per sample
        header[34] = (byte) bitsPerSample;
        header[35] = 0;

        // 'data' chunk
        header[36] = 'd'; // 'data'
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';

        // 4 bytes: size of 'data' chunk
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);

        return header;
    }

    /**
     * Transform byte array to int array, and the int value should be from 0 to 255
     *
     * @param bytes byte array
     * @return unsigned int array
     */
    public static int[] byteToUnsigned(byte[] bytes) {
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking maps -1 to 255 and -128 to 128.
            result[i] = bytes[i] & 0xFF;
        }
        return result;
    }

    public static byte[] getIMAADPCMHeader(long totalAudioLen, int sampleRate, int sampleSize, int channelCount) {
        return ADPCMEncoder.getIMAADPCMHeader(totalAudioLen, sampleRate, sampleSize, channelCount);
    }

    /**
     * See {@link android.media.AudioFormat#CHANNEL_IN_MONO}
     */
    public static int getAudioChannelInConfig(int channels) {
        // Any count other than 2, including 0, maps to mono.
        return channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
    }

    /**
     * See {@link android.media.AudioFormat#CHANNEL_OUT_MONO}
     */
    public static int getAudioChannelOutConfig(int channels) {
        return channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
    }

    /**
     * See {@link android.media.AudioFormat#ENCODING_PCM_8BIT}
     */
    public static int getAudioEncodingConfig(int sampleSize) {
        // Any size other than 8 maps to 16-bit.
        return sampleSize == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
    }

    /**
     * Index into the ADTS sampling-frequency table. Any rate not listed, 8000 among them, maps to
     * 11.
     */
    public static int getSampleRateIndex(int sampleRate) {
        int sampleRateIndex;
        switch (sampleRate) {
            case 96000:
                sampleRateIndex = 0;
                break;
            case 88200:
                sampleRateIndex = 1;
                break;
            case 64000:
                sampleRateIndex = 2;
                break;
            case 48000:
                sampleRateIndex = 3;
                break;
            case 44100:
                sampleRateIndex = 4;
                break;
            case 32000:
                sampleRateIndex = 5;
                break;
            case 24000:
                sampleRateIndex = 6;
                break;
            case 22050:
                sampleRateIndex = 7;
                break;
            case 16000:
                sampleRateIndex = 8;
                break;
            case 12000:
                sampleRateIndex = 9;
                break;
            case 11025:
                sampleRateIndex = 10;
                break;
            case 7350:
                sampleRateIndex = 12;
                break;
            default:
                sampleRateIndex = 11;
                break;
        }
        return sampleRateIndex;
    }

    /**
     * ADTS channel configuration: 0 to 6 map to themselves, 8 channels to 7, and anything else to
     * 1.
     */
    public static int getChannelConfigIndex(int channelCount) {
        int channelConfigIndex;
        switch (channelCount) {
            case 8:
                channelConfigIndex = 7;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                channelConfigIndex = channelCount;
                break;
            default:
                channelConfigIndex = 1;
                break;
        }
        return channelConfigIndex;
    }
}
