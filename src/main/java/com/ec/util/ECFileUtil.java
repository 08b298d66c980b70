/*
 * Resolves the app's own external pictures directory as an absolute path, creating it when
 * missing.
 */
package com.ec.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具
 */
public class ECFileUtil {

    /**
     * 图片下载目录(外部存储上应用自己的图片目录，不存在时创建)；没有外部存储时返回 null
     */
    public static String getImageDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null)
            return null;
        // A failed mkdirs also yields null, so callers must check for null.
        if (!dir.exists() && !dir.mkdirs())
            return null;
        return dir.getAbsolutePath();
    }
}
