/*
 * The More tab: the account strip (opens settings), then every feature that has no place on the
 * tab bar as a grid of app tiles, four to a row. A tile opens its feature through nav.openApp.
 */
package app.renvatia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.shell.AppTab

@Composable
fun MoreScreen(nav: FeatureNav) {
    // The features off the bar, in tab order; More itself is where they show.
    val apps = AppTab.entries
        .filter { it != AppTab.More }
        .mapNotNull { t -> t.feature.tab?.takeIf { !it.onBar }?.let { t to it } }
        .sortedBy { it.second.order }
        .map { (t, spec) -> MoreApp(spec.labelRes, spec.markRes) { onMoreAppClick(nav, t.name) } }
    Column(
        Modifier.fillMaxSize().background(C.bg).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(S.md),
    ) {
        MoreScreenCards(nav)()
        MoreScreenShelfRows(Shelf(R.string.mobile_moreTitle, apps), 0)(this)
    }
}

internal fun onMoreAppClick(nav: FeatureNav, destination: String) = nav.openApp(destination)

/** The signed-in account's name and handle; a tap opens settings. */
@Composable
internal fun AccountStrip(onOpenSettings: () -> Unit) {
    val account = RenvaTiaAuth.account(LocalContext.current)
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onOpenSettings).padding(S.md),
        horizontalArrangement = Arrangement.spacedBy(S.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            account?.label?.take(1)?.uppercase().orEmpty(),
            Modifier.size(40.dp).clip(CircleShape).background(C.blue).padding(top = 8.dp),
            color = C.onBlue, style = Txt.md, textAlign = TextAlign.Center,
        )
        Column(Modifier.weight(1f)) {
            Text(account?.label ?: stringResource(R.string.nav_settings), style = Txt.body, color = C.ink, maxLines = 1)
            if (account != null) Text("@${account.handle} · ${account.plan}", style = Txt.xs, color = C.muted, maxLines = 1)
        }
    }
}

/** One app of the grid: its mark, its name and a count badge when it has one. */
@Composable
internal fun AppTile(app: MoreApp, modifier: Modifier = Modifier, groupIndex: Int = 0) {
    val label = stringResource(app.label)
    Column(
        modifier.clip(Radii.md).clickable(onClickLabel = label, onClick = app.open).padding(S.sm),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(app.mark), null, Modifier.size(40.dp))
        Text(label, style = Txt.xs, color = C.ink, maxLines = 1, textAlign = TextAlign.Center)
        val badge = app.badge()
        if (badge > 0) Text("$badge", style = Txt.xs, color = C.blueText)
    }
}
