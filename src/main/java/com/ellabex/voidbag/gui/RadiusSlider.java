/*
 * Slider for the magnet radius that maps its 0..1 position onto MIN..MAX and labels itself with
 * the radius. It tracks whether the user is dragging or holding a key, so that outside updates
 * don't move it mid-gesture. The owner learns the final value only through onRelease.
 */
package com.ellabex.voidbag.gui;

import com.ellabex.voidbag.item.VoidBagItem;

import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_357;

public class RadiusSlider extends class_357 {
  private static final int MIN = VoidBagItem.MIN_MAGNET_RADIUS, MAX = VoidBagItem.MAX_MAGNET_RADIUS;
  private final Runnable onRelease;
  private boolean interacting;

  public RadiusSlider(int x, int y, int width, int height, int initialRadius, Runnable onRelease) {
    super(x, y, width, height, class_2561.method_43469("screen.voidbag.radius", initialRadius), toValue(initialRadius));
    this.onRelease = onRelease; this.method_25346();
  }

  /**
   * Rounds to the nearest whole radius: a position of 0.5 gives MIN + round(0.5 × (MAX - MIN)).
   */
  public int currentRadius() { return MIN + (int) Math.round(field_22753 * (MAX - MIN)); }

  public void setRadius(int radius) {
    // Outside updates are ignored while the user is interacting, so synced values don't yank the
    // handle.
    if (interacting) return;
    this.field_22753 = toValue(class_3532.method_15340(radius, MIN, MAX)); this.method_25346();
  }

  public boolean isInteracting() { return interacting; }

  @Override public void method_25348(double mouseX, double mouseY) { interacting = true; super.method_25348(mouseX, mouseY); }
  @Override protected void method_25349(double mouseX, double mouseY, double dragX, double dragY) { interacting = true; super.method_25349(mouseX, mouseY, dragX, dragY); }
  @Override public void method_25357(double mouseX, double mouseY) {
    // Ending a drag clears the flag before calling onRelease.
    super.method_25357(mouseX, mouseY); interacting = false; onRelease.run();
  }
  @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
    boolean handled = super.method_25404(keyCode, scanCode, modifiers);
    // A handled key press counts as interacting, and the matching key release ends it and fires
    // onRelease once.
    if (handled) interacting = true;
    return handled;
  }
  @Override public boolean method_16803(int keyCode, int scanCode, int modifiers) {
    if (interacting) { interacting = false; onRelease.run(); }
    return super.method_16803(keyCode, scanCode, modifiers);
  }
  protected void method_25346() { this.method_25355(class_2561.method_43469("screen.voidbag.radius", currentRadius())); }
  /**
   * Left empty, so moving the handle sends nothing by itself.
   */
  protected void method_25344() {}
  private static double toValue(int radius) { return (class_3532.method_15340(radius, MIN, MAX) - MIN) / (double) (MAX - MIN); }
}
