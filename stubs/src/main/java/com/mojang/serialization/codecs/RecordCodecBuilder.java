// Stand-in for Mojang DataFixerUpper's RecordCodecBuilder: only the shape of
// create(instance -> start(instance).apply(instance, Constructor::new)). A builder reads one field
// value F of a record O from a JSON object.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> reader;

    private RecordCodecBuilder(Function<JsonObject, F> reader) {
        this.reader = reader;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<JsonObject, F> reader) {
        return new RecordCodecBuilder<>(reader);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).reader::apply;
    }

    public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<F, R> constructor) {
        return new RecordCodecBuilder<>(reader.andThen(constructor));
    }

    public static final class Instance<O> {
    }
}
