/*
 * Builds VTM render themes from XML files bundled on the classpath. Each theme gets a menu
 * callback that picks the visible categories of the "nornetor_layer" style from flags given by the
 * caller. getVtmTheme can hide only bike_facility, while getMvtTheme can hide bike_facility and
 * building. Every other category of that layer is always enabled.
 */
package fr.nornetor.views.map.vtm;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.oscim.theme.StreamRenderTheme;
import org.oscim.theme.ThemeFile;
import org.oscim.theme.XmlRenderThemeMenuCallback;
import org.oscim.theme.XmlRenderThemeStyleLayer;
import org.oscim.theme.XmlRenderThemeStyleMenu;

public class CustomVtmThemes {

    /**
     * Loads the bundled theme and enables every category of "nornetor_layer" except bike_facility,
     * which is enabled only when the flag is set. If that layer is absent, it logs a warning and
     * returns null instead of a set.
     */
    public static StreamRenderTheme getVtmTheme(final boolean showBikefacility ) {
        return new StreamRenderTheme("", CustomVtmThemes.class.getResourceAsStream("/assets/vtm_style_nornetor.xml"), new XmlRenderThemeMenuCallback() {
            @Override
            public Set<String> getCategories(XmlRenderThemeStyleMenu layer) {

                String style = "nornetor_layer";
                Set<String> categories = null;

                XmlRenderThemeStyleLayer baseLayer = layer.getLayer(style);

                if (baseLayer == null) {
                    Log.w("MDB", "Invalid style " + style);
                } else {
                    categories = new HashSet<>();

                    // Walks the layer's own category list, so a category the XML does not declare
                    // can never be enabled here.
                    for (String cat : baseLayer.getCategories()) {
                        if (cat.equals("bike_facility")) {
                            if (showBikefacility) categories.add(cat);
						} else categories.add(cat);
					}

                    // Logs each selected category, which makes the final flag-driven selection
                    // visible in the debug log.
                    for (String cat : categories) {
                        Log.d("MDB", "category added : " + cat);
                    }
                }

                return categories;
            }
        });
    }

    /**
     * Works like getVtmTheme on a different XML file, with a second flag for building. When the
     * layer is missing it also logs a warning and returns null.
     */
    public static ThemeFile getMvtTheme(final boolean showBuilding, final boolean showBikeFacility) {
        return new StreamRenderTheme("", CustomVtmThemes.class.getResourceAsStream("/assets/mvt_style_nornetor.xml"), new XmlRenderThemeMenuCallback() {
			@Override
			public Set<String> getCategories(XmlRenderThemeStyleMenu layer) {

				String style = "nornetor_layer";
				Set<String> categories = null;

				XmlRenderThemeStyleLayer baseLayer = layer.getLayer(style);

				if (baseLayer == null) {
					Log.w("MDB", "Invalid style " + style);
				} else {
					categories = new HashSet<>();

					for (String cat : baseLayer.getCategories()) {
                        // Categories not named in the switch fall to default and are always added.
                        switch (cat) {
                            case "bike_facility":
                                if (showBikeFacility) categories.add(cat);
                                break;
                            case "building":
                                if (showBuilding) categories.add(cat);
                                break;
                            default:
                                categories.add(cat);
                        }
					}


					for (String cat : categories) {
						Log.d("MDB", "category added : " + cat);
					}
				}


				return categories;
			}
		});
    }
}
