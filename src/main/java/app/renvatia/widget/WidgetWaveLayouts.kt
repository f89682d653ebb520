/*
 * The wave's prebuilt layouts, one per tempo bucket (BPMS spans one octave, so any tempo folds
 * into it), each with the two copies widget_wave_a/b. The families share the placeholder art.
 */
package app.renvatia.widget

import app.renvatia.runtime.R

object WidgetWaveLayouts {
    val BPMS = doubleArrayOf(90.0, 120.0, 150.0, 180.0)
    val GAME = intArrayOf(R.layout.widget_wave_90, R.layout.widget_wave_120, R.layout.widget_wave_150, R.layout.widget_wave_180)
    val TERMINAL = GAME
    val JOJO = GAME
}
