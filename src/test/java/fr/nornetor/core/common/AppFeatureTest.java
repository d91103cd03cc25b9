/*
 * Checks every AppFeature constant against the string-array resource nornetor_app_features: a
 * feature must report itself available exactly when its enum name appears in that list, and
 * unavailable otherwise.
 */
package fr.nornetor.core.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import fr.nornetor.core.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppFeatureTest {

    @Test
    public void aFeatureIsOnExactlyWhenTheAppSettingListsIt() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> listed = Arrays.asList(context.getResources().getStringArray(R.array.nornetor_app_features));

        for (AppFeature feature : AppFeature.values()) {
            // The feature name is the assertion message, so a failure names the constant whose
            // availability disagrees with the resource.
            assertEquals(feature.name(), listed.contains(feature.name()), feature.isAvailable(context));
        }
    }
}
