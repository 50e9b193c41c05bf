package net.minecraft;

/** Stand-in for Minecraft's ScreenHandlerSyncHandler (class_5916): where a menu's changes are sent. */
public interface class_5916 {
    void method_34261(class_1703 handler, int slot, class_1799 stack);

    void method_34262(class_1703 handler, class_1799 stack);

    void method_34260(class_1703 handler, int property, int value);
}
