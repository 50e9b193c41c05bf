/*
 * Registers the bag item and its menu type and hands them to the rest of the mod through static
 * fields and accessors. It also builds the item's default settings, opens the bag menu for a
 * player's hand and registers data component types. init must run before BAG, MENU, menuType() or
 * bagItem() return anything but null.
 */
package com.ellabex.voidbag;

import com.ellabex.voidbag.gui.VoidBagContainer;
import com.ellabex.voidbag.item.VoidBagDataComponents;
import com.ellabex.voidbag.item.VoidBagItem;

import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_7701;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

/** Fabric registry and menu entry point. */
public final class Platform {
  public static class_1792 BAG;
  public static class_3917<VoidBagContainer> MENU;

  public static void init() {
    // The item and the menu type use the same id, voidbag:void_bag, but each goes into its own
    // registry.
    BAG = class_2378.method_10230(class_7923.field_41178, id("void_bag"), new VoidBagItem());
    MENU = class_2378.method_10230(class_7923.field_41187, id("void_bag"),
        new class_3917<>(VoidBagContainer::new, class_7701.field_40183));
  }

  /**
   * Every id this mod registers lives in the "voidbag" namespace, so id("void_bag") gives
   * voidbag:void_bag.
   */
  public static class_2960 id(String name) { return class_2960.method_60655("voidbag", name); }
  public static class_2960 itemId(class_1792 item) { return class_7923.field_41178.method_10221(item); }
  public static String modName(String id) {
    // Falls back to the raw id when no loaded mod has that id, so the result is never empty for a
    // non-empty id.
    return FabricLoader.getInstance().getModContainer(id).map(c -> c.getMetadata().getName()).orElse(id);
  }
  public static class_3917<VoidBagContainer> menuType() { return MENU; }
  public static class_1792 bagItem() { return BAG; }
  public static class_1792.class_1793 itemProperties() {
    // Bags stack to one and start inactive, with the magnet off at the default radius and no
    // filters.
    return new class_1792.class_1793().method_7889(1)
        .method_57349(VoidBagDataComponents.ACTIVE.get(), false)
        .method_57349(VoidBagDataComponents.MAGNET_ENABLED.get(), false)
        .method_57349(VoidBagDataComponents.MAGNET_RADIUS.get(), VoidBagItem.DEFAULT_MAGNET_RADIUS)
        .method_57349(VoidBagDataComponents.FILTERS.get(), List.of());
  }

  public static void openMenu(class_3222 player, class_1268 hand) {
    // The offhand maps to inventory slot 40 and the main hand to the selected hotbar index. The
    // container later uses this slot to find and lock the bag.
    int slot = hand == class_1268.field_5810 ? 40 : player.method_31548().field_7545;
    player.method_17355(new class_747((id, inv, p) -> new VoidBagContainer(id, inv, slot),
        class_2561.method_43471("container.voidbag")));
  }
  public static <T> Supplier<class_9331<T>> component(String name, class_9331<T> type) {
    // Registers the type once and returns a supplier that always yields that same instance.
    class_2378.method_10230(class_7923.field_49658, id(name), type); return () -> type;
  }
}
