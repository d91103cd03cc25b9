/*
 * Fragment subclass that supplies the report list layout, binds its grid and list views and then
 * starts MyReportsFragment.init. onCreate registers this object with its own notifier,
 * onViewCreated fires it, and onViewChanged binds both views before calling baseAfterView and
 * init. The screen reads no arguments, so the builder only creates the instance and attaches its
 * Bundle.
 */
package fr.nornetor.views.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.nornetor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and reads arguments. Create it through builder() so that the arguments are set.
 */
public final class MyReportsFragment_
    extends MyReportsFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in initFragment lands on it, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // No root view means no lookup: null comes back before onCreateView and after
        // onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it made one; otherwise the list layout is inflated without
        // attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_reports, container, false);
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
        // Runs onViewChanged now that the root exists and findViewById can search it.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        grdReportTypes = ((android.widget.GridView) hasViews.findViewById(R.id.grdReportTypes));
        lstReports = ((android.widget.ListView) hasViews.findViewById(R.id.lstReports));
        // init uses grdReportTypes and lstReports, so it must follow the two assignments above.
        baseAfterView();
        init();
    }

    private void injectFragmentArguments() {
        Bundle bundle = this.getArguments();
        // No argument is read: the block is empty, so anything in the Bundle is ignored.
        if (bundle!= null) {

        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyReportsFragment>
    {


        @Override
        public MyReportsFragment build() {
            MyReportsFragment_ fragment_ = new MyReportsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
