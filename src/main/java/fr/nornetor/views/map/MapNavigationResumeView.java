/*
 * Resume button: a tap only posts ResumeNavigationEvent and init does nothing, so the view never
 * changes its own visibility and that is left to the code that holds it.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;

import fr.nornetor.core.navigation.events.ResumeNavigationEvent;
import fr.nornetor.injects.base.BaseFrameLayout;

/**
 * Button shown while navigation is paused; a tap resumes the guidance.
 */
public class MapNavigationResumeView extends BaseFrameLayout {

    public MapNavigationResumeView(Context context) {
        super(context);
    }

    public MapNavigationResumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapNavigationResumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
    }

    public void resumeNavigation() {
        bus.post(new ResumeNavigationEvent());
    }
}
