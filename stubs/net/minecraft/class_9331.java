package net.minecraft;

import com.mojang.serialization.Codec;

/** Stand-in for Minecraft's ComponentType (class_9331): a data component's codecs. */
public interface class_9331<T> {
    Codec<T> method_57875();

    class_9139<? super class_9129, T> method_57878();

    static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9331<T> method_57880() {
            Codec<T> codec = this.codec;
            // Codecs that were never set stay null here, whereas the game's builder makes a packet
            // codec from the codec when none is given.
            class_9139<? super class_9129, T> packetCodec = this.packetCodec;
            return new class_9331<>() {
                @Override public Codec<T> method_57875() { return codec; }
                @Override public class_9139<? super class_9129, T> method_57878() { return packetCodec; }
                @Override public String toString() { return String.valueOf(class_7923.field_49658.method_10221(this)); }
            };
        }
    }
}
