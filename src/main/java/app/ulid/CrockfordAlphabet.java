/*
 * Crockford base32 digits, indexed by 5-bit value; I, L, O and U are left out.
 */
package app.ulid;

public abstract class CrockfordAlphabet {
   public static final char[] alphabet = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'X', 'Y', 'Z'};
}
