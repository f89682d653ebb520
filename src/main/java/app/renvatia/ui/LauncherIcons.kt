/*
 * Switches the launcher icon by enabling one activity alias and disabling the others, and reads
 * back which alias is active. An alias counts as active when it is explicitly enabled; White also
 * counts when it is left in its default state, so White is the fallback. select compares the
 * wanted states with the current ones and applies only the differences. Before Android 13, a
 * failure restores the earlier states.
 */
package app.renvatia.ui

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.os.Build

object LauncherIcons {
  // Retired alias; it is switched off along with the other unselected icons.
  private const val LEGACY_GOLD = "LauncherGold"

  fun current(context: Context): LauncherIcon =
    LauncherIcon.entries.firstOrNull {
      enabled(it, context.packageManager.getComponentEnabledSetting(it.componentName(context)))
    } ?: LauncherIcon.White

  fun forTheme(theme: AppTheme): LauncherIcon = if (theme.palette.isDark) LauncherIcon.Black else LauncherIcon.White

  fun select(context: Context, selected: LauncherIcon) {
    val manager = context.packageManager
    val all = LauncherIcon.entries.map { it.alias } + LEGACY_GOLD
    val previous = all.associateWith { manager.getComponentEnabledSetting(context.component(it)) }
    // Only aliases whose state would change are kept, and an empty map means nothing needs
    // writing.
    val target = all.associateWith {
      if (it == selected.alias) COMPONENT_ENABLED_STATE_ENABLED else COMPONENT_ENABLED_STATE_DISABLED
    }.filter { (alias, state) -> previous[alias] != state }
    if (target.isEmpty()) return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      manager.setComponentEnabledSettings(
        // All changes are applied in a single call.
        target.map { (alias, state) -> PackageManager.ComponentEnabledSetting(context.component(alias), state, PackageManager.DONT_KILL_APP) },
      )
      return
    }
    try {
      // The selected alias is enabled before any other alias is disabled, so a failure partway
      // through never leaves every icon switched off.
      val order = listOf(selected.alias) + all.filterNot { it == selected.alias }
      order.filter(target::containsKey).forEach { alias ->
        manager.setComponentEnabledSetting(context.component(alias), target.getValue(alias), PackageManager.DONT_KILL_APP)
      }
    } catch (error: RuntimeException) {
      // Restores earlier states, with enabled aliases and a default White first, then rethrows the
      // original error; failures during the rollback are ignored.
      val rollback = previous.entries
        .sortedBy { (alias, state) ->
          if (state == COMPONENT_ENABLED_STATE_ENABLED || (state == COMPONENT_ENABLED_STATE_DEFAULT && alias == LauncherIcon.White.alias)) 0 else 1
        }
      for ((alias, state) in rollback) {
        runCatching { manager.setComponentEnabledSetting(context.component(alias), state, PackageManager.DONT_KILL_APP) }
      }
      throw error
    }
  }

  private fun Context.component(alias: String) = ComponentName(packageName, "$packageName.$alias")
  private fun LauncherIcon.componentName(context: Context) = context.component(alias)
  private fun enabled(icon: LauncherIcon, setting: Int) =
    setting == COMPONENT_ENABLED_STATE_ENABLED || (setting == COMPONENT_ENABLED_STATE_DEFAULT && icon == LauncherIcon.White)
}
