/*
 * Accepts a file name only when the text from its last dot matches one of six image extensions,
 * ignoring case.
 */
package com.seldaro.imagepicker.gallery;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String filename) {
    int i = filename.lastIndexOf('.');
    if (i != -1) {
      // The dot is kept, so "a.tar.JPG" gives ".JPG" and passes; a name with no dot is refused
      // below.
      String s = filename.substring(i);
      return s.equalsIgnoreCase(".jpg")
          || s.equalsIgnoreCase(".jpeg")
          || s.equalsIgnoreCase(".png")
          || s.equalsIgnoreCase(".gif")
          || s.equalsIgnoreCase(".bmp")
          || s.equalsIgnoreCase(".webp");
    }
    return false;
  }
}
