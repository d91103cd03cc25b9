/*
 * Subclass of MapNavigationVoiceGuideView that inflates map_nav_voice_guide into itself, binds
 * imgVoiceGuide and makes a tap call switchVoiceGuide. Its init override queues the base init onto
 * the main thread. So every caller, the switch and onResume included, sees the icon's alpha change
 * only after it returns.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_nav_voice_guide, makes a tap switch the voice guide and runs init on the main thread.
 */
public final class MapNavigationVoiceGuideView_
    extends MapNavigationVoiceGuideView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation on a repeated onFinishInflate.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationVoiceGuideView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapNavigationVoiceGuideView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_nav_voice_guide, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgVoiceGuide = (ImageView) hasViews.findViewById(R.id.imgVoiceGuide);
        // Without the image, no tap handler is set.
        if (imgVoiceGuide != null) {
            imgVoiceGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapNavigationVoiceGuideView_.this.switchVoiceGuide();
                }
            });
        }
        // The queued init reads the saved voice guide setting and dims the icon to 0.4 alpha when
        // it is off.
        init();
    }

    @Override
    public void init() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationVoiceGuideView_.super.init();
            }
        }, 0);
    }
}
