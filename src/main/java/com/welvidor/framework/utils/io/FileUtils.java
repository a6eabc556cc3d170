/*
 * Picks a writable directory for the app's files, preferring a named folder on external storage.
 */
package com.welvidor.framework.utils.io;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtils {

    /** 外部存储下的 relativePath 目录（不存在则创建）；不可用时为应用缓存目录 */
    public static File getOwnCacheDirectory(Context ctx, String relativePath) {
        // Needs both mounted external storage and the write permission. If either is missing, or
        // mkdirs fails, the app cache directory is returned instead, so callers cannot assume they
        // got the named folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && ctx.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
            if (dir.exists() || dir.mkdirs()) {
                return dir;
            }
        }
        return ctx.getCacheDir();
    }
}
