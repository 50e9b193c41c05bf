package net.minecraft;

import java.util.OptionalInt;

/** Stand-in for Minecraft's ServerPlayerEntity (class_3222). */
public class class_3222 extends class_1657 {
    private final ClientConnection connection;
    private int screenHandlerSyncId;

    public class_3222(class_1937 world, ClientConnection connection) {
        super(world);
        this.connection = connection;
    }

    /** Opens the menu here and on the client, then sends it whole, as the game does. */
    @Override public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != null) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        connection.openScreen(handler.field_7763, handler.method_17358(), factory.method_5476());
        field_7512 = handler;
        method_14235(handler);
        return OptionalInt.of(screenHandlerSyncId);
    }

    public void method_14235(class_1703 handler) {
        handler.method_34248(connection);
        handler.method_34252();
    }

    @Override public void method_7346() {
        if (field_7512 != null) connection.closeScreen();
        super.method_7346();
    }

    /** What the game sends to this player's client as packets; whoever joins the two sides sets it. */
    public interface ClientConnection extends class_5916 {
        void openScreen(int syncId, class_3917<?> type, class_2561 title);

        void closeScreen();
    }
}
