/*
 * Small conversions: copying any iterable into a new ArrayList in iteration order, and turning an
 * object into its string with null kept as null.
 */
package im.dart.boot.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Convert {

    public static <E> List<E> to(Iterable<E> iter) {
        List<E> list = new ArrayList<>();
        iter.forEach(list::add);
        return list;
    }

    public static String toStr(Object obj) {
        return Objects.toString(obj, null);
    }
}
