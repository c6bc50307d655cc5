/*
 * Checks that BitmapUtil.blur returns a bitmap of the source's size that mixes colours across a
 * hard black and white edge, while pixels far from the edge keep their colour.
 */
package com.oa.eastfirst.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;

/** The wallpaper theme shows the wallpaper blurred, at its own size. */
public class BitmapUtilTest extends AppTestCase {
    @Test
    public void blurKeepsTheSizeAndSoftensAnEdge() {
        Bitmap source = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 40; y++) {
                // Columns 0 to 39 are black and 40 to 79 are white, so the edge runs between
                // columns 39 and 40.
                source.setPixel(x, y, x < 40 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = BitmapUtil.blur(source);
        assertEquals(80, blurred.getWidth());
        assertEquals(40, blurred.getHeight());
        // Column 40 is the first white column; a red value strictly between 0 and 255 shows that
        // black has been mixed in.
        int edge = Color.red(blurred.getPixel(40, 20));
        assertTrue(edge > 0 && edge < 255);
        assertEquals(Color.BLACK, blurred.getPixel(0, 20));
        assertEquals(Color.WHITE, blurred.getPixel(79, 20));
    }
}
