/*
 * Common initializer that registers components, then the item and menu, adds the bag to a creative
 * tab and runs the magnet logic for every online player at the end of each server tick.
 */
package com.ellabex.voidbag;

import com.ellabex.voidbag.item.VoidBagDataComponents;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_3222;
import net.minecraft.class_7706;

public class VoidBagMod implements ModInitializer {
    public static final String MOD_ID = "voidbag";

    @Override public void onInitialize() {
        // Data components are registered before Platform.init, which registers the item and menu.
        VoidBagDataComponents.init(); Platform.init();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(Platform.BAG));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) VoidBagLogic.tick(player);
        });
    }
}
