/*
 * Adapts a stored FeatureNav and two ints into a two-argument function that casts its arguments to
 * a Composer and an Int and passes all five on.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

class LifeScreensKtExternalSyntheticLambda1(
    private val nav: FeatureNav,
    private val firstInt: Int,
    private val secondInt: Int,
    private val classId: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // classId 0 calls lifeScreensRecompose; every other value calls calendarScreenRecompose.
        return when (classId) {
            0 -> lifeScreensRecompose(nav, firstInt, secondInt, composer, intValue)
            else -> calendarScreenRecompose(nav, firstInt, secondInt, composer, intValue)
        }
    }
}
