/*
 * Describes one entry in the More area, whose badge can be replaced after construction.
 */
package app.renvatia.ui

/** More 区入口描述:[open] 是点击回调,[badge] 默认为 0。 */
internal class MoreApp(label: Int, mark: Int, open: () -> Unit) {
    val label = label
    val mark = mark
    val open = open
    var badge: () -> Int = { 0 }
}
