/*
 * Queues the chosen image for background upload with "contacts" and a tag built from the contact's
 * id, then shows a short toast.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.work.Uploads

private suspend fun uploadContactPhoto(context: Context, uri: Uri, contact: ThingsApi.Contact) {
    Uploads.enqueue(context, listOf(uri), "contacts", "contact-photo:${contact.id}")
    Toast.makeText(context, context.getString(R.string.mobile_shareInQueued, "1"), Toast.LENGTH_SHORT).show()
}
