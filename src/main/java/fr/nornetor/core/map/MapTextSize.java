package fr.nornetor.core.map;

import android.content.Context;

/**
 * Size of the map labels. Kept in the "text_size" preference by getName().
 */
public enum MapTextSize {
    Small("small"),
    Normal("normal"),
    Large("large");

    private final String name;

    MapTextSize(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Follows the font scale the user chose in the system settings: below 1 gives Small, above
     * 1.1 gives Large, otherwise Normal.
     */
    public static MapTextSize getForConfiguration(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        return fontScale < 1 ? Small : fontScale > 1.1f ? Large : Normal;
    }
}
