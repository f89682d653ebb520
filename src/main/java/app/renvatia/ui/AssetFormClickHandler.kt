/*
 * Maps a numeric id to one of thirty click actions spread across several UI objects, and passes
 * each of them the same captured MutableState. An instance stores only the id and the state, so
 * one class covers every target. The target action decides what to read or write in that state.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/**
 * Zero-arg `() -> Unit` click handler, dispatched by [classId]: passes the captured state
 * to the action for that id.
 */
internal class AssetFormClickHandler(
    private val classId: Int,
    private val state: MutableState<*>,
) : () -> Unit {

    /**
     * Each click calls exactly one target, once. This class keeps nothing between clicks, so
     * repeated clicks just repeat the call on the same state object.
     */
    override fun invoke() {
        // Ids 0 through 28 each have their own target. Any other value, including negatives and
        // anything above 28, runs TravelCostsScreenLambdas2.onDismiss rather than throwing.
        when (classId) {
            0 -> ThingsAssetFormLambdas.onOpen(state)
            1 -> StoriesScreenLambdas15.onOpen(state)
            2 -> StoriesScreenLambdas15.onDismiss(state)
            3 -> StoriesScreenLambdas15.onToggle(state)
            4 -> StoryManageLambdas10.onClick(state)
            5 -> StoryManageLambdas6.onClick(state)
            6 -> StoryViewerLambdas12.onClick(state)
            7 -> StoryViewerLambdas2_1_1.onClick(state)
            8 -> StoryViewerLambdas2_2_2.onOpen(state)
            9 -> StoryViewerLambdas2_2_2.onDismiss(state)
            10 -> StoryViewerLambdas2_2_2.onToggle(state)
            11 -> StoryViewerLambdas8.onClick(state)
            12 -> ThingsAssetDetailLambdas6.onOpen(state)
            13 -> ThingsAssetDetailLambdas6.onDismiss(state)
            14 -> ThingsAssetDetailLambdas6_11.onClick(state)
            15 -> ThingsAssetDetailLambdas6_12.onClick(state)
            16 -> ThingsAssetDetailLambdas6_16.onClick(state)
            17 -> ThingsAssetDetailLambdas6_18.onClick(state)
            18 -> ThingsAssetDetailLambdas6_20.onClick(state)
            19 -> ThingsAssetFormLambdas.onDismiss(state)
            20 -> ThingsAssetsSheetLambdas2.onOpen(state)
            21 -> ThingsAssetsSheetLambdas2.onDismiss(state)
            22 -> ThingsContactFormLambdas2.onClick(state)
            23 -> ThingsContactsSheetLambdas2.onClick(state)
            24 -> ThingsPortfolioSheetLambdas2.onClick(state)
            25 -> TransferTrayLambdas1_3.onClick(state)
            26 -> TransfersSheetLambdas1.onClick(state)
            27 -> TravelCostsEntrySheetLambdas1.onClick(state)
            28 -> TravelCostsScreenLambdas2.onOpen(state)
            else -> TravelCostsScreenLambdas2.onDismiss(state)
        }
    }
}
