/*
 * Runs the app's start-up twice within one Robolectric test, builds the screen each splash
 * started, and prints the visible texts of that screen's view tree. Because both launches share
 * one test, the second sees the preferences and data the first left.
 */
package com.app.weatherclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the manifest's launcher activity twice, as a user opens
 * the app on a new phone and again later, follows each start-up to the screen it opens, and
 * prints that screen with the texts it shows. Not one of the tests: its name is not *Test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        for (int launch = 1; launch <= 2; launch++) {
            Activity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
            // The splash always moves on, at once or when its background work is done.
            AppTest.waitUntil(hello::isFinishing);
            Intent next = shadowOf(hello).getNextStartedActivity();
            // The next screen is built from the started intent itself, so it gets the extras the
            // splash passed.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            StringBuilder texts = new StringBuilder();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("launch " + launch + " ends on " + screen.getClass().getSimpleName() + ":" + texts);
        }
    }

    public static void collectTexts(View view, StringBuilder texts) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden texts
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and each text takes its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
