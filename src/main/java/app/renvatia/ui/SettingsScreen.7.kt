package app.renvatia.ui

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.ui.kit.SectionCard

@Composable
private fun CardTitle(@DrawableRes icon: Int, title: String, note: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        // No content description: the title text beside it already names the card.
        Icon(painterResource(icon), null, tint = C.blueText, modifier = Modifier.size(15.dp))
        Text(title, style = Txt.head, color = C.head, modifier = Modifier.weight(1f))
        Text(note, style = Txt.xs, color = C.muted)
    }
}

@Composable
private fun ToolsTab(
    odometerKm: Double,
    onResetOdometer: () -> Unit,
    onRequestPermissions: () -> Unit,
    onOpenOemGuide: () -> Unit,
    onShowLog: () -> Unit,
) {
    val ctx = LocalContext.current
    // 应用版本号，读取失败时显示 "?"
    val version = remember {
        // versionName can itself be null, so the fallback covers both that and a thrown lookup.
        // remember has no key, so the lookup runs once while this tab stays composed.
        runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName }.getOrNull() ?: "?"
    }
    SectionCard(Modifier.fillMaxWidth()) {
        CardTitle(
            R.drawable.set_ic_tools,
            stringResource(R.string.mobile_setToolsTitle),
            stringResource(R.string.mobile_setToolsNote),
        )
        ToolRow(
            stringResource(R.string.mobile_setRequestAll),
            stringResource(R.string.mobile_setRequestAllNote),
            onClick = onRequestPermissions,
        )
        ToolRow(
            stringResource(R.string.mobile_setOemGuide),
            stringResource(R.string.mobile_setOemGuideNote),
            onClick = onOpenOemGuide,
        )
        // value and onClick are passed by position here. The odometer shows one decimal in the
        // default locale, so 12.345 reads "12.3 km", possibly with a comma.
        ToolRow(
            stringResource(R.string.mobile_setResetOdo),
            stringResource(R.string.mobile_setResetOdoNote),
            "%.1f km".format(odometerKm),
            onResetOdometer,
        )
        ToolRow(
            stringResource(R.string.mobile_setShowLog),
            stringResource(R.string.mobile_setShowLogNote),
            onClick = onShowLog,
        )
        ToolRow(
            stringResource(R.string.mobile_setCheckUpdate),
            stringResource(R.string.mobile_setCheckUpdateNote),
            "v$version",
            remember(ctx) {
                {
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/#android")))
                }
            },
        )
        Spacer(Modifier.height(S.xs))
    }
}

/**
 * clickable comes before padding, so the padded area is also tappable.
 */
@Composable
private fun ToolRow(
    label: String,
    note: String,
    value: String? = null,
    onClick: () -> Unit,
) {
    // 自带左右内边距，行内收窄、不贴满卡片宽
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        // The weight gives the text all spare width, keeping the value and arrow at the right
        // edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(label, style = Txt.body, color = C.ink)
            Text(note, style = Txt.xs, color = C.muted)
        }
        // A null value leaves only the arrow.
        if (value != null) {
            Text(value, style = Txt.mono, color = C.blueText)
        }
        Text("›", style = Txt.lg, color = C.muted) // 向右箭头
    }
}
