package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.launch

// Contact form: keeps the field values in state, lays out the name, nickname, company,
// phone, email, birthday, coordinates and notes fields, and wires the save button
// (plus a delete button for an existing contact).
@Composable
private fun ContactForm(contact: ThingsApi.Contact?, onDismiss: () -> Unit, onSaved: () -> Unit) {
    // Saves and deletes launched here are cancelled if the sheet leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The fields take their values from contact only on first composition. remember has no key, so
    // a different contact passed later keeps the old values.
    var name by remember { mutableStateOf(contact?.name ?: "") }
    var nickname by remember { mutableStateOf(contact?.nickname ?: "") }
    var company by remember { mutableStateOf(contact?.company ?: "") }
    // Phones fill three fixed slots from the list. A missing or shorter list leaves the rest
    // empty, and entries after the third have no field here.
    var p1 by remember { mutableStateOf(contact?.phones?.getOrNull(0) ?: "") }
    var p2 by remember { mutableStateOf(contact?.phones?.getOrNull(1) ?: "") }
    var p3 by remember { mutableStateOf(contact?.phones?.getOrNull(2) ?: "") }
    var email by remember { mutableStateOf(contact?.email ?: "") }
    var birthday by remember { mutableStateOf(contact?.birthday ?: "") }
    var coords by remember { mutableStateOf(contact?.coordinates ?: "") }
    var notes by remember { mutableStateOf(contact?.notes ?: "") }
    var err by remember { mutableStateOf<String?>(null) }
    // The title shows the stored name, not the edited one. It falls back to the "new" label only
    // when the contact or its name is null.
    val title = contact?.name ?: stringResource(R.string.mobile_thNew)
    ToolSheet(title, null, onDismiss) {
        if (err != null) Banner(err!!, BannerTone.Danger)
        Field(name, { name = it }, stringResource(R.string.mobile_thName))
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Field(nickname, { nickname = it }, stringResource(R.string.mobile_thNickname), modifier = Modifier.weight(1f))
            Field(company, { company = it }, stringResource(R.string.mobile_thCompany), modifier = Modifier.weight(1f))
        }
        Field(p1, { p1 = it }, stringResource(R.string.mobile_thPhone) + " 1")
        Field(p2, { p2 = it }, stringResource(R.string.mobile_thPhone) + " 2")
        Field(p3, { p3 = it }, stringResource(R.string.mobile_thPhone) + " 3")
        Field(email, { email = it }, stringResource(R.string.mobile_thEmailF))
        DateField(birthday, { birthday = it }, stringResource(R.string.mobile_thBirthday))
        Field(coords, { coords = it }, stringResource(R.string.mobile_thCoords))
        Field(notes, { notes = it }, stringResource(R.string.mobile_thNotes), lines = 3)
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // Save stays disabled while the name is blank. Any error from saving goes into err
                // and shows in the banner above.
                PrimaryButton(
                    stringResource(R.string.common_save),
                    { scope.launch { saveContact(context, contact, name, nickname, company, email, birthday, p1, p2, p3, coords, notes, onSaved, { err = it }) } },
                    enabled = name.isNotBlank(),
                )
            }
            // Delete is offered only for an existing contact. It reports errors through the same
            // banner and also ends with onSaved.
            if (contact != null) {
                Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    DangerButton(stringResource(R.string.common_delete), {
                        scope.launch { deleteContact(context, contact, onSaved, { err = it }) }
                    })
                }
            }
        }
    }
}
