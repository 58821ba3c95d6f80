package com.alvivel.android.recording;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alvivel.android.recording.util.RecordingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
            samples.putShort((short) (8000 * Math.sin(i / 10.0)));
        }
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(samples.array());
        }
        File wav = new File(folder.getRoot(), "out.wav");

        RecordingUtil.encodePCMAsADPCM(pcm.getPath(), wav.getPath(), 16000, 16, 1);

        ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(60 + 6 * 256, file.capacity());
        assertEquals(0x11, file.getShort(20));
        assertEquals(256, file.getShort(32));
        assertEquals(505, file.getShort(38));
        assertEquals(6 * 505, file.getInt(48));
        assertEquals(6 * 256, file.getInt(56));
        // each block starts with its first sample
        assertEquals(samples.getShort(0), file.getShort(60));
        assertEquals(samples.getShort(505 * 2), file.getShort(60 + 256));
    }
}
