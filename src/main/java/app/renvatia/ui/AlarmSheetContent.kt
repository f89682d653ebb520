/*
 * Renders the alarm sheet: permission warning banners, the next-alarm summary, an add button and
 * the list of saved alarms. Reading tick makes the whole body recompose when the caller bumps it,
 * so permission states and the next alarm are checked again. The add button and each row only
 * write an Alarm into the shared editing state. Saving, deleting and showing the editor happen
 * elsewhere. The alarm list is read from the alarms state on every composition.
 */
package app.renvatia.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.renvatia.alarm.Alarm
import app.renvatia.alarm.AlarmStore
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SectionCard
import java.time.LocalTime

internal class AlarmSheetContent(
    private val ctx: Context,
    private val notifyAsk: ManagedActivityResultLauncher<String, Boolean>,
    private val tick: MutableIntState,
    private val alarms: State<List<Alarm>>,
    private val editing: MutableState<Alarm?>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Read so the banners and the next alarm are rechecked when tick changes
        tick.intValue
        val sdk = Build.VERSION.SDK_INT
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions never
        // show this banner.
        if (sdk >= 33) {
            val granted = ContextCompat.checkSelfPermission(
                ctx,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                val arg = stringResource(R.string.alarm_permNotify)
                val onClick = remember(
                    notifyAsk
                ) {
                    {
                        // The launcher's owner receives the grant result; this lambda only starts
                        // the system request.
                        notifyAsk.launch("android.permission.POST_NOTIFICATIONS")
                    }
                }
                Banner(
                    arg,
                    BannerTone.Warn,
                    kotlin.Pair(stringResource(R.string.alarm_allow), onClick)
                )
            }
        }

        val androidAlarmManager = AlarmStore.canScheduleExact(ctx)
        // The exact-alarm settings screen exists from API 31, so below that no banner is shown
        // even when exact scheduling is reported unavailable.
        if (!androidAlarmManager && sdk >= 31) {
            val arg = stringResource(R.string.alarm_permExact)
            val onClick = remember(
                columnScope,
                ctx
            ) {
                {
                    // If no activity can handle the intent, the exception is swallowed and the tap
                    // does nothing instead of crashing.
                    try {
                        ctx.startActivity(
                            Intent(
                                "android.settings.REQUEST_SCHEDULE_EXACT_ALARM",
                                Uri.parse("package:" + ctx.packageName)
                            )
                        )
                    } catch (e: Throwable) {
                    }
                }
            }
            Banner(
                arg,
                BannerTone.Warn,
                kotlin.Pair(stringResource(R.string.alarm_allow), onClick)
            )
        }

        // NotificationManager.canUseFullScreenIntent exists only from API 34.
        if (sdk >= 34) {
            val systemService = ctx.getSystemService(NotificationManager::class.java)
            // If the service is unavailable, the full-screen banner is skipped.
            if (systemService != null) {
                if (!systemService.canUseFullScreenIntent()) {
                    val arg = stringResource(R.string.alarm_permFullScreen)
                    val onClick = remember(
                        columnScope,
                        ctx
                    ) {
                        {
                            try {
                                ctx.startActivity(
                                    Intent(
                                        "android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT",
                                        Uri.parse("package:" + ctx.packageName)
                                    )
                                )
                            } catch (e: Throwable) {
                            }
                        }
                    }
                    Banner(
                        arg,
                        BannerTone.Warn,
                        kotlin.Pair(stringResource(R.string.alarm_allow), onClick)
                    )
                }
            }
        }

        // The next alarm is computed again only when the alarm list or tick changes, not on every
        // recomposition. A null result means nothing is scheduled.
        val uptimeAndClock = remember(
            alarms.value,
            tick.intValue
        ) {
            AlarmStore.next(ctx)
        }
        val icon = Ph.alarm
        // A scheduled next alarm tints the icon as highlighted, yellow in terminal style and blue
        // otherwise. With no next alarm, the icon is muted.
        val c = if (uptimeAndClock != null) {
            if (C.style.terminal) C.yellow else C.blueText
        } else {
            C.muted
        }
        Row(
            Modifier.fillMaxWidth().padding(vertical = S.xs),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                Modifier.size(22.dp),
                c
            )
            Spacer(Modifier.width(S.sm))
            val nextLabel = if (uptimeAndClock != null) {
                // Only the second element of the pair from AlarmStore.next is formatted for the
                // label.
                val nextIn = alarmIn(ctx, uptimeAndClock.second)
                stringResource(R.string.alarm_next, nextIn)
            } else {
                stringResource(R.string.alarm_none)
            }
            Text(
                nextLabel,
                Modifier.weight(1f),
                C.ink,
                fontWeight = FontWeight.SemiBold,
                style = Txt.body
            )
        }

        val add = stringResource(R.string.alarm_add)
        // There are no keys, so the lambda is created once, but the time is read at each tap.
        // Tapping at 08:15 gives 08:16, and at 23:59 LocalTime wraps to 00:00.
        val onAdd = remember {
            {
                val time = LocalTime.now().plusMinutes(1)
                // Setting editing to a fresh Alarm with id 0 is the only effect here.
                editing.value = Alarm(0, time.hour, time.minute)
            }
        }
        PrimaryButton(
            add,
            onAdd,
            modifier = Modifier.fillMaxWidth()
        )

        // An empty list shows a placeholder text instead of the history card.
        if (alarms.value.isEmpty()) {
            Text(
                stringResource(R.string.alarm_empty),
                Modifier.padding(S.md),
                C.muted,
                style = Txt.sm
            )
        } else {
            SectionCard(
                title = stringResource(R.string.alarm_history)
            ) {
                val iterator = alarms.value.iterator()
                while (iterator.hasNext()) {
                    val alarm = iterator.next()
                    // Each row's open lambda is keyed by its alarm, so an edited alarm gets a
                    // lambda that captures its current value rather than a stale one.
                    val open = remember(alarm) {
                        {
                            editing.value = alarm
                        }
                    }
                    AlarmRow(alarm, open)
                }
            }
        }
    }
}
