/*
 * The two ways a live share link leaves the app: copied to the clipboard (with a short
 * confirmation) or handed to the system share sheet.
 */
package app.renvatia.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.renvatia.core.design.R

internal fun copyLink(ctx: Context, url: String) {
    ctx.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText("link", url))
    Toast.makeText(ctx, R.string.gps_shareCopied, Toast.LENGTH_SHORT).show()
}

internal fun sendLink(ctx: Context, url: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
    ctx.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
