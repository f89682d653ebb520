/*
 * Turns a stored key back into an Accent, either by matching one of the presets or by building a
 * colour pair from a "hue:" key. When byKey returns null, the caller picks the default.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.Color

/** 10 个预设强调色 + 自定义色相解析。 */
object Accents {
    val presets: List<Accent> = listOf(
        Accent("blue", Color(0xFF0041AA), Color(0xFF286EEB)),
        Accent("sky", Color(0xFF0284C7), Color(0xFF38BDF8)),
        Accent("red", Color(0xFFC62828), Color(0xFFEF5350)),
        Accent("orange", Color(0xFFE65100), Color(0xFFFF8A3D)),
        Accent("yellow", Color(0xFFF2B705), Color(0xFFFACC15)),
        Accent("green", Color(0xFF1B7F3B), Color(0xFF4CC36F)),
        Accent("teal", Color(0xFF0F766E), Color(0xFF2DD4BF)),
        Accent("purple", Color(0xFF6D28D9), Color(0xFFA78BFA)),
        Accent("pink", Color(0xFFDB2777), Color(0xFFF472B6)),
        Accent("graphite", Color(0xFF334155), Color(0xFF94A3B8))
    )

    /**
     * 由存储键解析。空/未知/"blue" → null；
     * "hue:<色相>" → 由色相推导的自定义强调色。
     */
    fun byKey(key: String?): Accent? {
        // "blue" returns null even though it is a preset.
        if (key.isNullOrBlank() || key == "blue") return null
        if (key.startsWith("hue:")) {
            // An unparsable hue such as "hue:abc" yields null; "hue:210.5" yields custom(210.5).
            val h = key.removePrefix("hue:").toFloatOrNull() ?: return null
            return custom(h)
        }
        return presets.firstOrNull { it.key == key }
    }

    /**
     * 自定义强调色推导：色相限制在 0–359，以 HSL(h, 72%, 42%) 为浅色主题色，
     * HSL(h, 78%, 62%) 为深色主题色。
     */
    fun custom(hue: Float): Accent {
        val light = Color.hsl(hue.coerceIn(0f, 359f), 0.72f, 0.42f)
        val dark = Color.hsl(hue.coerceIn(0f, 359f), 0.78f, 0.62f)
        // The key keeps the unclamped hue, truncated to an integer, so 400.7 gives colours at 359
        // but the key "hue:400".
        return Accent(key = "hue:${hue.toInt()}", light = light, dark = dark)
    }
}
