/*
 * Registers the bag's five custom components through Platform.component, each under its own name,
 * and exposes them as Suppliers that BagStorage resolves with get() on every access. Each builder
 * receives a Codec and a class_9135 codec. The static initializers run in declaration order once
 * the class loads.
 */
package com.ellabex.voidbag.item;

import com.ellabex.voidbag.Platform;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_9135;
import net.minecraft.class_9331;

/**
 * DataComponents custom de la bolsa, registrados a través de Platform.
 */
public final class VoidBagDataComponents {
    public static final Supplier<class_9331<Boolean>> ACTIVE = Platform.component("active",
            class_9331.<Boolean>method_57873()
                    .method_57881(Codec.BOOL)
                    .method_57882(class_9135.field_48547)
                    .method_57880());
    public static final Supplier<class_9331<Boolean>> MAGNET_ENABLED = Platform.component("magnet_enabled",
            class_9331.<Boolean>method_57873()
                    .method_57881(Codec.BOOL)
                    .method_57882(class_9135.field_48547)
                    .method_57880());
    /**
     * Codec.intRange makes decoding fail outside 1..32. The bounds are compile-time constants, so
     * reading them here does not initialize VoidBagItem.
     */
    public static final Supplier<class_9331<Integer>> MAGNET_RADIUS = Platform.component("magnet_radius",
            class_9331.<Integer>method_57873()
                    .method_57881(Codec.intRange(VoidBagItem.MIN_MAGNET_RADIUS, VoidBagItem.MAX_MAGNET_RADIUS))
                    .method_57882(class_9135.field_48550)
                    .method_57880());
    /**
     * Unbounded Codec.INT; bumpRevision only ever adds one.
     */
    public static final Supplier<class_9331<Integer>> REVISION = Platform.component("revision",
            class_9331.<Integer>method_57873()
                    .method_57881(Codec.INT)
                    .method_57882(class_9135.field_48550)
                    .method_57880());
    /**
     * The Codec accepts lists of 0 to 1024 filters, and MAX_FILTERS is also passed to
     * class_9135.method_58000 for the second codec.
     */
    public static final Supplier<class_9331<List<VoidBagFilter>>> FILTERS = Platform.component("filters",
            class_9331.<List<VoidBagFilter>>method_57873()
                    .method_57881(VoidBagFilter.CODEC.listOf(0, VoidBagItem.MAX_FILTERS))
                    .method_57882(VoidBagFilter.STREAM_CODEC.method_56433(class_9135.method_58000(VoidBagItem.MAX_FILTERS)))
                    .method_57880());

    /** Fuerza la carga de la clase y con ello el registro de los componentes. */
    public static void init() {
    }
}
