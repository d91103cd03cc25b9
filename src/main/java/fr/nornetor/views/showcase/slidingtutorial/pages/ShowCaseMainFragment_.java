/*
 * Wires ShowCaseMainFragment to its layout. onCreate registers the fragment with its own notifier
 * and enables the options menu, and onCreateView keeps the root view. onViewCreated fires the
 * notifier, so onViewChanged binds the pager, hooks the skip and next buttons, then calls
 * baseAfterView and init. onDestroyView drops the root and the pager, which the next view creation
 * binds again. The waiter, keyboard and message methods post their base versions to the UI thread.
 * FragmentBuilder_ builds this subclass with the builder's arguments.
 */
package fr.nornetor.views.showcase.slidingtutorial.pages;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowCaseMainFragment_
    extends ShowCaseMainFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around initFragment and super.onCreate, so the
        // registration goes to viewChangedNotifier_ and the previous notifier is back once
        // onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the span from onCreateView to onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback layout, used only when the base class supplies no view.
            rootView = inflater.inflate(R.layout.fragment_showcase_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // next reads the pager, so it needs a view to be bound again first.
        pager = null;
    }

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing pager_showcase leaves pager null, and init would then throw on
        // pager.setAdapter.
        pager = ((ViewPager) hasViews.findViewById(R.id.pager_showcase));
        {
            // btn_showcase_skip calls skip and btn_showcase_next calls next; either button may be
            // absent, leaving it without a handler.
            View view = hasViews.findViewById(R.id.btn_showcase_skip);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ShowCaseMainFragment_.this.skip();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_showcase_next);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ShowCaseMainFragment_.this.next();
                    }
                }
                );
            }
        }
        baseAfterView();
        // init sets the adapter and page transformer on pager, so it must follow the binding
        // above.
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void showWaiter() {
        // Posted through UiThreadExecutor with a 0 ms delay so the base method runs on the UI
        // thread; hideKeyboard below waits 100 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowCaseMainFragment_.super.showWaiter();
            }
        } , 0L);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowCaseMainFragment_.super.hideWaiter();
            }
        } , 0L);
    }

    @Override
    protected void hideKeyboard() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowCaseMainFragment_.super.hideKeyboard();
            }
        } , 100L);
    }

    @Override
    public void alert(final int resourceId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowCaseMainFragment_.super.alert(resourceId);
            }
        } , 0L);
    }

    @Override
    public void inform(final int resourceId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowCaseMainFragment_.super.inform(resourceId);
            }
        } , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ShowCaseMainFragment>
    {

        @Override
        public ShowCaseMainFragment build() {
            // Returns the subclass, so a fragment built here gets the view binding; the builder's
            // args become its arguments.
            ShowCaseMainFragment_ fragment_ = new ShowCaseMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
