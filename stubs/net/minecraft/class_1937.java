package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's World (class_1937): its side and its entities. */
public class class_1937 {
    public final boolean field_9236;
    private final List<class_1297> entities = new ArrayList<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8649(class_1297 entity) {
        // Always true here; the game's server world refuses an entity whose UUID it already holds.
        return entities.add(entity);
    }

    /** Ticks every entity, then forgets the removed ones. */
    public void tickEntities() {
        for (class_1297 entity : List.copyOf(entities)) entity.method_5773();
        entities.removeIf(class_1297::method_31481);
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && !entity.method_7325() && entity.method_5829().method_994(box))
                found.add(type.cast(entity));
        }
        return found;
    }
}
