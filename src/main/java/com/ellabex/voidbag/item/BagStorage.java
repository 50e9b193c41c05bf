/*
 * Routes reads and writes of the bag's flags, integers and filter list on a stack to the matching
 * component in VoidBagDataComponents. Setters write nothing when method_7960 is true for the
 * stack. Getters pass a default value along with the component.
 */
package com.ellabex.voidbag.item;

import java.util.List;

import net.minecraft.class_1799;

/**
 * Superficie única sobre los DataComponents custom de la bolsa.
 */
public final class BagStorage {
    private BagStorage() {
    }

    /**
     * Only the exact key "active" selects ACTIVE. Every other key, "magnet_enabled" included,
     * resolves to MAGNET_ENABLED, read with false as the default.
     */
    public static boolean flag(class_1799 stack, String componentKey, String legacyKey) {
        return stack.method_57825(componentKey.equals("active") ? VoidBagDataComponents.ACTIVE.get()
                : VoidBagDataComponents.MAGNET_ENABLED.get(), false);
    }

    public static void flag(class_1799 stack, String componentKey, boolean value) {
        if (!stack.method_7960()) {
            stack.method_57379(componentKey.equals("active") ? VoidBagDataComponents.ACTIVE.get()
                    : VoidBagDataComponents.MAGNET_ENABLED.get(), value);
        }
    }

    /**
     * Same selection rule: "revision" picks REVISION and any other key picks MAGNET_RADIUS.
     */
    public static int number(class_1799 stack, String componentKey, String legacyKey, int fallback) {
        return stack.method_57825(componentKey.equals("revision") ? VoidBagDataComponents.REVISION.get()
                : VoidBagDataComponents.MAGNET_RADIUS.get(), fallback);
    }

    public static void number(class_1799 stack, String componentKey, int value) {
        if (!stack.method_7960()) {
            stack.method_57379(componentKey.equals("revision") ? VoidBagDataComponents.REVISION.get()
                    : VoidBagDataComponents.MAGNET_RADIUS.get(), value);
        }
    }

    public static List<VoidBagFilter> filters(class_1799 stack) {
        return stack.method_57825(VoidBagDataComponents.FILTERS.get(), List.of());
    }

    public static void filters(class_1799 stack, List<VoidBagFilter> filters) {
        if (!stack.method_7960()) {
            // Given the ArrayLists that VoidBagItem passes, List.copyOf yields a new unmodifiable
            // instance, which changes the identity that VoidBagItem's index cache compares. It
            // throws on null elements.
            stack.method_57379(VoidBagDataComponents.FILTERS.get(), List.copyOf(filters));
        }
    }

}
