/*
 * Renders the bottom of the expense form: an optional error banner, a row with the total and item
 * count, and an action row with cancel, save and, when editing, delete. The class is itself a
 * composable function of a ColumnScope, so callers build it from the form's values and state
 * holders and invoke it with the column it goes in. Save passes every holder, including busy,
 * duplicateOk, duplicateAsk and error, to expenseFormSave as MutableState objects. The footer
 * reads busy and error back to set the controls' enabled state and the banner. Delete only sets
 * confirmDelete.
 */
package app.renvatia.ui

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.chunky
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate

// Bottom of the expense sheet: error banner, running total, and the cancel/save/delete actions.
internal class ExpenseFormFooter(
    val error: MutableState<String?>,
    val total: Double,
    val valid: List<Line>,
    val onDismiss: () -> Unit,
    val focus: FocusManager,
    val keyboard: SoftwareKeyboardController?,
    val existing: CalendarApi.Expense?,
    val scope: CoroutineScope,
    val ctx: Context,
    val travelPrefs: SharedPreferences,
    val tripContext: TripApi.MoneyContext?,
    val shots: MutableState<List<Uri>>,
    val onSaved: () -> Unit,
    val busy: MutableState<Boolean>,
    val duplicateOk: MutableState<Boolean>,
    val date: MutableState<LocalDate>,
    val duplicateAsk: MutableState<Boolean>,
    val store: MutableState<String>,
    val time: MutableState<String?>,
    val travel: MutableState<Boolean>,
    val confirmDelete: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {

    /**
     * Emits three blocks in order into the caller's column. frame is the column the caller
     * supplies and is not used directly.
     */
    @Composable
    override fun invoke(frame: ColumnScope) {
        // A null error shows no banner. Because error is read here as state, any non-null string,
        // including one the save routine writes, appears above the total on the next
        // recomposition.
        this.error.value?.let({
            Banner(
                    text = it,
                    tone = BannerTone.Danger,
                    modifier = Modifier.testTag("expense-error")
                )
        })
                // The label column has weight 1f, so it takes all the width the amount leaves. The
                // amount therefore sits at the end of the row whatever its length.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(S.sm),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        Text(text = stringResource(R.string.mobile_moneyTotal), style = Txt.sm, color = C.muted)
                        // valid.size is turned into a string before it is passed as the format
                        // argument, so three valid lines give "3". Lines outside valid are not
                        // counted.
                        Text(text = stringResource(R.string.mobile_moneyItems, this@ExpenseFormFooter.valid.size.toString()), style = Txt.xs, color = C.muted)
                    }
                    // total arrives precomputed from the caller and is only formatted here with
                    // baht. The footer never sums valid itself.
                    Text(
                        text = baht(this@ExpenseFormFooter.total),
                        modifier = Modifier.testTag("expense-total"),
                        style = Txt.h3,
                        color = C.ink,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Cancel and save both have weight 1f and split the width equally. When the delete
                // circle is present, it keeps a fixed 48dp, and the two buttons share what remains
                // after it and the spacing.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(S.sm),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Disabled while busy is true, so onDismiss cannot fire during a save.
                    SecondaryButton(
                        text = stringResource(R.string.common_cancel),
                        onClick = this@ExpenseFormFooter.onDismiss,
                        enabled = this@ExpenseFormFooter.busy.value.not(),
                        modifier = Modifier.weight(1f),
                    )
                    // The click lambda is remembered and rebuilt only when one of the ten listed
                    // keys changes. The remaining arguments are MutableState holders that the save
                    // routine reads when it runs. Save is enabled only when valid has at least one
                    // line and busy is false, so an empty list keeps it disabled even when nothing
                    // is saving.
                    PrimaryButton(
                        text = stringResource(R.string.common_save),
                        onClick = remember(
                            this@ExpenseFormFooter.valid,
                            this@ExpenseFormFooter.focus,
                            this@ExpenseFormFooter.keyboard,
                            this@ExpenseFormFooter.existing,
                            this@ExpenseFormFooter.scope,
                            this@ExpenseFormFooter.ctx,
                            this@ExpenseFormFooter.travelPrefs,
                            this@ExpenseFormFooter.tripContext,
                            this@ExpenseFormFooter.shots,
                            this@ExpenseFormFooter.onSaved,
                        ) {
                            {
                // Arguments are passed by name, so their order here does not matter. Each footer
                // property goes to the parameter beside it.
                expenseFormSave(
                    可保存 = this@ExpenseFormFooter.valid,
                    焦点管理 = this@ExpenseFormFooter.focus,
                    键盘控制 = this@ExpenseFormFooter.keyboard,
                    编辑 = this@ExpenseFormFooter.existing,
                    范围协程 = this@ExpenseFormFooter.scope,
                    正在保存 = this@ExpenseFormFooter.busy,
                    已放行重复 = this@ExpenseFormFooter.duplicateOk,
                    上下文 = this@ExpenseFormFooter.ctx,
                    日期 = this@ExpenseFormFooter.date,
                    待二次确认 = this@ExpenseFormFooter.duplicateAsk,
                    面板错误 = this@ExpenseFormFooter.error,
                    门店 = this@ExpenseFormFooter.store,
                    时间 = this@ExpenseFormFooter.time,
                    旅途偏好 = this@ExpenseFormFooter.travelPrefs,
                    城市 = this@ExpenseFormFooter.travel,
                    记账上下文 = this@ExpenseFormFooter.tripContext,
                    保存完成 = this@ExpenseFormFooter.onSaved,
                    小票 = this@ExpenseFormFooter.shots,
                )
                            }
                        },
                        modifier = Modifier
                .weight(1f)
                .testTag("expense-save"),
                        enabled = this@ExpenseFormFooter.valid.isNotEmpty() && this@ExpenseFormFooter.busy.value.not(),
                        pending = this@ExpenseFormFooter.busy.value,
                    )
                    // The delete control appears only when an existing expense is being edited.
                    // For a new expense the row holds just cancel and save.
                    if (this@ExpenseFormFooter.existing != null) {
                        // The keyless remember keeps one click lambda for this position, and that
                        // lambda only sets confirmDelete to true. Like the other actions, chunky
                        // is given enabled = false while busy.
                        Box(
                      modifier = Modifier
                          .size(48.dp)
                          .chunky(
                              radius = 16.dp,
                              enabled = this@ExpenseFormFooter.busy.value.not(),
                              circle = true,
                              onClick = remember { { this@ExpenseFormFooter.confirmDelete.value = true } },
                          ),
                      contentAlignment = Alignment.Center
                  ) {
                            // The 20dp icon is centred in the 48dp box. Its content description
                            // carries the delete label because the box has no text of its own.
                            Icon(
                                imageVector = Ink.delete,
                                contentDescription = stringResource(R.string.common_delete),
                        modifier = Modifier.size(20.dp),
                        tint = C.iconTone
                            )
                  }
                    }
                }
    }
}
