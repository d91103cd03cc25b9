/*
 * Extends ReportCreationFragment with AndroidAnnotations plumbing for argument reading, view
 * binding, click wiring and thread routing. onCreate reads the geoAddress and reportType arguments
 * and registers this fragment on its own view notifier. onViewCreated fires that notifier, and
 * onViewChanged then binds the views, attaches the camera, photo and send click handlers and calls
 * init. Waiter, keyboard, message and address methods are re-posted to the UI thread, and redoDone
 * runs on a background executor. FragmentBuilder_ writes the arguments under the same keys that
 * are read back here.
 */
package fr.nornetor.views.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.reports.ReportType;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportCreationFragment_
    extends ReportCreationFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in initFragment goes to whichever notifier is current, so this
        // fragment's notifier is swapped in around it and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // The arguments are copied into fields before super.onCreate, so they are already set when
        // it runs.
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null until onCreateView has run, and again after onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority. Only when it returns null is the
        // layout inflated, unattached, because the fragment manager adds it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_report_creation, container, false);
        }
        return rootView;
    }

    /**
     * Dropping the view references lets the destroyed view hierarchy be released while the
     * fragment instance lives on; the injected map view is not cleared here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        layMap = null;
        layExplanation = null;
        txtReportTypeDescription = null;
        imgPhoto = null;
        edtDescription = null;
        btnSend = null;
    }

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
        // setHasOptionsMenu is what makes onCreateOptionsMenu below get called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged synchronously, with this fragment as the source of views.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layMap = ((ViewGroup) hasViews.findViewById(R.id.layMap));
        layExplanation = ((ViewGroup) hasViews.findViewById(R.id.layExplanation));
        txtReportTypeDescription = ((TextView) hasViews.findViewById(R.id.txtReportTypeDescription));
        imgPhoto = ((ImageView) hasViews.findViewById(R.id.imgPhoto));
        edtDescription = ((EditText) hasViews.findViewById(R.id.edtDescription));
        btnSend = ((FloatingActionButton) hasViews.findViewById(R.id.btnSend));
        // Each handler is attached only if its view exists in the layout; a missing id leaves that
        // action unwired.
        View view_imgCamera = hasViews.findViewById(R.id.imgCamera);
        {
            View view = view_imgCamera;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        takePicture();
                    }

                }
                );
            }
        }
        {
            View view = imgPhoto;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        showPopup();
                    }

                }
                );
            }
        }
        {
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
        // Views and handlers are set up before init, which uses layMap, btnSend and the text
        // views.
        baseAfterView();
        init();
    }

    /**
     * A missing bundle or key leaves the matching field unchanged.
     */
    private void injectFragmentArguments() {
        Bundle bundle = this.getArguments();
        if (bundle!= null) {
            if (bundle.containsKey("extra_geoaddress")) {
                this.geoAddress = ((GeoAddress)(bundle.getSerializable("extra_geoaddress")));
            }
            if (bundle.containsKey("extra_report_type")) {
                this.reportType = ((ReportType)(bundle.getSerializable("extra_report_type")));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_done, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void showWaiter() {
        // Posting through UiThreadExecutor lets these methods be called from any thread while the
        // work itself runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReportCreationFragment_.super.showWaiter();
            }

        }
        , 0);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReportCreationFragment_.super.hideWaiter();
            }

        }
        , 0);
    }

    @Override
    protected void hideKeyboard() {
        // The keyboard is hidden after a 100 ms delay rather than at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReportCreationFragment_.super.hideKeyboard();
            }

        }
        , 100);
    }

    @Override
    public void alert(final int resId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReportCreationFragment_.super.alert(resId);
            }

        }
        , 0);
    }

    @Override
    public void inform(final int resId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReportCreationFragment_.super.inform(resId);
            }

        }
        , 0);
    }

    /**
     * Routes address updates onto the UI thread, so the request counter and the geocoding flag in
     * the superclass change there.
     */
    @Override
    public void onAddressSelected(final GeoAddress address) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReportCreationFragment_.super.onAddressSelected(address);
            }

        }
        , 0);
    }

    @Override
    public void redoDone() {
        // Each retry waits 100 ms on a background thread before running validate again; any
        // exception is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 100, "") {


            @Override
            public void execute() {
                try {
                    ReportCreationFragment_.super.redoDone();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Values are stored serialized in the fragment's arguments bundle, which the fragment keeps
     * when it is recreated.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ReportCreationFragment>
    {


        @Override
        public ReportCreationFragment build() {
            // Always builds the subclass, since only the subclass reads the arguments and binds
            // the views.
            ReportCreationFragment_ fragment_ = new ReportCreationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ geoAddress(GeoAddress geoAddress) {
            args.putSerializable("extra_geoaddress", geoAddress);
            return this;
        }

        public FragmentBuilder_ reportType(ReportType reportType) {
            args.putSerializable("extra_report_type", reportType);
            return this;
        }

    }

}
