/*
 * Compresses and decompresses byte arrays in memory, either as gzip (gZip, unGZip) or as a zip
 * archive holding one entry (zip, unZip). Each method builds its stream chain over byte-array
 * streams and closes those streams in a finally block. On an exception it logs through LogUtil and
 * returns null instead of throwing. The two readers copy through a 1024-byte buffer until read
 * returns -1.
 */
package com.alvivel.android.lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * Used as the gzip writer's internal buffer size and as the read buffer length when
     * decompressing.
     */
    private static final int BUFFER_SIZE = 1024;

    public static byte[] gZip(byte[] data) {
        byte[] gzipData = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            baos = new ByteArrayOutputStream();
            // Compressed bytes collect in baos; nothing is taken from it until finish has written
            // the trailer.
            gzipOutputStream = new GZIPOutputStream(baos, BUFFER_SIZE);
            gzipOutputStream.write(data);
            gzipOutputStream.flush();
            // write the remaining compressed data and the gzip trailer
            gzipOutputStream.finish();
            // On any failure this line is not reached, so the method returns null.
            gzipData = baos.toByteArray();
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (gzipOutputStream != null) {
                    gzipOutputStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return gzipData;
    }

    public static byte[] unGZip(byte[] data) {
        byte[] unGzipData = null;
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        GZIPInputStream gzipInputStream = null;
        try {
            baos = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(data);
            // The constructor reads the gzip header at once, so input that is not gzip data fails
            // here and the method returns null.
            gzipInputStream = new GZIPInputStream(bais);
            int count;
            byte buffer[] = new byte[BUFFER_SIZE];
            // Each read returns up to 1024 decompressed bytes. The count may be smaller than the
            // buffer, so only the first count bytes are copied.
            while ((count = gzipInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                baos.write(buffer, 0, count);
            }
            baos.flush();
            unGzipData = baos.toByteArray();
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (bais != null) {
                    bais.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return unGzipData;
    }

    public static byte[] zip(byte[] data) {
        byte[] zip = null;
        ByteArrayOutputStream baos = null;
        ZipOutputStream zos = null;
        try {
            baos = new ByteArrayOutputStream();
            zos = new ZipOutputStream(baos);
            // The archive always holds a single entry named "zip" whose declared size is the input
            // length.
            ZipEntry entry = new ZipEntry("zip");
            entry.setSize(data.length);
            zos.putNextEntry(entry);
            zos.write(data);
            zos.flush();
            zos.closeEntry();
            // Closing the zip stream writes the central directory, so the byte array must be taken
            // after this call to form a complete archive.
            zos.close();
            zip = baos.toByteArray();
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (zos != null) {
                    zos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return zip;
    }
    public static byte[] unZip(byte[] data) {
        byte[] unGzipData = null;
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        ZipInputStream zos = null;
        try {
            baos = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(data);
            zos = new ZipInputStream(bais);
            int count;
            byte buffer[] = new byte[BUFFER_SIZE];
            // Data from every entry is appended to the same output in archive order, so an archive
            // with several entries comes back as one joined array. For the output of zip this is
            // just the original bytes.
            while ((zos.getNextEntry()) != null) {
                // read returns -1 at the end of the current entry, not at the end of the archive,
                // which is why the outer loop then moves on to the next entry.
                while ((count = zos.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, count);
                }
                baos.flush();
            }
            unGzipData = baos.toByteArray();
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            try {
                if (zos != null) {
                    zos.close();
                }
                if (bais != null) {
                    bais.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return unGzipData;
    }
}
