/*
 * First use after sign-in, once per account: the language, one intro page per bar tab, and the
 * birth date when the account has none. Finishing bumps Coach.replay so the coach marks follow.
 * A language change recreates the activity; the stored page lets the flow go on where it was.
 */
package app.renvatia

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.AppPrefs
import app.renvatia.ui.C
import app.renvatia.ui.Txt
import app.renvatia.ui.kit.Coach
import app.renvatia.ui.shell.appEntries
import kotlinx.coroutines.launch

/** Whether the signed-in account went through first use, and the page it stopped at. */
object FirstUse {
    private fun prefs(ctx: Context) = ctx.getSharedPreferences("first_use", Context.MODE_PRIVATE)
    private fun key(ctx: Context) = RenvaTiaAuth.userId(ctx) ?: ""

    fun isDone(ctx: Context): Boolean = prefs(ctx).getBoolean("done:" + key(ctx), false)

    internal fun page(ctx: Context): Int = prefs(ctx).getInt("page:" + key(ctx), 0)

    internal fun setPage(ctx: Context, page: Int) {
        prefs(ctx).edit().putInt("page:" + key(ctx), page).apply()
    }

    /** Marks first use done and starts the coach marks. */
    fun finish(ctx: Context) {
        prefs(ctx).edit().putBoolean("done:" + key(ctx), true).remove("page:" + key(ctx)).apply()
        Coach.INSTANCE.replay.intValue += 1
    }
}

/** The first-use pages: 0 is the language, then one intro page per bar tab, then the birth date. */
@Composable
fun FirstUseScreen(onDone: () -> Unit) {
    val context = LocalContext.current
    val intro = remember { appEntries.mapNotNull { it.tab }.filter { it.onBar } }
    val page = remember { mutableIntStateOf(FirstUse.page(context)) }
    val next = {
        page.intValue++
        FirstUse.setPage(context, page.intValue)
        // The birth-date page is left out when the account already has one.
        if (page.intValue > intro.size && RenvaTiaAuth.birthDate(context) != null) {
            FirstUse.finish(context)
            onDone()
        }
    }
    Column(
        Modifier.fillMaxSize().padding(horizontal = 28.dp, vertical = 96.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        when {
            page.intValue == 0 -> LanguagePage(next)
            page.intValue <= intro.size -> {
                val tab = intro[page.intValue - 1]
                Icon(painterResource(tab.markRes), null, Modifier.size(48.dp), tint = C.accent)
                Text(stringResource(tab.labelRes), color = C.textBright, style = Txt.h2)
                Button(onClick = next, modifier = Modifier.fillMaxWidth()) { Text("→") }
            }
            else -> BirthDatePage { FirstUse.finish(context); onDone() }
        }
    }
}

/** Picks the app's language; a change is sent to the account and recreates the activity. */
@Composable
private fun LanguagePage(next: () -> Unit) {
    val context = LocalContext.current
    val scope = LocalLifecycleOwner.current.lifecycleScope
    Text(stringResource(R.string.settings_language), color = C.textBright, style = Txt.h2)
    for (tag in AppPrefs.LOCALES) {
        val name = java.util.Locale.forLanguageTag(tag).let { it.getDisplayLanguage(it) }
        TextButton(onClick = {
            val changed = tag != AppPrefs.locale
            AppPrefs.setLocale(context, tag)
            next()
            scope.launch {
                RenvaTiaAuth.pushLocale(context, tag)
                if (changed) (context as? Activity)?.recreate()
            }
        }) { Text(name, color = if (tag == AppPrefs.locale) C.accent else C.textMid, style = Txt.md) }
    }
    TextButton(onClick = next) { Text("→", color = C.textMid, style = Txt.md) }
}

/** Asks for the birth date (yyyy-MM-dd) and saves it to the profile. */
@Composable
private fun BirthDatePage(onSaved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val date = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val valid = runCatching { java.time.LocalDate.parse(date.value) }.isSuccess
    Text(stringResource(R.string.auth_birthDate), color = C.textBright, style = Txt.h2)
    OutlinedTextField(
        value = date.value, onValueChange = { date.value = it.trim(); error.value = null },
        singleLine = true, enabled = !busy.value, modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("1990-01-31") },
    )
    error.value?.let { Text(it, color = C.redText, style = Txt.sm) }
    Button(
        onClick = {
            busy.value = true
            scope.launch { saveBirthDate(context, date.value, onSaved, error, busy) }
        },
        enabled = valid && !busy.value,
        modifier = Modifier.fillMaxWidth(),
    ) { Text("→") }
}
