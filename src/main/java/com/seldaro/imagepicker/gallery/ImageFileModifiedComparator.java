/*
 * Orders media beans newest first by the last-modified time of the file at each bean's URL; a
 * missing file reads as 0 and so sorts last, and equal times compare as equal.
 */
package com.seldaro.imagepicker.gallery;

import com.seldaro.imagepicker.ImageBean;

import java.io.File;
import java.util.Comparator;

public class ImageFileModifiedComparator implements Comparator<ImageBean> {
    @Override
    public int compare(ImageBean lhs, ImageBean rhs) {
        return new File(lhs.getUrl()).lastModified() < new File(rhs.getUrl()).lastModified() ?
                1 :
                new File(lhs.getUrl()).lastModified() > new File(rhs.getUrl()).lastModified() ?
                    -1 :
                    0;
    }
}
