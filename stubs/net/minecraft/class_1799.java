package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft's ItemStack (class_1799): an item, a count and the item's components as
 * changed on this stack. Both codecs write only the changes from the item's defaults, as the game's
 * do, each component through its own type's codec.
 */
public final class class_1799 {
    public static final Codec<class_1799> field_24671 = Codec.of(class_1799::toJson, class_1799::fromJson);
    /** Empty stacks pass as a count of 0. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.of(class_1799::write, class_1799::read);
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.of((buf, stack) -> {
        if (stack.method_7960()) throw new IllegalArgumentException("Empty ItemStack not allowed");
        write(buf, stack);
    }, buf -> {
        class_1799 stack = read(buf);
        if (stack.method_7960()) throw new IllegalArgumentException("Empty ItemStack not allowed");
        return stack;
    });
    public static final class_1799 field_8037 = new class_1799(null, 0, Map.of());

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, item.method_8389().defaultComponents());
    }

    private class_1799(class_1792 item, int count, Map<class_9331<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    public boolean method_7960() {
        return item == null || item == class_7923.AIR || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_7923.AIR : item;
    }

    public int method_7947() { return method_7960() ? 0 : count; }
    /**
     * Taken from the item here; the game reads the stack's max stack size component, which a stack
     * can change.
     */
    public int method_7914() { return method_7909().method_7882(); }
    /**
     * The game also treats a damaged stack as unstackable; damage is not looked at here.
     */
    public boolean method_7946() { return method_7914() > 1; }
    public void method_7933(int amount) { method_7939(count + amount); }
    public void method_7934(int amount) { method_7939(count - amount); }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 split = method_7972();
        split.method_7939(taken);
        method_7934(taken);
        return split;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, components);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    /** A null value removes the component. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public class_2561 method_7964() {
        // The game first uses a custom name or item name component on the stack; here it is always
        // the item's translation.
        return class_2561.method_43471(method_7909().method_7876());
    }

    public Stream<class_6862<class_1792>> method_40133() {
        return class_7923.field_41178.streamTags(method_7909());
    }

    public static boolean method_31577(class_1799 left, class_1799 right) {
        return left.method_7909() == right.method_7909()
                && (left.method_7960() && right.method_7960() || left.components.equals(right.components));
    }

    @Override public String toString() {
        return method_7947() + " " + method_7909();
    }

    /** Components set or changed on this stack, and the item's defaults that it removed. */
    private Map<class_9331<?>, Object> changes() {
        Map<class_9331<?>, Object> changes = new LinkedHashMap<>();
        components.forEach((type, value) -> {
            if (!Objects.equals(item.defaultComponents().get(type), value)) changes.put(type, value);
        });
        return changes;
    }

    private List<class_9331<?>> removed() {
        return item.defaultComponents().keySet().stream().filter(type -> !components.containsKey(type)).toList();
    }

    @SuppressWarnings("unchecked")
    private static JsonElement toJson(class_1799 stack) {
        // The game's codec rejects air and counts outside 1 to 99. Neither check is made here or
        // in fromJson, so an empty stack is written with count 0.
        JsonObject json = new JsonObject();
        json.addProperty("id", stack.method_7909().toString());
        json.addProperty("count", stack.method_7947());
        JsonObject components = new JsonObject();
        stack.changes().forEach((type, value) -> components.add(type.toString(), ((Codec<Object>) type.method_57875()).encode(value)));
        stack.removed().forEach(type -> components.add("!" + type, new JsonObject()));
        if (components.size() > 0) json.add("components", components);
        return json;
    }

    @SuppressWarnings("unchecked")
    private static class_1799 fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(json.get("id").getAsString()));
        if (item == null) throw new IllegalArgumentException("Unknown item " + json.get("id"));
        class_1799 stack = new class_1799(item, json.has("count") ? json.get("count").getAsInt() : 1);
        if (json.has("components")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("components").entrySet()) {
                boolean remove = entry.getKey().startsWith("!");
                class_9331<Object> type = (class_9331<Object>) component(entry.getKey().substring(remove ? 1 : 0));
                stack.method_57379(type, remove ? null : type.method_57875().decode(entry.getValue()));
            }
        }
        return stack;
    }

    private static class_9331<?> component(String id) {
        class_9331<?> type = class_7923.field_49658.method_10223(class_2960.method_60654(id));
        if (type == null) throw new IllegalArgumentException("Unknown component " + id);
        return type;
    }

    @SuppressWarnings("unchecked")
    private static void write(class_9129 buf, class_1799 stack) {
        // The game writes both counts, added then removed, before any component entry. Here each
        // count comes just before its own entries, so the bytes differ.
        buf.method_10804(stack.method_7947());
        if (stack.method_7960()) return;
        buf.method_10804(class_7923.field_41178.method_10206(stack.item));
        Map<class_9331<?>, Object> changes = stack.changes();
        buf.method_10804(changes.size());
        changes.forEach((type, value) -> {
            buf.method_10804(class_7923.field_49658.method_10206(type));
            ((class_9139<class_9129, Object>) type.method_57878()).encode(buf, value);
        });
        List<class_9331<?>> removed = stack.removed();
        buf.method_10804(removed.size());
        removed.forEach(type -> buf.method_10804(class_7923.field_49658.method_10206(type)));
    }

    @SuppressWarnings("unchecked")
    private static class_1799 read(class_9129 buf) {
        int count = buf.method_10816();
        if (count <= 0) return field_8037;
        class_1799 stack = new class_1799(class_7923.field_41178.method_10200(buf.method_10816()), count);
        for (int i = buf.method_10816(); i > 0; i--) {
            class_9331<Object> type = (class_9331<Object>) class_7923.field_49658.method_10200(buf.method_10816());
            stack.method_57379(type, ((class_9139<class_9129, Object>) type.method_57878()).decode(buf));
        }
        for (int i = buf.method_10816(); i > 0; i--) stack.method_57379(class_7923.field_49658.method_10200(buf.method_10816()), null);
        return stack;
    }
}
