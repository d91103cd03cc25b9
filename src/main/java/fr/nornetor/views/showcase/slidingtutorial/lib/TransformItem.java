package fr.nornetor.views.showcase.slidingtutorial.lib;

import android.view.View;

/**
 * A view of a tutorial page that moves at its own speed while the page slides (parallax).
 */
public class TransformItem {

    private int viewResId;
    private boolean isReverse;
    private float shiftCoefficient;
    private View view;

    /**
     * @param viewResId        the id of the view in the page layout
     * @param isReverse        true to move against the slide
     * @param shiftCoefficient how far the view moves, relative to the page width
     */
    public TransformItem(int viewResId, boolean isReverse, float shiftCoefficient) {
        this.viewResId = viewResId;
        this.isReverse = isReverse;
        this.shiftCoefficient = shiftCoefficient;
    }

    public int getViewResId() {
        return viewResId;
    }

    public boolean isReverse() {
        return isReverse;
    }

    public float getShiftCoefficient() {
        return shiftCoefficient;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
