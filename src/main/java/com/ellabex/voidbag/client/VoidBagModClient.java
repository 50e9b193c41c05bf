/*
 * Binds the bag menu type to its screen on the client.
 */
package com.ellabex.voidbag.client;

import com.ellabex.voidbag.Platform;
import com.ellabex.voidbag.gui.VoidBagScreen;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_3929;

public class VoidBagModClient implements ClientModInitializer {
    @Override public void onInitializeClient() {
        class_3929.method_17542(Platform.menuType(), VoidBagScreen::new);
    }
}
