package com.zalbetro.game.service.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Writes the channel information of a downloaded game into its package, as the zip comment.
 */
public class SubpackageUtil {

    /** The end-of-central-directory record: its signature, and its size without the comment. */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final int MAX_COMMENT = 0xffff;

    /**
     * Replaces the package's zip comment with comment. Returns false when the file is no zip.
     */
    public static boolean writeApk(File file, String comment) {
        byte[] bytes = comment.getBytes(Charset.forName("UTF-8"));
        RandomAccessFile apk = null;
        try {
            apk = new RandomAccessFile(file, "rw");
            long eocd = findEndOfCentralDirectory(apk);
            if (eocd < 0 || bytes.length > MAX_COMMENT) {
                return false;
            }
            apk.seek(eocd + EOCD_SIZE - 2);
            apk.write(bytes.length & 0xff);
            apk.write((bytes.length >> 8) & 0xff);
            apk.write(bytes);
            apk.setLength(eocd + EOCD_SIZE + bytes.length);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.close(apk);
        }
    }

    private static long findEndOfCentralDirectory(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        long stop = Math.max(0, length - EOCD_SIZE - MAX_COMMENT);
        for (long position = length - EOCD_SIZE; position >= stop; position--) {
            apk.seek(position);
            if (Integer.reverseBytes(apk.readInt()) == EOCD_SIGNATURE) {
                return position;
            }
        }
        return -1;
    }
}
