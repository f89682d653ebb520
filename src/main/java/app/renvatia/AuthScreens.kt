/*
 * The signed-out screens. AuthScreen switches between the sign-in form, the forgot-password page
 * and, after a first Google sign-in, the handle choice; back returns to the sign-in form.
 */
package app.renvatia

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.C
import app.renvatia.ui.Txt
import kotlinx.coroutines.launch

/** The pages of the signed-out flow. */
enum class AuthPage { Login, Forgot, GoogleHandle }

/** Shows the signed-out page that is open; [onSignedIn] runs once an account is signed in. */
@Composable
fun AuthScreen(activity: RenvaTiaActivity, onSignedIn: () -> Unit) {
    // The page starts at the sign-in form and survives recomposition, but leaving the composition
    // resets it to Login.
    val page = remember { mutableStateOf(AuthPage.Login) }
    // This is handed to runGoogleSignIn below together with page, error and googleBusy, so the
    // sign-in coroutine can fill it and switch pages.
    val googleNeeds = remember { mutableStateOf<RenvaTiaAuth.GoogleOutcome.NeedsHandle?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // This is set to true in the click handler before the coroutine starts, so the Google button
    // is disabled from the next frame and a second tap cannot start a second sign-in.
    val googleBusy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Back is handled only away from Login; on the sign-in form it falls through to the activity's
    // default behavior.
    BackHandler(page.value != AuthPage.Login) { page.value = AuthPage.Login }
    // The value is copied to a local because a MutableState's value cannot be smart cast, and the
    // GoogleHandle branch needs a non-null outcome.
    val needs = googleNeeds.value
    when {
        page.value == AuthPage.Forgot -> ForgotPage { page.value = AuthPage.Login }
        // If page is GoogleHandle while needs is still null, this case fails and the else branch
        // shows the sign-in form.
        page.value == AuthPage.GoogleHandle && needs != null ->
            GoogleHandlePage(needs, onSignedIn) { page.value = AuthPage.Login }
        else -> activity.LoginScreen(onSignedIn, { page.value = AuthPage.Forgot }) {
            // Google sign-in: a new account goes on to the handle page.
            Button(
                onClick = {
                    googleBusy.value = true
                    error.value = null
                    scope.launch {
                        // The client id comes from the app module's R, not the design R imported
                        // above, and the empty string state is created fresh on each click.
                        activity.runGoogleSignIn(
                            activity.getString(app.renvatia.R.string.default_web_client_id), onSignedIn,
                            mutableStateOf(""), googleNeeds, page, error, googleBusy,
                        )
                    }
                },
                enabled = !googleBusy.value,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.auth_continueGoogle)) }
            // The error is shown below the Google button, so a Google failure appears on the
            // sign-in form.
            AuthError(error)
        }
    }
}

/** Asks for the account's e-mail and requests a reset link; the button is off while empty. */
@Composable
fun ForgotPage(onBack: () -> Unit) {
    // The context is read here, during composition, because forgotPageSubmit runs later in a
    // coroutine where LocalContext cannot be read.
    val context = LocalContext.current
    // The scope is tied to this page, so going back cancels a request still in flight.
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    // Once set, the form is replaced by the confirmation text, and nothing on this page clears it
    // again.
    val sent = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    AuthColumn {
        Text(stringResource(R.string.auth_forgot), color = C.textBright, style = Txt.h2)
        if (sent.value) {
            Text(stringResource(R.string.chat_passkeyForgotSent, email.value.trim()), color = C.textMid, style = Txt.sm)
        } else {
            OutlinedTextField(
                value = email.value, onValueChange = { email.value = it; error.value = null },
                singleLine = true, enabled = !busy.value, modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.auth_email)) },
            )
            AuthError(error)
            // The button stays disabled for a whitespace-only address because isNotBlank is false
            // for it.
            Button(
                onClick = {
                    busy.value = true
                    error.value = null
                    scope.launch { forgotPageSubmit(context, email, sent, error, busy) }
                },
                enabled = !busy.value && email.value.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.shares_send)) }
        }
        // The back link is drawn in both states, so the user can leave after the link is sent.
        TextButton(onClick = onBack) { Text(stringResource(R.string.verify_backToSignIn)) }
    }
}

/** After a first Google sign-in: choose the handle that finishes the new account. */
@Composable
fun GoogleHandlePage(
    outcome: RenvaTiaAuth.GoogleOutcome.NeedsHandle,
    onSignedIn: () -> Unit,
    onBack: () -> Unit,
) {
    // The context is captured for googleHandlePageComplete, which runs outside composition.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val handle = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    AuthColumn {
        Text(outcome.displayName, color = C.textBright, style = Txt.h2)
        // Every edit is trimmed, so spaces at either end never reach the state: typing "ab "
        // stores "ab".
        OutlinedTextField(
            value = handle.value, onValueChange = { handle.value = it.trim(); error.value = null },
            singleLine = true, enabled = !busy.value, modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.settings_handle)) },
            supportingText = { Text(stringResource(R.string.auth_handleFormat)) },
        )
        AuthError(error)
        // This click does not clear error; an old message goes away only when the handle is
        // edited.
        Button(
            onClick = {
                busy.value = true
                scope.launch { googleHandlePageComplete(context, outcome, handle, onSignedIn, error, busy) }
            },
            enabled = !busy.value && handle.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.auth_googleFinish)) }
        TextButton(onClick = onBack) { Text(stringResource(R.string.verify_backToSignIn)) }
    }
}

@Composable
private fun AuthColumn(content: @Composable () -> Unit) {
    // The padding insets the content 28dp from the sides and 96dp from the top and bottom, on the
    // C.bg background.
    Column(
        Modifier.fillMaxSize().background(C.bg).padding(horizontal = 28.dp, vertical = 96.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) { content() }
}

@Composable
private fun AuthError(error: MutableState<String?>) {
    // A null error emits nothing, so the Column's 12dp spacing adds no empty gap.
    error.value?.let { Text(it, color = C.redText, style = Txt.sm) }
}
