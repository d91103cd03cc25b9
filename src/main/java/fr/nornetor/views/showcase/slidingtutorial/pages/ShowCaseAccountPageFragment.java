/*
 * Account page of the tutorial, with its own pager layout. Because isReverse negates the shift,
 * the coefficients -3 and -2 give top_photo and middle_photo a translationX of 150 px and 100 px
 * at position 0.5 on a 1000 px pager.
 */
package fr.nornetor.views.showcase.slidingtutorial.pages;

import fr.nornetor.R;
import fr.nornetor.views.showcase.slidingtutorial.lib.PageFragment;
import fr.nornetor.views.showcase.slidingtutorial.lib.TransformItem;

public class ShowCaseAccountPageFragment extends PageFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_showcase_sliding_pager_account;
    }

    @Override
    protected TransformItem[] provideTransformItems() {
        return new TransformItem[]{
                new TransformItem(R.id.top_photo, true, -3),
                new TransformItem(R.id.middle_photo, true, -2)
        };
    }
}
