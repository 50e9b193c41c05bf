package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Set;

/**
 * Stand-in for Minecraft's Registries (class_7923), holding a few of the game's items, one item
 * tag and one data component as stand-in data.
 */
public final class class_7923 {
    public static final class_2378<class_9331<?>> field_49658 = new class_2370<>();
    public static final class_7922<class_1792> field_41178 = new class_2370<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>();
    /** The item of empty stacks, looked up once since every isEmpty compares with it. */
    public static final class_1792 AIR;

    static {
        class_2378.method_10230(field_49658, class_2960.method_60654("damage"), class_9331.<Integer>method_57873()
                .method_57881(Codec.intRange(0, Integer.MAX_VALUE)).method_57882(class_9135.field_48550).method_57880());
        for (String name : new String[] {"air", "cobblestone", "dirt", "stone", "oak_log", "birch_log", "diamond"})
            class_2378.method_10230(field_41178, class_2960.method_60654(name), new class_1792(new class_1792.class_1793()));
        class_2378.method_10230(field_41178, class_2960.method_60654("iron_pickaxe"), new class_1792(new class_1792.class_1793().method_7889(1)));
        AIR = item("air");
        ((class_2370<class_1792>) field_41178).tag(class_2960.method_60654("logs"), Set.of(item("oak_log"), item("birch_log")));
    }

    private class_7923() {}

    /** The game's item of that name, or null. */
    public static class_1792 item(String name) {
        return field_41178.method_10223(class_2960.method_60654(name));
    }
}
