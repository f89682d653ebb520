package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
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
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ChipBar
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.launch

@Composable
private fun AssetForm(asset: ThingsApi.Asset?, onClose: () -> Unit, onSaved: () -> Unit) {
    val ctx = LocalContext.current
    // Save runs in this scope, so it is cancelled if the form leaves composition mid-request.
    val scope = rememberCoroutineScope()
    // 编辑预填当前值,新建留空
    var name by remember { mutableStateOf(asset?.name ?: "") }
    var type by remember { mutableStateOf(asset?.category ?: "") }
    // Drops the fraction when prefilling, e.g. 1299.0 becomes "1299" and 12.7 becomes "13", so
    // saving without touching the price sends the rounded value.
    var price by remember { mutableStateOf(asset?.purchasePrice?.let { "%.0f".format(it) } ?: "") }
    var buyDate by remember { mutableStateOf(asset?.purchaseDate ?: "") }
    var brand by remember { mutableStateOf(asset?.brand ?: "") }
    var model by remember { mutableStateOf(asset?.model ?: "") }
    var location by remember { mutableStateOf(asset?.location ?: "") }
    var status by remember { mutableStateOf(asset?.status ?: "active") }
    var notes by remember { mutableStateOf(asset?.description ?: "") }
    var error by remember { mutableStateOf<String?>(null) }

    ToolSheet(
        title = asset?.name ?: stringResource(R.string.mobile_thNew),
        onBack = onClose,
    ) {
        error?.let { Banner(it, tone = BannerTone.Danger) }
        Field(
            name, { name = it },
            label = stringResource(R.string.mobile_thName),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Field(
                type,
                { type = it },
                label = stringResource(R.string.mobile_thType),
                modifier = Modifier.weight(1f),
            )
            Field(
                location,
                { location = it },
                label = stringResource(R.string.mobile_thLocation),
                modifier = Modifier.weight(1f),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Field(
                brand,
                { brand = it },
                label = stringResource(R.string.mobile_thBrand),
                modifier = Modifier.weight(1f),
            )
            Field(
                model,
                { model = it },
                label = stringResource(R.string.mobile_thModel),
                modifier = Modifier.weight(1f),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Field(
                price,
                { price = it },
                label = stringResource(R.string.mobile_thPurchasePrice),
                modifier = Modifier.weight(1f),
                true,
            )
            DateField(
                buyDate, { buyDate = it }, stringResource(R.string.mobile_thPurchaseDate),
                modifier = Modifier.weight(1f),
            )
        }
        // 状态 chip-bar: active / maintenance / stored / disposed
        ChipBar(listOf("active", "maintenance", "stored", "disposed"), status, { status = it })
        Field(
            notes, { notes = it },
            label = stringResource(R.string.mobile_thNotes), minLines = 2,
        )
        // Disabled while the name is blank; no other field is checked before sending.
        PrimaryButton(
            stringResource(R.string.common_save),
            onClick = {
                scope.launch {
                    runApi(
                        ctx, onError = { error = it },
                        failMessage = ctx.getString(R.string.mobile_thSaveFailed),
                    ) {
                        // Falls back to "active" if the status is somehow blank.
                        val st = status.ifBlank { "active" }
                        // A null asset means create, otherwise update by its id.
                        if (asset == null) {
                            // An empty date is sent as null, while other text fields are sent
                            // exactly as typed, including empty strings.
                            ThingsApi.createAsset(
                                name, type, price, buyDate.ifBlank { null },
                                brand, model, consumablesStatus = st, location = location, notes = notes,
                            )
                        } else {
                            ThingsApi.updateAsset(
                                assetId = asset.id,
                                name = name, category = type, purchasePrice = price,
                                purchaseDate = buyDate.ifBlank { null },
                                brand = brand, model = model, location = location,
                                consumablesStatus = st, notes = notes,
                            )
                        }
                        // Reached only after the create or update call returns without throwing,
                        // so a failed save leaves the form open with the error banner.
                        onSaved()
                    }
                }
            },
            enabled = name.isNotBlank(),
        )
    }
}
