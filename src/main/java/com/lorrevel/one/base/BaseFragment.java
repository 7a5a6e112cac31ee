/*
 * Fragment base whose onCreateView inflates the layout resource returned by the subclass's
 * getLayoutId. The container is passed only for layout parameters, with attachToRoot false,
 * because the fragment manager attaches the returned view itself; getLayoutId must return a valid
 * layout id.
 */
package com.lorrevel.one.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 功能描述： Fragment基类
 */

public abstract class BaseFragment extends Fragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, savedInstanceState);
    }

    protected abstract int getLayoutId();

    private View inflateLayout(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(getLayoutId(), container, false);
    }
}
