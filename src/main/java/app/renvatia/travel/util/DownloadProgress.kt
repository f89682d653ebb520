/*
 * One progress report of a DataDownloadManager download flow.
 */
package app.renvatia.travel.util

data class DownloadProgress(
    val fileName: String,
    val downloadedBytes: Long,
    val totalBytes: Long,
    val isComplete: Boolean = false,
    val error: String? = null,
)
