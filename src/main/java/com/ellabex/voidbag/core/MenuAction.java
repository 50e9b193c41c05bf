/*
 * Packs a menu command and its revision into one non-negative int and unpacks it. Invalid kinds
 * decode to null.
 */
package com.ellabex.voidbag.core;

/** Packs a menu command into one button id: kind in bits 0-2, value in bits 3-12, revision above. */
public record MenuAction(Kind kind, int value, int revision) {
  public enum Kind { ADD_FILTER, REMOVE_FILTER, CYCLE_FILTER, MAGNET_ENABLED, MAGNET_RADIUS }
  /**
   * 18 revision bits above bit 13 fill bits 13-30, which keeps bit 31 clear.
   */
  public static final int REVISION_MASK = (1 << 18) - 1;

  public static int encode(Kind kind, int value, int revision) {
    if (value < 0 || value > 1023) throw new IllegalArgumentException("Command value out of range");
    // ADD_FILTER with value 5 and revision 2 gives (2<<13)|(5<<3)|0 = 16424.
    return ((revision & REVISION_MASK) << 13) | (value << 3) | kind.ordinal();
  }

  public static MenuAction decode(int encoded) {
    int ordinal = encoded & 7;
    // Negative ints and ordinals 5-7 have no Kind.
    if (encoded < 0 || ordinal >= Kind.values().length) return null;
    return new MenuAction(Kind.values()[ordinal], (encoded >>> 3) & 1023, encoded >>> 13);
  }

  /**
   * Masks the current revision so that wrapped values still compare equal.
   */
  public boolean isCurrent(int currentRevision) { return revision == (currentRevision & REVISION_MASK); }
}
