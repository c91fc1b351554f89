/*
 * Lists the .amr and .mp3 files of one directory as VoiceBean entries carrying name, absolute
 * path, last-modified time and duration, then sorts them by VoiceBean's natural order. A single
 * MediaPlayer is reused across the files: each file is loaded and prepared to read its duration,
 * then reset, and the player is released after the loop.
 */
package com.braritor.xxt.clazz.homework.record.util;

import android.media.MediaPlayer;

import com.braritor.xxt.clazz.homework.record.VoiceBean;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoiceScanner {
    public static List<VoiceBean> scanAllVoice(String voicePath) {
        List<VoiceBean> voiceList;
        File parentFile = new File(voicePath);
        FilenameFilter filenameFilter = new VoiceFileFilter();
        String[] files = parentFile.list(filenameFilter);
        // File.list returns null when the path is not a readable directory, and the caller then
        // gets an empty list.
        if (files == null) {
            voiceList = new ArrayList<>();
        } else {
            voiceList = new ArrayList<>(files.length);
            MediaPlayer mediaPlayer = new MediaPlayer();
            for (String file : files) {
                File voiceFile = new File(parentFile.getAbsolutePath() + File.separator + file);
                // A file whose loading throws IOException still gets an entry, with duration 0.
                int duration = 0;
                try {
                    mediaPlayer.setDataSource(voiceFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // back to the idle state so the next file can be loaded
                    mediaPlayer.reset();
                }
                VoiceBean voiceBean = new VoiceBean(
                        file,
                        voiceFile.getAbsolutePath(),
                        voiceFile.lastModified(),
                        duration);
                voiceList.add(voiceBean);
            }
            mediaPlayer.release();
        }
        Collections.sort(voiceList);
        return voiceList;
    }
}
