/*
 * Converts a raw 16-bit PCM file into an IMA ADPCM WAV file. encodeToWav derives the block size
 * and samples per block from the sample rate and channel count, and writes a header sized for
 * whole blocks. It then reads interleaved samples into one array per channel and hands each full
 * block to encodeBlock, which packs 4-bit codes from encodeSample. The predictor and index arrays
 * are shared by all calls: encodeBlock resets each predictor to the block's first sample, while
 * the step index carries over from the previous block. All header fields are written little-endian
 * by the put helpers.
 */
package com.alvivel.android.recording;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encodes 16-bit little-endian PCM as IMA ADPCM (4 bits a sample) in a WAV file (format tag 0x11).
 * Each block starts, per channel, with the first sample and the step index; the rest of the
 * block holds, per channel in turn, 4 bytes (8 samples) at a time. A short last block is padded
 * with silence.
 */
public class ADPCMEncoder {
    /**
     * RIFF header (12) + fmt chunk (8 + 20) + fact chunk (8 + 4) + data chunk header (8) = 60
     * bytes.
     */
    private static final int HEADER_SIZE = 60;

    /**
     * Step-index change for each 4-bit code. The sign bit 8 does not matter, so entries 8–15
     * repeat 0–7: small magnitudes lower the index by 1, larger ones raise it by 2 to 8.
     */
    private static final int[] INDEX_TABLE = {-1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8};

    /**
     * 89 step sizes, so valid indexes are 0..88, the range clamped in encodeSample.
     */
    private static final int[] STEP_TABLE = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55, 60, 66,
            73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371, 408,
            449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
            2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630,
            9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};

    /**
     * Bytes of one block: 256 per channel at 11025 Hz, growing with the rate (1024 at 44100 Hz).
     */
    static int blockAlign(int sampleRate, int channelCount) {
        // The factor uses integer division, so 22050 Hz gives 2 (512 per channel), and any rate
        // below 11025 gives 0, which Math.max raises to 1. Stereo at 44100 Hz gives 2048.
        return 256 * channelCount * Math.max(1, sampleRate / 11025);
    }

    static int samplesPerBlock(int blockAlign, int channelCount) {
        // Each channel's 4-byte header holds one sample, and every other byte holds two. For
        // example, mono 1024 gives (1024-4)*2/1+1 = 2041, and stereo 2048 also gives 2041.
        return (blockAlign - 4 * channelCount) * 2 / channelCount + 1;
    }

    /**
     * The 60-byte WAV header for totalAudioLen bytes of ADPCM data.
     */
    public static byte[] getIMAADPCMHeader(long totalAudioLen, int sampleRate, int sampleSize, int channelCount) {
        int blockAlign = blockAlign(sampleRate, channelCount);
        int samplesPerBlock = samplesPerBlock(blockAlign, channelCount);
        // For example, mono at 44100 Hz: 44100*1024/2041 = 22125 bytes per second.
        long byteRate = (long) sampleRate * blockAlign / samplesPerBlock;
        // Counts whole blocks only, so padding samples in the last block are included.
        long samples = totalAudioLen / blockAlign * samplesPerBlock;
        byte[] h = new byte[HEADER_SIZE];
        put(h, 0, "RIFF");
        // The RIFF size excludes the 8 bytes of the "RIFF" tag and of this field itself.
        putInt(h, 4, totalAudioLen + HEADER_SIZE - 8);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        // 16 standard fmt bytes plus 2 for the extra-size field and 2 for samples per block.
        putInt(h, 16, 20);
        putShort(h, 20, 0x11);
        putShort(h, 22, channelCount);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, blockAlign);
        // 4 bits per sample, then 2 extra bytes, which hold samplesPerBlock.
        putShort(h, 34, 4);
        putShort(h, 36, 2);
        putShort(h, 38, samplesPerBlock);
        put(h, 40, "fact");
        putInt(h, 44, 4);
        putInt(h, 48, samples);
        put(h, 52, "data");
        putInt(h, 56, totalAudioLen);
        return h;
    }

    /**
     * Encodes the PCM file srcPath into the WAV file destPath. Only 16-bit samples are supported.
     */
    public static void encodeToWav(String srcPath, String destPath, int sampleRate, int sampleSize, int channelCount)
            throws IOException {
        if (sampleSize != 16 || channelCount < 1 || channelCount > 2) {
            throw new IllegalArgumentException("Only 16-bit mono or stereo PCM can be encoded");
        }
        int blockAlign = blockAlign(sampleRate, channelCount);
        int samplesPerBlock = samplesPerBlock(blockAlign, channelCount);
        // Bytes left over after the last whole frame are dropped.
        long frames = new File(srcPath).length() / (2 * channelCount);
        // Rounded up, so a partial last block is still written and filled with silence.
        long blocks = (frames + samplesPerBlock - 1) / samplesPerBlock;
        try (InputStream in = new BufferedInputStream(new FileInputStream(srcPath));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(destPath))) {
            // The data length comes from the file size, so the header can be written before
            // encoding starts.
            out.write(getIMAADPCMHeader(blocks * blockAlign, sampleRate, sampleSize, channelCount));
            DataInputStream data = new DataInputStream(in);
            // Predictors and step indexes start at 0 for each channel.
            int[] predictor = new int[channelCount];
            int[] index = new int[channelCount];
            short[][] block = new short[channelCount][samplesPerBlock];
            for (long b = 0; b < blocks; b++) {
                for (int s = 0; s < samplesPerBlock; s++) {
                    for (int c = 0; c < channelCount; c++) {
                        // Samples are read interleaved, channel by channel within each frame. Past
                        // the end of the file readSample returns 0.
                        block[c][s] = readSample(data);
                    }
                }
                out.write(encodeBlock(block, predictor, index, blockAlign));
            }
        }
    }

    private static short readSample(DataInputStream in) throws IOException {
        try {
            int lo = in.readUnsignedByte();
            // readByte is signed, so the shift keeps the sign. For example, the bytes 0x34, 0xFF
            // give -256 | 52 = -204.
            int hi = in.readByte();
            return (short) ((hi << 8) | lo);
        } catch (EOFException e) {
            return 0;
        }
    }

    static byte[] encodeBlock(short[][] block, int[] predictor, int[] index, int blockAlign) {
        int channels = block.length;
        byte[] out = new byte[blockAlign];
        int pos = 0;
        for (int c = 0; c < channels; c++) {
            // The first sample is stored whole in the block header. The step index stored next is
            // the one left by the previous block.
            predictor[c] = block[c][0];
            out[pos++] = (byte) predictor[c];
            out[pos++] = (byte) (predictor[c] >> 8);
            // Reserved byte, always 0.
            out[pos++] = (byte) index[c];
            out[pos++] = 0;
        }
        int sample = 1;
        // Each pass writes 4 bytes (8 samples) per channel. blockAlign - 4*channels is a multiple
        // of 4*channels, so the loop ends exactly at blockAlign. For 1024-byte mono that is 255
        // passes, or 2040 samples.
        while (pos < blockAlign) {
            for (int c = 0; c < channels; c++) {
                for (int i = 0; i < 4; i++) {
                    int low = encodeSample(block[c][sample + 2 * i], predictor, index, c);
                    int high = encodeSample(block[c][sample + 2 * i + 1], predictor, index, c);
                    // The earlier sample goes in the low nibble.
                    out[pos++] = (byte) (low | (high << 4));
                }
            }
            sample += 8;
        }
        return out;
    }

    /**
     * Quantizes the difference from the predictor into a sign bit 8 and magnitude bits 4, 2 and 1,
     * which stand for step, step/2 and step/4. delta rebuilds the difference as a decoder would,
     * starting at step/8. For example, at index 0 (step 7) with predictor 0 and sample 10: 10 ≥ 7
     * sets 4 (diff 3, delta 7); 3 ≥ 3 sets 2 (delta 10); 0 < 1 stops. The code is 6, the predictor
     * becomes 10 and the index becomes 6.
     */
    private static int encodeSample(short sample, int[] predictor, int[] index, int c) {
        int step = STEP_TABLE[index[c]];
        int diff = sample - predictor[c];
        int code = 0;
        if (diff < 0) {
            code = 8;
            diff = -diff;
        }
        int delta = step >> 3;
        if (diff >= step) {
            code |= 4;
            diff -= step;
            delta += step;
        }
        if (diff >= step >> 1) {
            code |= 2;
            diff -= step >> 1;
            delta += step >> 1;
        }
        if (diff >= step >> 2) {
            code |= 1;
            delta += step >> 2;
        }
        // The predictor follows the rebuilt value, not the real sample, so it tracks what the
        // decoder computes.
        predictor[c] += (code & 8) != 0 ? -delta : delta;
        predictor[c] = Math.max(-32768, Math.min(32767, predictor[c]));
        index[c] = Math.max(0, Math.min(88, index[c] + INDEX_TABLE[code]));
        return code;
    }

    private static void put(byte[] h, int at, String s) {
        // Writes exactly the first 4 characters as single bytes.
        for (int i = 0; i < 4; i++) h[at + i] = (byte) s.charAt(i);
    }

    private static void putShort(byte[] h, int at, int v) {
        h[at] = (byte) v;
        h[at + 1] = (byte) (v >> 8);
    }

    private static void putInt(byte[] h, int at, long v) {
        // Writes the low 32 bits of v, least significant byte first.
        for (int i = 0; i < 4; i++) h[at + i] = (byte) (v >> (8 * i));
    }
}
