/*
 * Compass button for the map that turns an arrow image to match the map bearing and hides itself
 * once the bearing is back at north. onBearingChanged rotates the arrow, then either shows the
 * view or starts waitBeforeHide. waitBeforeHide fades the view out with animOut only when isNorth
 * holds, no fade is already running and the view is visible. Tapping the arrow posts a
 * reset-to-north event on the bus.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.map.events.UpdateMapBearingEvent;

public class MapBearingCompassView extends BaseFrameLayout
{

    public MapBearingCompassView(Context context)
    {
        super(context);
    }

    public MapBearingCompassView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MapBearingCompassView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    protected ImageView imgBearing;

    protected ViewGroup layCompass;

    protected void onBearingClicked()
    {
        // reset rotation to north
        bus.post(new UpdateMapBearingEvent(0));
    }

    public void init()
    {
        // The whole layout acts as the compass container, so showing and hiding apply to this view
        // itself.
        layCompass = this;
        // Skipped in layout previews so the layout editor does not run the hide logic.
        if(!isInEditMode())
        {
            waitBeforeHide();
        }
    }

    public void adjustArrow(final float r0, final float r1)
    {
        // Angles are negated. onBearingChanged passes -bearing for both, so a bearing of 30 gives
        // a rotation from 30 to 30 degrees about the image centre.
        Animation anim = new RotateAnimation(-r0, -r1,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(100L);
        anim.setRepeatCount(0);
        anim.setFillAfter(true); // this is important to keep the position of
        // the compass where it stopped
        imgBearing.startAnimation(anim);
    }

    /**
     * Set while animOut plays, so a second hide request does not restart the fade.
     */
    protected boolean isAnimating = false;

    protected boolean isNorth = true;

    public void onBearingChanged(float bearing)
    {
        final float deg = -bearing;
        adjustArrow(deg, deg);
        // The float comparison is exact: only a bearing of exactly 0 counts as north, so a bearing
        // of 0.1 keeps the compass visible.
        isNorth = bearing == 0;
        if (bearing == 0)
        {
            waitBeforeHide();
        } else
        {
            layCompass.setVisibility(View.VISIBLE);
        }
    }

    public void waitBeforeHide()
    {
        hideWithAnimation();
    }

    public void hideWithAnimation()
    {
        if (!isAnimating && isNorth && getVisibility() == VISIBLE)
        {
            animOut.reset();
            animOut.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    isAnimating = false;
                    // The view is gone only after the fade finishes, and clearing isAnimating
                    // first lets a later hide run again.
                    hide();
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
            layCompass.startAnimation(animOut);
        }
    }

    public void hide()
    {
        layCompass.setVisibility(View.GONE);
    }

    protected Animation animOut;

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
    }
}
