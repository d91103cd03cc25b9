/*
 * Builds the icon and check box in code, then fills them from XML attributes in the two-argument
 * constructor, or from a later initFromValues call after the one-argument constructor. Every
 * change of the box runs onChecked, which does nothing until a preference key has been kept.
 * Disabling the row disables the box and dims the icon together.
 */
package fr.nornetor.views.map.layers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.GraphRetriever;

import javax.inject.Inject;

/**
 * One line of the map layers dialog: an icon and a check box bound to a boolean preference. Each
 * change is saved under the preference key, counted under the analytics tag and passed to the
 * listener. From XML the four values come from the LayersCheckbox attributes.
 */
public class LayersCheckbox extends LinearLayout {

    /**
     * Told after the new value has been saved and counted, so a listener that reads the preference
     * sees the new state.
     */
    public interface LayersCheckboxListener {
        void onChange();
    }

    @Inject
    protected Analytics analytics;

    protected ImageView imgIcon;
    protected CheckBox chkLayer;
    /**
     * Null until initFromValues runs; while null, ticking the box only changes what is drawn.
     */
    protected String prefKey;
    protected String analyticsTag;
    protected LayersCheckboxListener listener;

    public LayersCheckbox(Context context) {
        super(context);
        build();
    }

    /**
     * Attributes are read only after build, because initFromValues writes into the child views
     * that build creates.
     */
    public LayersCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
        // getResourceId defaults to 0, which initFromValues reads as no icon.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.LayersCheckbox);
        initFromValues(values.getString(R.styleable.LayersCheckbox_layersTitle),
                values.getString(R.styleable.LayersCheckbox_layersPrefKey),
                values.getString(R.styleable.LayersCheckbox_layersAnalyticsTag),
                values.getResourceId(R.styleable.LayersCheckbox_layersIcon, 0));
        values.recycle();
    }

    private void build() {
        // In the layout preview nothing is injected, so analytics stays null there.
        if (!isInEditMode()) {
            GraphRetriever.from(getContext()).inject(this);
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imgIcon = new ImageView(getContext());
        chkLayer = new CheckBox(getContext());
        // The icon is 32 dp square in pixels, e.g. 64 px at density 2.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(imgIcon, new LayoutParams(size, size));
        // Width 0 with weight 1 lets the box take all the width left after the icon.
        addView(chkLayer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        chkLayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onChecked(isChecked);
            }
        });
    }

    /**
     * A null key shows the box unticked and leaves onChecked inert.
     */
    public void initFromValues(String title, String prefKey, String analyticsTag, int icon) {
        chkLayer.setText(title);
        if (icon != 0) {
            imgIcon.setImageResource(icon);
        }
        // The saved choice is shown before the key is kept, so showing it does not count as a
        // change.
        chkLayer.setChecked(prefKey != null && Prefs.getBoolean(getContext(), prefKey));
        this.prefKey = prefKey;
        this.analyticsTag = analyticsTag;
    }

    protected void onChecked(boolean isChecked) {
        if (prefKey == null) {
            return;
        }
        Prefs.editBoolean(getContext(), prefKey, isChecked);
        // Checked for null because injection is skipped in edit mode.
        if (analytics != null && analyticsTag != null) {
            analytics.click(analyticsTag);
        }
        if (listener != null) {
            listener.onChange();
        }
    }

    public void setListener(LayersCheckboxListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        chkLayer.setEnabled(enabled);
        // A disabled row's icon is drawn at 40% opacity.
        imgIcon.setAlpha(enabled ? 1f : 0.4f);
    }
}
