/*
 * Wraps a Material 3 modal bottom sheet so that, while the caller reports unsaved input, a swipe
 * down, a scrim tap or a back press opens a discard dialog instead of closing the sheet. Three
 * gates share the askClose and closing flags: the sheet state's confirmValueChange veto, the
 * scrim's onDismissRequest, and the BackHandler through requestClose. A deliberate close sets
 * closing before hiding so the veto lets that hide through, and onDismiss runs only after the hide
 * coroutine finishes. A nested-scroll guard around the content swallows leftover downward scroll
 * while dirty.
 */
package app.renvatia.ui.kit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity
import app.renvatia.ui.C
import app.renvatia.ui.TextButton
import kotlinx.coroutines.launch

/** A sheet that doesn't close with unsaved input without asking first. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeepSheet(
    dirty: Boolean,
    onDismiss: () -> Unit,
    skipPartiallyExpanded: Boolean = false,
    containerColor: Color = C.bg,
    contentColor: Color = C.ink,
    content: @Composable ColumnScope.() -> Unit,
) {
    val scope = rememberCoroutineScope()
    var askClose by remember { mutableStateOf(false) }
    // Set true once a close is chosen and never reset, so the programmatic hide passes the Hidden
    // veto even while still dirty.
    var closing by remember { mutableStateOf(false) }
    // Lambdas captured once by remember and by the sheet state read these holders, so they see the
    // latest callback and dirty flag rather than the first composition's.
    val currentDismiss = rememberUpdatedState(onDismiss)
    val currentDirty = rememberUpdatedState(dirty)
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded,
        confirmValueChange = { target ->
            if (target == SheetValue.Hidden && !closing && currentDirty.value) {
                // Refusing the move to Hidden keeps the swiped sheet open, and the dialog then
                // decides.
                askClose = true
                false
            } else true
        },
    )

    // Back asks first while dirty; otherwise hides the sheet and dismisses.
    val requestClose = {
        if (currentDirty.value) {
            askClose = true
        } else {
            closing = true
            // invokeOnCompletion fires whether hide finishes or is cancelled, so onDismiss still
            // runs either way.
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                currentDismiss.value()
            }
        }
    }

    val keepSheetGuard = remember {
        object : NestedScrollConnection {
            override suspend fun onPostFling(
                consumed: Velocity,
                available: Velocity,
            ): Velocity {
                // Reporting the downward leftover as consumed passes zero to the sheet further up
                // the nested-scroll chain, so it has nothing to drag down with.
                if (currentDirty.value && available.y > 0f) return Velocity(0f, available.y)
                // Upward leftovers, or any leftover when clean, pass on untouched so the sheet can
                // still expand or close normally.
                return Velocity.Zero
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                if (currentDirty.value && available.y > 0f) return Offset(0f, available.y)
                return Offset.Zero
            }
        }
    }

    ModalBottomSheet(
        onDismissRequest = {
            // A scrim tap on a dirty sheet asks first and brings the sheet back.
            if (currentDirty.value && !closing) {
                askClose = true
                scope.launch { sheetState.show() }
            } else {
                currentDismiss.value()
            }
        },
        sheetState = sheetState,
        containerColor = containerColor,
        contentColor = contentColor,
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = false,
        ),
    ) {
        // The sheet's own back handling is off, so this handler sends back presses through
        // requestClose.
        BackHandler { requestClose() }
        // While dirty, leftover downward scroll and fling are consumed so they don't drag the sheet.
        Column(Modifier.fillMaxWidth().nestedScroll(keepSheetGuard)) {
            content()
        }
        // The dialog is composed inside the sheet content, so it can only appear while the sheet
        // is shown.
        if (askClose) {
            // Tapping outside the dialog or pressing back clears askClose just like KEEP EDITING,
            // and the sheet stays open.
            AlertDialog(
                onDismissRequest = { askClose = false },
                confirmButton = {
                    TextButton(onClick = {
                        askClose = false
                        closing = true
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            // DISCARD uses the same set-closing, hide, then dismiss order as the
                            // clean path of requestClose.
                            currentDismiss.value()
                        }
                    }) { Text("DISCARD", color = C.red) }
                },
                dismissButton = {
                    TextButton(onClick = { askClose = false }) {
                        Text("KEEP EDITING", color = C.mute)
                    }
                },
                text = { Text("Discard unsaved changes?") },
                containerColor = C.surface,
                textContentColor = C.ink,
            )
        }
    }
}
