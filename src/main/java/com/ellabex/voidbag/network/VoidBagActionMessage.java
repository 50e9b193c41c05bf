/*
 * Carries a void bag edit request from a client player to the server: an action plus an optional
 * stack, an optional index, a filter type, a radius and an optional enabled flag. encode writes
 * these fields in a fixed order, with a presence flag before each optional, and decode reads them
 * back in the same order. handle queues work that checks the sender has a VoidBagContainer open
 * holding a VoidBagItem stack. It then dispatches on the action to static VoidBagItem methods and,
 * on a reported change, calls methods on the player's inventory and menu.
 */
package com.ellabex.voidbag.network;

import com.ellabex.voidbag.gui.VoidBagContainer;
import com.ellabex.voidbag.item.FilterType;
import com.ellabex.voidbag.item.VoidBagItem;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Each action reads only some fields: ADD_FILTER uses stack and filterType, REMOVE_FILTER and
 * CYCLE_FILTER_TYPE use index, SET_MAGNET_ENABLED uses enabled, and SET_MAGNET_RADIUS uses radius,
 * yet every field is encoded.
 */
public class VoidBagActionMessage {
   private final VoidBagActionMessage.Action action;
   private final Optional<ItemStack> stack;
   private final Optional<Integer> index;
   private final FilterType filterType;
   private final int radius;
   private final Optional<Boolean> enabled;

   public VoidBagActionMessage(
      VoidBagActionMessage.Action action,
      Optional<ItemStack> stack,
      Optional<Integer> index,
      FilterType filterType,
      int radius,
      Optional<Boolean> enabled
   ) {
      this.action = action;
      this.stack = stack;
      this.index = index;
      this.filterType = filterType;
      this.radius = radius;
      this.enabled = enabled;
   }

   /**
    * Write order must match decode exactly, so adding or moving a field means changing both
    * methods.
    */
   public static void encode(VoidBagActionMessage msg, FriendlyByteBuf buf) {
      buf.m_130068_(msg.action);
      // Each optional value is preceded by a presence flag
      buf.writeBoolean(msg.stack.isPresent());
      msg.stack.ifPresent(s -> buf.writeItemStack(s, false));
      buf.writeBoolean(msg.index.isPresent());
      msg.index.ifPresent(buf::m_130130_);
      buf.m_130068_(msg.filterType);
      buf.m_130130_(msg.radius);
      buf.writeBoolean(msg.enabled.isPresent());
      msg.enabled.ifPresent(buf::writeBoolean);
   }

   public static VoidBagActionMessage decode(FriendlyByteBuf buf) {
      VoidBagActionMessage.Action action = buf.m_130066_(VoidBagActionMessage.Action.class);
      // With a false flag no stack bytes follow, so the next read is the index flag.
      Optional<ItemStack> stack = buf.readBoolean() ? Optional.of(buf.m_130267_()) : Optional.empty();
      Optional<Integer> index = buf.readBoolean() ? Optional.of(buf.m_130242_()) : Optional.empty();
      FilterType filterType = buf.m_130066_(FilterType.class);
      int radius = buf.m_130242_();
      Optional<Boolean> enabled = buf.readBoolean() ? Optional.of(buf.readBoolean()) : Optional.empty();
      return new VoidBagActionMessage(action, stack, index, filterType, radius, enabled);
   }

   public static void handle(VoidBagActionMessage msg, Supplier<NetworkEvent.Context> ctx) {
      NetworkEvent.Context context = ctx.get();
      // enqueueWork runs the lambda on the main thread, not the network thread.
      context.enqueueWork(
         () -> {
            ServerPlayer player = context.getSender();
            // A null sender drops the message without any effect.
            if (player != null) {
               AbstractContainerMenu menu = player.f_36096_;
               // Only the menu open now is used, so a packet arriving after the bag was closed
               // does nothing.
               if (menu instanceof VoidBagContainer container) {
                  ItemStack bag = container.getBagStack();
                  if (bag.m_41720_() instanceof VoidBagItem) {
                     boolean changed = switch (msg.action) {
                        // An absent or empty stack yields false without calling addFilter.
                        case ADD_FILTER -> msg.stack.filter(s -> !s.m_41619_()).map(s -> VoidBagItem.addFilter(bag, s, msg.filterType)).orElse(false);
                        case REMOVE_FILTER -> msg.index.<Boolean>map(i -> VoidBagItem.removeFilter(bag, i)).orElse(false);
                        case CYCLE_FILTER_TYPE -> msg.index.<Boolean>map(i -> VoidBagItem.cycleFilterType(bag, i)).orElse(false);
                        case SET_MAGNET_ENABLED -> {
                           msg.enabled.ifPresent(b -> VoidBagItem.setMagnetEnabled(bag, b));
                           // Reports a change whenever a value was sent, even if it equals the
                           // current setting.
                           yield msg.enabled.isPresent();
                        }
                        case SET_MAGNET_RADIUS -> {
                           // The radius is passed on unchecked here, and the branch always reports
                           // a change.
                           VoidBagItem.setMagnetRadius(bag, msg.radius);
                           yield true;
                        }
                     };
                     if (changed) {
                        player.m_150109_().m_6596_();
                        player.f_36096_.m_38946_();
                     }
                  }
               }
            }
         }
      );
      // Marked handled right away, before the queued work has run.
      context.setPacketHandled(true);
   }

   public static enum Action {
      ADD_FILTER,
      REMOVE_FILTER,
      CYCLE_FILTER_TYPE,
      SET_MAGNET_ENABLED,
      SET_MAGNET_RADIUS;
   }
}
