package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's Codec: encodes to and decodes from Gson's JsonElement, and throws
 * IllegalArgumentException where the real one returns an error result.
 */
public interface Codec<A> {
    JsonElement encode(A value);

    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
            @Override public A decode(JsonElement json) {
                try {
                    // Wrong-shaped JSON that makes a Gson getter throw also ends up as
                    // IllegalArgumentException, which is the stub's form of an error result.
                    return decoder.apply(json);
                } catch (RuntimeException e) {
                    throw e instanceof IllegalArgumentException ? e : new IllegalArgumentException("Cannot read " + json, e);
                }
            }
        };
    }

    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) throw new IllegalArgumentException("Not a boolean: " + json);
        return json.getAsBoolean();
    });
    Codec<Integer> INT = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) throw new IllegalArgumentException("Not a number: " + json);
        return json.getAsInt();
    });
    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) throw new IllegalArgumentException("Not a string: " + json);
        return json.getAsString();
    });

    /** Out-of-range values are refused both ways. */
    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, Integer> check = value -> {
            if (value < min || value > max) throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            return value;
        };
        return INT.xmap(check, check);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    /** Lists shorter than min or longer than max are refused both ways. */
    default Codec<List<A>> listOf(int min, int max) {
        Function<Integer, Integer> check = size -> {
            if (size < min || size > max) throw new IllegalArgumentException("List size " + size + " outside of range [" + min + ":" + max + "]");
            return size;
        };
        return of(list -> {
            check.apply(list.size());
            JsonArray array = new JsonArray();
            for (A value : list) array.add(encode(value));
            return array;
        }, json -> {
            JsonArray array = json.getAsJsonArray();
            check.apply(array.size());
            List<A> list = new ArrayList<>();
            for (JsonElement element : array) list.add(decode(element));
            return list;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
