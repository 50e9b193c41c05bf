package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's PacketCodecs (class_9135). */
public interface class_9135 {
    class_9139<class_9129, Boolean> field_48547 = class_9139.of(class_9129::writeBoolean, class_9129::readBoolean);
    class_9139<class_9129, Integer> field_48550 = class_9139.of(class_9129::method_10804, class_9129::method_10816);

    /** The game sends a codec's value as NBT; the stand-in sends its JSON text. */
    static <T> class_9139<class_9129, T> method_56368(Codec<T> codec) {
        return class_9139.of((buf, value) -> buf.method_10814(codec.encode(value).toString()),
                buf -> codec.decode(JsonParser.parseString(buf.method_19772())));
    }

    /** A list longer than max is refused both ways. */
    static <B extends class_9129, V> class_9139.class_9140<B, V, List<V>> method_58000(int max) {
        return codec -> class_9139.of((buf, list) -> {
            // This stub throws IllegalArgumentException both ways, where the game throws an
            // EncoderException when writing and a DecoderException when reading.
            if (list.size() > max) throw new IllegalArgumentException(list.size() + " elements exceeded max size of: " + max);
            buf.method_10804(list.size());
            for (V value : list) codec.encode(buf, value);
        }, buf -> {
            int size = buf.method_10816();
            if (size > max) throw new IllegalArgumentException(size + " elements exceeded max size of: " + max);
            List<V> list = new ArrayList<>();
            for (int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
