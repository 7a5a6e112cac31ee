/*
 * Starts one activity chosen by system properties and reports what it shows. start builds the
 * intent and its extras, launches the activity through Robolectric, and runs the main looper for
 * start.wait milliseconds (2000 by default) so server replies are handled. It then prints the
 * visible view tree through print and draws the decor view into a PNG at start.png.
 */
package com.lorrevel.one;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Run by Start (its name keeps it out of the test run): starts one activity and shows its screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends ServedTest {

    @Test
    public void start() throws Exception {
        // Class.forName fails the run with ClassNotFoundException when start.activity names no
        // class.
        Class<?> cls = Class.forName(System.getProperty("start.activity", "com.lorrevel.one.MainActivity_"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        String extras = System.getProperty("start.extras", "");
        // An empty property splits into one empty piece, which has no '=' and is skipped. For
        // example, "storeId=4,id:int=21" puts the string "4" under storeId and the int 21 under
        // id.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = pair.substring(0, eq);
            if (name.endsWith(":int")) {
                // ":int" is 4 characters, so it is cut from the end of the name; a value that is
                // not a number throws NumberFormatException.
                intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(pair.substring(eq + 1)));
            } else {
                intent.putExtra(name, pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
        idleFor(Long.getLong("start.wait", 2000));
        View root = activity.getWindow().getDecorView();
        System.out.println("screen of " + cls.getName() + ":");
        print(root, "");
        // Both sizes are at least 1 because createBitmap rejects zero, which is what a view that
        // was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        // Creates the PNG's directory, target/ by default, before the file is opened.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the screen: " + png.getPath());
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that have no resource name, such as ids
            // generated at runtime; the raw number is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of the tree is indented two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
