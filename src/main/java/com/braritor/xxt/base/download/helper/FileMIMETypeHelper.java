/*
 * Turns a file path into the MIME type that Android's MimeTypeMap knows for its extension.
 */
package com.braritor.xxt.base.download.helper;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 根据文件扩展名得到打开文件所用的MIME类型，未知时为通配类型
 */
public class FileMIMETypeHelper {

    public static String getMIMEType(String filePath) {
        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The extension is lower-cased first, so "PDF" finds the same type as "pdf".
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
