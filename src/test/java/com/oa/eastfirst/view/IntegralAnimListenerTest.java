/*
 * Shows and then hides the bottom bar's menu, and after each step lets 400 ms of animation run on
 * the main looper. It then checks the tag, visibility, alpha and horizontal offset of each button.
 */
package com.oa.eastfirst.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The bottom bar's buttons fade and slide away for the menu, and come back. */
public class IntegralAnimListenerTest extends AppTestCase {
    @Test
    public void buttonsHideForTheMenuAndComeBack() {
        BottomBarMenu bar = new BottomBarMenu(Robolectric.buildActivity(Activity.class).setup().get());
        bar.showMenu();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // With the menu shown, back is tagged 1 and home 2, go is invisible, and the window button
        // has faded to 0 while home, back and main stay fully opaque.
        assertEquals(1, bar.backButton.getTag());
        assertEquals(2, bar.homeButton.getTag());
        assertEquals(View.INVISIBLE, bar.goButton.getVisibility());
        for (View button : new View[] {bar.homeButton, bar.backButton, bar.mainButton}) {
            assertEquals(1f, button.getAlpha(), 0f);
        }
        assertEquals(0f, bar.windowButton.getAlpha(), 0f);
        bar.hideMenu();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // Hiding puts back the tags 0 and 3 and makes go visible again, with each of the five
        // buttons opaque and at translation 0.
        assertEquals(0, bar.backButton.getTag());
        assertEquals(3, bar.homeButton.getTag());
        assertEquals(View.VISIBLE, bar.goButton.getVisibility());
        for (View button : new View[] {bar.homeButton, bar.backButton, bar.windowButton, bar.goButton, bar.mainButton}) {
            assertEquals(1f, button.getAlpha(), 0f);
            assertEquals(0f, button.getTranslationX(), 0f);
        }
    }
}
