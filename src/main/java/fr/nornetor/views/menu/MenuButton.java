package fr.nornetor.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Entry of the slide-out menu: a label the menu sets, shows or hides, and listens to for clicks.
 */
public class MenuButton extends TextView {

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
