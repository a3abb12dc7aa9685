/*
 * Loads a block of encoded characters once in the static initializer, then decodes fixed slices of
 * it into interned string fields when each instance is built. Each field passes decodeString a
 * start offset, a per-string key char and a length. Any failure while loading propagates unchanged
 * through rethrow.
 */
package ir.normebex.mpl.pecpayment.network;

import java.nio.ByteBuffer;

/**
 * Strings stored in char[] format, decoded at runtime
 */
public final class StringTable
{
    private static int phase;
    private static final int seed = 1;
    private static char[] encodedChars;
    private static long xorKey;

    // Decoded at runtime
    private String text0 = decodeString(0, '\0', 43).intern();
    /**
     * Slices sit back to back: each start is the previous start plus its length, for example 0 +
     * 43 = 43 and 43 + 45 = 88.
     */
    private String text1 = decodeString(43, '\uc6db', 45).intern();
    private String text2 = decodeString(88, '\ufd78', 39).intern();
    private String text3 = decodeString(127, '\0', 41).intern();
    private String text4 = decodeString(168, '\0', 48).intern();
    private String text5 = decodeString(216, '\0', 39).intern();
    private String text6 = decodeString(255, '\u3741', 38).intern();
    private String text7 = decodeString(293, '\0', 59).intern();
    private String text8 = decodeString(352, '\uce1e', 52).intern();
    private String text9 = decodeString(404, '\u58bb', 54).intern();
    private String text10 = decodeString(458, '\0', 59).intern();
    private String text11 = decodeString(517, '\uec61', 172).intern();
    private String text12 = decodeString(689, '\0', 4).intern();

    static {
        try {
            // The size 693 equals the end of the last slice, 689 + 4.
            final char[] chars = new char[693];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 693);
            encodedChars = chars;
            xorKey = -5269683308477634L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Decode String: XORs each stored char with its index times the key and the given char
     */
    private static String decodeString(final int start,
                                                    final char key,
                                                    final int length)
    {
        final char[] chars;
        int count;
        // With seed fixed at 1, p is 80, which is even, so decoding starts at index 0.
        int p = seed + 79;
        phase = p % 128;

        // Odd state starts at index 1, leaving the first char empty
        if (p % 2 != 0) {
            chars = new char[length];
            count = 1;
        } else {
            chars = new char[length];
            count = 0;
        }

        while (count < length) {
            // Precedence makes this stored ^ (count * xorKey) ^ key, computed as a long; the cast
            // keeps only its low 16 bits. A key of '\0' leaves only the index term.
            chars[count] = (char) (encodedChars[start + count] ^ count * xorKey ^ key);
            count++;
            int next = seed + 113;
            phase = next % 128;
            int parity = next % 2;
        }

        return new String(chars);
    }

    /**
     * Rethrows any throwable without wrapping it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so checked throwables escape undeclared; the return type lets
        // callers write "throw rethrow(...)" to satisfy flow analysis.
        throw (T) thrown;
    }
}
