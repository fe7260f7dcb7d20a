/*
 * Offers file helpers that mostly delegate to FileUtils, CacheUtils and HashUtils, plus writing a
 * byte array to a path and a blocking HTTP download. Failures are printed and reported through
 * return values, except getMd5ByFile, which throws.
 */
package com.ixnetor.community.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class FileUtil {

    public static boolean isFileExist(String path) {
        return FileUtils.exists(path);
    }

    public static boolean isDirExist(File dir) {
        return dir.isDirectory();
    }

    /** true when the directory exists or was created. */
    public static boolean isNotExistCreateDir(File dir) {
        // Returns false when mkdirs fails, including when the path already exists as a plain file.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFileIfExists(String path) {
        // A null path yields false without touching the file system.
        return path != null && FileUtils.deleteFile(path);
    }

    public static void deleteFilesByDirectory(File dir) {
        CacheUtils.deleteRecursively(dir);
    }

    public static String getRandowmFileName() {
        // Gives a 32-character hexadecimal name: a random UUID with its four dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getMd5ByFile(File file) throws FileNotFoundException {
        // A missing path or a directory is reported as FileNotFoundException before hashing.
        if (!file.isFile()) throw new FileNotFoundException(file.getPath());
        return HashUtils.fileMd5(file);
    }

    public static void byte2File(byte[] data, String path) {
        OutputStream out = null;
        try {
            // Creates the parent directories if needed. The result is not checked: if creation
            // fails, opening the stream throws and the catch below handles it.
            FileUtils.createFile(new File(path));
            out = new FileOutputStream(path);
            out.write(data);
        } catch (IOException e) {
            // Errors are only printed, so the caller cannot tell whether the write happened.
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** Blocking GET of url into file; true on success. */
    public static boolean downloadFile(File file, String url) {
        InputStream in = null;
        OutputStream out = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns false before the response body or the target file
            // is touched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            in = conn.getInputStream();
            FileUtils.createFile(file);
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, and a non-empty buffer never yields 0, so the loop
            // ends only at the end of the data.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // If reading or writing fails partway, the bytes already written stay in the file.
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Closes quietly, ignoring IOException and null. It is package-private so other helpers in
     * this package can reuse it.
     */
    static void close(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }
}
