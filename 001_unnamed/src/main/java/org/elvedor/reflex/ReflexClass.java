/*
 * Binds static wrapper fields of an owner class to a target class by reflection. A static
 * initializer maps each Reflex wrapper type, from ReflexObject through the static variants to
 * ReflexMethod, ReflexStaticMethod and ReflexConstructor, to its constructor taking a Class and a
 * Field. load walks the owner's declared fields and, for each static field whose declared type is
 * a key in that map, builds a wrapper from the target class and that field and tries to store it
 * there. Failures are swallowed rather than reported.
 */
package org.elvedor.reflex;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 将持有类中反射类型的静态字段绑定到目标类
 */
public final class ReflexClass {

    /**
     * Keyed by a field's exact declared type; Class keys compare by identity, so a field typed as
     * a subtype or supertype of a wrapper finds no entry.
     */
    private static HashMap<Class<?>, Constructor<?>> REFLEX_TYPES = new HashMap<Class<?>, Constructor<?>>();

    static {
        // All puts share one try, so if any constructor lookup throws, entries already added
        // remain and every later type is missing from the map.
        try {
            REFLEX_TYPES.put(
                    ReflexObject.class,
                    ReflexObject.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexByte.class,
                    ReflexByte.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexShort.class,
                    ReflexShort.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexInt.class,
                    ReflexInt.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexLong.class,
                    ReflexLong.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexFloat.class,
                    ReflexFloat.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexDouble.class,
                    ReflexDouble.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexBoolean.class,
                    ReflexBoolean.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexChar.class,
                    ReflexChar.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticObject.class,
                    ReflexStaticObject.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticByte.class,
                    ReflexStaticByte.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticShort.class,
                    ReflexStaticShort.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticInt.class,
                    ReflexStaticInt.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticLong.class,
                    ReflexStaticLong.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticFloat.class,
                    ReflexStaticFloat.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticDouble.class,
                    ReflexStaticDouble.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticBoolean.class,
                    ReflexStaticBoolean.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticChar.class,
                    ReflexStaticChar.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexMethod.class,
                    ReflexMethod.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexStaticMethod.class,
                    ReflexStaticMethod.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
            REFLEX_TYPES.put(ReflexConstructor.class,
                    ReflexConstructor.class.getDeclaredConstructor(
                            Class.class,
                            Field.class));
        } catch (Exception e) {
            // Only printed, so class initialization completes and load runs with whatever entries
            // were added.
            e.printStackTrace();
        }
    }

    private ReflexClass() {
        throw new RuntimeException("No instance!");
    }

    /**
     * 载入全限定名类对象
     * @param owner 保存类引用
     * @param className 类全限定名
     * @return 目标类，加载失败时为 null
     */
    public static Class<?> load(Class<?> owner, String className) {
        try {
            // Class.forName loads and initializes the class through this class's loader; any
            // Exception becomes a null return and leaves owner's fields untouched, though Errors
            // are not caught.
            return load(owner, Class.forName(className));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 载入Class对象
     * @param owner 保存类引用
     * @param target 目标类
     * @return target
     */
    public static Class<?> load(Class<?> owner, Class<?> target) {
        Field fieldOfWho = null;
        Constructor<?> constructor = null;
        // getDeclaredFields returns the owner's own fields of every visibility but none inherited,
        // so wrapper fields in a superclass are never assigned.
        for (Field field : owner.getDeclaredFields()) {
            try {
                // set below passes null as the instance, which works only for static fields, so
                // instance fields are skipped even when their type matches.
                if (Modifier.isStatic(field.getModifiers())) {
                    // A static ReflexInt field yields ReflexInt's constructor, while a static
                    // String field yields null and is left unchanged.
                    constructor = REFLEX_TYPES.get(field.getType());
                    if (constructor != null) {
                        fieldOfWho = field;
                        // If access to the field or wrapper constructor is denied, or the
                        // constructor throws, the empty catch swallows it; that field keeps its
                        // value and the loop goes on to the next.
                        fieldOfWho.set(
                                null,
                                constructor.newInstance(target, field));
                    }
                }
            } catch (Exception e) {
            }
        }
        // The argument comes back unchanged whatever the loop did, so the result says nothing
        // about how many fields were bound.
        return target;
    }
}
