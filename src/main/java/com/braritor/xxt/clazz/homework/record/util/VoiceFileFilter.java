/*
 * Accepts directory entries whose names end in .amr or .mp3, matched case-sensitively.
 */
package com.braritor.xxt.clazz.homework.record.util;

import java.io.File;
import java.io.FilenameFilter;

public class VoiceFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".amr")|| filename.endsWith(".mp3");
    }
}
