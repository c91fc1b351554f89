/*
 * Maps a file name to the drawable used as its type icon by matching text in the name.
 */
package com.braritor.xxt.mine.share.common.source;

import com.braritor.xxt.R;

public class FileListUtil {
    /**
     * 根据文件类型选择相应的图标
     */
    public static int getFileType(String fileName) {
        // The doc icon is the default for a null name or for a name that matches no rule.
        int file_type = R.drawable.file_type_doc;
        if (fileName != null) {// 如果文件名不为空
            // Tests run in order and the first match wins, e.g. "ppt_list.xls" contains "ppt" and
            // gets the ppt icon.
            if ((fileName.endsWith("doc")) || (fileName.endsWith("docx"))) {// 这个文件名以"doc"结束
                file_type = R.drawable.file_type_doc;
            } else if ((fileName.contains("ppt")) || (fileName.endsWith("pptx"))) {
                file_type = R.drawable.file_type_ppt;
            } else if ((fileName.contains("xls")) || (fileName.endsWith("xlsx"))) {
                file_type = R.drawable.file_type_xls;
            } else if (fileName.contains("jpg")) {
                file_type = R.drawable.file_type_jpg;
            } else if (fileName.contains("pdf")) {
                file_type = R.drawable.file_type_ppt;
            }
        }
        return file_type;
    }
}
