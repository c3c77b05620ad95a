/*
 * Reflection helpers that collect instance fields across a class and its superclasses, then read
 * or write them with access checks turned off. setFieldValue walks the fetchFields list in order
 * and writes the first field whose name matches.
 */
package im.dart.boot.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils {

    /**
     * 设置对象字段的值，字段不存在、类型不符或对象为空时返回 false
     * @param obj obj
     * @param name name
     * @param value value
     */
    public static boolean setFieldValue(Object obj, String name, Object value) {
        if (obj == null) {
            return false;
        }
        // Subclass fields come before superclass fields, so a subclass field that shadows a parent
        // field of the same name is the one written.
        for (Field field : fetchFields(obj.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    field.setAccessible(true);
                    field.set(obj, value);
                    return true;
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    // A value of the wrong type, such as a String for a Long field, ends here as
                    // false rather than as an exception.
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 获取类及其父类的非静态字段
     * @param clazz clazz
     */
    public static List<Field> fetchFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // The loop stops at Object, and a null clazz gives an empty list.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static Object fetchValue(Object obj, Field field) {
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (IllegalAccessException e) {
            // A null return can mean a failed read or a field that really holds null.
            return null;
        }
    }
}
