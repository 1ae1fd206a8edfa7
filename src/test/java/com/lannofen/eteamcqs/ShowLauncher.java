/*
 * Prints the launcher's title and view tree, one line per view with its class, resource entry name
 * and any text, indented two spaces per level. main runs this class through JUnitCore so that the
 * Robolectric runner sets up the Android environment.
 */
package com.lannofen.eteamcqs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app's launcher under Robolectric and prints what its screen shows (mvn -q
 * test-compile exec:exec). Not a test: it asserts nothing and the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLauncher {

    public static void main(String[] args) {
        // Exits with 0 if the run passed and 1 if it failed.
        System.exit(JUnitCore.runClasses(ShowLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted main-thread work so that the printed tree shows the state after
        // start-up.
        ShadowLooper.idleMainLooper();
        System.out.println("Title: " + activity.getTitle());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Views without an id print no name; getResourceEntryName is only called when an id is
        // set.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // The loop recurses depth first, so each child prints right under its parent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
