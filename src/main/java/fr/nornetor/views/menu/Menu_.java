/*
 * AndroidAnnotations subclass that does the wiring for Menu. The constructor registers this
 * instance as a listener on its own view-change notifier. onFinishInflate inflates the menu layout
 * into the view once and fires that notifier. This calls onViewChanged, which looks up each view,
 * stores it in Menu's fields, attaches click listeners that call the matching display methods and
 * finally calls init. hideLoader and onAccountUpdated are overridden so that the base behaviour
 * runs through UiThreadExecutor on the UI thread.
 */
package fr.nornetor.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.core.user.events.UserAccountUpdatedEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Menu_ extends Menu
    implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called more than once.
     */
    private boolean inflated = false;

    /**
     * One notifier per instance, so that only this view receives its own view-changed callback.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public Menu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration must happen before onFinishInflate, otherwise notifyViewChanged would find
        // no listener and the fields would never be bound.
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflates with this view as the root, so the menu's children are added directly to
            // this view.
            inflate(getContext(), R.layout.menu, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        // The superclass callback runs only after the views are bound and init has been called.
        super.onFinishInflate();
    }

    private void initNotifier() {
        // The registration call targets whichever notifier is current, so this notifier is swapped
        // in for the call and the previous one restored afterwards, leaving other views' pending
        // registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout; the fields are assigned
        // regardless, and listeners are attached only to non-null views below.
        imgLogo = ((View) hasViews.findViewById(R.id.menu_img_logo));
        btnMyAccount = ((MenuButton) hasViews.findViewById(R.id.menu_btn_account));
        btnStats = ((MenuButton) hasViews.findViewById(R.id.menu_btn_stats));
        btnVls = ((MenuButton) hasViews.findViewById(R.id.menu_btn_bss));
        btnRides = ((MenuButton) hasViews.findViewById(R.id.menu_btn_rides));
        btnReports = ((MenuButton) hasViews.findViewById(R.id.menu_btn_alerts));
        btnSettings = ((MenuButton) hasViews.findViewById(R.id.menu_btn_settings));
        btnHelpNornetor = ((MenuButton) hasViews.findViewById(R.id.menu_btn_help_nornetor));
        btnForumIdeaBox = ((MenuButton) hasViews.findViewById(R.id.menu_btn_forum_idea_box));
        txtVersionName = ((TextView) hasViews.findViewById(R.id.menu_txt_version_name));
        // These clickable views have no matching field and are used only to attach listeners.
        View view_plan_itinerary_group = hasViews.findViewById(R.id.menu_view_plan_itinerary_group);
        View img_instagram = hasViews.findViewById(R.id.menu_img_instagram);
        View img_facebook = hasViews.findViewById(R.id.menu_img_facebook);
        View img_twitter = hasViews.findViewById(R.id.menu_img_twitter);
        View img_googleplus = hasViews.findViewById(R.id.menu_img_googleplus);

        if (btnMyAccount != null) {
            btnMyAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayMyAccount();
                }
            });
        }
        if (btnStats != null) {
            btnStats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayStats();
                }
            });
        }
        if (view_plan_itinerary_group != null) {
            view_plan_itinerary_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayItinerary();
                }
            });
        }
        if (btnRides != null) {
            btnRides.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayRides();
                }
            });
        }
        if (btnReports != null) {
            btnReports.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayReports();
                }
            });
        }
        if (btnVls != null) {
            btnVls.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayVls();
                }
            });
        }
        if (btnSettings != null) {
            btnSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displaySettings();
                }
            });
        }
        if (btnForumIdeaBox != null) {
            btnForumIdeaBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayForumIdeaBox();
                }
            });
        }
        if (btnHelpNornetor != null) {
            btnHelpNornetor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayHelpNornetor();
                }
            });
        }
        if (img_instagram != null) {
            img_instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayInstagram();
                }
            });
        }
        if (img_facebook != null) {
            img_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayFacebook();
                }
            });
        }
        if (img_twitter != null) {
            img_twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayTwitter();
                }
            });
        }
        if (img_googleplus != null) {
            img_googleplus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayGooglePlus();
                }
            });
        }
        // init runs last because it reads the view fields assigned above.
        init();
    }

    @Override
    public void hideLoader() {
        // The superclass call is handed to UiThreadExecutor with an empty id and no delay, so it
        // runs on the UI thread rather than on the caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                Menu_.super.hideLoader();
            }
        }, 0L);
    }

    @Subscribe
    @Override
    public void onAccountUpdated(final UserAccountUpdatedEvent
                                         event) {
        // The bus may deliver the event on a background thread, and init changes views, so the
        // handler is forwarded to the UI thread; the event is captured as final for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                Menu_.super.onAccountUpdated(event);
            }
        }, 0L);
    }

}
