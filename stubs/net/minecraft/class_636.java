package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): sends clicks to the server. */
public class class_636 {
    private final ServerConnection connection;

    public class_636(ServerConnection connection) {
        this.connection = connection;
    }

    public void method_2900(int syncId, int buttonId) {
        connection.clickButton(syncId, buttonId);
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        connection.clickSlot(syncId, slotId, button, actionType);
    }

    /** What the game sends to the server as packets; whoever joins the two sides sets it. */
    public interface ServerConnection {
        void clickButton(int syncId, int buttonId);

        void clickSlot(int syncId, int slotId, int button, class_1713 actionType);
    }
}
