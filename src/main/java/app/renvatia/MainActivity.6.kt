package app.renvatia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.C
import app.renvatia.ui.Txt
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    @Composable
    private fun LoginScreen(onLogin: () -> Unit) {
        // Tied to this composition, so a sign-in still in flight is cancelled if the screen leaves
        // composition.
        val scope = rememberCoroutineScope()
        // Prefilled with the email from the last sign-in, or empty if there is none.
        var email by remember { mutableStateOf(RenvaTiaAuth.signedInEmail(this) ?: "") }
        var password by remember { mutableStateOf("") }
        var apiBase by remember { mutableStateOf(RenvaTiaAuth.apiBase(this)) }
        var showApi by remember { mutableStateOf(false) }
        var loading by remember { mutableStateOf(false) }
        var error by remember { mutableStateOf<String?>(null) }
        // A failed package lookup gives an empty string, so the footer then shows just "v".
        val version = remember { runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull().orEmpty() }

        fun submit() {
            // Guards here as well as on the button, because the keyboard Done action calls
            // submit() even while the button is disabled, and a second tap during a request would
            // start a second sign-in.
            if (loading || email.isBlank() || password.isBlank()) return
            loading = true
            error = null
            scope.launch {
                // Only the email is trimmed; the password is sent exactly as typed. If the
                // exception message is null or blank, a fixed fallback text is shown.
                runCatching { RenvaTiaAuth.signInWithPassword(this@MainActivity, email.trim(), password) }
                    .onSuccess { onLogin() }
                    .onFailure { error = it.message?.takeIf { m -> m.isNotBlank() } ?: "เข้าสู่ระบบไม่สำเร็จ" }
                // Runs after either outcome, so the button and fields come back even on failure;
                // on success onLogin() has already been called first.
                loading = false
            }
        }

        Box(
            Modifier
                .fillMaxSize()
                .background(C.bg),
        ) {
            // Background art, cropped to fill the screen; the light or dark variant follows the theme.
            Image(
                painter = painterResource(
                    if (C.isDark) app.renvatia.core.design.R.drawable.login_bg_dark
                    else app.renvatia.core.design.R.drawable.login_bg_light,
                ),
                contentDescription = null,
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(240.dp))
                Image(painter = painterResource(app.renvatia.feature.gps.R.drawable.ride_logo), contentDescription = null, modifier = Modifier.size(72.dp))
                Spacer(Modifier.height(14.dp))
                Text("1ife", color = onSurface, style = Txt.h2, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                Text(stringResource(app.renvatia.core.design.R.string.login_description), color = muted, style = Txt.sm, lineHeight = 18.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(28.dp))

                // Editing any field clears the last error, so a stale message never stays next to
                // changed input.
                OutlinedTextField(
                    value = email, onValueChange = { email = it; error = null }, singleLine = true,
                    modifier = Modifier.fillMaxWidth(), enabled = !loading, colors = fieldColors(),
                    label = { Text("อีเมล") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = password, onValueChange = { password = it; error = null }, singleLine = true,
                    modifier = Modifier.fillMaxWidth(), enabled = !loading, colors = fieldColors(),
                    label = { Text("รหัสผ่าน") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { submit() }),
                )

                // The spacer sits inside the let so no gap is left when there is no error.
                error?.let {
                    Spacer(Modifier.height(12.dp))
                    Text(it, color = C.redText, style = Txt.sm, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
                }

                Spacer(Modifier.height(20.dp))
                // Same blank checks as submit(), so the button is disabled exactly when submit()
                // would return early.
                Button(
                    onClick = { submit() }, enabled = !loading && email.isNotBlank() && password.isNotBlank(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = yellow, contentColor = C.navy),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                ) {
                    // The 20dp spinner replaces the label while loading and fits inside the 50dp
                    // button height.
                    if (loading) CircularProgressIndicator(color = C.navy, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
                    else Text("เข้าสู่ระบบ", style = Txt.sm, fontWeight = FontWeight.SemiBold)
                }

                Spacer(Modifier.height(20.dp))
                // Hiding the field keeps apiBase in state, so showing it again restores the typed
                // value.
                TextButton(onClick = { showApi = !showApi }) {
                    Icon(Icons.Filled.Lock, null, tint = muted, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(6.dp))
                    Text("กำหนดเอง API", color = muted, style = Txt.xs, textDecoration = TextDecoration.Underline)
                }
                if (showApi) {
                    // Every keystroke is passed to setApiBase at once, so the stored base follows
                    // each partial edit, not only the finished value.
                    OutlinedTextField(
                        value = apiBase, onValueChange = { apiBase = it; RenvaTiaAuth.setApiBase(this@MainActivity, it); error = null },
                        singleLine = true, modifier = Modifier.fillMaxWidth(), enabled = !loading, colors = fieldColors(),
                        label = { Text("API") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    )
                    Spacer(Modifier.height(6.dp))
                    Text("ค่าเริ่มต้น https://api.service.example", color = muted, style = Txt.xs)
                }

                Spacer(Modifier.height(36.dp))
                Text("v$version", color = muted.copy(alpha = 0.6f), style = Txt.xs)
                Spacer(Modifier.height(32.dp))
            }
        }
    }

}
