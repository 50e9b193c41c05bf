/*
 * Widths come from an AWT font, not the game's glyph widths.
 */
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/** Stand-in for Minecraft's TextRenderer (class_327): measures with the font DrawContext paints. */
public class class_327 {
    public static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    public final int field_2000 = 9;
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);

    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }
}
