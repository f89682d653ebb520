/*
 * Holds the page coordinate constants and builds the androidx.ink Brush for pen strokes from a
 * stroke kind, an ARGB color and a size.
 */
@file:JvmName("PenFormatKt")

package app.renvatia.pen

import androidx.compose.ui.graphics.Color
import androidx.ink.brush.Brush

// ── View ↔ page frame ─────────────────────────────────────────────────────
// Coordinates are page points, origin top-left: x 0..1000, y 0..1414.
const val PAGE_W = 1000f
const val PAGE_H = 1414f
/**
 * Passed to every Brush as its epsilon.
 */
const val PEN_EPSILON = 0.1f

// ── Brushes ───────────────────────────────────────────────────────────────
// Builds the brush for a stroke kind with an ARGB color and size.
fun penBrush(kind: PenBrush, color: Int, size: Float): Brush =
    Brush(kind.family, Color(color), size, PEN_EPSILON)
