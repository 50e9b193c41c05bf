package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's ItemEntity (class_1542): a stack lying in the world. */
public class class_1542 extends class_1297 {
    /** Private in the game; the mod's access widener makes it accessible. */
    public UUID field_41893;
    public int field_7202;
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, 0.25, 0.25);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public boolean method_6977() { return field_7202 > 0; }
    public void method_6982(int pickupDelay) { field_7202 = pickupDelay; }

    /** Moves by its velocity, which drag slows; the stand-in world has no gravity or blocks. */
    @Override public void method_5773() {
        super.method_5773();
        if (field_7202 > 0) field_7202--;
        method_33574(method_19538().method_1019(method_18798()));
        method_18799(method_18798().method_1021(0.98));
    }

    /** The game's pickup: into the toucher's inventory, removed once nothing is left. */
    public void method_5694(class_1657 player) {
        if (field_6002.field_9236 || field_7202 != 0 || field_41893 != null && !field_41893.equals(player.method_5667())) return;
        if (player.method_31548().method_7394(stack) && stack.method_7960()) method_31472();
    }
}
