package com.lorrevel.one.circle;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the plain (not generated) screens that show pictures.
 */
public class YWActivity extends AppCompatActivity {
}
