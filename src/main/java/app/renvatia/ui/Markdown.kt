/*
 * Renders a markdown string in Compose by hosting a TextView. The factory sets the view up once,
 * while update reapplies colours, text size and the parsed markdown each time it runs, so new text
 * shows without recreating the view.
 */
package app.renvatia.ui

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import app.renvatia.core.design.R
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin

/** แสดง markdown ด้วย Markwon (ตาราง + task-list + strikethrough) ใช้ฟอนต์ไทยตามบอดี้ */
@Composable
fun Markdown(text: String, modifier: Modifier = Modifier) {
    // Colours become ARGB ints before the view lambdas, because TextView takes int colours.
    val ink = C.ink.toArgb()
    val blue = C.blue.toArgb()
    // Only the font size is read from this style, and TextView's textSize setter treats it as sp.
    val body = Txt.body
    // `muted` ใช้เป็นสีของ task-list ที่ยังไม่ถูกติ๊ก
    val muted = C.muted.toArgb()
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                setTextIsSelectable(true)
                setLineSpacing(0f, 1.35f)
                typeface = ResourcesCompat.getFont(context, R.font.noto_sans_thai_regular)
            }
        },
        update = { tv ->
            tv.setTextColor(ink)
            tv.setLinkTextColor(blue)
            tv.textSize = body.fontSize.value
            Markwon.builder(tv.context)
                .usePlugin(TablePlugin.create(tv.context))
                .usePlugin(TaskListPlugin.create(blue, blue, muted))
                .usePlugin(StrikethroughPlugin.create())
                .build()
                .setMarkdown(tv, text)
        },
    )
}
