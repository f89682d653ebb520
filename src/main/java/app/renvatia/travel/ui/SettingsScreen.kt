/*
 * Builds a Compose settings screen as one lazy list of rows, most drawn with SettingsRow (title
 * and subtitle on the left, a trailing slot on the right). Toggle values are read from
 * TripComputerPrefs into remembered state once, and every flip updates that state and writes it
 * straight back. A BluetoothManager lives as long as the screen: its connectionState and
 * pairedDevices flows feed the connection row and one row per paired device, and it is destroyed
 * when the screen leaves composition. Audio choices are forwarded to setAudioRoute, and device
 * rows use rememberDeviceName, which checks the Bluetooth permission on Android 12 and later.
 */
package app.renvatia.travel.ui

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.renvatia.travel.bluetooth.BluetoothManager
import app.renvatia.travel.util.TripComputerPrefs

/**
 * The back arrow calls onBack, and the Offline Map row calls onOpenDownload, which does nothing
 * unless a caller supplies it.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onOpenDownload: () -> Unit = {}
) {
    val ctx = LocalContext.current
    // remember without keys reads each preference only on first composition; after that the local
    // state is what the switches show, so each toggle must write through to TripComputerPrefs to
    // keep both in step.
    var gloveMode by remember { mutableStateOf(TripComputerPrefs.isGloveMode(ctx)) }
    var topographic by remember { mutableStateOf(TripComputerPrefs.isTopographicEnabled(ctx)) }
    var btAudioEnabled by remember { mutableStateOf(TripComputerPrefs.isBluetoothAudio(ctx)) }
    var voiceEnabled by remember { mutableStateOf(TripComputerPrefs.isVoiceEnabled(ctx)) }

    // Remembering keeps one manager across recompositions, so the two collectors below and the
    // dispose hook all act on the same instance.
    val btManager = remember { BluetoothManager(ctx) }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes afterwards.
    val connectionState by btManager.connectionState.collectAsStateWithLifecycle()
    val pairedDevices by btManager.pairedDevices.collectAsStateWithLifecycle()
    var selectedDeviceForAudio by remember { mutableStateOf<BluetoothDevice?>(null) }
    // This route choice is local and starts as "speaker" each time the screen opens; only the
    // three route buttons change it, so the Bluetooth Audio switch does not move it.
    var audioRoute by remember { mutableStateOf("speaker") }

    // The Unit key runs this once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) { btManager.refreshPairedDevices() }
    // Paired with the remembered manager: the effect disposes when the screen leaves composition,
    // and the manager is destroyed at that moment.
    DisposableEffect(Unit) { onDispose { btManager.destroy() } }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("SETTINGS") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.92f)
                )
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {

            item {
                // Display-only: the unit system is read from prefs on every composition, the
                // trailing slot is empty and no click handler is passed.
                SettingsRow("Units", if (TripComputerPrefs.isImperialUnits(ctx)) "Imperial (mph, °F)" else "Metric (km/h, °C)") {}
            }

            item {
                // The clickable goes in through SettingsRow's modifier, so the whole padded row is
                // the tap target and the chevron is only decoration.
                SettingsRow("Offline Map", "Download regional tiles for offline use", modifier = Modifier.clickable(onClick = onOpenDownload)) {
                    Text("›", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineSmall)
                }
            }

            item {
                // The row tap flips the current value, while the switch below receives the new
                // value directly; both update state before persisting, so the stored value matches
                // what is shown.
                SettingsRow("Glove Mode", "Larger touch targets", modifier = Modifier.clickable {
                    gloveMode = !gloveMode
                    TripComputerPrefs.setGloveMode(ctx, gloveMode)
                }) {
                    Switch(checked = gloveMode, onCheckedChange = { gloveMode = it; TripComputerPrefs.setGloveMode(ctx, it) })
                }
            }

            item {
                SettingsRow("Topographic Map", "Contour lines & elevation", modifier = Modifier.clickable {
                    topographic = !topographic
                    TripComputerPrefs.setTopographicEnabled(ctx, topographic)
                }) {
                    Switch(checked = topographic, onCheckedChange = { topographic = it; TripComputerPrefs.setTopographicEnabled(ctx, it) })
                }
            }

            item { HorizontalDivider() }

            item {
                SettingsRow("Voice Navigation", "Turn-by-turn audio instructions", modifier = Modifier.clickable {
                    voiceEnabled = !voiceEnabled
                    TripComputerPrefs.setVoiceEnabled(ctx, voiceEnabled)
                }) {
                    Switch(checked = voiceEnabled, onCheckedChange = { voiceEnabled = it; TripComputerPrefs.setVoiceEnabled(ctx, it) })
                }
            }

            item { HorizontalDivider() }

            item { AvoidRoadTypesItem(ctx) }

            item { OdometerRow(ctx)(this) }

            item { NotificationAccessItem(ctx) }

            item {
                // Besides persisting the flag, each flip forces a route: on gives
                // FORCE_BLUETOOTH_A2DP, off gives FORCE_SPEAKER.
                SettingsRow("Bluetooth Audio", "Route motorcycle audio to Bluetooth device", modifier = Modifier.clickable {
                    btAudioEnabled = !btAudioEnabled
                    TripComputerPrefs.setBluetoothAudio(ctx, btAudioEnabled)
                    if (btAudioEnabled) {
                        btManager.setAudioRoute(BluetoothManager.AudioRoute.FORCE_BLUETOOTH_A2DP)
                    } else {
                        btManager.setAudioRoute(BluetoothManager.AudioRoute.FORCE_SPEAKER)
                    }
                }) {
                    // Repeats the row's click logic so that tapping the switch itself behaves the
                    // same as tapping the row.
                    Switch(
                        checked = btAudioEnabled,
                        onCheckedChange = {
                            btAudioEnabled = it
                            TripComputerPrefs.setBluetoothAudio(ctx, it)
                            if (it) btManager.setAudioRoute(BluetoothManager.AudioRoute.FORCE_BLUETOOTH_A2DP)
                            else btManager.setAudioRoute(BluetoothManager.AudioRoute.FORCE_SPEAKER)
                        }
                    )
                }
            }

            item {
                // Any value other than "bluetooth" or "speaker", including "auto", falls to the
                // Auto label.
                SettingsRow("Audio Route",
                    when (audioRoute) {
                        "bluetooth" -> "Bluetooth Audio"
                        "speaker" -> "Phone Speaker"
                        else -> "Auto (A2DP > SCO > Speaker)"
                    }
                ) {}
                // The buttons are emitted in the same lazy item as the SettingsRow above, so both
                // scroll and recycle as one unit.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Example: tapping "bluetooth" sets audioRoute, the label above becomes
                    // "Bluetooth Audio", and FORCE_BLUETOOTH_A2DP is sent; "auto" falls through to
                    // AudioRoute.AUTO.
                    listOf("auto", "bluetooth", "speaker").forEach { route ->
                        val selected = audioRoute == route
                        Button(
                            onClick = {
                                audioRoute = route
                                when (route) {
                                    "bluetooth" -> btManager.setAudioRoute(BluetoothManager.AudioRoute.FORCE_BLUETOOTH_A2DP)
                                    "speaker" -> btManager.setAudioRoute(BluetoothManager.AudioRoute.FORCE_SPEAKER)
                                    else -> btManager.setAudioRoute(BluetoothManager.AudioRoute.AUTO)
                                }
                            },
                            modifier = Modifier.defaultMinSize(minHeight = 48.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
                                contentColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
                            ),
                            shape = RoundedCornerShape(8.dp),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                        ) {
                            // Capitalises only the first letter, so "auto" shows as "Auto".
                            Text(route.replaceFirstChar { it.uppercase() })
                        }
                    }
                }
            }

            item {
                SettingsRow(
                    "Connection",
                    when (connectionState) {
                        BluetoothManager.ConnectionState.DISCONNECTED -> "Disconnected"
                        BluetoothManager.ConnectionState.CONNECTING -> "Connecting..."
                        BluetoothManager.ConnectionState.CONNECTED_OTHER -> "Connected (audio only)"
                        BluetoothManager.ConnectionState.CONNECTED_EXTENSION -> "Connected"
                    }
                ) {}
            }

            // Rows are keyed by hardware address, so a row keeps its state when the list reorders;
            // lazy list keys must be unique within the list.
            items(pairedDevices, key = { it.address }) { device ->
                val name = rememberDeviceName(device)
                // isConnected comes from the manager's single connection state, not from this
                // device. While any connection is up, every row shows DISCONNECT and a tap on any
                // row calls disconnect().
                val isConnected = connectionState == BluetoothManager.ConnectionState.CONNECTED_OTHER ||
                    connectionState == BluetoothManager.ConnectionState.CONNECTED_EXTENSION

                SettingsRow(
                    title = name,
                    subtitle = device.address,
                    modifier = Modifier.combinedClickable(
                        onClick = {
                            if (isConnected) btManager.disconnect()
                            else {
                                selectedDeviceForAudio = device
                                btManager.connect(device)
                            }
                        },
                        onLongClick = {
                            selectedDeviceForAudio = device
                            btManager.setAudioDevice(device)
                        }
                    )
                ) {
                    Text(
                        if (isConnected) "DISCONNECT" else "CONNECT",
                        style = MaterialTheme.typography.labelMedium,
                        color = if (isConnected) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                    )
                }
            }

            // Shows whatever string getLanguage returns, with no mapping and no click handler.
            item { SettingsRow("Language", TripComputerPrefs.getLanguage(ctx)) {} }

            // Static footer text at the end of the list, with no interaction.
            item {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("One Life Travel", color = MaterialTheme.colorScheme.onSurface)
                    Text("Built for the long haul.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/**
 * The name is cached per address, so it is read once for each device and is not re-read after a
 * rename. On API 31 and above it first checks BLUETOOTH_CONNECT and returns "Unknown (no
 * permission)" if it is not granted. Below that there is no runtime check. A null name becomes
 * "Unknown", and so does a SecurityException thrown while reading it.
 */
@Composable
private fun rememberDeviceName(device: BluetoothDevice): String {
    val ctx = LocalContext.current
    return remember(device.address) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    (device.name ?: "Unknown")
                } else "Unknown (no permission)"
            } else {
                (device.name ?: "Unknown")
            }
        } catch (e: SecurityException) { "Unknown" }
    }
}

/**
 * The caller's modifier comes first in the chain, before fillMaxWidth and padding, so a clickable
 * passed in covers the full width including the 16 dp padding.
 */
@Composable
internal fun SettingsRow(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column whatever width the trailing slot leaves, so long titles
        // wrap instead of pushing the trailing content off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // The trailing slot is drawn after the weighted column and keeps its own measured size;
        // callers pass an empty lambda when a row needs no trailing content.
        trailing()
    }
}
