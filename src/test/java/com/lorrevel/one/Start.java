package com.lorrevel.one;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start here (not a test): runs StartScreen, which starts the stand-in server and then an
 * activity in Robolectric through the manifest and MyApplication, prints the visible view tree and
 * writes a PNG of the screen. -Dstart.activity names the activity (default MainActivity_),
 * -Dstart.extras its string extras as name=value,name=value (name:int=5 for an int).
 */
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
