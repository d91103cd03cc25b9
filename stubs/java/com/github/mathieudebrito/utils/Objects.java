// Stand-in for com.github.mathieudebrito.utils.Objects (JitPack-only helper library, not served here):
// the short class name of an object, or of a Class itself.
package com.github.mathieudebrito.utils;

public class Objects {

    /** "StatsFragment" for a StatsFragment or StatsFragment.class, "StatsFragment$1" for an anonymous class in it. */
    public static String name(Object object) {
        if (object == null) {
            return "null";
        }
        String name = (object instanceof Class ? (Class<?>) object : object.getClass()).getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
