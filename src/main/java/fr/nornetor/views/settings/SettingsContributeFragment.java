/*
 * Gives three actions to the view's click handlers. rate and share hand the context to
 * IncentiveUtils, and the idea box opens its forum address only when a connection is available.
 */
package fr.nornetor.views.settings;

import fr.nornetor.R;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.IncentiveUtils;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.core.utils.Urls;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.common.Titlable;

import javax.inject.Inject;

/**
 * Ways to help: rate the app, share it, give an idea on the forum.
 */
public class SettingsContributeFragment extends BaseFragment implements Titlable {

    @Inject
    protected Analytics analytics;

    @Override
    public String getTitle() {
        return this.getString(R.string.menu_help);
    }

    public void init() {
        analytics.view("SettingsContribute");
    }

    public void rate() {
        IncentiveUtils.launchRate(context);
    }

    public void share() {
        IncentiveUtils.launchShare(context);
    }

    public void ideaBox() {
        // With no connection a notice is shown and no address is opened.
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            // The address is read from a string resource, so it can change without touching this
            // code.
            Urls.goTo(context, context.getString(R.string.menu_bottom_forum_and_idea_box_url));
        }
    }
}
