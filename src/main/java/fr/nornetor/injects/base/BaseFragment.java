/*
 * Base fragment that injects dependencies and stays subscribed to the app bus from onCreate to
 * onDestroy. It also tracks whether the UI may be changed. The flag is true from onCreate and
 * onResume until onPause or onDestroy, and subclasses read it through canUpdateUI. The class also
 * manages a single loading dialog and offers toast helpers, keyboard hiding and a back-press hook.
 * It asks the host to remove it by posting a PopFragmentEvent rather than calling the fragment
 * manager itself.
 */
package fr.nornetor.injects.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.KeyboardUtils;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.events.PopFragmentEvent;

import javax.inject.Inject;

public class BaseFragment extends Fragment {

    /**
     * Set to false in onPause and onDestroy, so async callbacks that arrive after pausing see
     * false from canUpdateUI.
     */
    protected boolean isInUIFriendlyState = false;
    protected Context context;
    /**
     * At most one loading dialog is kept. It is replaced by showWaiter and dismissed but not
     * cleared by hideWaiter.
     */
    protected Dialog loader;

    @Inject
    protected AppBus bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        isInUIFriendlyState = true;
        // Injection must come before bus.register, because bus is an injected field and is null
        // until this call.
        GraphRetriever.from(getActivity()).inject(this);
        bus.register(this);
    }

    public void baseAfterView() {
        // getView returns null before the view exists. Making the root clickable lets it consume
        // touches on its empty areas instead of letting them fall through to views beneath.
        if (getView() != null)
            getView().setClickable(true);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        isInUIFriendlyState = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isInUIFriendlyState = true;
        // Asks the host activity to rebuild its options menu each time this fragment comes back
        // into view.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        isInUIFriendlyState = false;
        super.onPause();
    }

    public void showWaiter() {
        // Dismisses any dialog still showing first, so repeated calls never leave an earlier
        // dialog on screen with no reference to it.
        hideWaiter();
        try {
            // If creating the dialog throws, the error is only printed, and loader keeps pointing
            // to the previous, already dismissed dialog.
            loader = Dialogs.loader(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean canUpdateUI() {
        return isInUIFriendlyState;
    }

    public void hideWaiter() {
        try {
            // Dismisses only a dialog that is showing; calling this with no dialog, or twice, does
            // nothing.
            if (loader != null && loader.isShowing())
                loader.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideKeyboard() {
        KeyboardUtils.hide(getActivity());
    }

    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it; the value goes back to whichever caller
        // invokes this hook.
        return false;
    }

    protected void popFragment() {
        // The fragment never removes itself. Whatever on the bus subscribes to PopFragmentEvent
        // performs the removal.
        bus.post(new PopFragmentEvent());
    }

    public void alert(int stringId) {
        Toasts.error(context, stringId);
    }

    public void inform(int stringId) {
        Toasts.show(context, stringId);
    }
}
