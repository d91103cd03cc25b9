/*
 * Subclass of MapLayersView that inflates view_map_layers into itself and binds its button once
 * the layout exists. Each constructor registers the view with its own OnViewChangedNotifier.
 * onFinishInflate then inflates the layout once and fires that notifier, which calls onViewChanged
 * to find the button, wire its click to showLayers and run init. The loader, toast and dialog
 * methods are overridden so that the superclass call is handed to the UI thread through
 * UiThreadExecutor.
 */
package fr.nornetor.views.map;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melnykov.fab.FloatingActionButton;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapLayersView_ extends MapLayersView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    public MapLayersView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public MapLayersView_(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public MapLayersView_(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        registerViewChangedListener();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_map_layers, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        // The superclass hook runs after the child views exist and are bound.
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Swaps in this view's notifier only for the registration call, then restores the previous
        // one so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        imgLayers = ((FloatingActionButton) hasViews.findViewById(R.id.mapLayers));
        if (imgLayers != null) {
            imgLayers.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showLayers();
                }
            });
        }
        // init runs after the lookup, so imgLayers is already assigned when init sets the icon.
        init();
    }

    @Override
    public void showLoader() {
        // The call reaches super.showLoader only after two hand-offs through UiThreadExecutor,
        // each with no delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        MapLayersView_.super.showLoader();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MapLayersView_.super.hideLoader();
            }

        }
        , 0L);
    }

    public void displayToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MapLayersView_.super.displayToast(message);
            }

        }
        , 0L);
    }

    /**
     * Hides the given dialog on the UI thread; the station success callback in MapLayersView calls
     * this overload.
     */
    public void hideLoader(final Dialog dialog) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MapLayersView_.super.hideLoader(dialog);
            }

        }
        , 0L);
    }

}
