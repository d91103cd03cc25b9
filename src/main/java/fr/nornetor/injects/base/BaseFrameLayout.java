package fr.nornetor.injects.base;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;

import javax.inject.Inject;

/**
 * Base view that injects its dependencies when built, and keeps the view on the bus only while it
 * is attached to a window.
 */
public class BaseFrameLayout extends FrameLayout {

    protected Context context;

    @Inject
    protected AppBus bus;

    protected Dialog loader;

    public BaseFrameLayout(Context context) {
        super(context);
        baseInit(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseInit(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseInit(context);
    }

    private void baseInit(Context context) {
        this.context = context;
        // The layout editor has no application graph, so nothing is injected there.
        if (!isInEditMode()) {
            GraphRetriever.from(context).inject(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            bus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        hideLoader();
        if (!isInEditMode()) {
            bus.unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public void showLoader() {
        // A loader still showing is dismissed first, so at most one is open. It is dismissed here
        // rather than through hideLoader, which a UI-thread subclass queues behind the new loader.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        loader = Dialogs.loader(context);
    }

    public void hideLoader() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    public void displayToast(String text) {
        Toasts.show(context, text);
    }
}
