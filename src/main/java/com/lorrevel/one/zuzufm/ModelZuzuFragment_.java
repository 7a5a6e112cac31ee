/*
 * Subclass of ModelZuzuFragment that inflates fragment_model_zuzu and then calls initView.
 * onCreate registers the instance on a private notifier, onCreateView inflates and keeps the root
 * view, and onViewCreated fires the notifier, which calls onViewChanged and then initView. View
 * lookups work only between onCreateView and onDestroyView, and the builder creates the subclass
 * with any collected arguments.
 */
package com.lorrevel.one.zuzufm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModelZuzuFragment_ extends ModelZuzuFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the inflated root from onCreateView until onDestroyView clears it;
     * internalFindViewById returns null while it is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ModelZuzuFragment_()
    {
    }

    public static com.lorrevel.one.zuzufm.ModelZuzuFragment_.ModelFragmentBuilder builder()
    {
        return new com.lorrevel.one.zuzufm.ModelZuzuFragment_.ModelFragmentBuilder();
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        if(contentView_ == null)
            return null;
        else
            return (T) contentView_.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swaps in the private notifier so init_ registers only with this instance, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The base returns null, so the layout is inflated without attaching; the container
        // attaches the returned root.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_model_zuzu, viewgroup, false);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Firing after the view exists means initView runs on every new view, including after a
        // view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class ModelFragmentBuilder extends FragmentBuilder<ModelZuzuFragment_.ModelFragmentBuilder, ModelZuzuFragment>
    {

        @Override
        public ModelZuzuFragment build()
        {
            // Creates the subclass, not the base, so the inflation and initView wiring take
            // effect.
            ModelZuzuFragment_ modelzuzufragment_ = new ModelZuzuFragment_();
            modelzuzufragment_.setArguments(args);
            return modelzuzufragment_;
        }

        public ModelFragmentBuilder()
        {
        }
    }
}
