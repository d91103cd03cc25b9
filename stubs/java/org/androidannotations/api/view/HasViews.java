// Stand-in for org.androidannotations.api.view.HasViews of androidannotations-api 4.3.0: the same interface with a
// generic findViewById (same erasure), so the @EViewGroup _ classes inherit View's final generic one on SDK 35.
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
