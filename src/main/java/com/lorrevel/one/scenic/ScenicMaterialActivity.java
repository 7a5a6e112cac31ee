package com.lorrevel.one.scenic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 景区素材: shows the album of the store whose id MyApplication holds (set by the caller before
 * starting this screen).
 */
public class ScenicMaterialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ScenicAlbumFragment.getInstance())
                    .commit();
        }
    }
}
