/*
 * Sends a menu id and an encoded integer from client to server, where the registered handler
 * passes them to MenuCommands.handle for the sending player.
 */
package com.ellabex.voidbag.network;

import com.ellabex.voidbag.Platform;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlerEvent;
import net.neoforged.neoforge.network.registration.IPayloadRegistrar;

public final class VoidBagNetwork {
    public record Command(int menuId, int encoded) implements CustomPacketPayload {
        public static final ResourceLocation ID = Platform.id("menu_commands");

        /**
         * Fields are read in the order write emits them, menu id first.
         */
        public Command(FriendlyByteBuf buf) {
            this(buf.readVarInt(), buf.readVarInt());
        }

        @Override
        public ResourceLocation id() {
            return ID;
        }

        @Override
        public void write(FriendlyByteBuf buf) {
            buf.writeVarInt(menuId);
            buf.writeVarInt(encoded);
        }
    }

    public static void register(RegisterPayloadHandlerEvent event) {
        // Changing the wire format calls for a new version string here.
        final IPayloadRegistrar registrar = event.registrar("voidbag").versioned("2");
        // Handled only server-side, the work is queued on the context's work handler instead of
        // running inline, and contexts without a ServerPlayer do nothing.
        registrar.play(Command.ID, Command::new, handlers -> handlers.server((packet, context) ->
                context.workHandler().submitAsync(() -> context.player()
                        .filter(player -> player instanceof ServerPlayer)
                        .ifPresent(player -> MenuCommands.handle((ServerPlayer) player, packet.menuId(), packet.encoded())))));
    }
}
