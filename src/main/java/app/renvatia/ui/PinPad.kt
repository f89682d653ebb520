/*
 * Draws a PIN entry UI in Compose from two stateless pieces: a row of progress dots and a keypad.
 * Neither holds state. The caller keeps the entered digits, passes the count back to PinDots, and
 * reacts to the key callbacks from PinKeys. Both read their colours from one PinPadColors value,
 * so the dots and keys share one palette. The keypad layout changes depending on whether an enter
 * callback is supplied and whether biometrics are available.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R

@Composable
fun PinDots(dotCount: Int, filledCount: Int, colors: PinPadColors, modifier: Modifier = Modifier) {
    // The announced text is built from filledCount only, so screen readers hear progress without
    // hearing any digit.
    val description = stringResource(R.string.mobile_appLockProgress, filledCount.toString())
    // The gap tightens from 18dp to 12dp once there are more than six dots, which keeps longer
    // PINs inside the row.
    Row(
        modifier = modifier.semantics(mergeDescendants = false) { contentDescription = description },
        horizontalArrangement = Arrangement.spacedBy(if (dotCount > 6) 12.dp else 18.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A dot is filled when its index is below filledCount. With dotCount 4 and filledCount 2,
        // dots 0 and 1 are filled. A count above dotCount fills every dot, and zero or a negative
        // count fills none.
        repeat(dotCount) { index ->
            val filled = index < filledCount
            Box(
                Modifier
                    .size(14.dp)
                    .background(if (filled) colors.ink else colors.ground, CircleShape)
                    .border(1.5.dp, if (filled) colors.ink else colors.dotRing, CircleShape),
            )
        }
    }
}

@Composable
fun PinKeys(
    colors: PinPadColors,
    enabled: Boolean,
    bioAvailable: Boolean,
    onDigit: (String) -> Unit,
    onBack: () -> Unit,
    onBio: () -> Unit,
    modifier: Modifier = Modifier,
    onEnter: (() -> Unit)? = null,
    enterEnabled: Boolean = false,
) {
    // These strings are resolved once in composable scope, because the clickable lambda below
    // cannot call stringResource.
    val deleteDescription = stringResource(R.string.mobile_appLockDelete)
    val bioDescription = stringResource(R.string.mobile_appLockBioTitle)
    Column(modifier.widthIn(max = 320.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
        // With an enter key the biometric key moves to an extra row below the digits.
        val last = if (onEnter != null) {
            // When there is an enter key, back moves to the left slot and enter takes the right.
            listOf("back", "0", "enter")
        } else {
            // An empty key is a blank, unclickable slot that keeps the 3-column grid aligned when
            // biometrics are unavailable.
            listOf(if (bioAvailable) "bio" else "", "0", "back")
        }
        // With onEnter set and bioAvailable true there are five rows, and the fifth centres bio
        // between two blanks. Otherwise there are four rows.
        val rows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), last) +
            if (onEnter != null && bioAvailable) listOf(listOf("", "bio", "")) else emptyList()

        rows.forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
                row.forEach { key ->
                    val isDigit = key.length == 1
                    val isEnter = key == "enter"
                    // The enter key looks like a filled digit-style key only while enterEnabled is
                    // true. Blank, back and bio keys blend into the ground colour.
                    val background = when {
                        isDigit -> colors.key
                        isEnter -> if (enterEnabled) colors.ink else colors.key
                        else -> colors.ground
                    }
                    Box(
                        Modifier
                            .size(72.dp)
                            .clip(CircleShape)
                            .background(background, RectangleShape)
                            .clickable(enabled = key.isNotEmpty() && enabled && (!isEnter || enterEnabled)) {
                                // Any key not matched here is a digit, and its string is passed to
                                // onDigit unchanged.
                                when (key) { "bio" -> onBio(); "back" -> onBack(); "enter" -> onEnter?.invoke(); else -> onDigit(key) }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        when (key) {
                            "" -> Unit
                            "bio" -> Icon(Ph.fingerprint, bioDescription, Modifier.size(34.dp), tint = colors.accent)
                            "back" -> Icon(Ink.backspace, deleteDescription, Modifier.size(28.dp), tint = colors.ink)
                            "enter" -> Icon(Ink.next, stringResource(R.string.adult_unlock), Modifier.size(30.dp), tint = if (enterEnabled) colors.ground else colors.muted)
                            else -> Text(key, color = colors.ink, fontWeight = FontWeight.Normal, style = Txt.h1)
                        }
                    }
                }
            }
        }
    }
}
