package com.ellabex.voidbag.mixin;

import com.ellabex.voidbag.VoidBagLogic;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fabric API has no pickup event, so the bag hooks the game's pickup of a touched item. */
@Mixin(class_1542.class)
public abstract class ItemEntityMixin {
    // The game's pickup runs only when no active bag voided the item.
    @Inject(method = "method_5694(Lnet/minecraft/class_1657;)V", at = @At("HEAD"), cancellable = true)
    private void voidbag$voidOnPickup(class_1657 player, CallbackInfo info) {
        if (VoidBagLogic.pickup(player, (class_1542) (Object) this)) info.cancel();
    }
}
