package net.minecraft;

import java.util.Arrays;

/**
 * Stand-in for Minecraft's PlayerInventory (class_1661): 41 slots, main 0-35 with the hotbar at
 * 0-8, armour 36-39 and the off hand at 40.
 */
public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public int field_7545;
    private final class_1799[] stacks = new class_1799[41];

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int method_5439() { return stacks.length; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    /** The game counts changes here; nothing in the stand-ins reads them. */
    @Override public void method_5431() {}

    public class_1799 method_7391() { return stacks[field_7545]; }

    /**
     * Merges into stacks of the same item and components first, then fills the first empty main
     * slot; the count left behind stays on the given stack.
     */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 held = stacks[i];
            if (!held.method_7960() && class_1799.method_31577(held, stack) && held.method_7947() < held.method_7914()) {
                int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
                held.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) stacks[i] = stack.method_7971(stack.method_7914());
        }
        if (stack.method_7947() != before) method_5431();
        return stack.method_7947() != before;
    }
}
