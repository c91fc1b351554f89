/*
 * Accepts a file name when its last extension is one of seven video types, compared without regard
 * to case, for use when listing the video files in a folder.
 */
package com.seldaro.imagepicker.gallery;

import java.io.File;
import java.io.FilenameFilter;

public class VideoFileFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String filename) {
    return checkVideoType(filename);
  }

  public boolean checkVideoType(String filename) {
    int i = filename.lastIndexOf('.');
    // A name with no dot is rejected. For clip.tar.MP4 the suffix checked is .MP4, which passes.
    if (i != -1) {
      String s = filename.substring(i);
      if (s.equalsIgnoreCase(".mp4")
          || s.equalsIgnoreCase(".rmvb")
          || s.equalsIgnoreCase(".mkv")
          || s.equalsIgnoreCase(".mov")
          || s.equalsIgnoreCase(".mpg")
          || s.equalsIgnoreCase(".wmv")
          || s.equalsIgnoreCase(".flv")) {
        return true;
      }
    }
    return false;
  }
}
