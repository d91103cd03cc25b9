/*
 * Hosts the sliding tutorial. init adds a ShowCaseMainFragment_ to lay_showcase only when none is
 * there, so a recreated activity keeps the restored fragment instead of stacking a second one.
 */
package fr.nornetor.views.showcase.slidingtutorial;

import fr.nornetor.R;
import fr.nornetor.injects.base.BaseActivity;
import fr.nornetor.views.showcase.slidingtutorial.pages.ShowCaseMainFragment_;

/**
 * The sliding tutorial shown on the first launch.
 */
public class ShowCaseActivity extends BaseActivity {

    public void init() {
        if (getSupportFragmentManager().findFragmentById(R.id.lay_showcase) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lay_showcase, ShowCaseMainFragment_.builder().build())
                    .commit();
        }
    }
}
