/*
 * Adds view binding and UI-thread dispatch to SettingsMainFragment. During onCreate the fragment
 * registers with a notifier of its own. When onViewCreated fires that notifier, it looks up the
 * map-mode and text-size labels and the ten checkboxes by id, attaches click handlers, then calls
 * baseAfterView and init. findViewById reads from the root view kept between onCreateView and
 * onDestroyView, which drops every bound reference. Because FragmentBuilder_ returns this
 * subclass, a plain new SettingsMainFragment() would get none of this wiring.
 */
package fr.nornetor.views.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsMainFragment_
    extends SettingsMainFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewChangedNotifier_ the current static notifier and returns the
        // old one, so the registration in initFragment lands on this fragment's own notifier;
        // restoring the old one afterwards keeps other objects' registrations off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups then return
        // null instead of throwing; onViewChanged checks each clickable view for null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins; fragment_settings_main is inflated only when it
        // returns null, with attachToRoot false because the fragment manager adds the view to the
        // container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settings_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound widget lets the destroyed hierarchy be released while
        // the fragment itself lives on; onViewChanged binds them again when a new view is created.
        rootView = null;
        txtMapMode = null;
        txtTextSize = null;
        chkWeather = null;
        chkBuildings = null;
        chkNavigationSound = null;
        chkNavigationFullscreen = null;
        chkNavigationVoiceGuide = null;
        chkUserTraces = null;
        chkActivityDetection = null;
        chkSearchHistory = null;
        chkFavorites = null;
        chkAutocomplete = null;
    }

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This flag is what makes the framework call onCreateOptionsMenu below.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged(this), which looks views up through findViewById above; rootView is
        // already set because the framework calls onCreateView before onViewCreated.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout lacks that id, and the cast throws
        // ClassCastException if the id names a view of another type.
        txtMapMode = ((TextView) hasViews.findViewById(R.id.txt_map_mode));
        txtTextSize = ((TextView) hasViews.findViewById(R.id.txt_text_size));
        chkWeather = ((CheckBox) hasViews.findViewById(R.id.chk_weather));
        chkBuildings = ((CheckBox) hasViews.findViewById(R.id.chk_buildings));
        chkNavigationSound = ((CheckBox) hasViews.findViewById(R.id.chk_navigation_sound));
        chkNavigationFullscreen = ((CheckBox) hasViews.findViewById(R.id.chk_navigation_fullscreen));
        chkNavigationVoiceGuide = ((CheckBox) hasViews.findViewById(R.id.chk_navigation_voice_guide));
        chkUserTraces = ((CheckBox) hasViews.findViewById(R.id.chk_user_traces));
        chkActivityDetection = ((CheckBox) hasViews.findViewById(R.id.chk_activity_detection));
        chkSearchHistory = ((CheckBox) hasViews.findViewById(R.id.chk_search_history));
        chkFavorites = ((CheckBox) hasViews.findViewById(R.id.chk_favorites));
        chkAutocomplete = ((CheckBox) hasViews.findViewById(R.id.chk_autocomplete));
        {
            // txt_map_mode, txt_text_size and txt_contribute get handlers calling changeMapMode,
            // changeTextSize and showContribute; a missing view simply gets no handler.
            View view = hasViews.findViewById(R.id.txt_map_mode);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsMainFragment_.this.changeMapMode();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.txt_text_size);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsMainFragment_.this.changeTextSize();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.txt_contribute);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingsMainFragment_.this.showContribute();
                    }
                }
                );
            }
        }
        // Runs after every field and handler is in place, so baseAfterView and init can use the
        // bound widgets.
        baseAfterView();
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // menu_empty is inflated before the base class's onCreateOptionsMenu runs.
        menuInflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void showWaiter() {
        // Hands the base call to UiThreadExecutor with no delay so it runs on the UI thread
        // whichever thread calls showWaiter; hideWaiter, alert and inform do the same, the last
        // two capturing resourceId as final.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingsMainFragment_.super.showWaiter();
            }
        } , 0L);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingsMainFragment_.super.hideWaiter();
            }
        } , 0L);
    }

    @Override
    protected void hideKeyboard() {
        // Delayed by 100 ms, unlike the other wrappers.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingsMainFragment_.super.hideKeyboard();
            }
        } , 100L);
    }

    @Override
    public void alert(final int resourceId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingsMainFragment_.super.alert(resourceId);
            }
        } , 0L);
    }

    @Override
    public void inform(final int resourceId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SettingsMainFragment_.super.inform(resourceId);
            }
        } , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SettingsMainFragment>
    {

        @Override
        public SettingsMainFragment build() {
            // args holds what was put through the inherited FragmentBuilder methods; it becomes
            // the fragment's arguments before the instance is returned.
            SettingsMainFragment_ fragment_ = new SettingsMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
