/*
 * setPoi drives the page. It keeps the point and shows a loader, then loadInformation gathers the
 * non-empty text lines and hands them to displayInformation. displayInformation rebuilds the list,
 * shows or hides the phone line and dismisses the loader. Besides the point, the only state is the
 * loader dialog and the two views, and displayInformation needs layPoiInformation and txtPoiPhone
 * to be set before it runs.
 */
package fr.nornetor.views.pois.details;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;

import fr.nornetor.core.pois.Poi;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.PhoneCalls;
import fr.nornetor.injects.base.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Details page of a point of interest: its address, phone, e-mail, web site and description, one
 * line each when known. A tap on the phone line calls it.
 */
public class PoiDetailsInformationPageView extends BaseLinearLayout {

    protected LinearLayout layPoiInformation;
    protected TextView txtPoiPhone;

    protected Poi poi;
    /**
     * At most one loader is referenced at a time: showLoader dismisses a showing one before
     * replacing it, so repeated setPoi calls don't leave the older one up.
     */
    protected Dialog loaderDialog;

    public PoiDetailsInformationPageView(Context context) {
        super(context);
    }

    public PoiDetailsInformationPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
        showLoader();
        loadInformation();
    }

    /**
     * Runs off the main thread (see the _ class).
     */
    public void loadInformation() {
        List<String> items = new ArrayList<>();
        // Address and city are joined by a space and then trimmed on the next line: city "Lyon"
        // with no address gives "Lyon", and neither gives "", which the loop then skips.
        String address = Strings.nullToEmpty(poi.address) + (Strings.isNullOrEmpty(poi.city) ? "" : " " + poi.city);
        for (String item : new String[]{address.trim(), poi.email, poi.web, poi.description}) {
            if (!Strings.isNullOrEmpty(item)) {
                items.add(item);
            }
        }
        displayInformation(items);
    }

    public void displayInformation(List<String> items) {
        layPoiInformation.removeAllViews();
        for (String item : items) {
            TextView line = new TextView(context);
            line.setText(item);
            layPoiInformation.addView(line);
        }
        // The phone is kept out of the list and shown on its own tappable line, which is hidden
        // when the phone is empty.
        txtPoiPhone.setText(Strings.nullToEmpty(poi.phone));
        txtPoiPhone.setVisibility(Strings.isNullOrEmpty(poi.phone) ? GONE : VISIBLE);
        hideLoader();
    }

    public void call() {
        PhoneCalls.make(context, poi.phone);
    }

    public void showLoader() {
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
        loaderDialog = Dialogs.loader(context);
    }

    public void hideLoader() {
        if (loaderDialog != null && loaderDialog.isShowing()) {
            loaderDialog.dismiss();
        }
    }
}
