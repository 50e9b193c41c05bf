/*
 * Defines the bag item and the static API that reads and edits its state on a stack. On the
 * server, using the item either flips the active flag, when method_5715 holds for the player, or
 * opens the bag menu through Platform. Every accessor goes through BagStorage. Filter edits copy
 * the stored list, change the copy and write it back, and matchesAnyFilter reuses a cached
 * FilterIndex until such a write replaces the stored list.
 */
package com.ellabex.voidbag.item;

import com.ellabex.voidbag.Platform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class VoidBagItem extends class_1792 {

    /**
     * Also bounds the filter-list codecs in VoidBagDataComponents; addFilter refuses to grow a
     * list past it.
     */
    public static final int MAX_FILTERS = 1024;

    public static final int MIN_MAGNET_RADIUS = 1;
    public static final int MAX_MAGNET_RADIUS = 32;
    /**
     * Returned by getMagnetRadius when the stored radius is absent or outside 1..32.
     */
    public static final int DEFAULT_MAGNET_RADIUS = 8;

    /**
     * Caché del índice derivado, con el stack como clave débil. Si la lista de
     * filtros persistida es otra instancia, el índice se reconstruye.
     */
    private record IndexedFilters(List<VoidBagFilter> filters, FilterIndex index) {
    }

    /**
     * Keys are held weakly, so an entry goes away once its stack is collected. The synchronized
     * wrapper guards each get and put individually.
     */
    private static final Map<class_1799, IndexedFilters> INDEX = Collections.synchronizedMap(new WeakHashMap<>());

    public VoidBagItem() {
        super(Platform.itemProperties());
    }

    /** Derecha + Shift alterna el modo; derecha normal abre la UI. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Nothing changes unless level.field_9236 is false; the same value is then passed to
        // method_29237 for the result.
        if (!level.field_9236) {
            if (player.method_5715()) {
                setActive(stack, !isActive(stack));
                // Marca el inventario como modificado
                player.method_31548().method_5431();
                // Read after the toggle, so the message reports the new state.
                player.method_7353(
                        class_2561.method_43471(isActive(stack) ? "message.voidbag.mode_on" : "message.voidbag.mode_off"),
                        true);
            } else if (player instanceof class_3222 serverPlayer) {
                Platform.openMenu(serverPlayer, hand);
            }
        }
        return class_1271.method_29237(stack, level.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
            class_1836 flag) {
        tooltip.add(class_2561.method_43469("tooltip.voidbag.status", class_2561.method_43471(
                isActive(stack) ? "tooltip.voidbag.active" : "tooltip.voidbag.inactive")
                .method_27692(isActive(stack) ? class_124.field_1060 : class_124.field_1080)));
        // Shows the stored count against the cap, e.g. 3 and 1024.
        tooltip.add(class_2561.method_43469("tooltip.voidbag.filters", getFilters(stack).size(), MAX_FILTERS));
        tooltip.add(class_2561.method_43469("tooltip.voidbag.magnet",
                class_2561.method_43471(isMagnetEnabled(stack) ? "tooltip.voidbag.active" : "tooltip.voidbag.inactive"),
                getMagnetRadius(stack)));
        tooltip.add(class_2561.method_43471("tooltip.voidbag.howto").method_27692(class_124.field_1080));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return isActive(stack);
    }

    // --- Estado y persistencia ---

    public static boolean isActive(class_1799 stack) {
        return BagStorage.flag(stack, "active", "IsActive");
    }

    public static void setActive(class_1799 stack, boolean value) {
        BagStorage.flag(stack, "active", value);
    }

    public static boolean isMagnetEnabled(class_1799 stack) {
        return BagStorage.flag(stack, "magnet_enabled", "MagnetEnabled");
    }

    public static void setMagnetEnabled(class_1799 stack, boolean value) {
        BagStorage.flag(stack, "magnet_enabled", value);
    }

    public static int getMagnetRadius(class_1799 stack) {
        // Out-of-range values map to the default instead of being clamped: a stored 0 or 40 yields
        // 8, while 12 stays 12.
        int radius = BagStorage.number(stack, "magnet_radius", "MagnetRadius", DEFAULT_MAGNET_RADIUS);
        return (radius < MIN_MAGNET_RADIUS || radius > MAX_MAGNET_RADIUS) ? DEFAULT_MAGNET_RADIUS : radius;
    }

    public static void setMagnetRadius(class_1799 stack, int radius) {
        // Clamps into 1..32 before storing, e.g. 0 becomes 1 and 40 becomes 32.
        BagStorage.number(stack, "magnet_radius", Math.max(MIN_MAGNET_RADIUS, Math.min(MAX_MAGNET_RADIUS, radius)));
    }

    public static int getRevision(class_1799 stack) {
        return BagStorage.number(stack, "revision", "revision", 0);
    }

    public static void bumpRevision(class_1799 stack) {
        // Read-modify-write: with no stored revision, the first bump writes 1. Java int addition
        // wraps past Integer.MAX_VALUE.
        BagStorage.number(stack, "revision", getRevision(stack) + 1);
    }

    // --- Filtros ---

    public static List<VoidBagFilter> getFilters(class_1799 stack) {
        return BagStorage.filters(stack);
    }

    public static boolean addFilter(class_1799 stack, class_1799 source, FilterType type) {
        // Rejects an empty bag, an empty source, and any source whose item is itself a
        // VoidBagItem.
        if (stack.method_7960() || source.method_7960() || source.method_7909() instanceof VoidBagItem)
            return false;
        // Copied because BagStorage stores an unmodifiable list.
        List<VoidBagFilter> filters = new ArrayList<>(getFilters(stack));
        VoidBagFilter candidate = new VoidBagFilter(source, type);
        // Duplicates are judged by sameDefinition, so an item already present as ITEM can still be
        // added as NBT or MOD.
        if (filters.size() >= MAX_FILTERS || filters.stream().anyMatch(filter -> filter.sameDefinition(candidate)))
            return false;
        filters.add(candidate);
        BagStorage.filters(stack, filters);
        return true;
    }

    public static boolean removeFilter(class_1799 stack, int index) {
        List<VoidBagFilter> filters = new ArrayList<>(getFilters(stack));
        if (index < 0 || index >= filters.size())
            return false;
        filters.remove(index);
        BagStorage.filters(stack, filters);
        return true;
    }

    /** Conserva la definición y rota su modo; falla si ya existe un filtro idéntico. */
    public static boolean cycleFilterType(class_1799 stack, int index) {
        List<VoidBagFilter> filters = new ArrayList<>(getFilters(stack));
        if (index < 0 || index >= filters.size())
            return false;
        VoidBagFilter old = filters.get(index);
        // next follows declaration order, ITEM to NBT to MOD and back to ITEM. For example,
        // turning an NBT filter into MOD fails when another MOD filter already covers its
        // namespace.
        VoidBagFilter candidate = new VoidBagFilter(old.stack(), old.type().next());
        for (int i = 0; i < filters.size(); i++) {
            // The filter being changed is skipped so it cannot block itself.
            if (i != index && filters.get(i).sameDefinition(candidate))
                return false;
        }
        filters.set(index, candidate);
        BagStorage.filters(stack, filters);
        return true;
    }

    /** Reconstruye el índice sólo si la lista de filtros es otra instancia. */
    public static boolean matchesAnyFilter(class_1799 stack, class_1799 pickedUp) {
        List<VoidBagFilter> filters = getFilters(stack);
        IndexedFilters cached = INDEX.get(stack);
        // The comparison is by identity: every filter edit in this class stores a new list, so any
        // edit forces a rebuild, while an unchanged component reuses the cached index.
        if (cached == null || cached.filters != filters) {
            cached = new IndexedFilters(filters, new FilterIndex(filters));
            INDEX.put(stack, cached);
        }
        return cached.index.matches(pickedUp);
    }
}
