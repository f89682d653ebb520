/*
 * Wraps a stored function and list as a no-argument function. invoke picks one of three helpers by
 * classId and hands each the list and function after unchecked casts.
 */
package app.renvatia.ui

import android.net.Uri

internal class GalleryPickerExternalLambda8(
    private val f0: Function1<*, *>,
    private val f1: List<*>,
    private val classId: Int,
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any classId other than 0 or 1 takes the homeSharedPillsLambda branch. Generic casts are
        // erased, so a wrong element type fails only when a helper reads an element.
        return when (classId) {
            0 -> galleryPickerSelectLambda(f1 as List<Uri>, f0 as Function1<List<Uri>?, Unit>)
            1 -> app.renvatia.ui.ChatHeads2.chatHeadsLambda(f1 as kotlin.collections.List<app.renvatia.data.model.Message>, f0 as kotlin.jvm.functions.Function1<app.renvatia.data.model.Message, kotlin.Unit>)
            else -> app.renvatia.ui.HomeSharedPills2.homeSharedPillsLambda(f1 as kotlin.collections.List<app.renvatia.data.model.WikiPage>, f0 as kotlin.jvm.functions.Function1<app.renvatia.data.model.WikiPage, kotlin.Unit>)
        }
    }
}
