package com.lorrevel.one.crowd;

import com.lorrevel.one.ServedTest;
import com.lorrevel.one.utils.LoadingUtils;

import org.junit.After;
import org.junit.Before;

/** A logged-in user; the app-wide loading dialog is closed while its screen still stands. */
abstract class PartTest extends ServedTest {

    @Before
    public void logIn() {
        Screen.login();
    }

    @After
    public void closeLoading() {
        LoadingUtils.dismiss();
    }
}
