package com.lorrevel.one;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs in Robolectric against the stand-in server (stubs/server), which
 * answers from stubs/server/data. Requests go through OkHttp on real threads; idleFor and waitUntil
 * run the main looper while they come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServedTest {

    @BeforeClass
    public static void serve() throws Exception {
        StandInServer.start(new File("stubs/server/data"));
    }

    @Before
    public void resetServer() {
        StandInServer.reset();
    }

    /** Runs the main looper for about the given time, so answers that come back are handled. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    protected static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
