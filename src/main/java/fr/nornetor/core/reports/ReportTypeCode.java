/*
 * Lists the kinds of report the app knows, and maps stored code strings to them. lookup matches
 * names without regard to case. getAllowedReportTypes reads a string-array resource once and
 * caches the result in a static list, which isAvailable then checks. getDrawable picks an icon
 * and, for cartographic issues, a tint.
 */
package fr.nornetor.core.reports;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public enum ReportTypeCode {
    CARTOGRAPHIC_ISSUE, RATE_CYCLABILITY;

    /**
     * Filled on the first call to getAllowedReportTypes and shared by all later callers, whatever
     * Context they pass.
     */
    private static ArrayList<ReportTypeCode> allowedReportTypes;

    /**
     * Compares against each constant name ignoring case, so "rate_cyclability" gives
     * RATE_CYCLABILITY. Any other string, null included, gives null.
     */
    public static ReportTypeCode lookup(String reportCode) {
        for (ReportTypeCode reportTypeCode : values()) {
            if (reportTypeCode.name().equalsIgnoreCase(reportCode)) {
                return reportTypeCode;
            }
        }

        return null;
    }

    /**
     * The first call loads the resource list.
     */
    public boolean isAvailable(Context context) {
        return getAllowedReportTypes(context).contains(this);
    }

    /**
     * Once the list is built, the same instance is returned and the resource is not read again.
     * Resource entries must spell constant names exactly, in the same case, because valueOf is
     * case-sensitive, unlike lookup.
     */
    public static ArrayList<ReportTypeCode> getAllowedReportTypes(Context context) {
        if (allowedReportTypes == null) {
            allowedReportTypes = new ArrayList<>();

            String[] allowedReportTypes = context.getResources().getStringArray(R.array.allowed_report_types);
            for (String name : allowedReportTypes) {
                ReportTypeCode type = valueOf(name);
                if (type != null) {
                    ReportTypeCode.allowedReportTypes.add(type);
                }
            }
        }
        return allowedReportTypes;
    }

    /**
     * Each call fetches the drawable through ContextCompat and, where needed, tints it.
     */
    public Drawable getDrawable(Context context) {
        Drawable drawable;
        switch (this) {
            case CARTOGRAPHIC_ISSUE:
                drawable = ContextCompat.getDrawable(context, R.drawable.poi_report);
                // A red tint is applied here, while the bike-lane icon keeps its own colours.
                drawable.setTint(ContextCompat.getColor(context, R.color.fire_brick));
                break;
            case RATE_CYCLABILITY:
                drawable = ContextCompat.getDrawable(context, R.drawable.poi_bike_lane);
                break;
            default:
                drawable = ContextCompat.getDrawable(context, R.drawable.poi_message);
                drawable.setTint(ContextCompat.getColor(context, R.color.fire_end_color));
                break;
        }
        return drawable;
    }
}
