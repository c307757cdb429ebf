/*
 * Static file helpers: existence checks that tell files from folders, a recursive copy out of the
 * app's assets, and a recursive delete.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean isFileExist(String filePath) {
        return new File(filePath).isFile();
    }

    public static boolean isFolderExist(String folderPath) {
        return new File(folderPath).isDirectory();
    }

    /**
     * 从 assets 复制文件或整个文件夹到 newPath
     *
     * @param oldPath assets 内的路径
     * @param newPath 目标路径
     */
    public static void copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            // AssetManager.list gives a folder's children and an empty array for a plain file; a
            // non-empty result is what marks the path as a folder here.
            String[] fileNames = context.getAssets().list(oldPath);
            if (fileNames != null && fileNames.length > 0) {
                new File(newPath).mkdirs();
                for (String fileName : fileNames) {
                    copyFilesFassets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {
                InputStream is = context.getAssets().open(oldPath);
                OutputStream os = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.close();
                is.close();
            }
        } catch (IOException e) {
            // An IOException is printed and swallowed, so the method returns normally and the copy
            // stops at that point.
            e.printStackTrace();
        }
    }

    /**
     * 删除文件或文件夹（含其内容）
     */
    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // listFiles returns null for a plain file or for a folder it cannot read, so the loop runs
        // only over folders it can list.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children go first because File.delete fails on a non-empty folder; the returned value
        // reflects only this last delete.
        return file.delete();
    }
}
