package net.minecraft;

/** Stand-in for Minecraft's Slot (class_1735): one inventory index shown in a menu. */
public class class_1735 {
    public final class_1263 field_7871;
    private final int field_7875;
    public final int field_7873, field_7872;
    /** The slot's number in its menu, set by addSlot. */
    public int field_7874;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.field_7875 = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public int method_34266() { return field_7875; }
    public class_1799 method_7677() { return field_7871.method_5438(field_7875); }
    public boolean method_7681() { return !method_7677().method_7960(); }
    public boolean method_7674(class_1657 player) { return true; }
    public boolean method_7680(class_1799 stack) { return true; }
    public void method_7668() { field_7871.method_5431(); }
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); }
    /**
     * Caps at 99 here; the game caps at the inventory's own stack limit, which is 99 unless that
     * inventory sets less.
     */
    public int method_7676(class_1799 stack) { return Math.min(99, stack.method_7914()); }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(field_7875, stack);
        method_7668();
    }
}
