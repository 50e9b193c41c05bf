package net.minecraft;

import java.util.OptionalInt;

/** Stand-in for Minecraft's PlayerEntity (class_1657). */
public class class_1657 extends class_1297 {
    /** Null while only the player's own inventory is open. */
    public class_1703 field_7512;
    /** The game reads this from the player's game mode. */
    public boolean spectator;
    /** The last chat or action-bar message, which the game would show on the client. */
    public class_2561 lastMessage;
    public boolean lastMessageOverlay;
    private final class_1661 inventory = new class_1661(this);

    public class_1657(class_1937 world) {
        super(world, 0.6, 1.8);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.method_5438(40);
    }

    @Override public boolean method_7325() {
        return spectator;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        lastMessage = message;
        lastMessageOverlay = overlay;
    }

    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    public void method_7346() {
        if (field_7512 != null) field_7512.method_7595(this);
        field_7512 = null;
    }
}
