/*
 * Binds the main screen's views and starts it: onCreate makes this activity's notifier current,
 * registers the activity on it, runs the base onCreate, then restores the previous notifier.
 * setContentView then fires onViewChanged, which finds the drawer, toolbar, content area and menu
 * by id and only then calls MainActivity.init. The intent builder starts this subclass, so the bus
 * sees the @Subscribe overrides it carries.
 */
package fr.nornetor.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.user.events.UserAccountUpdatedEvent;
import fr.nornetor.views.common.events.RequestPermissionEvent;
import fr.nornetor.views.events.PopFragmentEvent;
import fr.nornetor.views.events.ShowActionBarEvent;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.events.ShowRootFragmentEvent;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.menu.Menu;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete MainActivity that sets R.layout.activity_main, binds the views and re-declares the
 * base's bus subscribers, since Otto only looks for them on the registered class.
 */
public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier; putting the
        // previous one back leaves any notifier in use elsewhere as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the base has injected the fields init uses.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every call, not only the one in onCreate, notifies onViewChanged, which rebinds the
        // views and runs init again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The four fields must be set before init, which uses the toolbar, drawer and content area
        // at once; an id missing from activity_main leaves its field null.
        layDrawer = ((DrawerLayout) hasViews.findViewById(R.id.main_lay_drawer));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.main_toolbar));
        layContent = ((ViewGroup) hasViews.findViewById(R.id.main_lay_content));
        menu = ((Menu) hasViews.findViewById(R.id.main_menu));
        init();
    }

    @Subscribe
    @Override
    public void showFragment(ShowFragmentEvent event) {
        super.showFragment(event);
    }

    @Subscribe
    @Override
    public void showRootFragment(ShowRootFragmentEvent event) {
        super.showRootFragment(event);
    }

    @Subscribe
    @Override
    public void showRootPlusFragment(ShowRootPlusFragmentEvent event) {
        super.showRootPlusFragment(event);
    }

    @Subscribe
    @Override
    public void popFragment(PopFragmentEvent event) {
        super.popFragment(event);
    }

    @Subscribe
    @Override
    public void showActionBar(ShowActionBarEvent event) {
        super.showActionBar(event);
    }

    @Subscribe
    @Override
    public void requestPermission(RequestPermissionEvent event) {
        super.requestPermission(event);
    }

    @Subscribe
    @Override
    public void onAccountUpdated(UserAccountUpdatedEvent event) {
        super.onAccountUpdated(event);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an activity the start goes through ActivityCompat so a result can come back
            // under requestCode; from any other context it is a plain start and requestCode is
            // unused.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // Lets the caller add a transition after the start.
            return new PostActivityStarter(context);
        }

    }

}
