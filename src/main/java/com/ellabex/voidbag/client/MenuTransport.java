package com.ellabex.voidbag.client;

import net.minecraft.class_310;

/** Sends encoded menu commands to the server as container button clicks. */
public final class MenuTransport {
    private MenuTransport() {}

    /**
     * encoded comes from MenuAction.encode; the server handles it in VoidBagContainer.method_7604.
     */
    public static void send(int menuId, int encoded) {
        class_310.method_1551().field_1761.method_2900(menuId, encoded);
    }
}
