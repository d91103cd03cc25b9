/*
 * Fragment subclass for the review screen that reads the Report argument, binds the comment field
 * and send button, and runs the parent's waiter, keyboard, alert and inform calls on the UI
 * thread. Each of these overrides queues a lambda that builds a small task object. The task calls
 * a static method of this class, which calls a private method that makes the super call, because a
 * nested class cannot call super on the fragment directly. View setup follows the onCreate,
 * onViewCreated, onViewChanged order, ending in baseAfterView and init.
 */
package fr.nornetor.views.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melnykov.fab.FloatingActionButton;

import fr.nornetor.core.reports.Report;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and reads arguments. Create it through builder() so that the arguments are set.
 */
public final class ReviewCreationFragment_
    extends ReviewCreationFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so initFragment registers on it; the old one is put
        // back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null while no root view is held.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if given; otherwise the review layout is inflated without
        // attaching.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_review_creation, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds edtComment and btnSend before init.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        edtComment = ((EditText) hasViews.findViewById(R.id.edtComment));
        btnSend = ((FloatingActionButton) hasViews.findViewById(R.id.btnSend));
        // The send button is both stored in its field and given the listener that calls validate.
        View view_btnSend = btnSend;
        {
            View view = view_btnSend;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        validate();
                    }

                }
                );
            }
        }
        baseAfterView();
        // init runs last, after the fields and the listener are in place.
        init();
    }

    private void injectFragmentArguments() {
        Bundle bundle = this.getArguments();
        if (bundle!= null) {
            if (bundle.containsKey("extra_report")) {
                // Without arguments or this key, report stays as it was.
                this.report = ((Report)(bundle.getSerializable("extra_report")));
            }
        }
    }

    @Override
    public void showWaiter() {
        // Queues the parent's showWaiter on the UI thread with no delay, so callers on any thread
        // can use it.
        UiThreadExecutor.runTask("", () -> new ShowWaiterTask(this).run(), 0);
    }

    @Override
    public void hideWaiter() {
        // Same path for hideWaiter, which the send callback calls on both success and failure.
        UiThreadExecutor.runTask("", () -> new HideWaiterTask(this).run(), 0);
    }

    @Override
    protected void hideKeyboard() {
        // The keyboard is hidden after 100 ms. validate calls this just before showWaiter, whose
        // task has no delay, so the waiter shows before the keyboard goes.
        UiThreadExecutor.runTask("", () -> new HideKeyboardTask(this).run(), 100);
    }

    @Override
    public void alert(final int resId) {
        // The lambda captures resId, and the AlertTask built inside it keeps that value.
        UiThreadExecutor.runTask("", () -> new AlertTask(this, resId).run(), 0);
    }

    @Override
    public void inform(final int resId) {
        UiThreadExecutor.runTask("", () -> new InformTask(this, resId).run(), 0);
    }

    /**
     * Static accessors let the nested task classes reach the private super-call methods below;
     * each only forwards.
     */
    static void callSuperShowWaiter(ReviewCreationFragment_ fragment) {
        fragment.superShowWaiter();
    }

    static void callSuperHideWaiter(ReviewCreationFragment_ fragment) {
        fragment.superHideWaiter();
    }

    static void callSuperHideKeyboard(ReviewCreationFragment_ fragment) {
        fragment.superHideKeyboard();
    }

    static void callSuperAlert(ReviewCreationFragment_ fragment, int resId) {
        fragment.superAlert(resId);
    }

    static void callSuperInform(ReviewCreationFragment_ fragment, int resId) {
        fragment.superInform(resId);
    }

    /**
     * These are the only calls to the parent's versions; calling the public overrides instead
     * would queue the task again and never reach the parent.
     */
    private void superShowWaiter() {
        super.showWaiter();
    }

    private void superHideWaiter() {
        super.hideWaiter();
    }

    private void superHideKeyboard() {
        super.hideKeyboard();
    }

    private void superAlert(int resId) {
        super.alert(resId);
    }

    private void superInform(int resId) {
        super.inform(resId);
    }

    /**
     * The args Bundle filled by report() becomes the fragment's arguments; build() returns this
     * subclass typed as the parent.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ReviewCreationFragment>
    {


        @Override
        public ReviewCreationFragment build() {
            ReviewCreationFragment_ fragment_ = new ReviewCreationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ report(Report report) {
            // The key must match the one read in injectFragmentArguments.
            args.putSerializable("extra_report", report);
            return this;
        }

    }

    /**
     * Holds the fragment so run() can reach the parent's showWaiter through the outer class; the
     * queued lambda calls run() directly.
     */
    static class ShowWaiterTask {

        final ReviewCreationFragment_ fragment;

        ShowWaiterTask(ReviewCreationFragment_ fragment) {
            super();
            this.fragment = fragment;
        }

        /**
         * Delegates to the static accessor with the fragment captured at construction.
         */
        public void run() {
            ReviewCreationFragment_.callSuperShowWaiter(fragment);
        }
    }

    static class HideWaiterTask {

        final ReviewCreationFragment_ fragment;

        HideWaiterTask(ReviewCreationFragment_ fragment) {
            super();
            this.fragment = fragment;
        }

        /**
         * Runs callSuperHideWaiter against the fragment given to the constructor.
         */
        public void run() {
            ReviewCreationFragment_.callSuperHideWaiter(fragment);
        }
    }

    /**
     * Built only when the queued lambda runs, after the 100 ms delay.
     */
    static class HideKeyboardTask {

        final ReviewCreationFragment_ fragment;

        HideKeyboardTask(ReviewCreationFragment_ fragment) {
            super();
            this.fragment = fragment;
        }

        /**
         * Runs callSuperHideKeyboard against the fragment captured when this was constructed.
         */
        public void run() {
            ReviewCreationFragment_.callSuperHideKeyboard(fragment);
        }
    }

    static class AlertTask {

        final ReviewCreationFragment_ fragment;
        /**
         * Fixed at construction, so run() uses the resId from creation time.
         */
        final int resId;

        AlertTask(ReviewCreationFragment_ fragment, int resId) {
            super();
            this.fragment = fragment;
            this.resId = resId;
        }

        public void run() {
            ReviewCreationFragment_.callSuperAlert(fragment, resId);
        }
    }

    static class InformTask {

        final ReviewCreationFragment_ fragment;
        /**
         * Resource id of the message passed on to inform.
         */
        final int resId;

        InformTask(ReviewCreationFragment_ fragment, int resId) {
            super();
            this.fragment = fragment;
            this.resId = resId;
        }

        /**
         * Passes the resId fixed at construction, with the fragment, to callSuperInform.
         */
        public void run() {
            ReviewCreationFragment_.callSuperInform(fragment, resId);
        }
    }
}
