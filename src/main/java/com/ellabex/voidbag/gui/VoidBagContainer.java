/*
 * Server and client menu for a bag held in one inventory slot. It shows the player's main
 * inventory and hotbar, plus a hidden offhand slot, and locks whichever slot holds the bag. Button
 * clicks carry MenuAction codes that edit the bag's filters and magnet settings. A revision stamp
 * rejects index-based edits made against stale filter lists. bagSlot reaches the client through a
 * synced data property, because the client constructor starts with -1.
 */
package com.ellabex.voidbag.gui;

import com.ellabex.voidbag.Platform;
import com.ellabex.voidbag.core.MenuAction;
import com.ellabex.voidbag.item.FilterType;
import com.ellabex.voidbag.item.VoidBagFilter;
import com.ellabex.voidbag.item.VoidBagItem;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

public class VoidBagContainer extends class_1703 {
  public static final int IMAGE_WIDTH = 238, IMAGE_HEIGHT = 236;
  public static final int PLAYER_INV_X = 38, PLAYER_INV_Y = 150, HOTBAR_Y = 208;
  private final class_1657 owner; private final class_1799 openedBag; private int bagSlot;

  public VoidBagContainer(int id, class_1661 playerInventory) { this(id, playerInventory, -1); }
  public VoidBagContainer(int id, class_1661 playerInventory, int bagSlot) {
    super(Platform.menuType(), id); this.owner = playerInventory.field_7546;
    // openedBag is the stack object present at open time, and validity checks compare against it
    // by identity on the server.
    this.bagSlot = bagSlot; this.openedBag = bagSlot < 0 ? class_1799.field_8037 : playerInventory.method_5438(bagSlot);
    this.method_17362(new class_3915() {
      @Override public int method_17407() {
        return VoidBagContainer.this.bagSlot;
      }

      @Override public void method_17404(int value) {
        VoidBagContainer.this.bagSlot = value;
      }
    });
    // Menu indices 0-26 are inventory slots 9-35, 27-35 are the hotbar, and 36 is the offhand.
    for (int row = 0; row < 3; row++)
      for (int column = 0; column < 9; column++)
        method_7621(inventorySlot(playerInventory, column + row * 9 + 9,
            PLAYER_INV_X + column * 18, PLAYER_INV_Y + row * 18));
    for (int column = 0; column < 9; column++)
      method_7621(inventorySlot(playerInventory, column, PLAYER_INV_X + column * 18, HOTBAR_Y));
    // The offhand slot is placed off-screen and can never be taken from or inserted into.
    method_7621(new class_1735(playerInventory, 40, -1000, -1000) {
      @Override public boolean method_7674(class_1657 player) { return false; }
      @Override public boolean method_7680(class_1799 stack) { return false; }
    });
  }

  private class_1735 inventorySlot(class_1661 inventory, int inventorySlot, int x, int y) {
    return new class_1735(inventory, inventorySlot, x, y) {
      @Override public boolean method_7674(class_1657 player) {
        // Whichever slot holds the bag refuses both taking and placing, so the bag cannot be moved
        // while open.
        return method_34266() != bagSlot;
      }

      @Override public boolean method_7680(class_1799 stack) {
        return method_34266() != bagSlot;
      }
    };
  }

  public class_1799 getBagStack() {
    // Out-of-range slots, including the client's initial -1, read as empty.
    return bagSlot < 0 || bagSlot >= owner.method_31548().method_5439()
        ? class_1799.field_8037 : owner.method_31548().method_5438(bagSlot);
  }

  @Override public boolean method_7597(class_1657 player) {
    return player == owner && player.method_5805() && getBagStack().method_7909() instanceof VoidBagItem
        && (player.method_37908().field_9236 || getBagStack() == openedBag);
  }
  @Override public void method_7593(int slot, int button, class_1713 type, class_1657 player) {
    // Clicks on the bag's slot are dropped, as are swap clicks whose button equals the bag slot.
    if (slot >= 0 && slot < field_7761.size() && field_7761.get(slot).method_34266() == bagSlot) return;
    if (type == class_1713.field_7791 && button == bagSlot) return;
    super.method_7593(slot, button, type, player);
  }
  @Override public class_1799 method_7601(class_1657 player, int index) {
    // Only indices 0-35 can shift-move. Main inventory items go to the hotbar (27-35), and hotbar
    // items go to the main inventory (0-26).
    if (index < 0 || index >= 36 || field_7761.get(index).method_34266() == bagSlot)
      return class_1799.field_8037;
    class_1735 slot = field_7761.get(index);
    if (!slot.method_7681()) return class_1799.field_8037;
    // A copy is taken before the move so the stack as it was can be returned.
    class_1799 stack = slot.method_7677(), original = stack.method_7972();
    if (!method_7616(stack, index < 27 ? 27 : 0, index < 27 ? 36 : 27, false))
      return class_1799.field_8037;
    if (stack.method_7960()) slot.method_7673(class_1799.field_8037); else slot.method_7668();
    slot.method_7667(player, stack); return original;
  }

  public boolean method_7604(class_1657 player, int encoded) {
    // Commands run only on the server, for a valid, non-spectating owner.
    if (player.method_37908().field_9236 || !method_7597(player) || player.method_7325()) return false;
    MenuAction action = MenuAction.decode(encoded);
    class_1799 bag = getBagStack();
    // Remove and cycle address filters by index, so they must carry the bag's current revision.
    // Add and magnet commands do not need it.
    if (action == null
        || (action.kind() == MenuAction.Kind.REMOVE_FILTER || action.kind() == MenuAction.Kind.CYCLE_FILTER)
        && !action.isCurrent(VoidBagItem.getRevision(bag))) return false;
    boolean changed = switch (action.kind()) {
      case ADD_FILTER -> action.value() < FilterType.values().length
          && VoidBagItem.addFilter(bag, method_34255(), FilterType.values()[action.value()]);
      case REMOVE_FILTER -> VoidBagItem.removeFilter(bag, action.value());
      case CYCLE_FILTER -> VoidBagItem.cycleFilterType(bag, action.value());
      case MAGNET_ENABLED -> {
        // Only 0 or 1 is accepted, and only when it differs from the current state.
        if (action.value() <= 1 && isMagnetEnabled() != (action.value() == 1)) {
          VoidBagItem.setMagnetEnabled(bag, action.value() == 1);
          yield true;
        }
        yield false;
      }
      case MAGNET_RADIUS -> {
        // The radius must lie in MIN..MAX and differ from the current one.
        if (action.value() >= VoidBagItem.MIN_MAGNET_RADIUS && action.value() <= VoidBagItem.MAX_MAGNET_RADIUS
            && action.value() != getMagnetRadius()) {
          VoidBagItem.setMagnetRadius(bag, action.value());
          yield true;
        }
        yield false;
      }
    };
    // Any change bumps the revision, which invalidates older remove and cycle commands, and then
    // marks the inventory changed and calls method_7623.
    if (changed) { VoidBagItem.bumpRevision(bag); player.method_31548().method_5431(); method_7623(); }
    return changed;
  }

  public List<VoidBagFilter> getFilters() { return VoidBagItem.getFilters(getBagStack()); }
  public boolean isMagnetEnabled() { return VoidBagItem.isMagnetEnabled(getBagStack()); }
  public int getMagnetRadius() { return VoidBagItem.getMagnetRadius(getBagStack()); }
  public int getRevision() { return VoidBagItem.getRevision(getBagStack()); }
}
