/*
 * Wraps one MediaPlayer, shared through a lazily created singleton, to play audio files.
 * start(path, ...) resets the player, sets the source and prepares asynchronously. Once prepared,
 * it starts playback, notifies the listener and polls the position on a Handler every 200 ms. A
 * new start, completion and stop each call onFinish on the listener last stored. recycle releases
 * the player, and most public operations recreate it first through checkNullAndNewMediaPlayer, so
 * calls after recycle still work.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils;

import android.media.MediaPlayer;
import android.os.Handler;

import com.evsatro.mothership.android.Log;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 媒体播放器辅助类
 * -提供了便捷调用的方法,还可以设置进度监听
 */
public class MediaPlayerHelper {

    private static final String TAG = "MediaPlayerHelper";

    /**
     * The instance is held strongly, so it stays alive between calls and getInstance always
     * returns the same helper and MediaPlayer.
     */
    private static volatile MediaPlayerHelper sInstance;
    private MediaPlayer mPlayer;
    private WeakReference<OnMediaPlayListener> mOnMediaPlayListener;
    private WeakReference<ProgressRunnable> mProgressRunnable;
    private Handler mHandler;
    private String mPlayingPath;

    private boolean isSeeking = false;

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static MediaPlayerHelper getInstance() {
        if (sInstance == null) {
            synchronized (MediaPlayerHelper.class) {
                if (sInstance == null) {
                    sInstance = new MediaPlayerHelper();
                }
            }
        }
        return sInstance;
    }

    private MediaPlayerHelper() {
        mPlayer = new MediaPlayer();
    }

    /**
     * 初始化播放数据
     * 开启 资源预加载
     *
     * @param path 文件播放路径
     * @return true- 数据设置成功
     * false- 数据设置失败
     */
    public boolean setDateAndPrepare(final String path, final OnMediaPlayListener mediaListener) {
        this.mPlayingPath = path;

        checkNullAndNewMediaPlayer();

        try {
            if (mOnMediaPlayListener != null && mOnMediaPlayListener.get() != null) {
                mOnMediaPlayListener.get().onFinish(this);
            }

            mPlayer.reset();
            File file = new File(path);
            // A directory path is turned into the directory plus its own name; for example
            // "/a/voice" becomes "/a/voice/voice". Any other path is used unchanged.
            if (file.isDirectory()) {
                mPlayer.setDataSource(file.getAbsolutePath() + File.separator + file.getName());
            } else {
                mPlayer.setDataSource(path);
            }

            mPlayer.prepareAsync();
            // The listener is held only weakly, so the caller must keep its own reference, or
            // later onFinish calls are silently skipped.
            mOnMediaPlayListener = new WeakReference<>(mediaListener);
            mPlayer.setOnPreparedListener(mediaListener::OnPrepared);
        } catch (IOException e) {
            recycle();
            Log.d(TAG, "setDataSource失败:" + e.getMessage());
            return false;
        }
        return true;
    }


    /**
     * 播放音频文件
     *
     * @param path          资源路径
     * @param mediaListener 事件回调监听者
     */
    public boolean start(final String path, final OnMediaPlayListener mediaListener) {


        return start(path, mediaListener, null);
    }

    /**
     * 播放音频文件
     *
     * @param path              资源路径
     * @param mediaListener     播放事件回调监听
     * @param progressListener  进度变化事件回调监听
     */
    public boolean start(final String path, final OnMediaPlayListener mediaListener, final OnProgressChangeListener progressListener) {
        this.mPlayingPath = path;

        checkNullAndNewMediaPlayer();

        try {

            //开始新的播放前,先通知上一次播放结束
            finishLast();
            isSeeking = true;

            // Sets the stop flag on the previous polling runnable, so its queued post returns
            // without rescheduling.
            stopProgressListener();

            mPlayer.reset();
            File file = new File(path);
            String tempPath = path;
            if (file.isDirectory()) {
                tempPath = file.getAbsolutePath() + File.separator + file.getName();
            }
            Log.e(TAG, " 播放 path ： " + tempPath);
            mPlayer.setDataSource(tempPath);


            mPlayer.prepareAsync();
            mOnMediaPlayListener = new WeakReference<>(mediaListener);


            // Playback starts before the callbacks and before polling begins, so the first
            // progress run sees isPlaying true and reports a position.
            mPlayer.setOnPreparedListener(mp -> {
                mPlayer.start();
                isSeeking = false;

                mediaListener.OnPrepared(mp);
                mediaListener.onStart(this);

                startProgressListener(progressListener);
            });

            //播放完成时通知结束
            mPlayer.setOnCompletionListener(mp -> {
                finishLast();
            });
        } catch (Exception e) {
            recycle();
            Log.d(TAG, "start失败:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Exceptions thrown by the listener are printed and swallowed, so they never abort start, stop
     * or completion handling.
     */
    private void finishLast() {
        try {
            if (mOnMediaPlayListener != null && mOnMediaPlayListener.get() != null) {
                mOnMediaPlayListener.get().onFinish(MediaPlayerHelper.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止播放
     */
    public boolean stop() {
        // After MediaPlayer.stop, resuming needs a fresh prepare, so the no-argument start fails
        // here. Replay through start(path, ...), which resets the player.
        checkNullAndNewMediaPlayer();

        try {
            mPlayer.stop();
            finishLast();
        } catch (IllegalStateException e) {
            Log.d(TAG, "stop失败:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // Returns false when the player has been recycled, or when the player rejects the query
        // with IllegalStateException.
        boolean isPlaying = false;
        if (mPlayer != null){
            try {
                isPlaying = mPlayer.isPlaying();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return isPlaying;
    }

    /**
     * 暂停
     */
    public boolean pause() {
        checkNullAndNewMediaPlayer();
        try {
            mPlayer.pause();
        } catch (IllegalStateException e) {
            Log.d(TAG, "pause失败:" + e.getMessage());
            return false;
        }
        return true;
    }


    /**
     * 开始播放
     */
    public boolean start() {
        return start(null);
    }

    /**
     * 开始播放(继续暂停之后的播放)
     *
     * @param progressListener 播放进度变化
     */
    public boolean start(OnProgressChangeListener progressListener) {
        checkNullAndNewMediaPlayer();
        try {
            stopProgressListener();
            mPlayer.start();
            startProgressListener(progressListener);
        } catch (IllegalStateException e) {
            Log.d(TAG, "start失败:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Seeks, in milliseconds, only while playing. When paused or stopped it returns false and
     * leaves the position unchanged.
     */
    public boolean seekTo(int progress) {
        checkNullAndNewMediaPlayer();
        try {
            if (mPlayer.isPlaying()) {
                mPlayer.seekTo(progress);
                return true;
            }

        } catch (IllegalStateException e) {
            return false;
        }
        return false;
    }

    /**
     * 获取播放音频文件的路径
     * @return 正在播放时返回路径,否则为null
     */
    public String getPlayingPath() {
        // Also null while paused, because isPlaying is false then.
        return isPlaying() ? mPlayingPath : null;
    }

    /**
     * 释放资源
     */
    public boolean recycle() {
        // Sets mPlayer to null after release; later calls recreate the player through
        // checkNullAndNewMediaPlayer. If stop or release throws, it returns false.
        if (mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            } catch (Exception e) {
                Log.d(TAG, "recycle失败:" + e.getMessage());
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    private void checkNullAndNewMediaPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
    }

    /**
     * With a null listener nothing is polled. The no-argument Handler binds to the looper of the
     * first calling thread, and every later progress callback runs there.
     */
    private void startProgressListener(OnProgressChangeListener progressListener) {
        if (progressListener != null) {
            if (mHandler == null) {
                mHandler = new Handler();
            }

            ProgressRunnable progressRunnable = new ProgressRunnable(mPlayer, progressListener, mHandler);
            // Kept weakly only so that it can be stopped later; the Handler queue holds the strong
            // reference while the runnable is posted.
            mProgressRunnable = new WeakReference<>(progressRunnable);
            mHandler.post(progressRunnable);

        }
    }

    private void stopProgressListener() {
        if (mProgressRunnable != null) {
            ProgressRunnable progressRunnable = mProgressRunnable.get();
            if (progressRunnable != null) {
                progressRunnable.stop();
            }
        }
    }


    /**
     * Reports getCurrentPosition to the listener and reposts itself every 200 ms while the player
     * is playing. Player, listener and Handler are held weakly, and the run ends quietly once any
     * of them is gone or the stop flag is set.
     */
    private static class ProgressRunnable implements Runnable {

        private WeakReference<MediaPlayer> mPlayer;
        private WeakReference<OnProgressChangeListener> mListener;
        private WeakReference<Handler> mHandler;

        private boolean mIsStop;

        private ProgressRunnable(MediaPlayer player, OnProgressChangeListener listener, Handler handler) {
            mPlayer = new WeakReference<>(player);
            mListener = new WeakReference<>(listener);
            mHandler = new WeakReference<>(handler);
        }

        @Override
        public void run() {
            try {
                if (mPlayer == null ||
                        mListener == null ||
                        mHandler == null ||
                        mIsStop ||
                        mPlayer.get() == null ||
                        mListener.get() == null ||
                        mHandler.get() == null) {
                    return;
                }

                // When the player is not playing, nothing is reported and nothing is reposted,
                // which ends the loop.
                if (mPlayer.get().isPlaying()) {
                    mListener.get().onProgressChange(mPlayer.get().getCurrentPosition());
                    mHandler.get().postDelayed(this, 200);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }

        private void stop() {
            mIsStop = true;
        }
    }

    /**
     * onFinish can come from a new start call, from setDateAndPrepare, from natural completion or
     * from stop; it is always delivered to the listener stored by the previous call.
     */
    public interface OnMediaPlayListener {


        /**
         * 语音开始播放
         */
         void onStart(MediaPlayerHelper mediaPlayer);

        /**
         * 语音播放结束
         */
        void onFinish(MediaPlayerHelper mediaPlayer);

        /**
         * 语音资源预加载成功
         */
        void OnPrepared(MediaPlayer mediaPlayer);
    }

    public interface OnProgressChangeListener {
        void onProgressChange(int currentPosition);
    }
}
