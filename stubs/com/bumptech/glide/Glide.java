package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Glide image loader: with(context).load(file) gives a request that decodes the
 * file with BitmapFactory (through a memory cache that get(context).clearMemory() empties) into
 * the ImageView. b(int) = placeholder, a(int) = error resource; b() and c() are display options
 * without effect here.
 */
public class Glide {
    private static final Glide INSTANCE = new Glide();
    static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();

    private Glide() {
    }

    public static Glide get(Context context) {
        return INSTANCE;
    }

    public void clearMemory() {
        memoryCache.clear();
    }

    public static Glide with(Context context) {
        return INSTANCE;
    }

    public Request load(File file) {
        return new Request(file);
    }

    public static class Request {
        private final File file;
        private int placeholder;
        private int error;

        Request(File file) {
            this.file = file;
        }

        public Request b() {
            return this;
        }

        public Request c() {
            return this;
        }

        public Request b(int resId) {
            placeholder = resId;
            return this;
        }

        public Request a(int resId) {
            error = resId;
            return this;
        }

        /**
         * Decodes the file synchronously on the calling thread at full size, so any placeholder is
         * replaced at once. Glide instead loads off the main thread and scales the image to the
         * view.
         */
        public void into(ImageView view) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            String path = file == null ? null : file.getAbsolutePath();
            Bitmap bitmap = path == null ? null : memoryCache.get(path);
            if (bitmap == null && path != null) {
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    memoryCache.put(path, bitmap);
                }
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (error != 0) {
                view.setImageResource(error);
            }
        }
    }
}
