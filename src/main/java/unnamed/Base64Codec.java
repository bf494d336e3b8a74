/*
 * Builds three 64-character encoding alphabets and one reverse lookup table once, in the static
 * initializer, and exposes them as static arrays. The constructor throws, so the class is never
 * instantiated. All three alphabets share A-Z, a-z and 0-9 at indices 0-61 and differ only at
 * indices 62 and 63.
 */
package unnamed;

// Base64 alphabets (standard, '*'/'-' variant and URL-safe) and a shared decode table.
public class Base64Codec {

    public static char[] standardAlphabet;
    static final int ALPHA_START = 27;
    static int[] decodeTable;
    static char[] urlSafeAlphabet;
    static final int DIGIT_START = 52;
    public static Archive2 dataStore;
    static char[] urlAlphabet;

    static {
        standardAlphabet = new char[64];

        for(int i = 0; i < 26; ++i) {
            standardAlphabet[i] = (char)(65 + i);
        }

        for(int i = 26; i < 52; ++i) {
            standardAlphabet[i] = (char)(-26 + i + 97);
        }

        for(int i = 52; i < 62; ++i) {
            standardAlphabet[i] = (char)(-52 + i + 48);
        }

        standardAlphabet[62] = '+';
        standardAlphabet[63] = '/';
        urlSafeAlphabet = new char[64];

        for(int i = 0; i < 26; ++i) {
            urlSafeAlphabet[i] = (char)(65 + i);
        }

        for(int i = 26; i < 52; ++i) {
            urlSafeAlphabet[i] = (char)(i + 97 - 26);
        }

        for(int i = 52; i < 62; ++i) {
            urlSafeAlphabet[i] = (char)(i + 48 - 52);
        }

        // In this alphabet, index 62 is '*' and index 63 is '-'; decodeTable accepts both
        // characters.
        urlSafeAlphabet[62] = '*';
        urlSafeAlphabet[63] = '-';
        urlAlphabet = new char[64];

        for(int i = 0; i < 26; ++i) {
            urlAlphabet[i] = (char)(65 + i);
        }

        for(int i = 26; i < 52; ++i) {
            urlAlphabet[i] = (char)(97 + i - 26);
        }

        for(int i = 52; i < 62; ++i) {
            urlAlphabet[i] = (char)(48 + i - 52);
        }

        urlAlphabet[62] = '-';
        urlAlphabet[63] = '_';
        // The 128 entries cover the ASCII range, and any character not set below stays -1, meaning
        // it is outside the accepted alphabets. Example: 'e' (101) maps to 26 + 4 = 30, which is
        // the index of 'e' in standardAlphabet.
        decodeTable = new int[128];

        for(int i = 0; i < decodeTable.length; ++i) {
            decodeTable[i] = -1;
        }

        for(int i = 65; i <= 90; ++i) {
            decodeTable[i] = i - 65;
        }

        for(int i = 97; i <= 122; ++i) {
            decodeTable[i] = 26 + (i - 97);
        }

        for(int i = 48; i <= 57; ++i) {
            decodeTable[i] = 52 + (i - 48);
        }

        // '+' and '*' both decode to 62, and '/' and '-' both decode to 63, so one table serves
        // both the standard alphabet and the '*'/'-' alphabet.
        decodeTable[43] = decodeTable[42] = 62;
        decodeTable[47] = decodeTable[45] = 63;
    }

    /**
     * Throws unconditionally, because every member is static.
     */
    Base64Codec() throws Throwable {
        throw new Error();
    }
}
