/*
 * Extracts a zip archive entry by entry into a directory, reusing one 8 KB buffer for every entry.
 * The replace flag decides whether existing files are overwritten or left alone.
 */
package com.ixnetor.community.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Unpacks zipPath into outDir; existing files are overwritten when replace is true, else kept.
     * true when the whole archive was read.
     */
    public static boolean unZip(String zipPath, String outDir, boolean replace) {
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new FileInputStream(zipPath));
            byte[] buf = new byte[8192];
            for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                // Entry names are joined to outDir as given, so entries with folder paths land in
                // matching subdirectories.
                File file = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else if (replace || !file.exists()) {
                    // Parent folders are created first because an archive may list a file before
                    // its directory entry, or have none.
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // read returns -1 at the end of the current entry, and getNextEntry then
                        // moves on to the next one.
                        for (int n; (n = zin.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        // Each output file is closed even if a write fails; the IOException still
                        // reaches the outer catch, and the method returns false.
                        out.close();
                    }
                }
            }
            // Entries skipped because their file exists are passed over by getNextEntry without
            // being written.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtil.close(zin);
        }
    }
}
