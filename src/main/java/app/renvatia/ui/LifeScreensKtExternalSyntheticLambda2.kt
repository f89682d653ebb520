/*
 * Holds eight values and, when invoked with a Composer and an Int, forwards them to one of two
 * recompose calls chosen by classId. The four Any? slots are cast only at call time, to the types
 * the chosen target needs. A slot filled with the wrong type therefore fails with a
 * ClassCastException on invoke, not at construction.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

class LifeScreensKtExternalSyntheticLambda2(
    private val firstInt: Int,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
    private val slot4: Any?,
    private val secondInt: Int,
    private val thirdInt: Int,
    private val classId: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // For classId 0, the slots are read as a no-argument callback, a String callback, a
        // Boolean callback and a FeatureNav. For every other value, they are read as a String, an
        // ImageVector, a String and a (Modifier, Float, Boolean) callback.
        return when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                lifeScreensRecomposeWithActions(
                    firstInt,
                    slot1 as () -> Unit,
                    slot2 as (String) -> Unit,
                    slot3 as (Boolean) -> Unit,
                    slot4 as FeatureNav,
                    secondInt,
                    thirdInt,
                    composer,
                    intValue
                )
            }

            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                sharedBillFormRecompose(
                    firstInt,
                    slot1 as String,
                    slot2 as ImageVector,
                    slot3 as String,
                    slot4 as (Modifier, Float, Boolean) -> Unit,
                    secondInt,
                    thirdInt,
                    composer,
                    intValue
                )
            }
        }
    }
}
