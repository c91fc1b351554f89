/*
 * Compresses a list of image paths one by one through CompressImageUtil, and offers a cleanup that
 * deletes the files it produced.
 */
package com.braritor.xxt.common.image;

import com.braritor.xxt.common.utils.CompressImageUtil;
import com.evsatro.mothership.utils.io.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量压缩待上传的图片(耗时,在后台线程调用),上传完用 {@link #clearCacheFiles(List)} 删掉压缩出的文件
 */
public class CompressImagesHelper {

    /**
     * @return 与 paths 顺序一致的压缩文件路径;有一张压缩失败时删掉已压缩的并返回 null
     */
    public static List<String> compress(List<String> paths) {
        // An empty paths list yields an empty, non-null list.
        List<String> compressed = new ArrayList<>();
        for (String path : paths) {
            String result = CompressImageUtil.compressForSelect(path);
            // For example, with three paths where the second fails, the first output file is
            // deleted, the third is never tried, and null is returned.
            if (result == null) {
                clearCacheFiles(compressed);
                return null;
            }
            compressed.add(result);
        }
        return compressed;
    }

    public static void clearCacheFiles(List<String> compressedPaths) {
        for (String path : compressedPaths) {
            FileUtil.deleteFile(path);
        }
    }
}
