package com.evsatro.mothership.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Creates the file and its missing parent folders; an existing file is kept.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new FileCopyException("cannot create " + path, e);
        }
        return file;
    }

    /**
     * Deletes a file; a null path or a missing file gives false.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * The text after the last dot of the file name, or "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Copies src over dest, creating dest's folders.
     */
    public static void copyFile(String src, String dest) {
        createFile(dest);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            throw new FileCopyException("copy " + src + " to " + dest + " failed", e);
        }
    }
}
