package fr.nornetor.views.showcase.slidingtutorial.lib;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the sliding tutorial: its layout, and the views that move at their own speed while the
 * page slides.
 */
public abstract class PageFragment extends Fragment {

    protected Context context;

    private TransformItem[] transformItems;

    protected abstract int getLayoutResId();

    protected abstract TransformItem[] provideTransformItems();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        transformItems = provideTransformItems();
        for (TransformItem item : transformItems) {
            item.setView(view.findViewById(item.getViewResId()));
        }
        return view;
    }

    /**
     * @param pageWidth the width of the pager
     * @param position  the page position: 0 when shown, -1 to 1 while sliding out or in
     */
    public void transformPage(int pageWidth, float position) {
        if (transformItems == null) {
            return;
        }
        for (TransformItem item : transformItems) {
            if (item.getView() != null) {
                float shift = pageWidth * position * item.getShiftCoefficient() / 10f;
                item.getView().setTranslationX(item.isReverse() ? -shift : shift);
            }
        }
    }
}
