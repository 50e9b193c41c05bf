/*
 * Server-side rules for bags that swallow dropped items and for magnet bags that pull item
 * entities toward their holder. canInteract is the shared gate for both pickup and tick.
 * VoidBagMod calls tick once per server tick for each player.
 */
package com.ellabex.voidbag;

import com.ellabex.voidbag.item.VoidBagItem;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;

/** Item attraction and pickup rules. */
public final class VoidBagLogic {
    private VoidBagLogic() {}

    public static boolean canInteract(class_1657 player, class_1542 item) {
        // This passes only on the server, for a living non-spectator player and a living item with
        // a non-empty stack that method_6977 does not block. The item's field_41893 must be null
        // or equal the player's UUID.
        return !player.method_37908().field_9236 && player.method_5805() && !player.method_7325()
                && item.method_5805() && !item.method_6977() && !item.method_6983().method_7960()
                && (item.field_41893 == null || item.field_41893.equals(player.method_5667()));
    }

    /** Removes the item only after finding a compatible active bag. */
    public static boolean pickup(class_1657 player, class_1542 item) {
        if (!canInteract(player, item)) return false;
        // Inventory slots are scanned in index order, and the first active bag whose filters match
        // ends the search.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 bag = player.method_31548().method_5438(i);
            if (bag.method_7909() instanceof VoidBagItem && VoidBagItem.isActive(bag)
                    && VoidBagItem.matchesAnyFilter(bag, item.method_6983())) {
                // The item entity is removed, and its stack is not placed anywhere.
                item.method_31472();
                return true;
            }
        }
        return false;
    }

    /** Pulls nearby items toward the player using the largest enabled magnet radius, with velocity smoothing. */
    public static void tick(class_1657 player) {
        if (player.method_37908().field_9236 || !player.method_5805() || player.method_7325()
                || (player.field_6012 + player.method_5628()) % 2 != 0) return;
        // The largest radius among magnet-enabled bags wins. If no bag has its magnet on, the
        // method stops early.
        int radius = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 bag = player.method_31548().method_5438(i);
            if (bag.method_7909() instanceof VoidBagItem && VoidBagItem.isMagnetEnabled(bag))
                radius = Math.max(radius, VoidBagItem.getMagnetRadius(bag));
        }
        if (radius == 0) return;
        // Items are pulled toward a point 0.75 above the player's feet.
        class_243 target = player.method_19538().method_1031(0, 0.75, 0);
        // The box search is cut down to a sphere by the squared-distance test below.
        for (class_1542 item : player.method_37908().method_18467(class_1542.class, player.method_5829().method_1014(radius))) {
            if (!canInteract(player, item)) continue;
            class_243 pull = target.method_1020(item.method_19538());
            double squared = pull.method_1027();
            // 0.1225 is 0.35 squared, so items already within 0.35 blocks are left alone.
            if (squared < 0.1225 || squared > radius * radius) continue;
            double distance = Math.sqrt(squared);
            // Keeps 72% of the old velocity and adds a pull along the unit direction of 0.14 +
            // 0.18 × distance/radius. At radius 8 and distance 4 the pull is 0.23.
            class_243 motion = item.method_18798().method_1021(0.72)
                    .method_1019(pull.method_1021((0.14 + distance / radius * 0.18) / distance));
            // 1.3225 is 1.15 squared, so the speed is capped at 1.15.
            if (motion.method_1027() > 1.3225) motion = motion.method_1029().method_1021(1.15);
            item.method_18799(motion); item.field_6007 = true;
        }
    }
}
