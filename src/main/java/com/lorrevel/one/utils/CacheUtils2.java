/*
 * Stores each value with Java serialization in its own file, named by the key, in an objcache
 * folder of the app's private files directory, and reads it back the same way. A write replaces
 * any earlier value for the key; put, get and clear are other names for write, read and remove.
 */
package com.lorrevel.one.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable objects kept under a key in the app's files, so lists show before the network
 * answers. A missing or unreadable entry reads as null.
 */
public class CacheUtils2 {

    /**
     * The folder is created on every call, so a write works on first use; the key becomes the file
     * name unchanged.
     */
    private static File file(Context context, String key) {
        File dir = new File(context.getFilesDir(), "objcache");
        dir.mkdirs();
        return new File(dir, key);
    }

    public static void writeCache(Context context, String key, Serializable value) {
        // A failed write is only printed, so the caller gets no error and any earlier file may
        // remain.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Object readCache(Context context, String key) {
        File f = file(context, key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static void removeCache(Context context, String key) {
        file(context, key).delete();
    }

    public static void putObject(Context context, String key, Serializable value) {
        writeCache(context, key, value);
    }

    public static Object getObject(Context context, String key) {
        return readCache(context, key);
    }

    public static void clear(Context context, String key) {
        removeCache(context, key);
    }
}
