/*
 * Renders a bill's detail sheet inside the caller's column: an optional error banner, cards for
 * the bill's people and items, share and copy-link buttons, and a delete button. All state belongs
 * to the caller. errorState drives the banner and is handed to the delete action. That action runs
 * in the caller's coroutine scope together with the onChanged and onDismiss callbacks.
 */
package app.renvatia.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SectionCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The bill detail sheet — show the bill's people/items, share its link,
 * or delete the bill.
 */
@Composable
internal fun ColumnScope.BillDetailSheetContent(
    scope: kotlinx.coroutines.CoroutineScope,
    context: Context,
    bill: ThingsApi.Bill,
    onChanged: () -> Unit,
    onDismiss: () -> Unit,
    errorState: MutableState<String?>,
    shares: Map<String, Double>,
    qrForState: MutableState<ThingsApi.Person?>,
    link: String
) {
    // The banner shows only while errorState holds a non-null message, and setting it back to null
    // hides it on the next recomposition.
    errorState.value?.let { msg ->
        Banner(text = msg, tone = BannerTone.Danger)
    }

    SectionCard(title = stringResource(R.string.mobile_thPeople)) {
        // shares and qrForState are passed on to the people list as they are; this sheet never
        // reads qrForState itself.
        billDetailPeople(bill, shares, qrForState)
    }

    SectionCard(title = stringResource(R.string.mobile_thItems)) {
        billDetailItems(bill)
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(S.sm),
        verticalAlignment = Alignment.Top
    ) {
        // Both boxes have weight 1f, so the two buttons split the row's width evenly, with S.sm
        // between them.
        Box(modifier = Modifier.weight(1f)) {
            // Sends the link as plain text through a system chooser, where the user picks the
            // receiving app.
            PrimaryButton(text = stringResource(R.string.mobile_thShare), onClick = {
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, link)
                context.startActivity(
                    Intent.createChooser(intent, context.getString(R.string.mobile_shareTo))
                )
            })
        }
        Box(modifier = Modifier.weight(1f)) {
            // Only copies the link to the clipboard and confirms it with a short toast.
            SecondaryButton(text = stringResource(R.string.mobile_thShareLink), onClick = {
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("1ife", link))
                Toast.makeText(context,
                    context.getString(R.string.mobile_filesLinkCopied),
                    Toast.LENGTH_SHORT).show()
            })
        }
    }

    DangerButton(text = stringResource(R.string.common_delete), onClick = {
        scope.launch {
            // Launched in the caller's scope, so the delete lives only as long as that scope does;
            // errorState and both callbacks are handed to it.
            billDetailDeleteAction(context, bill, onChanged, onDismiss, errorState)
        }
    })
}
