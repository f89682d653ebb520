package app.renvatia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.launch

/**
 * The account group of the settings screen. Signed out, it shows an email and password
 * sign-in form; signed in, it shows the account with a link to its web settings page
 * and a sign-out. [onSignedIn] runs after a successful sign-in, [onSignedOut] after
 * signing out.
 */
@Composable
private fun AccountBody(onSignedIn: () -> Unit, onSignedOut: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These are seeded from RenvaTiaAuth only on first composition; later changes in RenvaTiaAuth
    // reach the screen only through the writes in the click handlers below.
    var signedIn by remember { mutableStateOf(RenvaTiaAuth.isSignedIn(context)) }
    // The email survives sign-out, so the form reopens prefilled with the last account's email.
    var email by remember { mutableStateOf(RenvaTiaAuth.signedInEmail(context) ?: "") }
    var password by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md),
        verticalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        if (signedIn) {
            // Prefer the account's label; fall back to the email typed at sign-in.
            val who = RenvaTiaAuth.account(context)
            Text(
                "${stringResource(R.string.mobile_setSigned)} ${who?.label ?: email}",
                color = C.ink,
                style = Txt.body,
            )
            // The account's email, when it has a non-blank one.
            val accountEmail = who?.email?.takeIf { it.isNotBlank() }
            if (accountEmail != null) {
                Text(accountEmail, color = C.muted, style = Txt.sm)
            }
            Text(stringResource(R.string.mobile_setSignedNote), color = C.muted, style = Txt.xs)
            Row(
                horizontalArrangement = Arrangement.spacedBy(S.sm),
                verticalAlignment = Alignment.Top,
            ) {
                // Opens the signed-in account's web settings page in the browser, built
                // from the account's handle.
                Box(Modifier.weight(1f)) {
                    SecondaryButton(
                        text = stringResource(R.string.mobile_setOpenWeb),
                        onClick = remember(context, who) {
                            {
                                val handle = who?.handle.orEmpty()
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://web.example/$handle/settings"),
                                    ),
                                )
                            }
                        },
                    )
                }
                Box(Modifier.weight(1f)) {
                    DangerButton(
                        text = stringResource(R.string.header_signOut),
                        onClick = remember(context, onSignedOut) {
                            {
                                // Sign-out clears the stored credentials first, then notifies the
                                // caller, then switches this view back to the form with an empty
                                // password.
                                RenvaTiaAuth.signOut(context)
                                onSignedOut()
                                signedIn = false
                                password = ""
                            }
                        },
                    )
                }
            }
        } else {
            // Signed out: the email and password sign-in form.
            Text(stringResource(R.string.mobile_setSignInNote), color = C.muted, style = Txt.xs)
            OutlinedTextField(
                value = email,
                onValueChange = { email = it; error = null },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
                textStyle = Txt.body,
                label = { Text(stringResource(R.string.mobile_setEmail)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
                colors = fieldColors(),
            )
            OutlinedTextField(
                value = password,
                onValueChange = { password = it; error = null },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
                textStyle = Txt.body,
                label = { Text(stringResource(R.string.mobile_setPassword)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                colors = fieldColors(),
            )
            error?.let { Banner(it, BannerTone.Danger) }
            PrimaryButton(
                text = stringResource(R.string.mobile_setSignIn),
                enabled = !busy && email.isNotBlank() && password.isNotBlank(),
                busy = busy,
                onClick = remember(scope, context, onSignedIn) {
                    {
                        // Setting busy before the coroutine starts disables both fields and the
                        // button, so one tap starts at most one request.
                        busy = true
                        error = null
                        scope.launch {
                            // Only the email is trimmed; the password is sent exactly as typed.
                            when (RenvaTiaAuth.signIn(email.trim(), password)) {
                                is RenvaTiaAuth.SignIn.Ok -> {
                                    // Take the email from the fresh account when it has one.
                                    val who = RenvaTiaAuth.account(context)
                                    // If the account has no non-blank email, the email the user
                                    // typed is kept.
                                    email = who?.email?.takeIf { it.isNotBlank() } ?: email
                                    signedIn = true
                                    onSignedIn()
                                }
                                is RenvaTiaAuth.SignIn.BadCredentials ->
                                    error = context.getString(R.string.mobile_setBadCredentials)
                                is RenvaTiaAuth.SignIn.StaleCredential ->
                                    error = context.getString(R.string.mobile_setStaleCredential)
                                is RenvaTiaAuth.SignIn.Unreachable -> {
                                    // The log line names only the kind of failure and never the
                                    // email or password.
                                    android.util.Log.w(
                                        "RenvaTiaAuth",
                                        "Sign-in: no route to the host.",
                                    )
                                    error = context.getString(R.string.mobile_fetchUnreachable)
                                }
                                is RenvaTiaAuth.SignIn.BadResponse -> {
                                    android.util.Log.w(
                                        "RenvaTiaAuth",
                                        "Sign-in: server error or unexpected reply.",
                                    )
                                    error = context.getString(R.string.mobile_fetchBadResponse)
                                }
                                is RenvaTiaAuth.SignIn.Malformed -> {
                                    android.util.Log.w(
                                        "RenvaTiaAuth",
                                        "Sign-in: 2xx reply without a token string.",
                                    )
                                    error = context.getString(R.string.mobile_fetchMalformed)
                                }
                                is RenvaTiaAuth.SignIn.WrongHost -> {
                                    android.util.Log.w(
                                        "RenvaTiaAuth",
                                        "Sign-in: the host answered HTML, not the JSON API.",
                                    )
                                    error = context.getString(R.string.mobile_fetchWrongHost)
                                }
                            }
                            // This runs after every branch, including success, so the form is
                            // enabled again whenever the reply is handled.
                            busy = false
                        }
                    }
                },
            )
        }
    }
}
