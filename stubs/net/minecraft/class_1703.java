package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ScreenHandler (class_1703): a menu's slots, cursor and properties. */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    public final int field_7763;
    private final class_3917<?> type;
    private final List<class_3915> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private class_5916 syncHandler;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { return type; }
    public class_1735 method_7611(int index) { return field_7761.get(index); }
    public class_1799 method_34255() { return cursorStack; }
    public void method_34254(class_1799 stack) { cursorStack = stack; }
    public void method_7606(int id, int value) { properties.get(id).method_17404(value); }
    public void method_34248(class_5916 syncHandler) { this.syncHandler = syncHandler; }

    /** Numbers the slot in this menu. */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected class_3915 method_17362(class_3915 property) {
        properties.add(property);
        return property;
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    /** The game sends only what changed; the stand-in sends every slot, the cursor and each property. */
    public void method_7623() {
        if (syncHandler == null) return;
        for (class_1735 slot : field_7761) syncHandler.method_34261(this, slot.field_7874, slot.method_7677().method_7972());
        syncHandler.method_34262(this, cursorStack.method_7972());
        for (int i = 0; i < properties.size(); i++) syncHandler.method_34260(this, i, properties.get(i).method_17407());
    }

    public void method_34252() {
        method_7623();
    }

    /** A stack left on the cursor goes back into the inventory. */
    public void method_7595(class_1657 player) {
        // Whatever does not fit in the inventory is lost here; the game drops it in the world.
        if (!cursorStack.method_7960()) player.method_31548().method_7394(cursorStack);
        cursorStack = class_1799.field_8037;
    }

    /** PICKUP takes, puts, merges or swaps with the cursor; QUICK_MOVE and SWAP as in the game. */
    public void method_7593(int slotIndex, int button, class_1713 type, class_1657 player) {
        // Indexes out of range are ignored here. In the game, a PICKUP at -999, outside the
        // window, drops the cursor stack. The game also handles the THROW, CLONE, PICKUP_ALL and
        // QUICK_CRAFT click types, which this stub does not have.
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 stack = slot.method_7677();
        if (type == class_1713.field_7794) {
            if (!slot.method_7674(player)) return;
            for (class_1799 moved = method_7601(player, slotIndex); !moved.method_7960()
                    && moved.method_7909() == slot.method_7677().method_7909(); moved = method_7601(player, slotIndex));
        } else if (type == class_1713.field_7791) {
            class_1661 inventory = player.method_31548();
            class_1799 held = inventory.method_5438(button);
            if (held.method_7960() && !stack.method_7960() && slot.method_7674(player)) {
                inventory.method_5447(button, stack);
                slot.method_7673(class_1799.field_8037);
                slot.method_7667(player, stack);
            } else if (!held.method_7960() && (stack.method_7960() || slot.method_7674(player)) && slot.method_7680(held)) {
                inventory.method_5447(button, stack);
                slot.method_7673(held);
            }
        } else if (stack.method_7960()) {
            if (!cursorStack.method_7960() && slot.method_7680(cursorStack))
                slot.method_7673(cursorStack.method_7971(button == 0 ? cursorStack.method_7947() : 1));
        } else if (slot.method_7674(player)) {
            if (cursorStack.method_7960()) {
                cursorStack = stack.method_7971(button == 0 ? stack.method_7947() : (stack.method_7947() + 1) / 2);
                if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
                slot.method_7667(player, cursorStack);
            } else if (slot.method_7680(cursorStack)) {
                if (class_1799.method_31577(stack, cursorStack)) {
                    int moved = Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(stack) - stack.method_7947());
                    stack.method_7933(moved);
                    cursorStack.method_7934(moved);
                } else {
                    slot.method_7673(cursorStack);
                    cursorStack = stack;
                }
            }
            slot.method_7668();
        }
    }

    /** Merges into equal stacks first, then fills the first empty slot that accepts it. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean inserted = false;
        int step = fromLast ? -1 : 1, first = fromLast ? endIndex - 1 : startIndex;
        for (int i = first; stack.method_7946() && !stack.method_7960() && i >= startIndex && i < endIndex; i += step) {
            class_1735 slot = field_7761.get(i);
            class_1799 held = slot.method_7677();
            int max = slot.method_7676(held);
            if (!held.method_7960() && class_1799.method_31577(stack, held) && held.method_7947() < max) {
                int moved = Math.min(stack.method_7947(), max - held.method_7947());
                held.method_7933(moved);
                stack.method_7934(moved);
                slot.method_7668();
                inserted = true;
            }
        }
        for (int i = first; !stack.method_7960() && i >= startIndex && i < endIndex; i += step) {
            class_1735 slot = field_7761.get(i);
            if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                return true;
            }
        }
        return inserted;
    }
}
