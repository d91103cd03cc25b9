/*
 * Wraps the report screen so its views, arguments and UI calls are set up around the fragment
 * lifecycle. onCreate reads the report type from the arguments, onCreateView keeps the root view,
 * and onViewCreated binds layMap, the description field and the send button, then runs
 * baseAfterView and init. The waiter, keyboard, alert, inform, report-sent and map-centre calls
 * are queued onto the main thread. Each goes through a task and a static forwarder to the base
 * method, so the override is not called again.
 */
package fr.nornetor.views.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melnykov.fab.FloatingActionButton;

import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.reports.ReportType;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and reads arguments. Create it through builder() so that the arguments are set.
 */
public final class MyReportsCreationCartographyFragment_
    extends MyReportsCreationCartographyFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in initFragment goes to the current notifier, so this fragment's
        // notifier is swapped in around it and the previous one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Arguments are read before super.onCreate, so reportType is already set while the base
        // onCreate runs.
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup at those times
        // finds nothing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class is used as it is; only when it gives null is the layout
        // inflated, without attaching it, since the fragment framework adds the returned view to
        // the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_reports_creation_cartography, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so findViewById stops reaching views of a destroyed layout.
        rootView = null;
    }

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that findViewById can reach the root view kept in onCreateView.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layMap = ((ViewGroup) hasViews.findViewById(R.id.layMap));
        edtDescription = ((EditText) hasViews.findViewById(R.id.edtDescription));
        btnSend = ((FloatingActionButton) hasViews.findViewById(R.id.btnSend));
        {
            // The click handler is set only when the layout has a send button; each tap runs
            // validate.
            View view = btnSend;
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
        // baseAfterView runs before init, with all three views already bound.
        baseAfterView();
        init();
    }

    private void injectFragmentArguments() {
        Bundle bundle = this.getArguments();
        if (bundle!= null) {
            // Without the key, reportType stays null: the title falls back and the report is sent
            // with type id 1.
            if (bundle.containsKey("extra_report_type")) {
                this.reportType = ((ReportType)(bundle.getSerializable("extra_report_type")));
            }
        }
    }

    @Override
    public void showWaiter() {
        // Each call below is queued on the main thread with no delay, so the base method runs on a
        // later turn even when called from the main thread.
        UiThreadExecutor.runTask("", () -> new ShowWaiterTask(this).run(), 0);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", () -> new HideWaiterTask(this).run(), 0);
    }

    @Override
    protected void hideKeyboard() {
        // Queued 100 ms later, unlike the others: in validate the waiter, queued with no delay,
        // appears before the keyboard is hidden.
        UiThreadExecutor.runTask("", () -> new HideKeyboardTask(this).run(), 100);
    }

    @Override
    public void alert(final int resId) {
        // alert and inform take a resource id, which the task carries to the main thread.
        UiThreadExecutor.runTask("", () -> new AlertTask(this, resId).run(), 0);
    }

    @Override
    public void inform(final int resId) {
        UiThreadExecutor.runTask("", () -> new InformTask(this, resId).run(), 0);
    }

    @Override
    public void onReportSent() {
        // The callback queues this and then hideWaiter from the same thread, so the toast and
        // PopFragmentEvent run before the waiter is hidden.
        UiThreadExecutor.runTask("", () -> new OnReportSentTask(this).run(), 0);
    }

    @Override
    public void onMapCenterChanged(final GeoPoint geoPoint) {
        // The task captures the point, so the centre at scroll time is stored even if the map
        // moves again before the task runs.
        UiThreadExecutor.runTask("", () -> new OnMapCenterChangedTask(this, geoPoint).run(), 0);
    }

    /**
     * The tasks reach the base methods through these forwarders; calling the public overrides
     * would only queue the call again.
     */
    static void callSuperShowWaiter(MyReportsCreationCartographyFragment_ fragment) {
        fragment.superShowWaiter();
    }

    static void callSuperHideWaiter(MyReportsCreationCartographyFragment_ fragment) {
        fragment.superHideWaiter();
    }

    static void callSuperHideKeyboard(MyReportsCreationCartographyFragment_ fragment) {
        fragment.superHideKeyboard();
    }

    static void callSuperAlert(MyReportsCreationCartographyFragment_ fragment, int resId) {
        fragment.superAlert(resId);
    }

    static void callSuperInform(MyReportsCreationCartographyFragment_ fragment, int resId) {
        fragment.superInform(resId);
    }

    static void callSuperOnReportSent(MyReportsCreationCartographyFragment_ fragment) {
        fragment.superOnReportSent();
    }

    static void callSuperOnMapCenterChanged(MyReportsCreationCartographyFragment_ fragment, GeoPoint geoPoint) {
        fragment.superOnMapCenterChanged(geoPoint);
    }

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

    private void superOnReportSent() {
        super.onReportSent();
    }

    private void superOnMapCenterChanged(GeoPoint geoPoint) {
        super.onMapCenterChanged(geoPoint);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyReportsCreationCartographyFragment>
    {


        /**
         * The new instance gets the builder's arguments before it is returned, so onCreate can
         * read them.
         */
        @Override
        public MyReportsCreationCartographyFragment build() {
            MyReportsCreationCartographyFragment_ fragment_ = new MyReportsCreationCartographyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ reportType(ReportType reportType) {
            // Stored under the same key that injectFragmentArguments reads, as a Serializable
            // value.
            args.putSerializable("extra_report_type", reportType);
            return this;
        }

    }

    /**
     * Holds the fragment so that run() can later forward to callSuperShowWaiter.
     */
    static class ShowWaiterTask
    {
      final MyReportsCreationCartographyFragment_ fragment;

      ShowWaiterTask(MyReportsCreationCartographyFragment_ fragment)
      {
        this.fragment = fragment;
      }

      public void run()
      {
        MyReportsCreationCartographyFragment_.callSuperShowWaiter(fragment);
      }
    }

    /**
     * Holds the fragment so that run() can later forward to callSuperHideWaiter.
     */
    static class HideWaiterTask
    {
      final MyReportsCreationCartographyFragment_ fragment;

      HideWaiterTask(MyReportsCreationCartographyFragment_ fragment)
      {
        this.fragment = fragment;
      }

      public void run()
      {
        MyReportsCreationCartographyFragment_.callSuperHideWaiter(fragment);
      }
    }

    /**
     * Holds the fragment so that run() can later forward to callSuperHideKeyboard.
     */
    static class HideKeyboardTask
    {
      final MyReportsCreationCartographyFragment_ fragment;

      HideKeyboardTask(MyReportsCreationCartographyFragment_ fragment)
      {
        this.fragment = fragment;
      }

      public void run()
      {
        MyReportsCreationCartographyFragment_.callSuperHideKeyboard(fragment);
      }
    }

    /**
     * Captures the fragment and a resource id so that run() passes both to callSuperAlert.
     */
    static class AlertTask
    {
      final MyReportsCreationCartographyFragment_ fragment;
      final int resId;

      AlertTask(MyReportsCreationCartographyFragment_ fragment, int resId)
      {
        this.fragment = fragment;
        this.resId = resId;
      }

      public void run()
      {
        MyReportsCreationCartographyFragment_.callSuperAlert(fragment, resId);
      }
    }

    /**
     * Captures the fragment and a resource id so that run() passes both to callSuperInform.
     */
    static class InformTask
    {
      final MyReportsCreationCartographyFragment_ fragment;
      final int resId;

      InformTask(MyReportsCreationCartographyFragment_ fragment, int resId)
      {
        this.fragment = fragment;
        this.resId = resId;
      }

      public void run()
      {
        MyReportsCreationCartographyFragment_.callSuperInform(fragment, resId);
      }
    }

    /**
     * Holds the fragment so that run() can later forward to callSuperOnReportSent.
     */
    static class OnReportSentTask
    {
      final MyReportsCreationCartographyFragment_ fragment;

      OnReportSentTask(MyReportsCreationCartographyFragment_ fragment)
      {
        this.fragment = fragment;
      }

      public void run()
      {
        MyReportsCreationCartographyFragment_.callSuperOnReportSent(fragment);
      }
    }

    /**
     * Captures the fragment and a point so that run() passes both to callSuperOnMapCenterChanged.
     */
    static class OnMapCenterChangedTask
    {
      final MyReportsCreationCartographyFragment_ fragment;
      /**
       * Holds the point given when the call was queued, not one read when the task runs.
       */
      final GeoPoint point;

      OnMapCenterChangedTask(MyReportsCreationCartographyFragment_ fragment, GeoPoint point)
      {
        this.fragment = fragment;
        this.point = point;
      }

      public void run()
      {
        MyReportsCreationCartographyFragment_.callSuperOnMapCenterChanged(fragment, point);
      }
    }
}
