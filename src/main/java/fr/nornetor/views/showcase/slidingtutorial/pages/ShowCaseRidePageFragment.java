/*
 * Supplies the rides page of the sliding showcase: the layout to inflate, the view ids and values
 * handed to the base page as transform items, and a title that gets a localized "soon" prefix
 * while the RIDES feature is unavailable. PageFragment reads the layout id and the items, and
 * onResume edits the title once the view exists.
 */
package fr.nornetor.views.showcase.slidingtutorial.pages;

import android.widget.TextView;

import fr.nornetor.R;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.views.showcase.slidingtutorial.lib.PageFragment;
import fr.nornetor.views.showcase.slidingtutorial.lib.TransformItem;

public class ShowCaseRidePageFragment extends PageFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_showcase_sliding_pager_rides;
    }

    @Override
    protected TransformItem[] provideTransformItems() {
        return new TransformItem[]{
                new TransformItem(R.id.icon_ride_A, true, -4),
                new TransformItem(R.id.icon_ride_B, true, 20),
                new TransformItem(R.id.icon_ride_C, true, 6),
                new TransformItem(R.id.icon_ride_D, true, -6),
                new TransformItem(R.id.icon_ride_E, true, -6),
                new TransformItem(R.id.top_photo, true, -3),
                new TransformItem(R.id.middle_photo, true, -2)
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!AppFeature.RIDES.isAvailable(context)) {
            TextView txtTitle = (TextView) getView().findViewById(R.id.txt_title);
            String prefix = "(" + context.getString(R.string.title_soon) + ") ";
            // onResume runs each time the page comes back, so this check keeps the prefix from
            // being prepended a second time.
            if (!txtTitle.getText().toString().startsWith(prefix)) {
                txtTitle.setText(prefix + txtTitle.getText());
            }
        }
    }
}
