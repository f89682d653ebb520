/*
 * The equaliser of the video options (VLC engine): on/off, the preamp and one slider per band (-20..20 dB), each announced by its frequency, and Reset
 * (mobile_eqReset, as ComposableSingletonsEqualizerPanel shows it) back to flat.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.renvatia.core.design.R
import app.renvatia.player.VideoEqualizer

@Composable
fun EqualizerPanel(
    equalizer: VideoEqualizer?,
    onChange: (VideoEqualizer?) -> Unit,
    frequencies: List<Float>,
    modifier: Modifier = Modifier,
) = Column(modifier) {
    // Zero preamp and one 0 dB band per frequency; this flat setting is what switching on and
    // Reset both send.
    val flat = VideoEqualizer(0f, frequencies.map { 0f })
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Switching off sends null, which the rest of the panel treats as no equaliser and hides
        // every slider.
        Switch(equalizer != null, { onChange(if (it) flat else null) })
        // An empty weighted row takes up the free width, which pushes Reset to the right end.
        Row(Modifier.weight(1f)) {}
        TextButton({ onChange(flat) }, enabled = equalizer != null) {
            Text(stringResource(R.string.mobile_eqReset), color = C.blueText, style = Txt.xs)
        }
    }
    if (equalizer == null) return@Column
    val preamp = stringResource(R.string.mobile_videoPreamp)
    Band(preamp, equalizer.preamp) { onChange(equalizer.copy(preamp = it)) }
    frequencies.forEachIndexed { i, hz ->
        val name = if (hz >= 1000) "${(hz / 1000).let { if (it % 1 == 0f) it.toInt() else it }} kHz" else "${hz.toInt()} Hz"
        // A band missing from the equaliser's list reads as 0 dB.
        Band(name, equalizer.bands.getOrElse(i) { 0f }) { v ->
            onChange(equalizer.copy(bands = equalizer.bands.toMutableList().also { it[i] = v }))
        }
    }
}

@Composable
private fun Band(name: String, db: Float, set: (Float) -> Unit) = Row(verticalAlignment = Alignment.CenterVertically) {
    Text(name, color = ToolTone.muted, style = ToolTone.small, modifier = Modifier.weight(0.3f))
    // The range is -20..20 dB. The spoken value truncates toward zero, so 3.7 is read as "3 dB"
    // and -2.5 as "-2 dB".
    Slider(db, set, Modifier.weight(1f).semantics { contentDescription = "$name ${db.toInt()} dB" }, valueRange = -20f..20f)
}
