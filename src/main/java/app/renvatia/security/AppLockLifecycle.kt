/*
 * Connects app-lock state to the Android activity lifecycle. The install method makes this object
 * AppLock's backend, binds the current account, and registers lifecycle callbacks and a screen-off
 * receiver. Almost every lifecycle step calls refreshSession, which rebinds AppLock from
 * identity(). The started set tracks visible activities, so the first start and the last real stop
 * mark returning to and leaving the app. The secureWindow method switches FLAG_SECURE and recents
 * screenshots based on the session and PrivateSurface.
 */
package app.renvatia.security

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import app.renvatia.chat.RealtimeService
import app.renvatia.net.AdultApi
import app.renvatia.net.AppPasskeys
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.player.VideoHost
import app.renvatia.runtime.NativeIntents
import app.renvatia.ui.AppLock
import app.renvatia.ui.AppLockTicket
import app.renvatia.ui.AppPasskeyBackend
import app.renvatia.ui.PrivateSurface

/**
 * The identity function returns the signed-in user id, or null when signed out, paired with
 * AppPasskeys.enabled for that id.
 */
class AppLockLifecycle(
    private val app: Application,
    private val identity: () -> Pair<String?, Boolean> = {
        val id = if (RenvaTiaAuth.isSignedIn(app)) RenvaTiaAuth.userId(app) else null
        id to AppPasskeys.enabled(app, id)
    },
) : Application.ActivityLifecycleCallbacks, AppPasskeyBackend {

    // Holds activities between start and stop; when it is empty, no activity is visible.
    private val started = mutableSetOf<Activity>()
    // Stores the account from the last refresh so a switch to another account can be detected.
    private var mediaAccount: String? = null

    fun install() {
        AppLock.backend = this
        // Binding happens before the callbacks are registered, so AppLock already has an account
        // when the first activity is created.
        refreshSession()
        app.registerActivityLifecycleCallbacks(this)
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        androidx.core.content.ContextCompat.registerReceiver(app, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Screen-off locks both AppLock and AdultApi, whichever activity is in front.
                if (intent?.action == Intent.ACTION_SCREEN_OFF) {
                    AppLock.screenOff()
                    AdultApi.lock(app)
                }
            }
        }, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override suspend fun isSet(id: String): Boolean = AppPasskeys.isSet(app, id)
    override suspend fun create(id: String, name: String) = AppPasskeys.create(app, id, name)
    override suspend fun verify(id: String, code: String) = AppPasskeys.verify(app, id, code)
    override suspend fun forgot(id: String) = AppPasskeys.forgot(app, id)
    override fun setEnabled(ticket: AppLockTicket, enabled: Boolean): Boolean {
        // The ticket is checked against the current session.
        refreshSession()
        val session = AppLock.session
        if (!session.accepts(ticket) || !session.canEnter) return false
        // An exception counts as not committed; the session is refreshed only after success, so
        // AppLock sees the new enabled state.
        val committed = runCatching { AppPasskeys.setEnabled(app, ticket.accountId, enabled) }.getOrDefault(false)
        if (committed) refreshSession()
        return committed
    }
    override fun signOut() {
        RenvaTiaAuth.signOut(app)
        refreshSession()
        RealtimeService.stop(app)
        // NEW_TASK is required to start an activity from an application context, and CLEAR_TASK
        // drops the old back stack.
        app.startActivity(NativeIntents.main(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    private fun secureWindow(activity: Activity) {
        // Keep locked or private content out of screenshots and the recents preview.
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and later, recents screenshots are allowed only while the lock is off and
            // no private surface is active.
            activity.setRecentsScreenshotEnabled(!AppLock.session.enabled && !PrivateSurface.active)
        }
        if (PrivateSurface.active || (AppLock.session.enabled && !AppLock.session.canEnter)) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        refreshSession()
        secureWindow(activity)
    }
    override fun onActivityStarted(activity: Activity) {
        // An empty set before this start means the app is coming back from the background.
        if (started.isEmpty()) AppLock.returned()
        started += activity
        refreshSession()
    }
    override fun onActivityResumed(activity: Activity) {
        refreshSession()
        val returned = AppLock.resumedWithoutPickerResult()
        if (returned) AdultApi.lock(app)
        secureWindow(activity)
    }
    override fun onActivityPaused(activity: Activity) {
        // Securing on pause keeps content out of the recents thumbnail taken as the app leaves;
        // secureWindow decides again on resume.
        if (AppLock.session.enabled) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
    override fun onActivityStopped(activity: Activity) {
        started -= activity
        // Configuration changes stop and restart activities, so they are not treated as leaving
        // the app.
        if (started.isEmpty() && !activity.isChangingConfigurations) {
            // Leaving the app for a pending picker does not lock AdultApi.
            val attentionSwitch = AppLock.pendingPicker() != null
            AppLock.background()
            if (!attentionSwitch) AdultApi.lock(app)
        }
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) { started -= activity }

    override fun refreshSession() {
        val (account, claimed) = identity()
        // Only a change away from a previously bound account clears the movie and PiP, including a
        // change to null on sign-out. The first binding from null clears nothing.
        mediaAccount.takeIf { it != null && it != account }?.let {
            // Playback belongs to the visible account and must not follow a
            // user identity through sign-out or account switching.
            VideoHost.INSTANCE.movie = null
            VideoHost.INSTANCE.pip = false
        }
        mediaAccount = account
        AppLock.bind(account, claimed)
    }
}
