/*
 * Holds the decoded ride theme list and converts each item, in order, to a RideTheme with the same
 * id, title and icon.
 */
package fr.nornetor.core.rides.webservices.payloads;

import fr.nornetor.core.rides.RideTheme;

import java.util.ArrayList;
import java.util.List;

public class RideThemeListPayload extends ArrayList<RideThemeListPayload.RideThemePayload> {

    public static class RideThemePayload {
        public long id;
        public String title;
        public String icon;
    }

    public List<RideTheme> toRideThemes() {
        // Sized to the payload, so the list never grows while it is filled.
        List<RideTheme> themes = new ArrayList<>(this.size());
        for (RideThemePayload payload : this) {
            RideTheme theme = new RideTheme();
            theme.id = payload.id;
            theme.title = payload.title;
            theme.icon = payload.icon;
            themes.add(theme);
        }
        return themes;
    }
}
