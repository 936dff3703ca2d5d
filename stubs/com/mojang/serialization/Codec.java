/* Stand-in for DataFixerUpper's Codec: marks a component as saved; tags here hold plain values. */
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
}
