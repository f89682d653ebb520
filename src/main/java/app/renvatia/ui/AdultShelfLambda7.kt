/*
 * Implements a no-argument function that hands its captured list to one of four targets. Any
 * classId above 2 reaches the story viewer target.
 */
package app.renvatia.ui

// Forwards to the lambda body selected by classId.
class AdultShelfLambda7(val arg0: List<*>, val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 -> AdultShelfKt.listAction(arg0)
        1 -> MovieDetailsKt.listLambda(arg0)
        2 -> PhotosScreensKt.listLambda(arg0)
        else -> StoryViewerKt.listLambda(arg0)
    }
}
