/*
 * Measures and clears the app's cache folders and empties its shared-preferences folder, using
 * plain java.io.File walks. getCacheSize adds up the internal cache and, when external storage is
 * mounted, the external cache. It does this through the recursive getFolderSize and then turns the
 * byte count into a short label with formatSize. clearCache removes both cache trees with the
 * recursive deleteDirectory. clearSharedPrefs and clearExternalCache use the one-level
 * deleteFiles, which removes only direct children.
 */
package com.lorrevel.one.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理工具类
 */
public class CacheUtils {
    /**清除SharedPreferences*/
    public static void clearSharedPrefs(Context context){
        // The folder path is built by hand from the package name rather than asked of the Context.
        File file=new File("/data/data/"+context.getPackageName()+"/shared_prefs");
        deleteFiles(file);
    }
    /**删除目录下的文件*/
    private static void deleteFiles(File file){
        if(file==null||!file.exists()||!file.isDirectory())
            return;

        File[] files=file.listFiles();
        // Only direct children are removed. File.delete fails on a non-empty subfolder and each
        // result is ignored, so such a subfolder and its contents stay.
        for(File f:files){
            f.delete();
        }
    }
    //=================================================================================================//
    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        // A null or unreadable folder adds 0 here, because getFolderSize catches the exception it
        // raises and returns what it has counted.
        long cacheSize = getFolderSize(context.getCacheDir());
        // 判断SD卡是否存在或者可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }

        return formatSize(cacheSize);
    }
    /**
     * Clear the cache
     */
    public static void clearCache (Context context) {
        CacheUtils.deleteDirectory(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDirectory(context.getExternalCacheDir());
        }
    }
    private static boolean deleteDirectory (File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Depth-first: children are deleted before their parent. The first child that
                // cannot be removed stops the walk and returns false, leaving the remaining
                // entries in place.
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The folder itself is deleted as well, so after clearCache the cache directory is gone,
        // not just emptied.
        return dir.delete();
    }

    /***
     * 清除外部缓存
     *  getCacheDir()方法用于获取/data/data/<application package>/cache路径.
     *  getExternalCacheDir()方法用于获取/mnt/sdcard/android/data/<application package>/cache路径.
     * @param context
     * @return void
     */
    public static void clearExternalCache(Context context){
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            // Unlike clearCache, this removes only the top level of the external cache and keeps
            // the folder itself.
            deleteFiles(context.getExternalCacheDir());
        }
    }
    /*** 获取文件夹大小
     *  Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
     *  Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
     * @param file
     * @return long
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // Any exception, including one from a null folder or a null listing, ends the walk and
        // returns the bytes counted so far.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**格式化大小*/
    public static String formatSize(double size) {
        // Each step divides by 1024, and the first unit whose value falls below 1 selects the
        // previous unit; under 1024 bytes the result is "0K". Example: 1536 bytes gives 1.5
        // kilobytes, rounded half-up to two places, and toPlainString keeps the trailing zero,
        // giving "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal start from the short decimal text,
            // not from the full binary expansion of the double.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    }
