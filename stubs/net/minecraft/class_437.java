package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen (class_437): its widgets, focus, and input sent on to them. */
public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { return field_22785; }
    @Override public boolean method_25370() { return true; }
    @Override public void method_25365(boolean focused) {}

    public void method_25395(class_364 element) {
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    /** Builds the widgets again for the new size. */
    public void method_25410(class_310 client, int width, int height) {
        method_25423(client, width, height);
    }

    protected void method_25426() {}
    public void method_25393() {}
    public void method_25432() {}

    public void method_25419() {
        field_22787.method_1507(null);
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        children.add(child);
        return child;
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_364 child : children) ((class_4068) child).method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The game draws a gradient or a panorama behind screens; this stub fills one flat colour.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** The first widget under the mouse that takes the click gets the focus. */
    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike the game, no dragging state is kept, and drags and releases never reach the
        // focused widget.
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    /** Escape (256) closes the screen; other keys go to the focused widget. */
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The game checks shouldCloseOnEsc and moves focus with Tab; here Escape always closes.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return focused != null && focused.method_16803(keyCode, scanCode, modifiers);
    }

    @Override public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
