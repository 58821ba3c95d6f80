/*
 * Checks the recording utilities on files in a temporary folder. IMA ADPCM encoding is verified by
 * reading fields out of the WAV header and the start of each block. AAC encoding runs through a
 * fake MediaCodec that holds back half of every input buffer, and the test checks that nothing is
 * lost at end of stream. Track joining is checked for silence rounded down to whole frames. Each
 * test writes its own raw PCM input, calls a single RecordingUtil method and reads back the output
 * bytes.
 */
package com.alvivel.android.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.media.MediaFormat;

import com.alvivel.android.recording.track.impl.PCMSilenceTrackImpl;
import com.alvivel.android.recording.track.impl.PCMTrackImpl;
import com.alvivel.android.recording.util.RecordingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADPCMEncoderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 3000 mono samples at 16 kHz make six 256-byte blocks of 505 samples behind a 60-byte header. */
    @Test
    public void encodesPcmIntoImaAdpcmBlocks() throws Exception {
        File pcm = folder.newFile("in.pcm");
        ByteBuffer samples = ByteBuffer.allocate(6000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 3000; i++) {
            // The amplitude of 8000 stays inside the 16-bit range, and the changing values make
            // the first-sample checks meaningful.
            samples.putShort((short) (8000 * Math.sin(i / 10.0)));
        }
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(samples.array());
        }
        File wav = new File(folder.getRoot(), "out.wav");

        RecordingUtil.encodePCMAsADPCM(pcm.getPath(), wav.getPath(), 16000, 16, 1);

        ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // A mono IMA block of 256 bytes holds a 4-byte header with one sample plus 252 bytes at
        // two samples per byte, so 1 + 504 = 505 samples. 3000 / 505 is about 5.94, which rounds
        // up to 6 blocks of 256 bytes after the 60-byte header.
        assertEquals(60 + 6 * 256, file.capacity());
        // Offset 20 is the WAV format tag; 0x11 is the code for IMA ADPCM.
        assertEquals(0x11, file.getShort(20));
        assertEquals(256, file.getShort(32));
        assertEquals(505, file.getShort(38));
        // The sample count covers six full blocks (3030 samples), not the 3000 that were written.
        assertEquals(6 * 505, file.getInt(48));
        assertEquals(6 * 256, file.getInt(56));
        // each block starts with its first sample
        assertEquals(samples.getShort(0), file.getShort(60));
        // The second block starts at 60 + 256 and begins with input sample 505, which sits at byte
        // offset 505 * 2 in the little-endian input.
        assertEquals(samples.getShort(505 * 2), file.getShort(60 + 256));
    }

    /**
     * The encoder holds back the second half of each 1024-byte chunk until the next one comes, as
     * a real encoder keeps its look-ahead until end of stream. A file of four whole chunks still
     * comes out in full: the ADTS payloads put together give the input back.
     */
    @Test
    public void aacFileKeepsTheLastFramesWhenTheInputFillsWholeBuffers() throws Exception {
        String aac = RecordingUtil.AAC_MIME_TYPE;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("fake.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(aac, 44100, 2)).setIsEncoder(true).build())
                .build());
        final ByteBuffer held = ByteBuffer.allocate(1024);
        // For each 1024-byte input, the fake writes the half it held from the previous call, then
        // the first half of the current input, and keeps the second half. Joined together, the
        // output stays in input order but runs half a buffer behind.
        ShadowMediaCodec.addEncoder("fake.aac.encoder", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
            held.flip();
            out.put(held);
            held.clear();
            int half = in.remaining() / 2;
            byte[] first = new byte[half];
            in.get(first);
            held.put(in);
            out.put(first);
        }));
        File pcm = folder.newFile("in.pcm");
        // Four whole 1024-byte buffers, each byte set to its index modulo 256.
        byte[] samples = new byte[4 * 1024];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) i;
        }
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(samples);
        }
        File aacFile = new File(folder.getRoot(), "out.aac");

        RecordingUtil.encodePCMAsAAC(pcm.getPath(), aacFile.getPath());

        byte[] file = Files.readAllBytes(aacFile.toPath());
        ByteBuffer payload = ByteBuffer.allocate(file.length);
        for (int at = 0; at < file.length; ) {
            // The ADTS frame length is 13 bits spread over bytes 3 to 5 and includes the 7-byte
            // header, so the payload is frame - 7 bytes starting at at + 7.
            int frame = ((file[at + 3] & 0x03) << 11) | ((file[at + 4] & 0xFF) << 3) | ((file[at + 5] & 0xE0) >> 5);
            payload.put(file, at + 7, frame - 7);
            at += frame;
        }
        // If the last held half were never flushed at end of stream, the payload would be 512
        // bytes short and this comparison would fail.
        assertArrayEquals(samples, Arrays.copyOf(payload.array(), payload.position()));
    }

    /** 5 ms of silence at 44100 Hz is 220.5 stereo 16-bit frames: whole frames only, so the next track starts on its left channel. */
    @Test
    public void silenceOfAFewMillisecondsKeepsTheNextTrackOnWholeFrames() throws Exception {
        File pcm = folder.newFile("in.pcm");
        // One stereo 16-bit frame: 4 bytes.
        byte[] frame = {1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(frame);
        }
        File joined = new File(folder.getRoot(), "joined.pcm");

        RecordingUtil.appendTracks(List.of(new PCMSilenceTrackImpl(5, 44100, 2, 16), new PCMTrackImpl(pcm.getPath())), joined.getPath());

        byte[] file = Files.readAllBytes(joined.toPath());
        // 5 ms × 44100 Hz = 220.5 frames, rounded down to 220. At 4 bytes per frame that is 880
        // bytes of silence, followed by the track's 4 bytes.
        assertEquals(220 * 4 + 4, file.length);
        assertArrayEquals(frame, Arrays.copyOfRange(file, 220 * 4, file.length));
    }
}
