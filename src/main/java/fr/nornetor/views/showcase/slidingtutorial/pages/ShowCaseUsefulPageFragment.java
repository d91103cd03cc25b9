/*
 * Supplies the points-of-interest page of the sliding showcase: its layout, the view ids and
 * values given to the base page as transform items, and a title marked with a localized "soon"
 * prefix while the POIS feature is unavailable.
 */
package fr.nornetor.views.showcase.slidingtutorial.pages;

import android.widget.TextView;

import fr.nornetor.R;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.views.showcase.slidingtutorial.lib.PageFragment;
import fr.nornetor.views.showcase.slidingtutorial.lib.TransformItem;

public class ShowCaseUsefulPageFragment extends PageFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_showcase_sliding_pager_useful;
    }

    @Override
    protected TransformItem[] provideTransformItems() {
        return new TransformItem[]{
                new TransformItem(R.id.icon_ride_A, true, -5),
                new TransformItem(R.id.icon_ride_B, true, 20),
                new TransformItem(R.id.icon_ride_C, true, 6),
                new TransformItem(R.id.top_photo, true, -3),
                new TransformItem(R.id.middle_photo, true, -2),
                new TransformItem(R.id.minified_poi_1, true, -6),
                new TransformItem(R.id.minified_poi_2, true, -6)
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // The feature check runs again on every resume, using the fragment's context.
        if (!AppFeature.POIS.isAvailable(context)) {
            TextView txtTitle = (TextView) getView().findViewById(R.id.txt_title);
            // The new title is "(" plus the soon text plus ") " followed by whatever the title
            // shows at that moment.
            txtTitle.setText("(" + context.getString(R.string.title_soon) + ") " + txtTitle.getText());
        }
    }
}
