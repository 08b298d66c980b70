/*
 * Process-wide file cache. get returns one shared instance rooted in the app's cache directory,
 * and each key maps to one file named by the URL-encoded key. Strings and Serializable objects are
 * written and read by separate methods, so read a key back with the method that matches how it was
 * stored. Every read and write locks the instance. I/O errors are printed and swallowed, and reads
 * then return null.
 */
package com.ec.asynchttp.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件缓存：每个 key 存成应用缓存目录 ACache/ 下的一个文件，进程重启后仍在。
 * 字符串按 UTF-8 文本保存，其它对象按 Java 序列化保存。
 */
public class ACache {

    private static ACache mInstance;
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    /**
     * The first call fixes the directory. The application context is used, so no activity context
     * is stored in the singleton.
     */
    public static synchronized ACache get(Context ctx) {
        if (mInstance == null)
            mInstance = new ACache(new File(ctx.getApplicationContext().getCacheDir(), "ACache"));
        return mInstance;
    }

    /**
     * URL encoding keeps any key legal as a file name. Example: "a/b c" becomes "a%2Fb+c".
     */
    private File file(String key) {
        try {
            return new File(mCacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized void put(String key, String value) {
        try {
            // Recreates the directory so the write still succeeds if the directory was deleted
            // after the instance was created.
            mCacheDir.mkdirs();
            // Overwrites any old value. A null value is saved as the text "null".
            Files.write(file(key).toPath(), String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取字符串，没有缓存时返回 null
     */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists())
            return null;
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void put(String key, Serializable value) {
        mCacheDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取序列化保存的对象，没有缓存或读取失败时返回 null
     */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists())
            return null;
        // A file written by put(String, String) is not a valid object stream, so reading it here
        // prints the error and returns null.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }
}
