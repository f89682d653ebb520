package app.renvatia

import app.renvatia.ui.C

/**
 * Palette aliases mapped onto [C]: "yellow" is the accent.
 */
private val yellow get() = C.accent
/**
 * These are getters, so each read follows the current value in C.
 */
private val yellowDim get() = C.accentDark
private val bgTop get() = C.bg
private val bgMid get() = C.bgSoft
private val bgBot get() = C.surface

// Secondary surfaces.
private val surface1 get() = C.surface
private val surface2 get() = C.card

private val onSurface get() = C.textBright
private val muted get() = C.textMid
private val divider get() = C.border

// Workout action palette.
private val workoutGreen get() = C.green
/**
 * cyan shares C.accentDark with yellowDim, and deepInk repeats bgTop's C.bg.
 */
private val cyan get() = C.accentDark

private val violet get() = C.blueHover
// Deep ink: the background colour.
private val deepInk get() = C.bg

private val glassLine get() = C.border
