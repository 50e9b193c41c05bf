package net.minecraft;

/** Stand-in for Minecraft's MinecraftClient (class_310): the client's player, screen and font. */
public class class_310 {
    private static class_310 instance;
    public final class_636 field_1761;
    public final class_327 field_1772 = new class_327();
    public final class_1657 field_1724;
    public class_437 field_1755;
    /** The window's size in GUI pixels: 1920 by 1080 at GUI scale 4. */
    public final int width = 480, height = 270;

    public class_310(class_1657 player, class_636 interactionManager) {
        this.field_1724 = player;
        this.field_1761 = interactionManager;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, width, height);
    }
}
