package de.greenrobot.daoexample;

import com.evsatro.mothership.network.manager.DownloadListener;

/**
 * The older name of the mothership download task, kept for its callers.
 */
public class DownLoadTask extends com.evsatro.mothership.network.manager.DownLoadTask {

    public DownLoadTask(String url, String saveDir, String fileName, DownloadListener listener) {
        super(url, saveDir, fileName, listener);
    }
}
