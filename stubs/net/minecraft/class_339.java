package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget (class_339): a box that takes left clicks, drags and releases. */
public abstract class class_339 implements class_364, class_4068 {
    protected int field_22760, field_22761, field_22758, field_22759;
    public boolean field_22763 = true;
    protected boolean field_22756;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }
    @Override public boolean method_25370() { return field_22756; }
    @Override public void method_25365(boolean focused) { field_22756 = focused; }

    @Override public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    /**
     * Unlike the game, a click plays no sound here.
     */
    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    @Override public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        method_25357(mouseX, mouseY);
        return true;
    }

    @Override public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button != 0) return false;
        method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {}
    public void method_25357(double mouseX, double mouseY) {}
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {}

    /**
     * The game draws only a visible widget and updates its hover state first; this stub always
     * draws and keeps no hover state.
     */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_48579(context, mouseX, mouseY, delta);
    }

    /** A framed box with the message centred; subclasses draw more on top. */
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759, field_22756 ? 0xFFFFFFFF : 0xFF000000);
        context.method_25294(field_22760 + 1, field_22761 + 1, field_22760 + field_22758 - 1, field_22761 + field_22759 - 1,
                method_25405(mouseX, mouseY) ? 0xFF8C8C8C : 0xFF6F6F6F);
        class_327 font = class_310.method_1551().field_1772;
        context.method_51439(font, message, field_22760 + (field_22758 - font.method_27525(message)) / 2,
                field_22761 + (field_22759 - 8) / 2, 0xFFFFFF, true);
    }
}
