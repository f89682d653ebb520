/*
 * Renders the bill sheet: an optional error banner, a tab selector, a new-bill button, then the
 * body for the current tab. All state is held in MutableState objects owned by the caller, and the
 * callbacks built here only write to them. Tab changes are written as the enum's name into
 * tabNameState rather than to tab directly. While savingState is true, both tab switching and the
 * new-bill button are blocked.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.GameButton
import app.renvatia.ui.kit.Segmented
import app.renvatia.ui.kit.SectionCard

@Composable
internal fun ColumnScope.BillsSheetContent(
  labels: Map<BillTab, String>,
  tab: BillTab,
  tabNameState: MutableState<String>,
  draftState: MutableState<BillDraft>,
  ctx: Context,
  editing: ThingsApi.Bill?,
  errorState: MutableState<String?>,
  savingState: MutableState<Boolean>,
  defaultPpState: MutableState<String?>,
  listState: MutableState<List<ThingsApi.Bill>>,
  reloadState: MutableState<Int>,
  openState: MutableState<ThingsApi.Bill?>,
) {
  errorState.value?.let { err ->
    Banner(err, BannerTone.Danger)
  }
  val tabs = labels.values.toList()
  // Throws if tab has no entry in labels, so every BillTab that can be shown must have a label.
  val selected = labels[tab]!!
  // Tab switching is ignored while a save is in progress.
  val onPick: (String) -> Unit = remember(tabNameState, labels) {
    object : Function1<String, Unit> {
      override fun invoke(label: String) {
        if (!savingState.value) {
          // Labels come from labels.values, so a picked label always matches an entry. If two tabs
          // share a label, the first entry in map order wins.
          val entry = labels.entries.first { it.value == label }
          tabNameState.value = entry.key.name
        }
      }
    }
  }
  Segmented(tabs, selected, onPick)
  GameButton(
    label = stringResource(R.string.bills_new),
    icon = Ph.plus,
    modifier = Modifier.testTag("bill-new"),
    enabled = !savingState.value,
    height = 48.dp,
    onClick = remember(draftState, ctx, tabNameState) {
      object : Function0<Unit> {
        override fun invoke() {
          // Starts a blank draft dated today with the default pp, or an empty string when none is
          // set, and then jumps to the Make tab.
          draftState.value = BillDraft(
            date = ctx.today().toString(),
            pp = defaultPpState.value ?: "",
          )
          tabNameState.value = BillTab.Make.name
        }
      }
    },
  )
  when (tab) {
    BillTab.Make -> {
      val d = draftState.value
      val source = editing
      val onChanged: (BillDraft) -> Unit = remember(draftState) {
        object : Function1<BillDraft, Unit> {
          override fun invoke(it: BillDraft) {
            draftState.value = it
          }
        }
      }
      val onSavingChange: (Boolean) -> Unit = remember {
        object : Function1<Boolean, Unit> {
          override fun invoke(it: Boolean) {
            savingState.value = it
          }
        }
      }
      val onSaved: (ThingsApi.Bill) -> Unit = remember(draftState) {
        object : Function1<ThingsApi.Bill, Unit> {
          override fun invoke(b: ThingsApi.Bill) {
            // The draft is rebuilt from the returned bill. For example, a list [A, B] becomes [B',
            // A] after saving B', with the stale B dropped.
            draftState.value = BillDraft.open(b)
            // Puts the saved bill first, replacing its previous copy.
            listState.value = listOf(b) + listState.value.filterNot { it.id == b.id }
            // Incrementing the counter is the only reload signal here; its value carries no
            // meaning beyond having changed.
            reloadState.value = reloadState.value + 1
          }
        }
      }
      // Keyed on editing so that the captured source matches the bill now being edited; when there
      // is no source, the call does nothing.
      val onOpen: () -> Unit = remember(editing) {
        object : Function0<Unit> {
          override fun invoke() {
            if (source != null) {
              openState.value = source
            }
          }
        }
      }
      val onReload: () -> Unit = remember {
        object : Function0<Unit> {
          override fun invoke() {
            reloadState.value = reloadState.value + 1
          }
        }
      }
      BillForm(
        d,
        source,
        onChanged,
        onSavingChange,
        onSaved,
        onOpen,
        onReload,
      )
    }

    BillTab.List -> {
      SectionCard {
        // Choosing a bill loads it into the draft and switches to the Make tab. This callback is
        // not remembered, so it is recreated on every composition.
        BillListForm(
          listState.value,
          object : Function1<ThingsApi.Bill, Unit> {
            override fun invoke(b: ThingsApi.Bill) {
              draftState.value = BillDraft.open(b)
              tabNameState.value = BillTab.Make.name
            }
          },
        )
      }
    }

    BillTab.Setting -> {
      // An unset default is shown as an empty string, and edits store the typed value as is.
      BillSettings(
        defaultPpState.value ?: "",
        remember {
          object : Function1<String, Unit> {
            override fun invoke(it: String) {
              defaultPpState.value = it
            }
          }
        },
      )
    }
  }
}
