/*
 * Streams a response body to a file in chunks of 8192 bytes, reporting progress after each chunk.
 */
package com.evsatro.mothership.network.parser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the body as destFileDir/destFileName (made if missing, replaced if present) and returns
 * the file. inProgress hears the share written so far, from 0 to 1.
 */
public class FileParser implements SceneParser<File> {

    private final String mDestFileDir;
    private final String mDestFileName;

    public FileParser(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    /**
     * Does nothing here; subclasses such as FileCallback's parser override it, and it is called on
     * the thread reading the body.
     */
    protected void inProgress(float progress) {
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        File dir = new File(mDestFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, mDestFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        // FileOutputStream without append truncates an existing file, so an old file with this
        // name is replaced, not extended.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                // contentLength is -1 when unknown, and then no progress is reported; after 8192
                // of 16384 bytes the value is 0.5.
                if (total > 0) {
                    inProgress(written * 1f / total);
                }
            }
        }
        return file;
    }
}
