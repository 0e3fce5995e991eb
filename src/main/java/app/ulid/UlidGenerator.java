/*
 * Builds a ULID from the current clock time and ten bytes drawn from Kotlin's default random
 * source, and throws IllegalArgumentException when either input is out of range.
 */
package app.ulid;

import kotlin.random.Random;

public abstract class UlidGenerator {
   // Encodes the 48-bit millisecond timestamp and 80 random bits as 26 Crockford base32 characters.
   public static String generateUlid() {
      long time = System.currentTimeMillis();
      byte[] entropy = Random.Default.nextBytes(10);
      // The upper bound is 2^48 - 1. A negative clock value or a short or null entropy array also
      // fails here.
      if (time >= 0L && time <= 281474976710655L && entropy != null && entropy.length >= 10) {
         char[] chars = new char[26];
         char[] alphabet = CrockfordAlphabet.alphabet;
         // Ten 5-bit groups, most significant first, cover 50 bits, so this first character is 0
         // to 7. For example, time 32 gives '1' at index 8 and '0' at index 9.
         chars[0] = alphabet[(int)(time >>> 45) & 31];
         chars[1] = alphabet[(int)(time >>> 40) & 31];
         chars[2] = alphabet[(int)(time >>> 35) & 31];
         chars[3] = alphabet[(int)(time >>> 30) & 31];
         chars[4] = alphabet[(int)(time >>> 25) & 31];
         chars[5] = alphabet[(int)(time >>> 20) & 31];
         chars[6] = alphabet[(int)(time >>> 15) & 31];
         chars[7] = alphabet[(int)(time >>> 10) & 31];
         chars[8] = alphabet[(int)(time >>> 5) & 31];
         chars[9] = alphabet[(int)time & 31];
         // The 80 random bits form two identical 5-byte halves of eight characters each. The & 255
         // undoes byte sign extension, so byte 0xFF gives 255 >>> 3 = 31, which is 'Z'.
         chars[10] = alphabet[(entropy[0] & 255) >>> 3];
         // Characters that span two bytes join the low bits of one byte with the high bits of the
         // next; the final & 31 drops the sign bits left by the unmasked shift.
         chars[11] = alphabet[(entropy[0] << 2 | (entropy[1] & 255) >>> 6) & 31];
         chars[12] = alphabet[(entropy[1] & 255) >>> 1 & 31];
         chars[13] = alphabet[(entropy[1] << 4 | (entropy[2] & 255) >>> 4) & 31];
         chars[14] = alphabet[(entropy[2] << 1 | (entropy[3] & 255) >>> 7) & 31];
         chars[15] = alphabet[(entropy[3] & 255) >>> 2 & 31];
         chars[16] = alphabet[(entropy[3] << 3 | (entropy[4] & 255) >>> 5) & 31];
         chars[17] = alphabet[entropy[4] & 31];
         chars[18] = alphabet[(entropy[5] & 255) >>> 3];
         chars[19] = alphabet[(entropy[5] << 2 | (entropy[6] & 255) >>> 6) & 31];
         chars[20] = alphabet[(entropy[6] & 255) >>> 1 & 31];
         chars[21] = alphabet[(entropy[6] << 4 | (entropy[7] & 255) >>> 4) & 31];
         chars[22] = alphabet[(entropy[7] << 1 | (entropy[8] & 255) >>> 7) & 31];
         chars[23] = alphabet[(entropy[8] & 255) >>> 2 & 31];
         chars[24] = alphabet[(entropy[8] << 3 | (entropy[9] & 255) >>> 5) & 31];
         chars[25] = alphabet[entropy[9] & 31];
         return new String(chars);
      } else {
         throw new IllegalArgumentException("Time is too long, or entropy is less than 10 bytes or null");
      }
   }
}
