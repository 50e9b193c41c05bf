package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Optional;

/**
 * Stand-in for Minecraft's DrawContext (class_332): paints fills, text and items into an image. An
 * item shows as a square in a colour taken from its id, with the first letter of its name.
 */
public class class_332 {
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
        graphics.setFont(class_327.FONT);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    /** Moves what is drawn next, as the game's matrix stack does. */
    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** A colour with no alpha bits draws opaque, as in the game. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(text, x + 1, y + 8);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 7);
        return x + graphics.getFontMetrics().stringWidth(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | stack.method_7909().toString().hashCode() & 0xB0B0B0);
        method_51433(null, stack.method_7964().getString().substring(0, 1), x + 5, y + 4, 0xFFFFFF, true);
        if (stack.method_7947() > 1) method_51433(null, String.valueOf(stack.method_7947()), x + 10, y + 9, 0xFFFFFF, true);
    }

    public void method_51437(class_327 textRenderer, List<class_2561> text, Optional<?> data, int x, int y) {
        int width = text.stream().mapToInt(textRenderer::method_27525).max().orElse(0);
        method_25294(x + 9, y - 15, x + 15 + width, y - 9 + 10 * text.size(), 0xF0100010);
        for (int i = 0; i < text.size(); i++) method_51439(textRenderer, text.get(i), x + 12, y - 12 + 10 * i, 0xFFFFFF, true);
    }

    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        method_51437(textRenderer, List.of(stack.method_7964()), Optional.empty(), x, y);
    }
}
