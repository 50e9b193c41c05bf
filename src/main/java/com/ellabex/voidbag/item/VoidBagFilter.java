/*
 * Holds one filter as a stack plus a FilterType and tests picked-up stacks or other filters
 * against it. Both codecs build instances through the compact constructor, so decoded filters are
 * normalized the same way as new ones. matches and sameDefinition share the per-type rule: ITEM
 * compares items by identity, NBT delegates to class_1799.method_31577, and MOD compares item
 * namespaces.
 */
package com.ellabex.voidbag.item;

import com.ellabex.voidbag.Platform;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1799;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Filtro persistido como copia de un ItemStack (cantidad 1) junto a su modo.
 * La copia conserva los componentes del stack original.
 */
public record VoidBagFilter(class_1799 stack, FilterType type) {
    /**
     * The reassigned parameter becomes the record's field, so the stored stack is the method_7972
     * result rather than the caller's object. method_7939(1) is applied to it unless method_7960
     * is true.
     */
    public VoidBagFilter {
        stack = stack.method_7972();
        if (!stack.method_7960())
            stack.method_7939(1);
    }

    /**
     * An unknown type string decodes as ITEM through FilterType.byName.
     */
    public static final Codec<VoidBagFilter> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    class_1799.field_24671.fieldOf("stack").forGetter(VoidBagFilter::stack),
                    FilterType.CODEC.fieldOf("type").forGetter(VoidBagFilter::type))
            .apply(instance, VoidBagFilter::new));

    public static final class_9139<class_9129, VoidBagFilter> STREAM_CODEC = class_9139.method_56435(
            class_1799.field_48349, VoidBagFilter::stack,
            class_9135.method_56368(FilterType.CODEC), VoidBagFilter::type,
            VoidBagFilter::new);

    public String namespace() {
        return Platform.itemId(stack.method_7909()).method_12836();
    }

    public String modName() {
        return Platform.modName(namespace());
    }

    /**
     * An empty filter stack or an empty picked stack never matches.
     */
    public boolean matches(class_1799 pickedUp) {
        if (stack.method_7960() || pickedUp.method_7960())
            return false;
        return switch (type) {
            case ITEM -> stack.method_7909() == pickedUp.method_7909();
            case NBT -> class_1799.method_31577(stack, pickedUp);
            case MOD -> namespace().equals(Platform.itemId(pickedUp.method_7909()).method_12836());
        };
    }

    public boolean sameDefinition(VoidBagFilter other) {
        // The types must agree first, so ITEM and NBT filters for the same item are distinct
        // definitions and can coexist.
        if (type != other.type)
            return false;
        return switch (type) {
            case ITEM -> stack.method_7909() == other.stack.method_7909();
            case NBT -> class_1799.method_31577(stack, other.stack);
            case MOD -> namespace().equals(other.namespace());
        };
    }
}
