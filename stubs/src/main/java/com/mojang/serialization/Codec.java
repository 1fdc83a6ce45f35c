// Stand-in for Mojang DataFixerUpper's Codec: here only a decoder from a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public interface Codec<A> {
    A decode(JsonObject json);
}
