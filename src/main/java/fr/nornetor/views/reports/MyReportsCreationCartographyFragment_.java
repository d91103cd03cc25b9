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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_reports_creation_cartography, container, false);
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
        baseAfterView();
        init();
    }

    private void injectFragmentArguments() {
        Bundle bundle = this.getArguments();
        if (bundle!= null) {
            if (bundle.containsKey("extra_report_type")) {
                this.reportType = ((ReportType)(bundle.getSerializable("extra_report_type")));
            }
        }
    }

    @Override
    public void showWaiter() {
        UiThreadExecutor.runTask("", () -> new MyReportsCreationCartographyFragment_$2(this).run(), 0);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", () -> new MyReportsCreationCartographyFragment_$3(this).run(), 0);
    }

    @Override
    protected void hideKeyboard() {
        UiThreadExecutor.runTask("", () -> new MyReportsCreationCartographyFragment_$4(this).run(), 100);
    }

    @Override
    public void alert(final int resId) {
        UiThreadExecutor.runTask("", () -> new MyReportsCreationCartographyFragment_$5(this, resId).run(), 0);
    }

    @Override
    public void inform(final int resId) {
        UiThreadExecutor.runTask("", () -> new MyReportsCreationCartographyFragment_$6(this, resId).run(), 0);
    }

    @Override
    public void onReportSent() {
        UiThreadExecutor.runTask("", () -> new MyReportsCreationCartographyFragment_$7(this).run(), 0);
    }

    @Override
    public void onMapCenterChanged(final GeoPoint geoPoint) {
        UiThreadExecutor.runTask("", () -> new MyReportsCreationCartographyFragment_$8(this, geoPoint).run(), 0);
    }

    static void access$2900(MyReportsCreationCartographyFragment_ fragment) {
        fragment.superShowWaiter();
    }

    static void access$3200(MyReportsCreationCartographyFragment_ fragment) {
        fragment.superHideWaiter();
    }

    static void access$3400(MyReportsCreationCartographyFragment_ fragment) {
        fragment.superHideKeyboard();
    }

    static void access$3000(MyReportsCreationCartographyFragment_ fragment, int resId) {
        fragment.superAlert(resId);
    }

    static void access$3300(MyReportsCreationCartographyFragment_ fragment, int resId) {
        fragment.superInform(resId);
    }

    static void access$3500(MyReportsCreationCartographyFragment_ fragment) {
        fragment.superOnReportSent();
    }

    static void access$3100(MyReportsCreationCartographyFragment_ fragment, GeoPoint geoPoint) {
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


        @Override
        public MyReportsCreationCartographyFragment build() {
            MyReportsCreationCartographyFragment_ fragment_ = new MyReportsCreationCartographyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ reportType(ReportType reportType) {
            args.putSerializable("extra_report_type", reportType);
            return this;
        }

    }

}
