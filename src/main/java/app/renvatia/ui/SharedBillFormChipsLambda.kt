/*
 * Wraps a composable FlowRow body as a plain Function3 so a caller holding a FlowRowScope,
 * Composer and change mask can run it. invoke casts the composable lambda to its runtime
 * three-argument form and forwards those arguments. The body shows one PersonChip per draft
 * member. On a tap it builds a fresh FinanceDraft and hands it to change rather than mutating
 * draft or line.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class SharedBillFormChipsLambda(
    private val draft: FinanceDraft,
    private val line: FinanceLineDraft,
    private val name: (String) -> String,
    private val busy: Boolean,
    private val change: (FinanceDraft) -> Unit,
    private val index: Int,
) : Function3<FlowRowScope, Composer, Int, Unit> {
    // One chip per member; tapping toggles the member on the line at `index`.
    private val content: @Composable FlowRowScope.() -> Unit = {
        for (person in draft.members) {
            // Selection is read when the chip is composed, so a tap toggles relative to the state
            // currently shown.
            val selected = person in line.memberIds
            val personName = name(person)
            PersonChip(
                personName,
                selected,
                !busy,
                true,
            ) {
                // Only the item whose position equals index is rebuilt. If index is out of range,
                // no item matches and the draft passes through with its items unchanged.
                change(
                    draft.copy(
                        items = draft.items.mapIndexed { at, item ->
                            if (at != index) item
                            else item.copy(
                                memberIds = if (selected) item.memberIds - person
                                else item.memberIds + person,
                            )
                        },
                    ),
                )
            }
        }
    }

    // Runs the composable content with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: FlowRowScope,
        composer: Composer,
        changed: Int,
    ) {
        (content as (FlowRowScope, Composer, Int) -> Unit)(scope, composer, changed)
    }
}
