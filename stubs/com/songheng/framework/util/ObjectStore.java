package com.songheng.framework.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stand-in for the maker's framework object store (not served by any registry): a Serializable
 * object kept in a file named name under the folder dir of the app's private files.
 */
public class ObjectStore {
    public static Object read(Context context, String dir, String name) {
        File file = new File(context.getDir(dir, Context.MODE_PRIVATE), name);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(Context context, String dir, String name, Object object) {
        File file = new File(context.getDir(dir, Context.MODE_PRIVATE), name);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
