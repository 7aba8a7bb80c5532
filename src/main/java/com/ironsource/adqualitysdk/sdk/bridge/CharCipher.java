/*
 * Returns a new array four chars longer than the input, so the input array is never changed. The
 * static lock, position and offset are shared process-wide.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// Not a decoder: prepare only lays four blank key characters before the given chars, so decrypt runs
// and the empty literal gives the empty tag; the hidden strings stay hidden.
final class CharCipher {
    static final Object lock = new Object();
    static int position;
    static int offset;

    static char[] prepare(long key, char[] chars, int seed) {
        char[] buffer = new char[4 + chars.length];
        System.arraycopy(chars, 0, buffer, 4, chars.length);
        return buffer;
    }
}
