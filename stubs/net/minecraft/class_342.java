package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's TextFieldWidget (class_342): one line of text typed while focused. */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public String method_1882() { return text; }
    public void method_1858(boolean drawsBackground) { this.drawsBackground = drawsBackground; }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }
    public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    /** Characters below space and DEL are not typed. */
    @Override public boolean method_25400(char chr, int modifiers) {
        if (!field_22756) return false;
        // The game returns false for a character it cannot type; this returns true whenever
        // focused.
        if (chr >= ' ' && chr != 127 && text.length() < maxLength) method_1852(text + chr);
        return true;
    }

    /** 259 is the GLFW code of Backspace. */
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, at the end of the text; the game also has a cursor, arrows,
        // Delete and copy and paste.
        if (!field_22756 || keyCode != 259) return false;
        if (!text.isEmpty()) method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (drawsBackground) {
            context.method_25294(field_22760 - 1, field_22761 - 1, field_22760 + field_22758 + 1, field_22761 + field_22759 + 1,
                    field_22756 ? 0xFFFFFFFF : 0xFFA0A0A0);
            context.method_25294(field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759, 0xFF000000);
        }
        boolean hint = text.isEmpty() && !field_22756 && placeholder != null;
        int end = context.method_51433(textRenderer, hint ? placeholder.getString() : text, field_22760 + 4,
                field_22761 + (field_22759 - 8) / 2, hint ? 0xFF808080 : 0xFFE0E0E0, true);
        if (field_22756) context.method_25294(end, field_22761 + 3, end + 1, field_22761 + field_22759 - 3, 0xFFD0D0D0);
    }
}
