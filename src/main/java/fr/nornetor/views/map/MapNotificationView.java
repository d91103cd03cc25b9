package fr.nornetor.views.map;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.injects.base.BaseFrameLayout;

/**
 * Banner laid over the map. It starts hidden, show() slides it in with animIn and hide() out with
 * animOut (both loaded by the _ subclasses); waitBeforeHide() is run by the _ subclass after a
 * delay, so a shown banner goes away by itself.
 */
public class MapNotificationView extends BaseFrameLayout {

    protected Animation animIn;
    protected Animation animOut;

    /**
     * True from show() or hide() until the view has settled in its new state.
     */
    protected boolean isAnimating = false;

    protected Dialog loaderDialog;

    public MapNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        if (!isAnimating) {
            setVisibility(GONE);
        }
    }

    public void show() {
        isAnimating = true;
        setVisibility(VISIBLE);
        if (animIn != null) {
            startAnimation(animIn);
        }
        ensureViewIsShown();
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            isAnimating = true;
            if (animOut != null) {
                animOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isAnimating && getVisibility() == VISIBLE) {
                            ensureViewIsHidden();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                startAnimation(animOut);
            } else {
                ensureViewIsHidden();
            }
        }
    }

    public void waitBeforeHide() {
        hide();
    }

    public void ensureViewIsShown() {
        setVisibility(VISIBLE);
        isAnimating = false;
    }

    public void ensureViewIsHidden() {
        clearAnimation();
        setVisibility(GONE);
        isAnimating = false;
    }

    public void showLoader() {
        hideLoader();
        loaderDialog = Dialogs.loader(context);
    }

    public void hideLoader() {
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
    }

    public void displayToast(String text) {
        Toasts.show(context, text);
    }
}
