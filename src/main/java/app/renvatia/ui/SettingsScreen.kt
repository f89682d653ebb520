package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Segmented

// Ayarlar: Settings / Tools / Permissions üç sekme. Ayarlar = sunucu/giriş + arayüz dili;
// Araçlar = kilometre sıfırla + oturum logu; İzinler = izin denetimi.
@Composable
fun SettingsScreen(
  serverUrl: String,
  onServerUrlChange: (String) -> Unit,
  odometerKm: Double,
  onResetOdometer: () -> Unit,
  onRequestPermissions: () -> Unit,
  onOpenOemGuide: () -> Unit,
  onLocaleChanged: () -> Unit,
  onSignedIn: () -> Unit,
  onSignedOut: () -> Unit,
  onShowLog: () -> Unit,
  onBack: (() -> Unit)? = null,
) {
  val context = LocalContext.current
  // Plain remember is not saveable, so the selection falls back to Settings whenever the activity
  // is recreated.
  var tab by remember { mutableStateOf(SetTab.Settings) }
  // Labels are read from resources on each composition, so a locale change relabels the tabs
  // without rebuilding this map by hand.
  val tabs = mapOf(
    SetTab.Settings to stringResource(R.string.gps_uxSettings),
    SetTab.Tools to stringResource(R.string.gps_tabTools),
    SetTab.Permissions to stringResource(R.string.gps_tabPermissions),
  )
  // The header and tab selector scroll together with the tab content.
  Column(
    Modifier
      .fillMaxSize()
      .background(C.bg)
      .verticalScroll(rememberScrollState()),
  ) {
    SettingsHeader(onBack = onBack)
    // The selected label is mapped back to its tab by text, so two tabs with the same localized
    // string would always resolve to the first one in map order.
    Segmented(
      options = tabs.values.toList(),
      selected = tabs[tab]!!,
      onSelected = { label -> tab = tabs.entries.first { it.value == label }.key },
      modifier = Modifier.padding(horizontal = S.md, vertical = S.sm),
    )
    Column(Modifier.padding(horizontal = S.md), verticalArrangement = Arrangement.spacedBy(S.md)) {
      when (tab) {
        SetTab.Settings -> SettingsTab(
          serverUrl = serverUrl,
          onServerUrlChange = onServerUrlChange,
          onLocaleChanged = onLocaleChanged,
          onSignedIn = onSignedIn,
          onSignedOut = onSignedOut,
        )
        SetTab.Tools -> ToolsTab(
          odometerKm = odometerKm,
          onResetOdometer = onResetOdometer,
          onRequestPermissions = onRequestPermissions,
          onOpenOemGuide = onOpenOemGuide,
          onShowLog = onShowLog,
        )
        SetTab.Permissions -> PermissionsTab(onRequestPermissions = onRequestPermissions)
      }
      // Leaves extra room below the last item of every tab.
      Spacer(Modifier.height(S.xxl))
    }
  }
}
