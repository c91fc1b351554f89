/*
 * Records microphone audio as AMR-NB files into a folder and can join several recordings into one
 * output file. Each start creates a segment file and records into it. pause stops the recorder,
 * and resume starts a new segment, so one take can span several files listed in mVoicePaths. stop
 * ends recording, then inside an RxJava Observable composed with
 * SchedulerTransformer.autoTransform it concatenates the segments into mVoiceFilePath, deletes
 * them and reports to RecordListener. absorb and the failure paths call clear, which stops the
 * recorder, deletes every segment file and disposes a pending concatenation.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.base.util;

import android.media.MediaRecorder;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.io.FileUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VoiceRecorder {

    /**
     * Weight of the newest sample in getAmplitudeEMA. The running average keeps the other 0.4.
     */
    private static final double EMA_FILTER = 0.6;

    private MediaRecorder mRecorder = null;
    private double mEMA = 0.0;
    /**
     * Segment paths in recording order. Concatenation follows this order, and an empty list marks
     * the start of a new take.
     */
    private List<String> mVoicePaths;
    private String mFolderPath;
    /**
     * Set only when a take begins, to folder/name.amr. It is not deleted by clear.
     */
    private String mVoiceFilePath;
    private VoiceRecorder.RecordListener mRecordListener;
    /**
     * Holds the concatenation subscription so that clear can dispose of it.
     */
    private Disposable mDisposable;


    /**
     * Creates the folder if it is absent. The result of mkdirs is not checked.
     */
    public VoiceRecorder(String folderPath,VoiceRecorder.RecordListener listener) {
        this.mFolderPath = folderPath;
        mRecordListener = listener;
        File file = new File(mFolderPath);
        if(!file.exists()){
            file.mkdirs();
        }
        mVoicePaths = new ArrayList<>();
    }

    public boolean start(String name) {

        String tempName = null;
        // With no segments yet, the given name becomes the output file and the first segment gets
        // a random UUID. For example, start("abc") gives output folder/abc.amr and segment
        // folder/<uuid>.amr. Later calls from resume use the name directly as the segment name.
        if (mVoicePaths.size() == 0) {
            mVoiceFilePath = mFolderPath + File.separator + name+".amr";
            tempName = UUID.randomUUID().toString();
        } else {
            tempName = name;
        }

        String path = mFolderPath + File.separator + tempName+".amr";
        // The path is listed before the file is created, so clear also deletes it if a later step
        // fails.
        mVoicePaths.add(path);

        File file = new File(path);
        boolean isSuccess = false;
        // isSuccess becomes true only when a new file is created. If the file already exists, it
        // stays false and the else branch clears and returns false.
        if (!file.exists()) {
            try {
                isSuccess = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                clear();
                return false;
            }
        }

        // Needs no recorder to be active. The call order (source, format, encoder, output file,
        // prepare, start) follows MediaRecorder's required state sequence.
        if (isSuccess && mRecorder == null) {
            try {
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mRecorder.setOutputFile(path);
                mRecorder.prepare();
                mRecorder.start();
                // Resets the average so the new recording's level does not blend with an earlier
                // one.
                mEMA = 0.0;
            } catch (Exception e) {
                e.printStackTrace();
                clear();
                return false;
            }

        } else {
            clear();
            return false;
        }
        return true;
    }

    public void stop() {

        // The recorder is stopped and released first, so the last segment is complete before it is
        // read.
        internalStop();


        // true leads to onRecordSuccess, while false or a thrown error leads to onRecordFail.
        mDisposable =  Observable.<Boolean>create(e->{
            boolean isSuccess = generateFinalFile();
            e.onNext(isSuccess);
        }).compose(SchedulerTransformer.autoTransform())
                .subscribe(isSuccess->{
                    if(isSuccess){
                        mRecordListener.onRecordSuccess();
                    }else {
                        mRecordListener.onRecordFail();
                    }
                },throwable -> mRecordListener.onRecordFail());


    }

    public void absorb() {
        clear();
    }

    /**
     * Returns true only if a recorder was running and its stop call did not throw.
     */
    public boolean pause() {
        return internalStop();
    }

    public boolean resume() {
        // The list is not empty here, so this starts a new segment under a random name and
        // mVoiceFilePath stays unchanged.
        return start(UUID.randomUUID().toString());
    }

    public String getVoicePath() {
        return mVoiceFilePath;
    }

    public String getVocieFolder(){
        return mFolderPath;
    }

    public double getAmplitude() {
        if (mRecorder != null) {
            // getMaxAmplitude is divided by a fixed constant. When nothing is recording the result
            // is 0.
            return (mRecorder.getMaxAmplitude() / 2700.0);
        } else {
            return 0;
        }
    }

    public double getAmplitudeEMA() {
        double amp = getAmplitude();
        // Example: with mEMA 0 and amp 1.0 the result is 0.6. Another 1.0 gives 0.6 + 0.4×0.6 =
        // 0.84.
        mEMA = EMA_FILTER * amp + (1 - EMA_FILTER) * mEMA;
        return mEMA;
    }


    /**
     * The finally block releases and nulls the recorder even when stop throws, so a later start
     * can create a new one. Returns false if nothing was recording.
     */
    private boolean internalStop() {
        boolean result = false;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
        return result;
    }

    private boolean generateFinalFile() {

        boolean result = true;
        // A FileOutputStream opened this way truncates any existing file at this path.
        File finalFile = new File(mVoiceFilePath);
        FileOutputStream finalFileOutputStream = null;
        try {
            finalFileOutputStream = new FileOutputStream(finalFile);
        } catch (IOException e) {
            e.printStackTrace();
            clear();
            return false;
        }

        for (int i = 0; i < mVoicePaths.size(); i++) {
            File sourceFile = new File(mVoicePaths.get(i));
            FileInputStream sourceFileInputStream = null;
            try {
                sourceFileInputStream = new FileInputStream(sourceFile);
                // Each buffer is sized from available() on the freshly opened segment stream.
                byte[] sourceFileByte = new byte[sourceFileInputStream.available()];
                final int length = sourceFileByte.length;
                // The first segment is written whole. Later segments write each buffer from offset
                // 6 with length minus 6.
                if (i == 0) {
                    while (sourceFileInputStream.read(sourceFileByte) > 0) {
                        finalFileOutputStream.write(sourceFileByte, 0, length);
                    }
                } else {
                    // 后续片段跳过6字节的AMR文件头
                    while (sourceFileInputStream.read(sourceFileByte) > 0) {
                        finalFileOutputStream.write(sourceFileByte, 6, length - 6);
                    }
                }
                finalFileOutputStream.flush();
                sourceFileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(sourceFileInputStream);
                closeQuietly(finalFileOutputStream);
                clear();
                return false;
            }

        }
        try {
            finalFileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            clear();
            return false;
        }

        // Segments are deleted only after the output has closed without error. The output file
        // itself is kept.
        deleteFiles(mVoicePaths);
        mVoicePaths.clear();
        return result;
    }


    /**
     * Afterwards no segments remain, so the next start begins a new take with a new output path.
     */
    private void clear() {
        internalStop();

        deleteFiles(mVoicePaths);
        mVoicePaths.clear();

        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    /**
     * Close errors are printed rather than thrown, so the cleanup that follows still runs.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteFiles(List<String> filePaths) {
        for (String path : filePaths) {
            FileUtil.deleteFile(path);
        }
    }

    public interface RecordListener {
        void onRecordSuccess();

        void onRecordFail();
    }
}
