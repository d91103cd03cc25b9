/*
 * Subclass of MapNavigationFullscreenSwitchView that fills itself from the
 * map_nav_fullscreen_switch layout and then wires the button. Each constructor registers the view
 * with its own OnViewChangedNotifier. onFinishInflate inflates the layout and fires that notifier,
 * which calls onViewChanged to attach the click handler and run init.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_nav_fullscreen_switch and makes a tap on its button switch fullscreen.
 */
public final class MapNavigationFullscreenSwitchView_
    extends MapNavigationFullscreenSwitchView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationFullscreenSwitchView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapNavigationFullscreenSwitchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_nav_fullscreen_switch, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // This view's notifier is made the current one only for the registration, and the previous
        // one is then put back, so the listener lands here and not in a notifier active during an
        // enclosing inflation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View imgFullscreenSwitch = hasViews.findViewById(R.id.imgFullscreenSwitch);
        // If the layout has no such view the click wiring is skipped, but init still runs.
        if (imgFullscreenSwitch != null) {
            imgFullscreenSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapNavigationFullscreenSwitchView_.this.switchFullscreen();
                }
            });
        }
        init();
    }

}
