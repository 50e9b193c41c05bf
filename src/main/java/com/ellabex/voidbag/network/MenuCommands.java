package com.ellabex.voidbag.network;

import com.ellabex.voidbag.gui.VoidBagContainer;

import net.minecraft.class_3222;

public final class MenuCommands {
    private MenuCommands() {}

    // Passes the encoded button press on to the player's open void bag menu,
    // but only if it is the menu the command was sent for and it is still usable.
    public static void handle(class_3222 player, int menuId, int encoded) {
        if (player == null || !(player.field_7512 instanceof VoidBagContainer menu)) return;
        // A mismatched id means the command targeted another menu instance, so it is dropped
        // without reply.
        if (menu.field_7763 != menuId) return;
        // Failing this check also drops the press silently.
        if (!menu.method_7597(player)) return;
        menu.method_7604(player, encoded);
    }
}
