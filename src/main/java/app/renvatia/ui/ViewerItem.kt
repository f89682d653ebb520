package app.renvatia.ui

// An item shown in the media viewer.
class ViewerItem(val id: String, val short: Boolean, val video: Boolean, val url: String?,
                 val caption: String?, val public: Boolean, val takenAt: String,
                 val lat: Double? = null, val lng: Double? = null,
                 val gradient: String? = null, val thumb: String? = null,
                 val fileId: String? = null)
