/*
 * Builds and reads PromptPay QR strings made of tag, two-digit length and value blocks. payload
 * normalizes the target through target, nests the account block inside tag 29 and appends the CRC
 * from crc16; idFromPayload walks the same layout with blocks, first at top level and then inside
 * the merchant account block, and undoes the phone encoding target applies.
 */
package app.renvatia.net

import java.util.HashMap
import java.util.Locale

/**
 * EMVCo merchant-presented QR payload for PromptPay (application id
 * A000000677010111).
 *
 * Tag ids, length prefixes and the CRC-16/CCITT-FALSE suffix all have to be
 * exact for a banking app to accept the code.
 */
object PromptPay {
    /**
     * Builds the payload for a phone number or a 13-digit id and an amount,
     * CRC included. Returns null for a target that isn't recognized or an
     * amount that isn't a positive finite number.
     */
    fun payload(
        target: String,
        amount: Double,
    ): String? {
        val (type, id) = target(target) ?: return null
        if (amount.isInfinite() || amount.isNaN() || amount <= 0) return null
        // The merchant account is itself a TLV string: the AID under 00, then the id under the tag
        // target chose, the whole then wrapped as tag 29.
        val merchantAccount = block("00", PROMPTPAY_AID) + block(type, id)
        var qr =
            block("00", "01") + // payload format
                block("01", "12") + // 12 = dynamic, the amount is baked in
                block("29", merchantAccount) +
                block("53", "764") +
                block("54", "%.2f".format(Locale.US, amount)) +
                block("58", "TH")
        qr += "6304" // CRC tag and length; the CRC covers them too
        // crc16 always yields four hex digits, matching the 04 length just written.
        return qr + crc16(qr)
    }

    /**
     * The inverse of [payload]: pull the PromptPay id back out of a QR string.
     *
     * Tags 29..31 are searched for the one carrying the PromptPay AID. Inside
     * it, a phone id (01) in the 0066 + 9 digits form is turned back into
     * `0` + those 9 digits, and an id under 02 is only accepted as 13 digits.
     * Anything else comes back null.
     */
    fun idFromPayload(qr: String): String? {
        val top = blocks(qr.trim())
        // The first of tags 29, 30 and 31 whose value contains the AID is taken; payload itself
        // only writes 29.
        val info =
            (29..31).asSequence().map { top["$it"] }.firstOrNull { it != null && PROMPTPAY_AID in it } ?: return null
        val sub = blocks(info)
        // Tag 01 comes back in the form target writes, e.g. 0066812345678 becomes 0812345678; its
        // remaining characters aren't checked to be digits.
        sub["01"]?.let { raw ->
            if (raw.startsWith("0066") && raw.length == 13) return "0" + raw.substring(4)
        }
        sub["02"]?.let { raw ->
            if (raw.length == 13 && raw.all { it.isDigit() }) return raw
        }
        return null
    }

    /**
     * Non-digits are dropped first, so dashes, spaces or a plus sign don't matter; e.g. +66 81 234
     * 5678 becomes 66812345678, then 0812345678, then the pair 01 and 0066812345678.
     */
    fun target(raw: String): Pair<String, String>? {
        val digits = raw.filter { it.isDigit() }
        // Turn the international 66xxxxxxxxx form into the local 0xxxxxxxxx one.
        val id = if (digits.startsWith("66") && digits.length == 11) "0" + digits.substring(2) else digits
        return when {
            Regex("^0\\d{9}$").matches(id) -> "01" to "0066" + id.substring(1) // phone number
            Regex("^\\d{13}$").matches(id) -> "02" to id // 13-digit id
            else -> null
        }
    }

    /**
     * Splits a TLV string into tag → value. A length field that isn't a
     * non-negative number, or one that runs past the end of the string,
     * stops the walk and keeps what was parsed before it.
     */
    private fun blocks(s: String): Map<String, String> {
        val result = HashMap<String, String>()
        var i = 0
        while (i + 4 <= s.length) {
            val id = s.substring(i, i + 2)
            // A length such as -1 parses as an int but is refused, like a non-numeric one.
            val len = s.substring(i + 2, i + 4).toIntOrNull()?.takeIf { it >= 0 } ?: break
            if (i + 4 + len > s.length) break
            result[id] = s.substring(i + 4, i + 4 + len)
            i += 4 + len
        }
        return result
    }

    /**
     * The length is the value's character count, zero-padded to two digits, e.g. block("58", "TH")
     * gives 5802TH.
     */
    private fun block(
        id: String,
        value: String,
    ): String = id + value.length.toString().padStart(2, '0') + value

    /** CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF) over the whole payload. */
    fun crc16(input: String): String {
        var crc = 0xFFFF
        for (c in input) {
            crc = crc xor (c.code shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else (crc shl 1)
                crc = crc and 0xFFFF
            }
        }
        // toHexString drops leading zeros, so the padding restores the fixed width, e.g. 0xA3
        // becomes 00A3.
        return Integer.toHexString(crc).uppercase(Locale.ROOT).padStart(4, '0')
    }

    private const val PROMPTPAY_AID = "A000000677010111"
}
