/*
 * Downloads files on the file thread pool and records each one with greenDAO in its own SQLite
 * database. downLoad claims the file's absolute path in mRunning, so only one task writes a file
 * at a time. The pool thread then looks up or inserts a record, asks for the rest of the file with
 * a Range header, and streams the body to disk. The record's status and length are stored at each
 * stage. The path is released and the listener gets onCompleted or onError.
 */
package com.evsatro.mothership.network.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evsatro.mothership.android.thread.ThreadPoolFactory;
import com.evsatro.mothership.android.thread.constant.ThreadPoolConst;
import com.evsatro.mothership.network.core.OkHttpCore;
import com.evsatro.mothership.network.exception.FileNameRepeatException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.daoexample.bean.DownLoadRecord;
import org.greenrobot.daoexample.dao.DaoSession;
import org.greenrobot.daoexample.dao.DownLoadRecordDao;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Downloads files on the file pool and keeps a DownLoadRecord of each in its own database, so a
 * download that broke off goes on from the bytes already on disk (HTTP Range) when it is started
 * again. A file that is already there from elsewhere, or a second task for a file being
 * downloaded, ends in onError with a FileNameRepeatException.
 */
public class DownloadManager {

    private static final String DB_NAME = "mothership_download.db";

    /**
     * volatile for the double-checked locking in INSTANCE; only the application context is kept,
     * so no Activity is held.
     */
    private static volatile DownloadManager sInstance;

    private final DownLoadRecordDao mRecordDao;
    /**
     * Key is the target file's absolute path; the value is the task that currently owns that file.
     */
    private final Map<String, DownLoadTask> mRunning = new ConcurrentHashMap<>();

    public static DownloadManager INSTANCE(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private DownloadManager(Context context) {
        // The schema is at version 1 and onUpgrade does nothing, so a version change would keep
        // the old table as it is.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The true flag makes the table creation skip when the table already exists.
                DownLoadRecordDao.createTable(new StandardDatabase(db), true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        Database db = new StandardDatabase(helper.getWritableDatabase());
        // A DaoSession is built by hand with a single DAO config and no identity scope, so every
        // query returns fresh record objects.
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(DownLoadRecordDao.class, new DaoConfig(db, DownLoadRecordDao.class));
        mRecordDao = new DaoSession(db, IdentityScopeType.None, configs).getDownLoadRecordDao();
    }

    public void downLoad(final DownLoadTask task) {
        final String path = task.getFile().getAbsolutePath();
        // putIfAbsent is atomic, so of two tasks for the same path only the first is run; the
        // second gets onError on the caller's thread.
        if (mRunning.putIfAbsent(path, task) != null) {
            task.setStatus(DownloadStatus.DOWNLOAD_STATUS_ERROR);
            task.getListener().onError(new FileNameRepeatException(path));
            return;
        }
        task.setStatus(DownloadStatus.DOWNLOAD_STATUS_PREPARE);
        ThreadPoolFactory.getThreadPoolManager().getThreadPool(ThreadPoolConst.THREAD_TYPE_FILE_HTTP).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task, path);
                } finally {
                    // remove(path, task) deletes the entry only if it still maps to this task, so
                    // a new task started from onCompleted or onError is not dropped.
                    mRunning.remove(path, task);
                }
            }
        });
    }

    private void download(DownLoadTask task, String path) {
        DownloadListener listener = task.getListener();
        File file = task.getFile();
        DownLoadRecord record = null;
        try {
            // A record is matched by both url and path, so the same url saved to two paths has two
            // records.
            List<DownLoadRecord> records = mRecordDao.queryBuilder().where(DownLoadRecordDao.Properties.Url.eq(task.getUrl()),
                    DownLoadRecordDao.Properties.FilePath.eq(path)).limit(1).list();
            record = records.isEmpty() ? null : records.get(0);
            // Resuming needs a record that did not complete and a partial file still on disk.
            boolean resumable = record != null && record.getStatus() != DownloadStatus.DOWNLOAD_STATUS_COMPLETED && file.exists();
            // An existing file is refused when no record claims it, or when its record is already
            // COMPLETED.
            if (file.exists() && !resumable) {
                throw new FileNameRepeatException(path);
            }
            if (record == null) {
                record = new DownLoadRecord(null, task.getUrl(), path, -1, 0, DownloadStatus.DOWNLOAD_STATUS_INIT);
                mRecordDao.insert(record);
            }
            // A record whose file was deleted restarts from 0 and overwrites its old lengths.
            long done = resumable ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(task.getUrl());
            if (done > 0) {
                request.header("Range", "bytes=" + done + "-");
            }
            try (Response response = OkHttpCore.getOkHttpClient().newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("download failed, response's code is : " + response.code());
                }
                // A server that ignores Range sends the whole file again.
                boolean append = done > 0 && response.code() == 206;
                if (!append) {
                    done = 0;
                }
                long bodyLength = response.body().contentLength();
                // The total is the bytes already on disk plus the body length: 400 on disk and a
                // body of 600 give 1000; an unknown body length gives -1.
                long total = bodyLength < 0 ? -1 : done + bodyLength;
                record.setContentLength(total);
                record.setDownloadedLength(done);
                save(task, record, DownloadStatus.DOWNLOAD_STATUS_PREPARE);
                listener.onPrepare(done, total);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                save(task, record, DownloadStatus.DOWNLOAD_STATUS_START);
                listener.onStart();
                task.setStatus(DownloadStatus.DOWNLOAD_STATUS_DOWNLOADING);
                // Progress is reported (and stored) about every 1% of the file, or 64 KB when its
                // size is unknown.
                long step = total > 0 ? Math.max(total / 100, 1) : 64 * 1024;
                long reported = done;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Compares against the last reported count, not a multiple of the step, so
                        // reads of different sizes still give about one report per step.
                        if (done - reported >= step) {
                            reported = done;
                            record.setDownloadedLength(done);
                            save(task, record, DownloadStatus.DOWNLOAD_STATUS_DOWNLOADING);
                            listener.onDownloading(done, total);
                        }
                    }
                }
                record.setDownloadedLength(done);
                // Sends the final count only when the loop's last report was below it, so the
                // listener always sees the end value once.
                if (reported != done) {
                    listener.onDownloading(done, total);
                }
            }
            save(task, record, DownloadStatus.DOWNLOAD_STATUS_COMPLETED);
            // Let go of the file first, so the listener may start it again at once.
            mRunning.remove(path, task);
            listener.onCompleted();
        } catch (Exception e) {
            // A record with a null id was never stored, and a COMPLETED one stays so; in those
            // cases only the task is marked as failed.
            if (record != null && record.getId() != null && record.getStatus() != DownloadStatus.DOWNLOAD_STATUS_COMPLETED) {
                save(task, record, DownloadStatus.DOWNLOAD_STATUS_ERROR);
            } else {
                task.setStatus(DownloadStatus.DOWNLOAD_STATUS_ERROR);
            }
            mRunning.remove(path, task);
            listener.onError(e);
        }
    }

    /**
     * The task and the record get the same status, and the record, with its current lengths, is
     * written to the database in one update.
     */
    private void save(DownLoadTask task, DownLoadRecord record, int status) {
        task.setStatus(status);
        record.setStatus(status);
        mRecordDao.update(record);
    }
}
