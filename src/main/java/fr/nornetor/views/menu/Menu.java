/*
 * Side menu panel. After its views are bound, it shows or hides each entry according to AppFeature
 * flags and the managers' isAvailable results, and shows the app version. Each click handler
 * records an analytics event, checks the preconditions it needs (an Internet connection, a
 * logged-in user or a manager's isReady) and shows a dialog when one fails. Otherwise it posts a
 * ShowRootPlusFragmentEvent carrying a newly built fragment on the AppBus, or opens a web page
 * from a string resource. The injected managers must be set before init runs, and a
 * UserAccountUpdatedEvent re-runs init.
 */
package fr.nornetor.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import fr.nornetor.R;
import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.bikestations.managers.BikeStationManager;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.reports.managers.ReportManager;
import fr.nornetor.core.rides.managers.RideManager;
import fr.nornetor.core.user.events.UserAccountUpdatedEvent;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.AppUtils;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Urls;
import fr.nornetor.injects.base.BaseRelativeLayout;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.acounts.MyAccountAuthenticationFragment_;
import fr.nornetor.views.acounts.MyAccountFragment_;
import fr.nornetor.views.bikestations.BikeStationsListFragment_;
import fr.nornetor.views.events.ShowRootPlusFragmentEvent;
import fr.nornetor.views.itinerary.ItineraryFragment_;
import fr.nornetor.views.reports.MyReportsFragment_;
import fr.nornetor.views.rides.RidesMainFragment_;
import fr.nornetor.views.settings.SettingsContributeFragment;
import fr.nornetor.views.settings.SettingsContributeFragment_;
import fr.nornetor.views.settings.SettingsMainFragment;
import fr.nornetor.views.settings.SettingsMainFragment_;
import fr.nornetor.views.stats.StatsFragment_;

import javax.inject.Inject;

@EViewGroup(R.layout.menu)
public class Menu extends BaseRelativeLayout {

    @Inject
    protected AppBus bus;

    @Inject
    protected RideManager rideManager;

    @Inject
    protected AccountManager accountManager;

    @Inject
    protected ReportManager reportManager;

    @Inject
    protected BikeStationManager bssManager;

    @Inject
    protected Analytics analytics;

    /**
     * These view fields stay null until Menu_.onViewChanged assigns them after inflation.
     */
    @ViewById(R.id.menu_img_logo)
    protected View imgLogo;
    @ViewById(R.id.menu_btn_account)
    protected MenuButton btnMyAccount;
    @ViewById(R.id.menu_btn_stats)
    protected MenuButton btnStats;
    @ViewById(R.id.menu_btn_rides)
    protected MenuButton btnRides;
    @ViewById(R.id.menu_btn_alerts)
    protected MenuButton btnReports;
    @ViewById(R.id.menu_btn_bss)
    protected MenuButton btnVls;
    @ViewById(R.id.menu_btn_help_nornetor)
    protected MenuButton btnHelpNornetor;
    @ViewById(R.id.menu_btn_forum_idea_box)
    protected MenuButton btnForumIdeaBox;
    @ViewById(R.id.menu_btn_settings)
    protected MenuButton btnSettings;
    @ViewById(R.id.menu_txt_version_name)
    protected TextView txtVersionName;


    public Menu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void init() {
        // The logo uses INVISIBLE so that it keeps its space in the layout; the other entries use
        // GONE, which collapses them.
        imgLogo.setVisibility(AppFeature.NORNETOR.isAvailable(context) ? View.VISIBLE : View.INVISIBLE);
        txtVersionName.setText(AppUtils.getVersion(context));
        btnMyAccount.setVisibility(accountManager.isAvailable() ? View.VISIBLE : View.GONE);
        // Stats depends on the account manager too, so Stats and My Account appear and disappear
        // together.
        btnStats.setVisibility(accountManager.isAvailable() ? View.VISIBLE : View.GONE);
        btnVls.setVisibility(bssManager.isAvailable() ? View.VISIBLE : View.GONE);
        btnRides.setVisibility(rideManager.isAvailable() ? View.VISIBLE : View.GONE);
        btnHelpNornetor.setVisibility(AppFeature.INCENTIVE_HELP_US.isAvailable(context) ? View.VISIBLE : View.GONE);
        btnForumIdeaBox.setVisibility(AppFeature.INCENTIVE_IDEABOX.isAvailable(context) ? View.VISIBLE : View.GONE);
        // The reports entry is hidden here whatever reportManager reports.
        btnReports.setVisibility(View.GONE);
        btnSettings.setVisibility(AppFeature.SETTINGS.isAvailable(context) ? View.VISIBLE : View.GONE);
        // The account label is set last, once visibility has been decided.
        initAccount();
    }

    /**
     * Refreshes only the account button label; the visibilities that init sets are not recomputed.
     */
    public void onResume() {
        initAccount();
    }

    public void initAccount() {
        // A connected user shows their short username; otherwise the label is the "unknown
        // account" string resource.
        if (accountManager.isUserConnected()) {
            btnMyAccount.setText(accountManager.getUser().getShortUsername());
        } else {
            btnMyAccount.setText(context.getString(R.string.account_menu_unknown));
        }
    }

    @Subscribe
    public void onAccountUpdated(UserAccountUpdatedEvent event) {
        init();
    }

    @Click(R.id.menu_btn_account)
    public void displayMyAccount() {
        Logs.method(this);
        analytics.menuClick("MenuSliderAccount");
        // Connectivity is checked first, so an offline user sees the Internet dialog even when
        // logged in.
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else if (accountManager.isUserConnected()) {
            // A logged-in user gets the account screen; anyone else gets the authentication
            // screen.
            bus.post(new ShowRootPlusFragmentEvent(MyAccountFragment_.builder().build()));
        } else {
            bus.post(new ShowRootPlusFragmentEvent(MyAccountAuthenticationFragment_.builder().build()));
        }
    }

    @Click(R.id.menu_btn_stats)
    public void displayStats() {
        analytics.menuClick("MenuSliderStats");
        // Only login is required here; the bus is passed so the dialog can itself post navigation
        // events.
        if (!accountManager.isUserConnected()) {
            Dialogs.notifyAccountNeeded(context, bus);
        } else {
            bus.post(new ShowRootPlusFragmentEvent(StatsFragment_.builder().build()));
        }
    }

    @Click(R.id.menu_view_plan_itinerary_group)
    public void displayItinerary() {
        Logs.method(this);
        analytics.menuClick("MenuSliderItinerary");
        // Itinerary has no precondition and always opens.
        bus.post(new ShowRootPlusFragmentEvent(ItineraryFragment_.builder().build()));
    }

    @Click(R.id.menu_btn_rides)
    public void displayRides() {
        Logs.method(this);
        analytics.menuClick("MenuSliderRides");
        // Rides can open only once the ride manager's base data is loaded.
        if (!rideManager.isReady()) {
            Dialogs.notifyBaseDataNotLoaded(context);
        } else {
            bus.post(new ShowRootPlusFragmentEvent(RidesMainFragment_.builder().build()));
        }
    }

    @Click(R.id.menu_btn_alerts)
    public void displayReports() {
        Logs.method(this);
        analytics.menuClick("MenuSliderReports");
        // The Internet check comes before the readiness check, so offline users get the
        // connectivity dialog rather than the data-not-loaded dialog.
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else if (!reportManager.isReady()) {
            Dialogs.notifyBaseDataNotLoaded(context);
        } else {
            bus.post(new ShowRootPlusFragmentEvent(MyReportsFragment_.builder().build()));
        }
    }

    @Click(R.id.menu_btn_bss)
    public void displayVls() {
        Logs.method(this);
        analytics.menuClick("MenuSliderBss");
        // The station list needs the bike station manager's data to be loaded first.
        if (!bssManager.isReady()) {
            Dialogs.notifyBaseDataNotLoaded(context);
        } else {
            bus.post(new ShowRootPlusFragmentEvent(BikeStationsListFragment_.builder().build()));
        }
    }

    @Click({R.id.menu_btn_settings})
    public void displaySettings() {
        Logs.method(this);
        analytics.menuClick("MenuSliderSettings");
        AppBus bus = this.bus;
        new SettingsMainFragment_();
        // The settings screen opens with no precondition.
        SettingsMainFragment fragment = SettingsMainFragment_.builder().build();
        bus.post(new ShowRootPlusFragmentEvent(fragment));
    }

    @Click(R.id.menu_btn_forum_idea_box)
    public void displayForumIdeaBox() {
        Logs.method(this);
        // Unlike most handlers, the analytics click is recorded only when online, after the
        // connectivity check passes.
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            analytics.menuClick("MenuSliderIdeaBox");
            Urls.goTo(context, context.getString(R.string.menu_bottom_forum_and_idea_box_url));
        }
    }

    @Click(R.id.menu_btn_help_nornetor)
    public void displayHelpNornetor() {
        Logs.method(this);
        analytics.menuClick("MenuSliderHelpNornetor");
        AppBus bus = this.bus;
        new SettingsContributeFragment_();
        // The contribute screen opens with no connectivity or account check.
        SettingsContributeFragment fragment = SettingsContributeFragment_.builder().build();
        bus.post(new ShowRootPlusFragmentEvent(fragment));
    }

    @Click(R.id.menu_img_instagram)
    public void displayInstagram() {
        Logs.method(this);
        // The goal and the click are both recorded before the connectivity check, so an offline
        // tap is still counted; the same order applies to the other social links below.
        analytics.goal("GoToInstagram");
        analytics.menuClick("MenuSliderInstagram");
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            Urls.goTo(context, context.getString(R.string.menu_bottom_instagram_url));
        }
    }

    @Click(R.id.menu_img_facebook)
    public void displayFacebook() {
        Logs.method(this);
        analytics.goal("GoToFacebook");
        analytics.menuClick("MenuSliderFacebook");
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            Urls.goTo(context, context.getString(R.string.menu_bottom_facebook_url));
        }
    }

    @Click(R.id.menu_img_twitter)
    public void displayTwitter() {
        Logs.method(this);
        analytics.goal("GoToTwitter");
        analytics.menuClick("MenuSliderTwitter");
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            Urls.goTo(context, context.getString(R.string.menu_bottom_twitter_url));
        }
    }

    @Click(R.id.menu_img_googleplus)
    public void displayGooglePlus() {
        Logs.method(this);
        analytics.goal("GoToGooglePlus");
        analytics.menuClick("MenuSliderGooglePlus");
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            Urls.goTo(context, context.getString(R.string.menu_bottom_google_plus_url));
        }
    }


}
