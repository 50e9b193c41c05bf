package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's HandledScreens (class_3929): the screen for each menu type. */
public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {}

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    public static class_3930<?, ?> method_17540(class_3917<?> type) {
        return PROVIDERS.get(type);
    }

    /** Creates the client's copy of the menu and its screen, then shows it. */
    @SuppressWarnings("unchecked")
    public static void method_17541(class_3917<?> type, class_310 client, int id, class_2561 title) {
        class_3930<class_1703, ?> provider = (class_3930<class_1703, ?>) PROVIDERS.get(type);
        // The game logs a warning when no screen is registered for the type; here nothing happens.
        if (provider == null) return;
        class_1703 handler = type.method_17434(id, client.field_1724.method_31548());
        client.field_1724.field_7512 = handler;
        client.method_1507(provider.create(handler, client.field_1724.method_31548(), title));
    }

    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 playerInventory, class_2561 title);
    }
}
