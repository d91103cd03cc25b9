/*
 * Notification view for the map that keeps the MapNotificationView behaviour and, after that setup
 * in init, paints a mostly opaque white background.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class MapBaseDataLoadedView extends MapNotificationView
{
    public MapBaseDataLoadedView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void init()
    {
        super.init();

        setBackgroundColor(Color.parseColor("#EEFFFFFF"));
    }
}
