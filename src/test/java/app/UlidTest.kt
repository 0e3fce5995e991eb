/*
 * Checks that each generated ULID is 26 Crockford base-32 characters: the first 10 decode to the
 * generation time, and the other 16 vary freely.
 */
package app

import app.ulid.CrockfordAlphabet
import app.ulid.UlidGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UlidTest {
    @Test
    fun anUlidIsTheTimeThen80RandomBitsIn26CrockfordCharacters() {
        val alphabet = String(CrockfordAlphabet.alphabet)
        val before = System.currentTimeMillis()
        val ulids = List(2000) { UlidGenerator.generateUlid() }
        val after = System.currentTimeMillis()
        for (ulid in ulids) {
            assertEquals(26, ulid.length)
            // Decodes the base-32 time, most significant character first. Each step multiplies by
            // 32 and adds the character's alphabet index.
            val time = ulid.take(10).fold(0L) { acc, c -> acc * 32 + alphabet.indexOf(c) }
            assertTrue(time in before..after)
        }
        // Every random character takes all 32 values: no bits are lost.
        for (position in 10 until 26) {
            // With 2000 samples, each random position is expected to show all 32 symbols.
            assertEquals("position $position", 32, ulids.map { it[position] }.toSet().size)
        }
    }
}
