/*
 * JSONWeatherParser makes one of these per feed entry and sets only the condition's icon, taken
 * from that entry's first weather item.
 */
package fr.nornetor.library.weather.model;

/**
 * One forecast entry of the weather feed.
 */
public class Weather {

    public CurrentCondition currentCondition = new CurrentCondition();

    public static class CurrentCondition {

        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
