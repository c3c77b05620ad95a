/*
 * Checks for null and emptiness on any object: strings, collections and other iterables count as
 * empty when they hold nothing, and any other non-null object never counts as empty.
 */
package im.dart.boot.common.util;

import java.util.Collection;

public class Checker {

    /**
     * null、空字符串、空集合为空，其它对象仅在 null 时为空
     * @param obj obj
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence str) {
            return str.length() == 0;
        }
        if (obj instanceof Collection<?> coll) {
            return coll.isEmpty();
        }
        // Reached only for iterables that are not Collections. An empty custom Iterable gives true
        // here because its iterator has no first element.
        if (obj instanceof Iterable<?> iter) {
            return !iter.iterator().hasNext();
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isStringType(Object obj) {
        return obj instanceof CharSequence;
    }
}
