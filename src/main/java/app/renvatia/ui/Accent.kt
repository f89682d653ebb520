package app.renvatia.ui

import androidx.compose.ui.graphics.Color

/**
 * 强调色：light 用于浅色主题，dark 用于深色主题。
 */
class Accent(val key: String, val light: Color, val dark: Color)
