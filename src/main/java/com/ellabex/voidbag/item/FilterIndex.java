/*
 * Splits a filter list into lookups so a picked-up stack can be tested without scanning every
 * filter. ITEM filters become an identity set of items, MOD filters a set of namespaces, and NBT
 * filters are grouped by item. Only the constructor fills these collections, and VoidBagItem keeps
 * one instance per bag stack.
 */
package com.ellabex.voidbag.item;

import com.ellabex.voidbag.Platform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

/**
 * Índice inmutable derivado de la lista de filtros. VoidBagItem lo cachea por
 * stack.
 */
public final class FilterIndex {
    private final Set<class_1792> items = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<String> mods = new HashSet<>();
    private final Map<class_1792, List<VoidBagFilter>> exact = new IdentityHashMap<>();

    public FilterIndex(List<VoidBagFilter> filters) {
        for (VoidBagFilter filter : filters) {
            // Filters on stacks where method_7960 is true add nothing, which agrees with
            // VoidBagFilter.matches rejecting them.
            if (filter.stack().method_7960())
                continue;
            switch (filter.type()) {
                case ITEM -> items.add(filter.stack().method_7909());
                case MOD -> mods.add(filter.namespace());
                case NBT -> exact.computeIfAbsent(filter.stack().method_7909(), key -> new ArrayList<>()).add(filter);
            }
        }
    }

    public boolean matches(class_1799 pickedUp) {
        if (pickedUp.method_7960())
            return false;
        // The isEmpty check skips the Platform.itemId lookup when no MOD filter exists.
        if (items.contains(pickedUp.method_7909())
                || (!mods.isEmpty() && mods.contains(Platform.itemId(pickedUp.method_7909()).method_12836())))
            return true;
        // Only NBT filters built from the same item are compared in full.
        for (VoidBagFilter filter : exact.getOrDefault(pickedUp.method_7909(), List.of())) {
            if (filter.matches(pickedUp))
                return true;
        }
        return false;
    }
}
