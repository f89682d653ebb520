/*
 * Drives a MapLibre map that shows a trip: its planned route, numbered stop pins, the travelled
 * track, the user's position, a previewed spot, fuel stops and geotagged photo thumbnails. The
 * owner sets the public fields and calls render(). If the wanted style kind is not yet loaded,
 * render() first loads it, builds every GeoJSON source and layer, and then calls itself again.
 * Each draw step compares its input with a "last" snapshot and skips data that has not changed; a
 * style load clears those snapshots and image sets so everything is pushed again. Pins are laid
 * out in screen space, so drawPins runs again after every camera move made here, and it reports
 * the selected pin's screen point through onAnchor; destroy() cancels pending photo loads and
 * tears down the MapView.
 */
package app.renvatia.map

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import app.renvatia.net.TripApi
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression.get
import org.maplibre.android.style.expressions.Expression.has
import org.maplibre.android.style.expressions.Expression.not
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory.circleColor
import org.maplibre.android.style.layers.PropertyFactory.circleRadius
import org.maplibre.android.style.layers.PropertyFactory.circleStrokeColor
import org.maplibre.android.style.layers.PropertyFactory.circleStrokeWidth
import org.maplibre.android.style.layers.PropertyFactory.iconAllowOverlap
import org.maplibre.android.style.layers.PropertyFactory.iconAnchor
import org.maplibre.android.style.layers.PropertyFactory.iconIgnorePlacement
import org.maplibre.android.style.layers.PropertyFactory.iconImage
import org.maplibre.android.style.layers.PropertyFactory.iconSize
import org.maplibre.android.style.layers.PropertyFactory.lineCap
import org.maplibre.android.style.layers.PropertyFactory.lineColor
import org.maplibre.android.style.layers.PropertyFactory.lineDasharray
import org.maplibre.android.style.layers.PropertyFactory.lineJoin
import org.maplibre.android.style.layers.PropertyFactory.lineOpacity
import org.maplibre.android.style.layers.PropertyFactory.linePattern
import org.maplibre.android.style.layers.PropertyFactory.lineWidth
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point
import java.util.Locale

/**
 * Holds the map's input state plus the snapshots used to skip unchanged redraws. It is driven from
 * the main thread: style callbacks, posted fits and photo coroutines all touch the same fields.
 */
private class TripMapEngine {
    /**
     * Until map is set, render() does nothing; fit and drawPins also need view for its size and
     * display density.
     */
    var map: MapLibreMap? = null
    var view: MapView? = null
    var pins: List<TripPin> = emptyList()
    /**
     * Ids of stops already reached; a route leg whose `to` is in this set is drawn in the same
     * fixed colour as skipped pins.
     */
    var passed: Set<String> = emptySet()
    /**
     * The pin with this id gets a highlighted icon, and its laid-out screen point is passed to
     * onAnchor.
     */
    var selectedId: String? = null
    var preview: TripApi.Coordinate? = null
    var me: TripApi.Coordinate? = null
    var actual: List<TripApi.Coordinate> = emptyList()
    var route: TripApi.Route? = null
    var kind: MapStyles.Kind = MapStyles.Kind.Streets
    var colors: TripMapColors = TripMapColors(0, 0, 0, 0, 0)
    /**
     * In dp. fit() adds 30 dp to it for the camera's bottom padding, and drawPins passes it, in
     * pixels, to the pin layout.
     */
    var bottomPadding: Int = 170
    /**
     * Applied once per distinct nonce: render moves the camera to it and records the nonce in
     * lastFocus.
     */
    var focus: TripFocus? = null
    /**
     * Changing this value forces the next render to refit the camera, even when the pins have not
     * moved.
     */
    var fitKey = 0
    /**
     * Called at the end of every drawPins, with the selected pin's laid-out screen point, or null
     * when no pin has selectedId.
     */
    var onAnchor: (PointF?) -> Unit = {}
    /**
     * Called after each style load, after its sources and layers exist and before the first draw
     * into them.
     */
    var onLoaded: () -> Unit = {}
    /**
     * Once true, render, fit, drawPins and pending photo loads stop touching the map.
     */
    var disposed = false

    /**
     * The style kind currently loaded; render reloads the style whenever it differs from kind.
     */
    private var loadedKind: MapStyles.Kind? = null
    /**
     * Pin ids and coordinates at the last fit; null forces a refit.
     */
    private var lastPositions: List<Triple<String, Double, Double>>? = null
    private var lastRoute: TripApi.Route? = null
    private var lastPassed: Set<String>? = null
    private var lastActual: List<TripApi.Coordinate>? = null
    private var lastMe: TripApi.Coordinate? = null
    /**
     * Starts at -1 so the first render always fits, since fitKey starts at 0.
     */
    private var lastFit = -1
    private var lastBottomPadding = -1
    /**
     * Starts at -1 so a focus whose nonce is 0 is still applied.
     */
    private var lastFocus = -1
    /**
     * True while setStyle is in flight; render returns early meanwhile, and the style callback
     * renders again when it finishes.
     */
    private var loading = false
    /**
     * Names of route stripe and pin icon images already added to the current style, so each
     * variant is drawn only once. It is cleared on every style load.
     */
    private val images = HashSet<String>()
    var fuel: List<TripApi.Fuel> = emptyList()
    private var lastFuel: List<TripApi.Fuel>? = null

    // Photos are drawn at their GPS spot.
    var photos: List<TripApi.Photo> = emptyList()
    private var lastPhotos: List<TripApi.Photo>? = null

    /**
     * SupervisorJob keeps one failed thumbnail load from cancelling the others, and Main.immediate
     * keeps style changes on the main thread.
     */
    private val photoScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * "photo-<id>" names already added to the current style; only photos listed here are placed on
     * the map.
     */
    private val photoImages = HashSet<String>()

    /**
     * Ids with a thumbnail fetch in flight, so repeated renders do not start a second fetch for
     * the same photo.
     */
    private val photoLoading = HashSet<String>()

    /**
     * Either starts a style load and returns, or, once the style matches kind, pushes every data
     * set, refits the camera if needed and applies a new focus.
     */
    fun render() {
        val map = map ?: return
        if (disposed) return
        // Only one style load runs at a time; a kind change made during a load is picked up by the
        // render call at the end of the callback.
        if (loadedKind != kind) {
            if (loading) return
            loading = true
            // Captured so the callback records the kind it actually loaded. If kind changed
            // meanwhile, the next render sees a mismatch and loads again.
            val target = kind
            map.setStyle(Style.Builder().fromJson(MapStyles.rasterJson(target))) { style ->
                if (disposed) return@setStyle
                loading = false
                loadedKind = target
                // The images belong to the old style, so they must be added again to the new one.
                images.clear()
                // Forces drawRoute to refill the new, empty route source.
                lastRoute = null
                // Forces drawActual to refill the new, empty track and position sources.
                lastActual = null
                lastMe = null
                // All sources are created empty before any layer refers to them; the draw methods
                // fill them later by id.
                for (id in listOf(
                    "trip-pin-source",
                    "trip-leader-source",
                    "trip-origin-source",
                    "trip-route-source",
                    "trip-preview-source",
                    "trip-actual-source",
                    "trip-me-source",
                    "trip-photo-source",
                    "trip-fuel-source"
                )
                ) {
                    style.addSource(GeoJsonSource(id))
                }
                photoImages.clear()
                lastPhotos = null
                lastFuel = null
                // The fuel icon is added once per style, because every fuel feature uses the same
                // image.
                style.addImage("trip-fuel-icon", fuelBitmap())
                // Stripes are generated per combination once one is
                // needed; plain colors stay paint properties.
                style.addLayer(
                    LineLayer("trip-route", "trip-route-source")
                        .withFilter(not(has("pattern")))
                        .withProperties(
                            lineColor(get("color")),
                            lineWidth(4f),
                            lineOpacity(0.85f)
                        )
                )
                // Takes only the pieces that carry a "pattern" property, that is route stretches
                // shared by several legs, and draws them with a stripe image.
                style.addLayer(
                    LineLayer("trip-route-shared", "trip-route-source")
                        .withFilter(has("pattern"))
                        .withProperties(
                            linePattern(get("pattern")),
                            lineWidth(4f)
                        )
                )
                // What actually happened, drawn over what was planned.
                // A white casing keeps it legible over every route color.
                style.addLayer(
                    LineLayer("trip-actual-casing", "trip-actual-source")
                        .withProperties(
                            lineColor(Color.WHITE),
                            lineWidth(8f),
                            lineOpacity(0.9f),
                            lineCap(Property.LINE_CAP_ROUND),
                            lineJoin(Property.LINE_JOIN_ROUND)
                        )
                )
                // Layers are drawn in the order they are added, so the track sits above the route
                // and below the leaders, dots and pins.
                style.addLayer(
                    LineLayer("trip-actual", "trip-actual-source")
                        .withProperties(
                            lineColor(0xFF80868B.toInt()),
                            lineWidth(5f),
                            lineCap(Property.LINE_CAP_ROUND),
                            lineJoin(Property.LINE_JOIN_ROUND)
                        )
                )
                // Under the pins, so a leader ends beneath the pin it
                // points at.
                style.addLayer(
                    LineLayer("trip-leaders", "trip-leader-source")
                        .withProperties(
                            lineColor(get("color")),
                            lineWidth(1.5f),
                            lineDasharray(arrayOf(2f, 3f)),
                            lineOpacity(0.65f)
                        )
                )
                // Where the stops actually are, for pins spread away
                // from them.
                style.addLayer(
                    CircleLayer("trip-origins", "trip-origin-source")
                        .withProperties(
                            circleColor(get("color")),
                            circleRadius(2.5f)
                        )
                )
                // The previewed spot.
                style.addLayer(
                    CircleLayer("trip-preview", "trip-preview-source")
                        .withProperties(
                            circleColor(colors.selected),
                            circleRadius(8f),
                            circleStrokeWidth(3f),
                            circleStrokeColor(colors.ink)
                        )
                )
                // The user's own position.
                style.addLayer(
                    CircleLayer("trip-me", "trip-me-source")
                        .withProperties(
                            circleColor(colors.route),
                            circleRadius(8f),
                            circleStrokeWidth(3f),
                            circleStrokeColor(Color.WHITE)
                        )
                )
                // Fuel stops, drawn with the fuel icon.
                style.addLayer(
                    SymbolLayer("trip-fuel", "trip-fuel-source")
                        .withProperties(
                            iconImage("trip-fuel-icon"),
                            iconSize(0.5f),
                            iconAnchor(Property.ICON_ANCHOR_CENTER),
                            iconAllowOverlap(true),
                            iconIgnorePlacement(true)
                        )
                )
                // Photos at the spot they were taken, under the pins
                // so the pins win any overlap.
                style.addLayer(
                    SymbolLayer("trip-photos", "trip-photo-source")
                        .withProperties(
                            iconImage(get("icon")),
                            iconAnchor(Property.ICON_ANCHOR_CENTER),
                            iconAllowOverlap(true),
                            iconIgnorePlacement(true)
                        )
                )
                // Added last, so pins draw above every other trip layer.
                style.addLayer(
                    SymbolLayer("trip-pins", "trip-pin-source")
                        .withProperties(
                            iconImage(get("icon")),
                            iconSize(0.65f),
                            iconAnchor(Property.ICON_ANCHOR_CENTER),
                            iconAllowOverlap(true),
                            iconIgnorePlacement(true)
                        )
                )
                // Runs before the render below, so the owner can react to the new style before
                // data is drawn into it.
                onLoaded()
                // loadedKind now matches, so this call takes the drawing path.
                render()
            }
            // Nothing is drawn until the style callback runs.
            return
        }
        // map.style can be null before any style has loaded.
        if (loading || map.style == null) return
        // Pins are drawn here with the current camera; a refit or focus below moves the camera and
        // draws them again.
        drawRoute()
        drawPins()
        drawActual()
        drawPhotos()
        drawFuel()
        val style = map.style
        // The preview is rewritten on every render; a null preview clears the dot.
        style?.getSourceAs<GeoJsonSource>("trip-preview-source")?.setGeoJson(
            FeatureCollection.fromFeatures(
                preview?.let {
                    listOf(Feature.fromGeometry(Point.fromLngLat(it.lng, it.lat)))
                } ?: emptyList()
            )
        )
        // Triple is a data class, so list equality compares contents. A new list with the same ids
        // and coordinates does not refit, while a change to selectedId alone never refits.
        val positions = pins.map { Triple(it.id, it.lat, it.lng) }
        // Each of the three checks stands for a reason to refit: pins moved, the owner bumped
        // fitKey, or the bottom padding changed.
        if (
            positions != lastPositions ||
            lastFit != fitKey ||
            lastBottomPadding != bottomPadding
        ) {
            lastPositions = positions
            lastFit = fitKey
            lastBottomPadding = bottomPadding
            // fit() posts its work, so the camera moves after this render returns.
            fit()
        }
        // A focus whose nonce was already applied ends the render here, as does a null focus.
        val target = focus?.takeIf { it.nonce != lastFocus } ?: return
        lastFocus = target.nonce
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(target.lat, target.lng),
                target.zoom
            )
        )
        // Pin spreading depends on screen positions, so the pins are laid out again for the new
        // camera.
        drawPins()
    }

    /**
     * A size change moves the pins' screen positions and the space they fit into.
     */
    fun resize() {
        // Forces a refit on the next render.
        lastPositions = null
        lastFit = -1
        // With lastPositions null, render refits even when nothing else changed.
        render()
    }

    fun destroy() {
        // Set first, so pending style callbacks, posted fits and photo results see it and bail
        // out.
        disposed = true
        // Cancels thumbnail fetches that are still running.
        photoScope.cancel()
        // The MapView is driven down through pause and stop before it is destroyed.
        view?.onPause()
        view?.onStop()
        view?.onDestroy()
        // With map null, later render and drawPins calls return at once.
        map = null
        view = null
    }

    /**
     * Frames all pins, leaving margin for the bottom panel, and does nothing when there are no
     * pins.
     */
    private fun fit() {
        val map = map ?: return
        val view = view ?: return
        if (pins.isEmpty()) return
        // Right after the map becomes visible it has not been measured yet.
        view.post {
            // Rechecked because the state may change before the posted block runs.
            if (disposed || pins.isEmpty() || view.width == 0 || view.height == 0) return@post
            // Converts the dp paddings to pixels. Example: at density 2 with bottomPadding 170,
            // the paddings are 80 left, 96 top, 80 right and (170 + 30) × 2 = 400 px at the
            // bottom.
            val m = view.resources.displayMetrics.density
            // Pins that all share one coordinate give bounds with no size, so the camera centres
            // on it at zoom 14 instead.
            val sameSpot = pins.map { it.lat to it.lng }.distinct().size == 1
            if (sameSpot) {
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(pins[0].lat, pins[0].lng),
                        14.0
                    )
                )
            } else {
                val bounds = LatLngBounds.Builder()
                    .apply { pins.forEach { include(LatLng(it.lat, it.lng)) } }
                    .build()
                // An exception thrown while moving the camera to the bounds is discarded, so the
                // zoom cap below still runs.
                runCatching {
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            (40 * m).toInt(),
                            (48 * m).toInt(),
                            (40 * m).toInt(),
                            ((bottomPadding + 30) * m).toInt()
                        )
                    )
                }
                // The fit is capped at a neighbourhood.
                if (map.cameraPosition.zoom > 14) {
                    // Example: two stops on the same street could fit at zoom 17; this pulls the
                    // camera back to 14.
                    map.moveCamera(CameraUpdateFactory.zoomTo(14.0))
                }
            }
            // The camera has moved, so the screen-space pin layout is redone.
            drawPins()
        }
    }

    /**
     * Drops the alpha byte and formats the colour as uppercase #RRGGBB, as the style's colour
     * expressions take it. Example: 0xFF1A73E8 gives "#1A73E8". Locale.US keeps the hex digits
     * ASCII.
     */
    private fun paintString(color: Int): String =
        String.format(Locale.US, "#%06X", color and 0xFFFFFF)

    // Crops a photo to a circle of the given size, with a white ring.
    private fun Bitmap.roundPhoto(size: Int, density: Float): Bitmap {
        // ARGB_8888 leaves everything outside the circle transparent.
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val side = size.toFloat()
        val radius = side / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Scales to cover the square and centres the overflow, so the photo is cropped, not
        // squashed. Example: a 60×40 bitmap at size 30 scales by max(0.5, 0.75) = 0.75 to 45×30
        // and shifts left by 7.5 px.
        val scale = maxOf(side / width, side / height)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((side - width * scale) / 2f, (side - height * scale) / 2f)
        val shader = BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        paint.shader = shader
        // A 2 dp ring; the photo circle is inset by it so the ring does not cover the picture.
        val ring = 2f * density
        canvas.drawCircle(radius, radius, radius - ring, paint)
        val stroke = Paint(Paint.ANTI_ALIAS_FLAG)
        stroke.style = Paint.Style.STROKE
        stroke.strokeWidth = ring
        stroke.color = Color.WHITE
        // A stroke is centred on its path, so a radius of radius − density with width 2·density
        // puts the ring's outer edge exactly on the bitmap's edge.
        canvas.drawCircle(radius, radius, radius - density, stroke)
        return out
    }

    // ---- trip drawing --------------------------------------------------

    private fun drawActual() {
        // Writes the travelled track and the user's dot, each only when its value changed.
        val map = map ?: return
        val style = map.style ?: return
        // A line needs at least two points.
        if (actual !== lastActual) {
            lastActual = actual
            style.getSourceAs<GeoJsonSource>("trip-actual-source")?.setGeoJson(
                FeatureCollection.fromFeatures(
                    actual.takeIf { it.size >= 2 }?.let {
                        listOf(
                            Feature.fromGeometry(
                                LineString.fromLngLats(
                                    it.map { c -> Point.fromLngLat(c.lng, c.lat) }
                                )
                            )
                        )
                    } ?: emptyList()
                )
            )
        }
        // Compared with equals; a null position clears the dot.
        if (me != lastMe) {
            lastMe = me
            style.getSourceAs<GeoJsonSource>("trip-me-source")?.setGeoJson(
                FeatureCollection.fromFeatures(
                    me?.let {
                        listOf(Feature.fromGeometry(Point.fromLngLat(it.lng, it.lat)))
                    } ?: emptyList()
                )
            )
        }
    }

    private fun drawFuel() {
        val map = map ?: return
        val style = map.style ?: return
        // List equality: the source is rewritten only when the fuel stops differ in content.
        if (fuel == lastFuel) return
        lastFuel = fuel
        style.getSourceAs<GeoJsonSource>("trip-fuel-source")?.setGeoJson(
            FeatureCollection.fromFeatures(
                fuel.map { Feature.fromGeometry(Point.fromLngLat(it.lng, it.lat)) }
            )
        )
    }

    // Photos with a position and a thumbnail, each cropped round.
    // Thumbnails load asynchronously and are added as they arrive.
    private fun drawPhotos() {
        // Needs the view for display density and the context that Coil uses.
        val map = map ?: return
        val style = map.style ?: return
        val view = view ?: return
        // Only photos with both coordinates and a thumbnail URL can be placed.
        val current = photos.filter { it.lat != null && it.lng != null && it.thumbUrl != null }
        // Skips only when the list is unchanged and every thumbnail is already in the style; a
        // photo still loading forces the source to be rewritten.
        if (current == lastPhotos && current.all { "photo-" + (it.id) in photoImages }) return
        lastPhotos = current
        style.getSourceAs<GeoJsonSource>("trip-photo-source")?.setGeoJson(
            FeatureCollection.fromFeatures(
                current.filter { "photo-" + it.id in photoImages }.map {
                    // The filter above guarantees that lat and lng are not null here.
                    Feature.fromGeometry(Point.fromLngLat(it.lng!!, it.lat!!)).apply {
                        addStringProperty("id", it.id)
                        addStringProperty("icon", "photo-" + it.id)
                    }
                }
            )
        )

        val density = view.resources.displayMetrics.density
        // Thumbnails are fetched and cropped at 30 dp.
        val size = (30 * density).toInt()
        // HashSet.add returns false for an id already in flight, so this filter also claims each
        // photo before its fetch starts.
        current.filter { "photo-" + it.id !in photoImages && photoLoading.add(it.id) }
            .forEach { photo ->
                photoScope.launch {
                    // A failed request, or a drawable that is not a BitmapDrawable, gives null and
                    // the photo is left off the map.
                    val bitmap = runCatching {
                        val request = ImageRequest.Builder(view.context)
                            .data(photo.thumbUrl)
                            .size(size)
                            // A GPU bitmap cannot be read back onto
                            // the canvas to be clipped round.
                            .allowHardware(false)
                            .build()
                        // execute suspends on the coroutine until the image is ready.
                        val image = Coil.imageLoader(view.context).execute(request)
                        (image.drawable as? BitmapDrawable)?.bitmap?.roundPhoto(size, density)
                    }.getOrNull()
                    // Released even on failure, so a later drawPhotos tries that photo again.
                    photoLoading.remove(photo.id)
                    // Read again because the style may have been replaced, or the map destroyed,
                    // while the fetch ran.
                    val style = this@TripMapEngine.map?.style
                    if (bitmap != null && !disposed && style != null) {
                        style.addImage("photo-" + (photo.id), bitmap)
                        photoImages.add("photo-" + (photo.id))
                        // Clears the snapshot so the call below always rewrites the source with
                        // the new photo.
                        lastPhotos = null
                        drawPhotos()
                    }
                }
            }
    }

    /**
     * Rewrites the route source when the route instance or the set of passed stops changes.
     */
    private fun drawRoute() {
        val route = route
        // The route is compared by identity and passed by equality.
        if (route === lastRoute && passed == lastPassed) return
        lastRoute = route
        lastPassed = passed
        val map = map ?: return
        val style = map.style ?: return
        // Falls back to 1 when no view is attached, so stripe images are still drawn.
        val density = view?.resources?.displayMetrics?.density ?: 1f
        // Per-leg colouring when every leg has a line; otherwise the
        // whole route in one colour.
        val legs = route?.legs.orEmpty()
        // Per-leg colours need every leg to have a line. Example: with three legs where one has a
        // single coordinate, the whole route is drawn from route.coordinates in one colour.
        val features = if (legs.isNotEmpty() && legs.all { it.coordinates.size >= 2 }) {
            // Indexed by leg position; the leg indices in each piece pick from this list.
            val colors = legs.map { leg ->
                when {
                    // A leg that ends at a passed stop is drawn in the same fixed colour used for
                    // skipped pins.
                    leg.to in passed -> 0xFF80868B.toInt()
                    else -> tripLegColor(pins, leg.from, this.colors.route)
                }
            }
            // Legs that share streets are split into pieces; a shared
            // piece is drawn as a stripe of the legs' colours.
            TripRouteOverlap.split(
                legs.map { leg -> leg.coordinates.map { it.lat to it.lng } }
            ).map { piece ->
                Feature.fromGeometry(
                    LineString.fromLngLats(
                        piece.path.map { (lat, lng) -> Point.fromLngLat(lng, lat) }
                    )
                ).apply {
                    // A piece is indexed by its first leg.
                    addNumberProperty("index", piece.legs.first())
                    // A piece used by one leg gets a plain colour and is drawn by the "trip-route"
                    // layer.
                    if (piece.legs.size == 1) {
                        // Legs that share no streets each come back as their own single-leg piece
                        // here.
                        addStringProperty("color", paintString(colors[piece.legs.first()]))
                    } else {
                        // The ink colour is drawn into the stripe, so it
                        // is part of the image key.
                        val pattern = "trip-stripe-" +
                            piece.legs.map { colors[it] }.joinToString("-") +
                            "-" + this@TripMapEngine.colors.ink
                        // The key joins the legs' colours as decimal integers plus the ink colour,
                        // so each distinct combination is drawn once per style.
                        if (images.add(pattern)) {
                            style.addImage(
                                pattern,
                                tripStripeBitmap(
                                    piece.legs.map { colors[it] },
                                    this@TripMapEngine.colors.ink,
                                    density
                                )
                            )
                        }
                        // The "pattern" property sends the piece to the "trip-route-shared" layer
                        // instead of "trip-route".
                        addStringProperty("pattern", pattern)
                    }
                }
            }
        } else {
            // Gives one feature, or none when there is no route or it has fewer than two points,
            // which clears the line.
            listOfNotNull(
                route
                    ?.coordinates
                    ?.takeIf { it.size >= 2 }
                    ?.let {
                        Feature.fromGeometry(
                            LineString.fromLngLats(
                                it.map { c -> Point.fromLngLat(c.lng, c.lat) }
                            )
                        ).apply {
                            // Not tied to a leg.
                            addNumberProperty("index", -1)
                            // The whole route takes the route colour, which stays the same however
                            // many stops are passed.
                            addStringProperty("color", paintString(colors.route))
                        }
                    }
            )
        }
        // A style-image failure above never reaches here, but an empty list does, and it clears
        // the route.
        style.getSourceAs<GeoJsonSource>("trip-route-source")?.setGeoJson(
            FeatureCollection.fromFeatures(features)
        )
    }

    /**
     * Lays out the pins at their screen positions, spreads overlapping ones, and draws a leader
     * line and origin dot for each pin that moved.
     */
    fun drawPins() {
        val map = map ?: return
        val view = view ?: return
        val style = map.style ?: return
        // The pin layer is missing until the style callback has built it, and a width of 0 means
        // the view is not measured yet.
        if (loading || disposed || style.getLayer("trip-pins") == null || view.width == 0) return
        // Passed to the layout so spacing is in dp, and used to turn bottomPadding into pixels.
        val density = view.resources.displayMetrics.density
        // Overlap is decided in screen space, so spreading follows the
        // zoom.
        val items = pins.map { pin ->
            val p = map.projection.toScreenLocation(LatLng(pin.lat, pin.lng))
            TripPinLayout.Pin(pin.id, p.x, p.y)
        }
        // The result is read by index, one entry per pin, in the same order as pins and items.
        val laid = TripPinLayout.spread(
            items,
            view.width,
            view.height,
            density,
            bottomPadding * density
        )
        // Leader lines and origin dots for pins that were moved.
        val leaders = ArrayList<Feature>()
        val origins = ArrayList<Feature>()
        var anchor: PointF? = null
        val markers = pins.mapIndexed { i, pin ->
            val laidAt = laid[i]
            // Turns the spread screen point back into a coordinate, so the marker is placed where
            // the layout put it.
            val at = map.projection.fromScreenLocation(PointF(laidAt.x, laidAt.y))
            // Skipped pins are drawn grey.
            val color = if (pin.skipped) 0xFF80868B.toInt() else tripPinColor(
                pin,
                this.colors.stop,
                this.colors.endpoint
            )
            // Per-leg colours for a shared stop; a skipped pin gets the
            // same colour as the travelled line.
            val palette =
                if (pin.skipped) listOf(0xFF80868B.toInt())
                else tripPinColors(pin, this.colors.stop, this.colors.endpoint)
            // The key holds everything the icon is drawn from (number, category, colours and
            // whether it is selected). Example: selecting a pin produces a "-true" variant, and
            // the earlier "-false" image stays in the style.
            val icon =
                "trip-${pin.number}-${pin.category}-${palette.joinToString("-")}-${pin.id == selectedId}"
            // Each icon variant is rendered once per style.
            if (images.add(icon)) {
                style.addImage(
                    icon,
                    tripIconBitmap(
                        pin.number,
                        palette,
                        pin.category,
                        when (pin.id) {
                            selectedId -> colors.selected
                            else -> null
                        }
                    )
                )
            }
            // The anchor is the laid-out point, not the stop's projected position.
            if (pin.id == selectedId) {
                anchor = PointF(laidAt.x, laidAt.y)
            }
            // A leader line is drawn only when spreading actually moved
            // the pin.
            val moved =
                kotlin.math.hypot(
                    (laidAt.x - items[i].x).toDouble(),
                    (laidAt.y - items[i].y).toDouble()
                ) > 2
            if (moved) {
                // The leader runs from the stop's real coordinate to where its pin is drawn.
                leaders += Feature.fromGeometry(
                    LineString.fromLngLats(
                        listOf(
                            Point.fromLngLat(pin.lng, pin.lat),
                            Point.fromLngLat(at.longitude, at.latitude)
                        )
                    )
                ).apply { addStringProperty("color", paintString(color)) }
                // Marks the real position of a pin that was moved, in the pin's colour.
                origins += Feature.fromGeometry(Point.fromLngLat(pin.lng, pin.lat))
                    .apply { addStringProperty("color", paintString(color)) }
            }
            // Markers carry the pin id, and the icon name that the "trip-pins" layer reads.
            Feature.fromGeometry(Point.fromLngLat(at.longitude, at.latitude)).apply {
                addStringProperty("id", pin.id)
                addStringProperty("icon", icon)
            }
        }
        // All three sources are rewritten on every call, so a pin that stops overlapping loses its
        // leader line.
        style.getSourceAs<GeoJsonSource>("trip-pin-source")
            ?.setGeoJson(FeatureCollection.fromFeatures(markers))
        style.getSourceAs<GeoJsonSource>("trip-leader-source")
            ?.setGeoJson(FeatureCollection.fromFeatures(leaders))
        style.getSourceAs<GeoJsonSource>("trip-origin-source")
            ?.setGeoJson(FeatureCollection.fromFeatures(origins))
        // Called on every pass, so the owner can follow the selected pin as the camera moves.
        onAnchor(anchor)
    }
}
