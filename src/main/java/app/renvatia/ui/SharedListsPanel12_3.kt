/*
 * Renders the save and delete controls for one shopping list in a shared space, and only when
 * editable is true. Both clicks set busy to true before launching a coroutine in the supplied
 * scope, so both buttons are disabled while a request runs. Save hands the list and busy to
 * saveShoppingList. Delete builds a list.delete request carrying the list's id and version, and on
 * success clears draft and selected and increments serial.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SmallButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class SharedListsPanel12_3(
    private val editable: Boolean,
    private val busy: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val space: SharedCalendarApi.Space,
    private val ctx: Context,
    private val owner: kotlin.String,
    private val error: MutableState<kotlin.String?>,
    private val onForbidden: kotlin.Function0<kotlin.Unit>,
    private val row: SharedCalendarApi.ShoppingList,
    private val draft: MutableState<SharedCalendarApi.ShoppingList?>,
    private val serial: MutableState<kotlin.Int>,
    private val selected: MutableState<SharedCalendarApi.ShoppingList?>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        if(editable) {
            run {
                val text = stringResource(R.string.common_save)
                // Save is disabled while a request is running or when the name is blank, so a name
                // of only spaces such as "  " also disables it.
                val enabled = (!busy.value && !row.name.isBlank())
                PrimaryButton(text, { scope.onSaveClick(busy,row,space,ctx,owner,onForbidden,error,draft,serial) }, enabled)
            }
            // Only lists that were already stored can be deleted
            if(row.version > 0) {
                run {
                    val text = stringResource(R.string.common_delete)
                    val enabled = !busy.value
                    SmallButton(text, { scope.onDeleteClick(busy,row,space,ctx,owner,onForbidden,error,draft,selected,serial) }, enabled = enabled)
                }
            }
        }
    }

    private fun CoroutineScope.onSaveClick(
        busy: MutableState<kotlin.Boolean>,
        list: SharedCalendarApi.ShoppingList,
        space: SharedCalendarApi.Space,
        context: Context,
        owner: kotlin.String,
        onForbidden: kotlin.Function0<kotlin.Unit>,
        error: MutableState<kotlin.String?>,
        draft: MutableState<SharedCalendarApi.ShoppingList?>,
        serial: MutableState<kotlin.Int>,
    ) {
        // busy is set before the coroutine is launched, so the next recomposition disables the
        // buttons at once. Unlike delete, this method never clears busy itself and instead passes
        // it to saveShoppingList.
        busy.value = true
        this.launch {
            saveShoppingList(list,space,context,owner,onForbidden,error,draft,serial,busy)
        }
    }

    private fun CoroutineScope.onDeleteClick(
        busy: MutableState<kotlin.Boolean>,
        list: SharedCalendarApi.ShoppingList,
        space: SharedCalendarApi.Space,
        context: Context,
        owner: kotlin.String,
        onForbidden: kotlin.Function0<kotlin.Unit>,
        error: MutableState<kotlin.String?>,
        draft: MutableState<SharedCalendarApi.ShoppingList?>,
        selected: MutableState<SharedCalendarApi.ShoppingList?>,
        serial: MutableState<kotlin.Int>,
    ) {
        busy.value = true
        this.launch {
            try {
                // send's Boolean result decides whether local state is reset. On false, draft and
                // selected keep their values.
                val ok = send(space,context,owner,onForbidden,error,
                    JSONObject()
                        .put("action", "list.delete")
                        .put("id", list.id)
                        .put("version", list.version))
                if(ok) {
                    draft.value = null
                    selected.value = null
                    // Incrementing serial, for example from 3 to 4, gives a new value to anything
                    // that reads serial.
                    serial.value = serial.value + 1
                }
            } finally {
                // busy is cleared in finally whether send returns false or throws, so a failed
                // delete does not keep the delete button disabled.
                busy.value = false
            }
        }
    }
}
