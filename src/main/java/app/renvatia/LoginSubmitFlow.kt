/*
 * Signs in with the entered login and password, then either finishes sign-in through afterSignIn
 * or shows the failure message.
 */
package app.renvatia

import androidx.compose.runtime.MutableState

import app.renvatia.net.RenvaTiaAuth

internal suspend fun RenvaTiaActivity.runLoginSubmit(
    login: MutableState<String>,
    password: MutableState<String>,
    busy: MutableState<Boolean>,
    onSignedIn: () -> Unit,
    error: MutableState<String?>
) {
    val result = RenvaTiaAuth.signIn(this, login.value, password.value)
    // Busy is cleared before the branch, so the form is re-enabled whatever the result.
    busy.value = false
    if (result.isSuccess) {
        RenvaTiaActivity.afterSignIn(this, onSignedIn, password)
    } else error.value = result.exceptionOrNull()?.message ?: "Sign-in failed"
}
