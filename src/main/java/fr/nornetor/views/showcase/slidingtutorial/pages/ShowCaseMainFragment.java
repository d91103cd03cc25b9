/*
 * Fills the tutorial pager with six page fragments and applies each page's parallax. The adapter
 * keeps the pages array pointing at the fragments actually attached. The page transformer finds
 * the fragment owning each sliding view and calls its transformPage. next advances one page, and
 * on the last one falls through to skip, which opens MainActivity_ and ends the hosting activity.
 */
package fr.nornetor.views.showcase.slidingtutorial.pages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.MainActivity_;
import fr.nornetor.views.showcase.slidingtutorial.lib.PageFragment;

/**
 * The tutorial pages in a pager, each page moving its items while it slides. Skipping or reaching
 * the end opens the main screen.
 */
public class ShowCaseMainFragment extends BaseFragment {

    protected ViewPager pager;

    public void init() {
        final Fragment[] pages = new Fragment[]{
                new ShowCaseAccountPageFragment(),
                new ShowCaseItineraryPageFragment(),
                new ShowCaseNavigationPageFragment(),
                new ShowCaseBikeParkingPageFragment(),
                new ShowCaseRidePageFragment(),
                new ShowCaseUsefulPageFragment()
        };
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter can hand back a fragment restored by the child fragment
                // manager instead of the one from getItem; storing it keeps the transformer's
                // lookup matching the view on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                pages[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                for (Fragment fragment : pages) {
                    // A page not yet instantiated has a null view and never matches; the cast
                    // below needs every page to be a PageFragment.
                    if (fragment.getView() == page) {
                        ((PageFragment) fragment).transformPage(page.getWidth(), position);
                    }
                }
            }
        });
    }

    public void next() {
        // With six pages the last index is 5; from there next calls skip instead.
        if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            skip();
        }
    }

    public void skip() {
        MainActivity_.intent(context).start();
        // Finishing the host keeps the tutorial off the back stack behind the main screen.
        getActivity().finish();
    }
}
