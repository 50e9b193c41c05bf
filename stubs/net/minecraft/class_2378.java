package net.minecraft;

import java.util.stream.Stream;

/** Stand-in for Minecraft's Registry (class_2378). */
public interface class_2378<T> extends Iterable<T> {
    /** Each id and each entry may be registered once. */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_2370<V>) registry).add(id, entry);
        return entry;
    }

    class_2960 method_10221(T entry);

    T method_10223(class_2960 id);

    int method_10206(T entry);

    T method_10200(int rawId);

    Stream<class_6862<T>> streamTags(T entry);
}
