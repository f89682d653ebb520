/*
 * Draws a 40dp clickable eye icon that flips the shared showPassword state, so any field reading
 * that state switches between hidden and plain text.
 */
package app.renvatia

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.renvatia.ui.C
import app.renvatia.ui.Ink

@Composable
fun PasswordVisibilityIcon(showPassword: MutableState<Boolean>) {
    // The icon shows the action a tap performs: when the password is visible, the visibilityOff
    // icon is shown.
    val name = if (showPassword.value) Ink.visibilityOff else Ink.visibility
    val muted = C.muted
    Icon(
        name, contentDescription = null,
        modifier = Modifier
            .size(40.dp)
            .clickable { showPassword.value = !showPassword.value }
            .padding(10.dp),
        tint = muted
    )
}
