package app.renvatia.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.renvatia.core.design.R
import java.util.concurrent.CancellationException

/** Saves the trip card image for [day] and [session]; reports success with a toast, failure through the error state. */
internal suspend fun tripCardSaveJob(context: Context, bytes: ByteArray, day: String, session: String, errorDelegate: MutableState<String?>) { runCatching { saveCard(context, bytes, cardFileName(day, session)) }.onFailure { if (it is CancellationException) throw it }.onSuccess { Toast.makeText(context, context.getString(R.string.gps_tripCardSaved), Toast.LENGTH_SHORT).show() } .onFailure { errorDelegate.value = it.message } }
