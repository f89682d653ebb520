/*
 * Stores an index and an Int callback and, on invoke, hands both to one of five handlers. The
 * handler is picked by classId: values 0 to 3 each choose one, and any other value falls to the
 * rider dashboard handler.
 */
package app.renvatia.ui

// Shared no-argument callback bound to an index; classId selects which screen's handler runs.
class IndexedAction : Function0<Any?> {
    val classId: Int
    val function: Function1<Int, Unit>
    val index: Int

    constructor(index: Int, classId: Int, function: Function1<Int, Unit>) {
        this.classId = classId
        this.function = function
        this.index = index
    }

    override fun invoke(): Any? {
        return when (this.classId) {
            0 -> playScreenIndexAction(this.index, this.function)
            1 -> photoViewerFirstIndexAction(this.index, this.function)
            2 -> photoViewerSecondIndexAction(this.index, this.function)
            3 -> tripTimelineIndexAction(this.index, this.function)
            else -> riderDashboardIndexAction(this.index, this.function)
        }
    }
}
