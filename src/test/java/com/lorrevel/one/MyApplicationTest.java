/*
 * Checks that MyApplication's startup marks the user as logged in when a token is already stored
 * in the "user" preferences.
 */
package com.lorrevel.one;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyApplicationTest extends ServedTest {

    @Test
    public void aStoredTokenMeansLoggedInAtStart() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertFalse(MyApplication.isLoginFlag());
        // commit, not apply, makes sure the token is written before onCreate reads it.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("usertoken", "t1").commit();
        // onCreate is called again by hand so it reads the token that was just committed.
        app.onCreate();
        assertTrue(MyApplication.isLoginFlag());
    }
}
