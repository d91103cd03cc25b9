package fr.nornetor.core.map;

/**
 * Where the map tiles come from: the vector-tile server or the offline map file. Kept in the
 * "map_mode" preference by getName().
 */
public enum MapMode {
    Online("online"),
    Offline("offline");

    private final String name;

    MapMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the mode with that name, or Online for a null or unknown name
     */
    public static MapMode getValueOf(String name) {
        for (MapMode mode : values()) {
            if (mode.name.equals(name)) {
                return mode;
            }
        }
        return Online;
    }
}
