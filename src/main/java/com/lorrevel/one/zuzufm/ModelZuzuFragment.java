/*
 * Empty fragment shell whose layout, fragment_model_zuzu, is inflated by its subclass; initView
 * currently does nothing.
 */
package com.lorrevel.one.zuzufm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_model_zuzu)
public class ModelZuzuFragment extends Fragment {

    @AfterViews
    protected void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null makes ModelZuzuFragment_.onCreateView inflate the annotated layout
        // instead.
        return null;
    }
}
