package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.launch

/** Sheet with a title, an optional subtitle and column content. */
@Composable
private fun ToolSheet(
    title: String,
    subtitle: String?,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    HalfSheet(onDismiss = onDismiss) {
        SheetHeader(title, subtitle)
        SheetBody(content = content)
    }
}

@Composable
private fun AssetDetail(asset: ThingsApi.Asset, onDismiss: () -> Unit, onChanged: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var showAssetForm by remember { mutableStateOf(false) }
    var showServiceForm by remember { mutableStateOf(false) }
    var showAccessoryForm by remember { mutableStateOf(false) }
    // Kept as a plain state object rather than a delegate so the same holder can be passed to
    // AssetDetailContent, which both forms write into on failure.
    val error = remember { mutableStateOf<String?>(null) }

    val titleText = "${asset.code} · ${asset.name}"
    // Null parts are dropped before joining, so category "Car", brand null, model "X" and location
    // null give "Car · X". With all four null the joined text is empty and the header gets no
    // subtitle.
    val subtitleText = listOfNotNull(asset.category, asset.brand, asset.model, asset.location)
        .joinToString(" · ").ifBlank { null }

    ToolSheet(titleText, subtitleText, onDismiss) {
        AssetDetailContent(
            asset = asset,
            error = error,
            onLogService = { showServiceForm = true },
            onAddAccessory = { showAccessoryForm = true },
            onEditAsset = { showAssetForm = true },
            onSaleClosed = onChanged,
            onSaleDismiss = onDismiss,
        )
    }

    if (showAssetForm) {
        AssetForm(
            existing = asset,
            onDismiss = { showAssetForm = false },
            onSaved = {
                showAssetForm = false
                onChanged()
            },
        )
    }

    if (showServiceForm) {
        // These fields are remembered inside the if block, so closing the sheet discards them and
        // reopening starts empty, with the date reset to today.
        var type by remember { mutableStateOf("") }
        var on by remember { mutableStateOf(today(context).toString()) }
        var cost by remember { mutableStateOf("") }
        var desc by remember { mutableStateOf("") }
        var odo by remember { mutableStateOf("") }
        var next by remember { mutableStateOf("") }
        ToolSheet(stringResource(R.string.mobile_thServiceAdd), asset.name, { showServiceForm = false }) {
            Field(type, { type = it }, stringResource(R.string.mobile_thType))
            DateField(on, { on = it }, stringResource(R.string.mobile_calDate))
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                Field(cost, { cost = it }, stringResource(R.string.mobile_thCost), Modifier.weight(1f), numeric = true)
                Field(odo, { odo = it }, stringResource(R.string.mobile_thOdometer), Modifier.weight(1f), numeric = true)
            }
            DateField(next, { next = it }, stringResource(R.string.mobile_thNextDue))
            Field(desc, { desc = it }, stringResource(R.string.mobile_thNotes), lines = 2)
            PrimaryButton(stringResource(R.string.common_save), onClick = {
                scope.launch {
                    // A failed save leaves the sheet open with its input intact and only sets the
                    // shared error. The sheet closes and onChanged runs only on success.
                    runCatching {
                        // Every field is sent as trimmed text, blank ones as empty strings. No
                        // number or date parsing happens here.
                        Mobile.insertThingsServiceExtended(
                            context, asset.id, type.trim(), on.trim(), cost.trim(),
                            desc.trim(), odo.trim(), next.trim(),
                        )
                    }.onSuccess {
                        showServiceForm = false
                        onChanged()
                    }.onFailure { error.value = it.message }
                }
            })
        }
    }

    if (showAccessoryForm) {
        var name by remember { mutableStateOf("") }
        var on by remember { mutableStateOf(today(context).toString()) }
        var cost by remember { mutableStateOf("") }
        var desc by remember { mutableStateOf("") }
        ToolSheet(stringResource(R.string.mobile_thAccessoryAdd), asset.name, { showAccessoryForm = false }) {
            Field(name, { name = it }, stringResource(R.string.mobile_thName))
            DateField(on, { on = it }, stringResource(R.string.mobile_calDate))
            Field(cost, { cost = it }, stringResource(R.string.mobile_thCost), numeric = true)
            Field(desc, { desc = it }, stringResource(R.string.mobile_thNotes), lines = 2)
            PrimaryButton(
                stringResource(R.string.common_save),
                enabled = name.isNotBlank(),
                onClick = {
                    scope.launch {
                        runCatching {
                            Mobile.addThingsAssetAccessoryExtended(
                                context, asset.id, name.trim(), on.trim(), cost.trim(), desc.trim(),
                            )
                        }.onSuccess {
                            showAccessoryForm = false
                            onChanged()
                        }.onFailure { error.value = it.message }
                    }
                },
            )
        }
    }
}
