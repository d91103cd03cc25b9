/*
 * Fragment subclass for the report detail screen that reads the Report argument, supplies the
 * layout, binds the views and wires the add-review button. onCreate reads the arguments and
 * registers with this instance's notifier. onViewCreated fires onViewChanged, which binds the
 * fields and the click listener and then calls baseAfterView and init. builder().report() stores
 * the argument under the key that injectFragmentArguments reads.
 */
package fr.nornetor.views.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.reports.Report;
import fr.nornetor.views.reports.events.AddReviewSuccessEvent;

import fr.nornetor.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and reads arguments. Create it through builder() so that the arguments are set.
 */
public final class MyReportsViewFragment_
    extends MyReportsViewFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current while initFragment registers, so notifications go to
        // its own listener; the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // report is read here, before any view exists, so init can use it.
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
        // Inflates the detail layout only when the parent class returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_reports_view, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root is released here; the bound fields keep their old views until
        // onViewChanged runs again.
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
        imgPhoto = ((ImageView) hasViews.findViewById(R.id.imgPhoto));
        txtAddress = ((TextView) hasViews.findViewById(R.id.txtAddress));
        txtDescription = ((TextView) hasViews.findViewById(R.id.txtDescription));
        txtDate = ((TextView) hasViews.findViewById(R.id.txtDate));
        layComments = ((ViewGroup) hasViews.findViewById(R.id.layComments));
        // The button is kept only in a local, since its one job is to call addReview.
        View view_btnAddReview = hasViews.findViewById(R.id.btnAddReview);
        {
            View view = view_btnAddReview;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        addReview();
                    }

                }
                );
            }
        }
        baseAfterView();
        // init runs after the bindings because it writes into the text views and adds to
        // layComments.
        init();
    }

    private void injectFragmentArguments() {
        Bundle bundle = this.getArguments();
        if (bundle!= null) {
            if (bundle.containsKey("extra_report")) {
                // Without arguments or this key, report stays as it was; init reads its fields, so
                // the argument is needed.
                this.report = ((Report)(bundle.getSerializable("extra_report")));
            }
        }
    }

    @Subscribe
    @Override
    public void onReviewAdded(AddReviewSuccessEvent event) {
        // Declared with @Subscribe on this class as well; it forwards the event to the parent's
        // handler, which reloads the reviews.
        super.onReviewAdded(event);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyReportsViewFragment>
    {


        @Override
        public MyReportsViewFragment build() {
            MyReportsViewFragment_ fragment_ = new MyReportsViewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ report(Report report) {
            // Saved under extra_report, the key read back in onCreate.
            args.putSerializable("extra_report", report);
            return this;
        }

    }

}
