/*
 * Checks the QR text that PromptPay.payload builds: its last four characters are PromptPay.crc16
 * of the rest, and idFromPayload reads the target back in local form.
 */
package app.renvatia.net

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The PromptPay QR payload that bill splitting shows. */
class PromptPayTest {
    @Test
    fun phoneTargetRoundTripsWithAmountAndValidCrc() {
        val qr = PromptPay.payload("+66 81-234-5678", 150.5)!!
        // The phone +66 81-234-5678 keeps its digits 66812345678, left-padded with zeros to 13,
        // after a two-digit id and the length 13.
        assertTrue(qr.contains("0113" + "0066812345678"))
        assertTrue(qr.contains("5406150.50"))
        val body = qr.dropLast(4)
        assertEquals(PromptPay.crc16(body), qr.takeLast(4))
        assertEquals("0812345678", PromptPay.idFromPayload(qr))
    }

    @Test
    fun crcIsCcittFalse() {
        assertEquals("29B1", PromptPay.crc16("123456789"))
    }

    @Test
    fun refusesUnknownTargetsAndNonPositiveAmounts() {
        assertNull(PromptPay.payload("12345", 10.0))
        assertNull(PromptPay.payload("0812345678", 0.0))
        assertNull(PromptPay.payload("0812345678", Double.NaN))
        assertEquals("1234567890123", PromptPay.idFromPayload(PromptPay.payload("1234567890123", 1.0)!!))
    }
}
