package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import kotlinx.coroutines.CancellationException

/** Assets bottom sheet. */
@Composable
fun AssetsSheet(onDismiss: () -> Unit) {
    val context = LocalContext.current
    var list by remember { mutableStateOf<List<ThingsApi.Asset>>(emptyList()) }
    var open by remember { mutableStateOf<ThingsApi.Asset?>(null) }
    var adding by remember { mutableStateOf(false) }
    // Bumping this re-keys the LaunchedEffect below, which fetches the list again; the form and
    // the detail bump it after a save or change.
    var refresh by remember { mutableStateOf(0) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(refresh) {
        // Cancellation is passed on so the effect can stop; other failures become the error banner.
        val result = try {
            Result.success(ThingsApi.assets(context))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // After each reload the open detail is re-pointed to the fresh copy with the same id, so
        // edits show at once; if that id is gone, open becomes null and the detail closes.
        result.onSuccess { a ->
            list = a; open = open?.let { o -> a.firstOrNull { it.id == o.id } }
        }.onFailure { error = it.message }
    }
    // The count includes every asset, but the value total leaves out disposed ones.
    ToolSheet(
        title = stringResource(R.string.tools_assets),
        sub = "${list.size} · " + stringResource(R.string.mobile_thValue) + " " +
            baht(list.filter { it.status != "disposed" }.sumOf { it.currentValue }),
        onDismiss = onDismiss,
    ) {
        error?.let { Banner(it, BannerTone.Danger) }
        PrimaryButton(stringResource(R.string.mobile_thNew), { adding = true })
        SectionCard {
            when {
                list.isEmpty() -> Line(stringResource(R.string.mobile_thAssetsEmpty), mute = true)
                else -> list.forEach { a ->
                    RowLine(title = a.name, sub = "${a.category} · ${a.status}", value = baht(a.currentValue), last = true, onClick = { open = a })
                }
            }
        }
    }
    if (adding) AssetForm(null, onClose = { adding = false }, onSaved = { adding = false; refresh++ })
    open?.let { a -> AssetDetail(a, onClose = { open = null }, onChanged = { refresh++ }) }
}
