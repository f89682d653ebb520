package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import java.util.concurrent.CancellationException

@Composable
fun ContactsSheet(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var items by remember { mutableStateOf<List<ThingsApi.Contact>>(emptyList()) }
    var search by remember { mutableStateOf("") }
    var editing by remember { mutableStateOf<ThingsApi.Contact?>(null) }
    var creating by remember { mutableStateOf(false) }
    var reloadTick by remember { mutableStateOf(0) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Incrementing reloadTick restarts this effect and fetches the list again. The first load runs
    // once, when the key starts at 0.
    LaunchedEffect(reloadTick) {
        // Cancellation must propagate; any other failure is shown as an error banner.
        val result = try {
            Result.success(ThingsApi.contacts(ctx))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { items = it }.onFailure { loadError = it.message }
    }
    // A blank query keeps every contact. Name and nickname match without regard to case, but
    // phones match case-sensitively. For example, "ann" matches a contact named "Ann", and "555"
    // matches the phone "+1 555 0100".
    val shown = items.filter {
        search.isBlank() || it.name.contains(search, true) ||
                it.nickname.orEmpty().contains(search, true) || it.phones.any { p -> p.contains(search) }
    }
    // The header count is the total number of loaded contacts, not the number left after
    // filtering.
    ToolSheet(stringResource(R.string.tools_contacts), items.size.toString(), onDismiss) {
        loadError?.let { Banner(it, BannerTone.Danger) }
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
            SearchField(search, { search = it }, stringResource(R.string.mobile_thSearch), Modifier.weight(1f))
            PrimaryButton(stringResource(R.string.mobile_thNew), { creating = true })
        }

        SectionCard {
            if (shown.isEmpty()) {
                EmptyState(
                    icon = Icons.Filled.Person,
                    title = stringResource(R.string.tools_contactsEmpty),
                    subtitle = stringResource(R.string.mobile_thNoContactsHelp),
                )
            } else {
                val showServedBy = shown.any { it.servedBy != null }
                shown.forEachIndexed { i, c ->
                    if (i > 0) SettingsDivider()
                    // The avatar seed is the nickname (or the name if there is none) plus the
                    // first phone. The trim drops the trailing space when there is no phone. For
                    // example, a contact named "Ann" with no nickname and no phones gets "Ann".
                    val anchor = c.phones.firstOrNull().orEmpty()
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable { editing = c }
                            .padding(horizontal = S.md, vertical = S.sm + 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(S.md),
                    ) {
                        ContactAvatar("${c.nickname ?: c.name} $anchor".trim(), 40.dp)
                        Column(Modifier.weight(1f)) {
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                                // fill = false lets a long name shrink and ellipsize instead of
                                // pushing the nickname out of the row.
                                Text(c.name, style = MaterialTheme.typography.titleSmall,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
                                c.nickname?.let {
                                    Text(it, style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                }
                            }
                            val meta = buildList {
                                addAll(c.phones)
                                addAll(c.emails)
                                if (showServedBy) c.servedBy?.let { add(thingsServedByUser(it)) }
                            }
                            if (meta.isNotEmpty()) {
                                Text(meta.joinToString(" · "),
                                    style = MaterialTheme.typography.bodySmall.copy(fontFamily = JetBrainsMonoFamily),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                            thingsOwnerLine(c.owner)?.let {
                                Text(it, style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.primary,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                        }
                        // remember(bd) recomputes the age text and day count only when this
                        // contact's birthday changes.
                        c.birthday?.let { bd ->
                            val (ageText, days) = remember(bd) { thingsContactBirthday(ctx, bd) }
                            val d = days
                            val tone = when {
                                // This is an exact string match against the text returned by
                                // thingsContactBirthday.
                                ageText == "Today" -> MaterialTheme.colorScheme.primary
                                d <= 7 -> MaterialTheme.colorScheme.tertiary
                                else -> MaterialTheme.colorScheme.onSurfaceVariant
                            }
                            Text(thingsBirthdayCell(ageText, days),
                                style = MaterialTheme.typography.bodySmall, color = tone,
                                maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                        // The badge depends only on whether externalRef is set.
                        thingsTrustBadge(c.externalRef != null, ctx)?.let { chip ->
                            Chip(chip.label, chip.color)
                        }
                    }
                }
            }
        }
    }
    // A null editing value with creating set opens an empty form. Dismissing clears both flags
    // without reloading. Saving also increments reloadTick to refetch the list.
    if (creating || editing != null) {
        ContactForm(editing, { creating = false; editing = null }) {
            creating = false; editing = null; reloadTick++
        }
    }
}
