/*
 * Edits, scans for and saves a default PromptPay value in a bill settings section. The class is
 * itself a composable taking ColumnScope, so it can be passed where section content is expected.
 * All state lives in MutableState holders owned by the caller. Typing writes into pp, and the
 * camera icon only raises scan. Save passes its work to billSettingsAct together with busy, error
 * and reload. While busy is true, every control is disabled.
 */
package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SettingsApi
import app.renvatia.ui.kit.PrimaryButton

import kotlinx.coroutines.CoroutineScope

// Section body: PromptPay default.
internal class BillSettingsSectionContent(
  private val pp: MutableState<String>,
  private val scope: CoroutineScope,
  private val context: Context,
  private val onPromptpay: (String) -> Unit,
  private val busy: MutableState<Boolean>,
  private val scan: MutableState<Boolean>,
  private val error: MutableState<String?>,
  private val reload: MutableState<Int>,
) : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(sectionScope: ColumnScope) {
    Column(
      modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md),
      verticalArrangement = Arrangement.spacedBy(S.xs),
    ) {
      Text(stringResource(R.string.bills_defaultPromptpayHint), color = C.muted, style = Txt.xs)
      Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
        // Every keystroke goes into pp untrimmed; trimming happens only on save.
        Field(
          value = pp.value,
          onChange = { pp.value = it },
          label = "PromptPay",
          modifier = Modifier.weight(1f),
          enabled = !busy.value,
        )
        // Tapping only sets scan to true; whoever reads that state must show the scanner.
        BillIcon(Ph.camera, stringResource(R.string.mobile_scanTitle),
          enabled = !busy.value) { scan.value = true }
      }
      // The trimmed text is captured at click time, so edits made while the request runs don't
      // change what is saved or reported.
      PrimaryButton(stringResource(R.string.common_save),
        enabled = !busy.value,
        pending = busy.value,
        onClick = {
        val value = pp.value.trim()
        billSettingsAct(scope, busy, error, reload) {
          // If update throws, the callback and toast below never run.
          SettingsApi.update(context, promptpay = value)
          onPromptpay(value)
          Toast.makeText(context, context.getString(R.string.mobile_calSaved), Toast.LENGTH_SHORT).show()
        }
      })
    }
  }
}
