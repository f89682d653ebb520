/*
 * How long audio written now takes to be heard: one output buffer at the device's output rate,
 * as the audio service reports them; 0 when it reports neither.
 */
package app.renvatia.ui

import android.content.Context
import android.media.AudioManager

fun outputDelayNs(ctx: Context): Long {
    val am = ctx.getSystemService(AudioManager::class.java) ?: return 0L
    val frames = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)?.toLongOrNull() ?: return 0L
    val rate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toLongOrNull()?.takeIf { it > 0 } ?: return 0L
    return frames * 1_000_000_000L / rate
}
