package net.minecraft;

/**
 * Stand-in for Minecraft's SliderWidget (class_357): a value from 0 to 1 set by the mouse or, while
 * focused, by the arrow keys.
 */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    /**
     * The game's slider also plays a click sound on release; this stub plays none.
     */
    @Override public void method_25348(double mouseX, double mouseY) { method_25345(mouseX); }
    @Override protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) { method_25345(mouseX); }

    /** 263 and 262 are the GLFW codes of the left and right arrows. */
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22756 || keyCode != 263 && keyCode != 262) return false;
        method_25347(field_22753 + (keyCode == 263 ? -1.0 : 1.0) / (field_22758 - 8));
        return true;
    }

    private void method_25345(double mouseX) {
        method_25347((mouseX - (field_22760 + 4)) / (field_22758 - 8));
    }

    private void method_25347(double value) {
        double old = field_22753;
        field_22753 = Math.max(0, Math.min(1, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_48579(context, mouseX, mouseY, delta);
        int handle = field_22760 + (int) (field_22753 * (field_22758 - 8));
        context.method_25294(handle, field_22761, handle + 8, field_22761 + field_22759, 0xFFC6C6C6);
    }
}
