package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/** Stand-in for Minecraft's SimpleRegistry (class_2370): ids, raw ids and tags of its entries. */
public class class_2370<T> implements class_7922<T> {
    private final List<T> entries = new ArrayList<>();
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new LinkedHashMap<>();

    void add(class_2960 id, T entry) {
        // Adding works at any time here; the game's registry throws once it is frozen.
        if (byId.containsKey(id) || ids.containsKey(entry)) throw new IllegalStateException("Already registered: " + id);
        entries.add(entry);
        byId.put(id, entry);
        ids.put(entry, id);
    }

    /** Binds a tag to its entries, as the game does when it loads tag data. */
    public void tag(class_2960 id, Set<T> members) {
        tags.put(new class_6862<>(id), members);
    }

    @Override public class_2960 method_10221(T entry) { return ids.get(entry); }
    @Override public T method_10223(class_2960 id) { return byId.get(id); }
    @Override public int method_10206(T entry) { return entries.indexOf(entry); }
    @Override public T method_10200(int rawId) { return rawId >= 0 && rawId < entries.size() ? entries.get(rawId) : null; }
    @Override public Iterator<T> iterator() { return entries.iterator(); }

    @Override public Stream<class_6862<T>> streamTags(T entry) {
        return tags.entrySet().stream().filter(tag -> tag.getValue().contains(entry)).map(Map.Entry::getKey);
    }
}
