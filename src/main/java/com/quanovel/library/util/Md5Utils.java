/*
 * Computes lowercase hexadecimal MD5 digests, either of a string's UTF-8 bytes or of a file's
 * contents streamed in 256 KB chunks. Both build the hex text the same way, two characters per
 * digest byte, so a result has 32 characters.
 */
package com.quanovel.library.util;

import android.support.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5Of(@NonNull String data) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] result = digester.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(result.length * 2);

            for (byte b : result) {
                // b & 0xFF turns the signed byte into 0–255, so -1 becomes "ff". Values below 0x10
                // get a leading zero because toHexString drops it, e.g. 0x0A gives "a", padded to
                // "0a".
                if ((b & 0xFF) < 0x10)
                    sb.append("0");
                sb.append(Integer.toHexString(b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returned when MD5 or UTF-8 is unavailable, so callers see an empty string rather than an
        // exception.
        return "";
    }

    public static String fileMd5(@NonNull String fileName) throws IOException {
        final int SIZE = 256 * 1024;
        String md5Value = null;
        MessageDigest digest = null;
        FileInputStream fileInputStream = null;
        DigestInputStream digestInputStream = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(fileName);
            digestInputStream = new DigestInputStream(fileInputStream, digest);

            // only read the data
            byte[] data = new byte[SIZE];
            int readLength;
            // The read data is discarded: DigestInputStream feeds every byte read into the digest,
            // and the loop ends when read returns -1 at end of file.
            do {
                readLength = digestInputStream.read(data);
            } while (readLength > 0);
            digest = digestInputStream.getMessageDigest();
            byte[] result = digest.digest();

            StringBuilder sb = new StringBuilder(result.length * 2);
            for (byte b : result) {
                if ((b & 0xFF) < 0x10)
                    sb.append("0");
                sb.append(Integer.toHexString(b & 0xFF));
            }

            md5Value = sb.toString();

        } catch (NoSuchAlgorithmException ignored) {
        } finally {
            Utility.closeQuietly(digestInputStream);
            Utility.closeQuietly(fileInputStream);
        }
        return md5Value;
    }
}
