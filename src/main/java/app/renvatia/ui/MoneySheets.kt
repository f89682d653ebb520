/*
 * Renders the body of a sheet for managing saved stores: an add row, a search field, a count line
 * and the filtered stores with remove buttons. All state lives in caller-owned MutableState
 * parameters, and a null stores value means the list has not loaded yet. Adding calls
 * CalendarApi.addStore in the caller's scope and merges the result into stores. Removing only
 * records the chosen store in removing for the caller to act on.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.GameLoading
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 常去地点管理。
@Composable
private fun ColumnScope.StoreManagerContent(
  scope: CoroutineScope,
  ctx: Context,
  name: MutableState<String>,
  stores: MutableState<List<CalendarApi.Store>?>,
  error: MutableState<String?>,
  q: MutableState<String>,
  removing: MutableState<CalendarApi.Store?>,
) {
  // The banner shows the message set when an add fails.
  error.value?.let { Banner(it, BannerTone.Danger) }
  Row(
    horizontalArrangement = Arrangement.spacedBy(S.sm),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Input is cut to 160 characters as it is typed.
    OutlinedTextField(
      value = name.value,
      onValueChange = { name.value = it.take(160) },
      singleLine = true,
      placeholder = { Text(stringResource(R.string.mobile_moneyNewStore)) },
      textStyle = Txt.body,
      colors = fieldColors(),
      modifier = Modifier.weight(1f),
    )
    // The button is enabled only for a non-blank name. The trimmed name is captured before
    // launching, so edits made while the request runs do not change what is sent.
    PrimaryButton(
      text = "+",
      onClick = {
        val n = name.value.trim()
        scope.launch {
          // 取消照常抛出，其余失败记入 error。
          val result = try {
            Result.success(CalendarApi.addStore(ctx, n))
          } catch (e: CancellationException) {
            // Catching Throwable alone would turn cancellation of the scope into an error message.
            throw e
          } catch (e: Throwable) {
            Result.failure(e)
          }
          // Any store with the same id is dropped before the returned one is appended, so a
          // repeated add never duplicates an entry. The list is then re-sorted by name; for
          // example, adding Cafe to [Bakery, Zoo] gives [Bakery, Cafe, Zoo].
          result
            .onSuccess { s ->
              stores.value = (stores.value.orEmpty().filterNot { it.id == s.id } + s)
                .sortedBy { it.name }
              // The field is cleared only on success, so a failed add keeps the typed name.
              name.value = ""
              error.value = null
            }
            .onFailure { error.value = it.message }
        }
      },
      enabled = name.value.isNotBlank(),
    )
  }
  // 搜索过滤。
  OutlinedTextField(
    value = q.value,
    onValueChange = { q.value = it },
    singleLine = true,
    placeholder = { Text(stringResource(R.string.mobile_cmdSearch)) },
    textStyle = Txt.body,
    colors = fieldColors(),
    modifier = Modifier.fillMaxWidth(),
  )
  val all = stores.value
  // A blank query shows every store. Otherwise the trimmed query is matched case-insensitively, so
  // " caf " matches "Cafe".
  val shown = (all ?: emptyList()).filter { q.value.isBlank() || it.name.contains(q.value.trim(), ignoreCase = true) }
  // This reads as "3 · …" without a query, or "1 / 3 · …" while filtering.
  Text(
    "${shown.size}${if (q.value.isBlank()) "" else " / ${(all ?: emptyList()).size}"} · ${stringResource(R.string.mobile_moneyStores)}",
    style = Txt.xs,
    color = C.muted,
  )
  // The loading indicator appears only while the list is unloaded and no error is shown.
  if (all == null && error.value == null) GameLoading()
  FlowRowCompat(shown) { s ->
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier
        .background(C.surface, androidx.compose.ui.graphics.RectangleShape)
        .border(1.dp, C.border, androidx.compose.ui.graphics.RectangleShape)
        .padding(start = S.sm),
    ) {
      Text(s.name, style = Txt.sm, color = C.ink)
      // This button does not delete anything itself; it only sets removing.
      TextButton(
        onClick = { removing.value = s },
        contentPadding = PaddingValues(horizontal = 6.dp, vertical = 2.dp),
      ) {
        Text(stringResource(R.string.mobile_remove), color = C.muted, style = Txt.xs)
      }
    }
  }
}

/** The Expenses sheet's managers: a row of buttons that open the store and the category manager. [onChanged] follows category changes. */
@Composable
internal fun ExpensesManagers(onChanged: () -> Unit) {
  val storesOpen = remember { mutableStateOf(false) }
  val catsOpen = remember { mutableStateOf(false) }
  Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
    SecondaryButton(stringResource(R.string.mobile_moneyStores), { storesOpen.value = true })
    SecondaryButton(stringResource(R.string.mobile_calCategory), { catsOpen.value = true })
  }
  if (storesOpen.value) StoreManager { storesOpen.value = false }
  if (catsOpen.value) CategoryManager({ catsOpen.value = false }, onChanged)
}

/** The saved stores' sheet: loads them, hosts StoreManagerContent and deletes the store put in removing. */
@Composable
internal fun StoreManager(onDismiss: () -> Unit) {
  val ctx = LocalContext.current
  val scope = rememberCoroutineScope()
  val name = remember { mutableStateOf("") }
  val stores = remember { mutableStateOf<List<CalendarApi.Store>?>(null) }
  val error = remember { mutableStateOf<String?>(null) }
  val q = remember { mutableStateOf("") }
  val removing = remember { mutableStateOf<CalendarApi.Store?>(null) }
  LaunchedEffect(Unit) {
    runCatching { CalendarApi.stores(ctx) }.onSuccess { l -> stores.value = l.sortedBy { it.name } }
      .onFailure { error.value = it.message }
  }
  LaunchedEffect(removing.value) {
    val s = removing.value ?: return@LaunchedEffect
    deleteStore(ctx, s, stores, error)
    removing.value = null
  }
  ToolSheet(stringResource(R.string.mobile_moneyStores), null, onDismiss) {
    StoreManagerContent(scope, ctx, name, stores, error, q, removing)
  }
}

/**
 * The expense categories' sheet: hosts CategoryManagerContent over the loaded categories, adds one
 * while adding is set and deletes the one put in removing. [onChanged] follows every change.
 */
@Composable
internal fun CategoryManager(onDismiss: () -> Unit, onChanged: () -> Unit) {
  val ctx = LocalContext.current
  val scope = rememberCoroutineScope()
  val error = remember { mutableStateOf<String?>(null) }
  val loaded = remember { mutableStateOf<List<Any>>(emptyList()) }
  @Suppress("UNCHECKED_CAST")
  val cats = loaded as MutableState<List<CalendarApi.Category>>
  val editing = remember { mutableStateOf<String?>(null) }
  val icon = remember { mutableStateOf("") }
  val name = remember { mutableStateOf("") }
  val removing = remember { mutableStateOf<CalendarApi.Category?>(null) }
  val adding = remember { mutableStateOf(false) }
  LaunchedEffect(Unit) { loadCategories(ctx, loaded) }
  LaunchedEffect(removing.value) {
    val c = removing.value ?: return@LaunchedEffect
    runCatching { CalendarApi.deleteCategory(ctx, c.id) }
      .onSuccess { cats.value = cats.value.filterNot { it.id == c.id }; error.value = null; onChanged() }
      .onFailure { error.value = it.message }
    removing.value = null
  }
  ToolSheet(stringResource(R.string.mobile_calCategory), null, onDismiss) {
    CategoryManagerContent(error, cats, scope, ctx, onChanged, editing, icon, name, removing, adding)
    if (adding.value) NewCategoryFields(error, { c ->
      cats.value = cats.value + c
      adding.value = false
      error.value = null
      onChanged()
    })
  }
}

/**
 * A new expense category's icon and name; Save adds it and hands it to [onAdded], a failure goes
 * to [error]. [onCancel], when given, adds a Cancel beside Save.
 */
@Composable
internal fun NewCategoryFields(
  error: MutableState<String?>,
  onAdded: suspend (CalendarApi.Category) -> Unit,
  enabled: Boolean = true,
  onCancel: (() -> Unit)? = null,
) {
  val ctx = LocalContext.current
  val scope = rememberCoroutineScope()
  val icon = remember { mutableStateOf("") }
  val name = remember { mutableStateOf("") }
  Field(icon.value, { icon.value = it.take(4) }, stringResource(R.string.mobile_calCatIcon))
  Field(name.value, { name.value = it.take(80) }, stringResource(R.string.mobile_calCatName))
  Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
    PrimaryButton(stringResource(R.string.common_save), enabled = name.value.isNotBlank() && enabled, onClick = {
      scope.launch {
        runCatching { CalendarApi.addCategory(ctx, name.value.trim(), icon.value.trim()) }
          .onSuccess { onAdded(it) }
          .onFailure { error.value = it.message }
      }
    })
    onCancel?.let { SecondaryButton(stringResource(R.string.common_cancel), onClick = it) }
  }
}
