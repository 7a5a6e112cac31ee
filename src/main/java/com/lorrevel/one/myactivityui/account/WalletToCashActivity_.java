/*
 * Extends WalletToCashActivity to bind its views and clicks through the AndroidAnnotations
 * notifier. onCreate installs this instance's OnViewChangedNotifier while init_ registers the
 * activity as a listener and the parent onCreate runs, then restores the previous notifier and
 * sets the layout. Every setContentView overload then fires onViewChanged, which looks up views
 * into the parent's fields, routes clicks to onMyClick and calls initView. The static intent
 * methods return IntentBuilder_, which starts this class from a Context, a framework Fragment or a
 * support Fragment.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WalletToCashActivity_ extends WalletToCashActivity implements
        HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // replaceNotifier makes this instance's notifier the current one, so the registration in
        // init_ lands on it; restoring the previous notifier afterwards leaves the shared current
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier( this.onViewChangedNotifier_ );
        init_( savedInstanceState );
        super.onCreate( savedInstanceState );
        OnViewChangedNotifier.replaceNotifier( previousNotifier );
        // The layout is set after the parent onCreate returns, so the view fields are still null
        // while that parent code runs.
        setContentView( R.layout.activity_wallet_to_cash );
    }

    @Override
    public <T extends View> T internalFindViewById( int id ) {
        // The cast is unchecked, so a view of the wrong type only fails when the caller assigns
        // the result.
        return ( T ) findViewById( id );
    }

    private void init_( Bundle savedInstanceState ) {
        OnViewChangedNotifier.registerOnViewChangedListener( ( OnViewChangedListener ) this );
    }

    @Override
    public void setContentView( int layoutResID ) {
        super.setContentView( layoutResID );
        // Every overload notifies, so views are bound whichever form is used, and a second call
        // binds again and runs initView again.
        this.onViewChangedNotifier_.notifyViewChanged( ( HasViews ) this );
    }

    @Override
    public void setContentView( View view, ViewGroup.LayoutParams params ) {
        super.setContentView( view, params );
        this.onViewChangedNotifier_.notifyViewChanged( ( HasViews ) this );
    }

    @Override
    public void setContentView( View view ) {
        super.setContentView( view );
        this.onViewChangedNotifier_.notifyViewChanged( ( HasViews ) this );
    }

    public static WalletToCashActivity_.IntentBuilder_ intent( Context context ) {
        return new WalletToCashActivity_.IntentBuilder_( context );
    }

    public static WalletToCashActivity_.IntentBuilder_ intent( Fragment fragment ) {
        return new WalletToCashActivity_.IntentBuilder_( fragment );
    }

    public static WalletToCashActivity_.IntentBuilder_ intent( android.support.v4.app.Fragment supportFragment ) {
        return new WalletToCashActivity_.IntentBuilder_( supportFragment );
    }

    @Override
    public void onViewChanged( HasViews hasViews ) {
        // A lookup returns null when the id is not in the layout; the four fields are cast without
        // a check, while the views below get listeners only when found.
        mRecyclerView = ( RecyclerView ) hasViews.internalFindViewById( R.id.rv_cashWalletAat );
        layoutAli = ( LinearLayout ) hasViews.internalFindViewById( R.id.layout_ali_walletToCashAt );
        layoutWx = ( LinearLayout ) hasViews.internalFindViewById( R.id.layout_wx_walletToCashAt );
        tvName = ( TextView ) hasViews.internalFindViewById( R.id.tv_name_walletToCashAt );
        View view_back_img = hasViews.internalFindViewById( R.id.back_img_walletToCashAat );
        View view_Cash = hasViews.internalFindViewById( R.id.btn_walletToCashAt );
        View view_wx_Change = hasViews.internalFindViewById( R.id.layout_change_walletToCashAt );
        if( view_back_img != null ) {
            view_back_img.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    WalletToCashActivity_.this.onMyClick( v );
                }
            } );
        }
        if( view_Cash != null ) {
            view_Cash.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    WalletToCashActivity_.this.onMyClick( v );
                }
            } );
        }

        // All five click targets pass the clicked view to the same onMyClick.
        if( layoutAli != null ) {
            layoutAli.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    onMyClick( view );
                }
            } );
        }
        if( layoutWx != null ) {
            layoutWx.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    onMyClick( view );
                }
            } );
        }
        if( view_wx_Change != null ) {
            view_wx_Change.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    WalletToCashActivity_.this.onMyClick( v );
                }
            } );
        }

        // Runs last, so initView sees every field bound and every listener attached.
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<WalletToCashActivity_.IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_( Context context ) {
            super( context, WalletToCashActivity_.class );
        }

        public IntentBuilder_( Fragment fragment ) {
            // The fragment must already be attached, because its activity supplies the context for
            // the intent.
            super( fragment.getActivity(), WalletToCashActivity_.class );
            this.fragment = fragment;
        }

        public IntentBuilder_( android.support.v4.app.Fragment fragment ) {
            super( fragment.getActivity(), WalletToCashActivity_.class );
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult( int requestCode ) {
            // The support fragment takes precedence over the framework fragment, which takes
            // precedence over an Activity context, so the result goes to whichever started the
            // screen.
            if( supportFragment != null ) {
                supportFragment.startActivityForResult( intent, requestCode );
            } else if( fragment != null ) {
                fragment.startActivityForResult( intent, requestCode, lastOptions );
            } else if( context instanceof Activity ) {
                ActivityCompat.startActivityForResult( ( Activity ) context, intent, requestCode, lastOptions );
            } else {
                // A plain Context cannot receive a result, so the activity is started normally and
                // requestCode is dropped.
                context.startActivity( intent, lastOptions );
            }
            return new PostActivityStarter( context );
        }
    }
}
