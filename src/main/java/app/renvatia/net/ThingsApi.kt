/*
 * Wraps the server's JSON endpoints for contacts, assets, holdings with trades, plans with steps,
 * and shared bills, and turns each response into immutable data classes. It also turns each form
 * submission into a JSON body. Every server call goes through ApiClient with the caller's Context.
 * saveContact, saveAsset, savePlan and saveBill take a nullable id: null creates the record with a
 * POST, otherwise a PUT replaces it. In those four, the object the server returns is parsed with
 * the same private mapper the list call uses. String fields pass through orNull, so blank input
 * goes out as explicit JSON null, while optional numbers are left out when null; shares is the one
 * local computation, splitting bill lines among the bill's people.
 */
package app.renvatia.net

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Server calls for contacts, assets, holdings, plans and bills, and the models they return.
 */
object ThingsApi {

    // ===== Contacts =====
    data class Contact(
        val id: String, val name: String,
        val nickname: String?, val company: String?, val email: String?,
        val birthday: String?, val phones: List<String>, val coordinates: String?,
        val notes: String?, val photoUrl: String?,
        val emails: List<String> = listOfNotNull(email), val servedBy: String? = null,
        val owner: String? = null, val externalRef: String? = null,
    )

    /**
     * Each element under "contacts" is mapped through toContact, so list results and saved results
     * are built the same way.
     */
    suspend fun contacts(ctx: Context): List<Contact> =
        ApiClient.get(ctx, "/api/contacts").objects("contacts").map(::toContact)

    /**
     * Only the first three phones are sent, as phone1 to phone3; extra entries are dropped and
     * missing ones go out as null.
     */
    suspend fun saveContact(
        ctx: Context, id: String?, name: String, nickname: String?, company: String?,
        email: String?, birthday: String?, phones: List<String>, coordinates: String?, notes: String?,
    ): Contact {
        /**
         * Every optional string key is always present, as null when blank, so the body carries a
         * value for every field the form shows.
         */
        val b = JSONObject()
            .put("name", name).put("nickname", nickname.orNull()).put("company", company.orNull())
            .put("email", email.orNull()).put("birthday", birthday.orNull())
            .put("phone1", phones.getOrNull(0).orNull()).put("phone2", phones.getOrNull(1).orNull())
            .put("phone3", phones.getOrNull(2).orNull())
            .put("addressCoordinates", coordinates.orNull()).put("notes", notes.orNull())
        /**
         * A non-null id updates that contact in place; otherwise a new one is created, and either
         * way the reply is expected under "contact".
         */
        val j = if (id != null) ApiClient.put(ctx, "/api/contacts/$id", b)
        else ApiClient.post(ctx, "/api/contacts", b)
        return toContact(j.getJSONObject("contact"))
    }

    suspend fun deleteContact(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/contacts/$id") }

    /**
     * emails is not passed, so it defaults to a one-element list of email, or an empty list when
     * email is null.
     */
    private fun toContact(o: JSONObject): Contact = Contact(
        id = o.optString("id"), name = o.optString("name"),
        nickname = o.stringOrNull("nickname"), company = o.stringOrNull("company"), email = o.stringOrNull("email"),
        birthday = o.stringOrNull("birthday"),
        phones = o.optJSONArray("phones")?.let { a -> (0 until a.length()).map { a.optString(it) } }
            // without a "phones" array, fall back to the phone1/2/3 fields
            ?: listOfNotNull(o.stringOrNull("phone1"), o.stringOrNull("phone2"), o.stringOrNull("phone3")),
        coordinates = o.stringOrNull("addressCoordinates"), notes = o.stringOrNull("notes"),
        photoUrl = o.stringOrNull("photoUrl"), servedBy = o.stringOrNull("servedBy"),
        owner = o.stringOrNull("owner"), externalRef = o.stringOrNull("externalRef"),
    ).let { it.copy(phones = it.phones.filter(String::isNotBlank)) }

    // ===== Assets =====
    data class Maintenance(
        val id: String, val type: String?, val servicedOn: String?, val cost: Double,
        val description: String?, val odometer: Double?, val nextDue: String?,
    )

    data class Accessory(
        val id: String, val name: String, val boughtOn: String?, val cost: Double,
        val description: String?,
    )

    data class Asset(
        val id: String, val code: String, val name: String, val description: String?,
        val category: String?, val purchasePrice: Double, val purchaseDate: String?,
        val brand: String?, val model: String?, val location: String?, val status: String,
        val currentValue: Double, val currentOdometer: Double?, val totalCost: Double,
        val maintenance: List<Maintenance>, val accessories: List<Accessory>,
        val imageUrls: List<String>,
    )

    suspend fun assets(ctx: Context): List<Asset> =
        ApiClient.get(ctx, "/api/assets").objects("assets").map(::toAsset)

    suspend fun saveAsset(
        ctx: Context, id: String?, name: String, category: String?, purchasePrice: Double?,
        purchaseDate: String?, brand: String?, model: String?, location: String?,
        status: String?, description: String?,
    ): Asset {
        val b = JSONObject().put("name", name).put("category", category.orNull())
            .put("purchaseDate", purchaseDate.orNull()).put("brand", brand.orNull())
            .put("model", model.orNull()).put("location", location.orNull())
            .put("description", description.orNull())
        /**
         * Unlike the string fields, a null price or status omits the key entirely instead of
         * sending JSON null.
         */
        if (purchasePrice != null) b.put("purchasePrice", purchasePrice)
        if (status != null) b.put("status", status)
        /**
         * The same create-or-update choice as saveContact, with the result read from "asset".
         */
        val j = if (id != null) ApiClient.put(ctx, "/api/assets/$id", b)
        else ApiClient.post(ctx, "/api/assets", b)
        return toAsset(j.getJSONObject("asset"))
    }

    suspend fun deleteAsset(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/assets/$id") }

    suspend fun addMaintenance(
        ctx: Context, assetId: String, type: String?, servicedOn: String?, cost: Double?,
        description: String?, odometer: Double?, nextDue: String?,
    ) {
        // cost and odometer are added only when known, so a missing number never reaches the
        // server as null or zero.
        val b = JSONObject().put("type", type.orNull()).put("servicedOn", servicedOn.orNull())
            .put("description", description.orNull()).put("nextDue", nextDue.orNull())
        if (cost != null) b.put("cost", cost)
        if (odometer != null) b.put("odometer", odometer)
        ApiClient.post(ctx, "/api/assets/$assetId/maintenance", b)
    }

    suspend fun addAccessory(
        ctx: Context, assetId: String, name: String, boughtOn: String?, cost: Double?,
        description: String?,
    ) {
        val b = JSONObject().put("name", name).put("boughtOn", boughtOn.orNull())
            .put("description", description.orNull())
        if (cost != null) b.put("cost", cost)
        ApiClient.post(ctx, "/api/assets/$assetId/accessories", b)
    }

    /**
     * Missing numbers default to 0.0 and a missing status defaults to "active". currentOdometer
     * and each odometer check isNull first, because optDouble without a fallback yields NaN rather
     * than null. Image entries without a usable url are dropped by mapNotNull.
     */
    private fun toAsset(o: JSONObject): Asset = Asset(
        id = o.optString("id"), code = o.optString("displayCode"),
        name = o.optString("name"), description = o.stringOrNull("description"),
        category = o.stringOrNull("category"), purchasePrice = o.optDouble("purchasePrice", 0.0),
        purchaseDate = o.stringOrNull("purchaseDate"), brand = o.stringOrNull("brand"),
        model = o.stringOrNull("model"),
        location = o.stringOrNull("location"), status = o.optString("status", "active"),
        currentValue = o.optDouble("currentValue", 0.0),
        currentOdometer = if (o.isNull("currentOdometer")) null else o.optDouble("currentOdometer"),
        totalCost = o.optDouble("totalCost", 0.0),
        maintenance = o.objects("maintenance").map { m ->
            Maintenance(m.optString("id"), m.stringOrNull("type"), m.stringOrNull("servicedOn"),
                m.optDouble("cost", 0.0), m.stringOrNull("description"),
                if (m.isNull("odometer")) null else m.optDouble("odometer"), m.stringOrNull("nextDue"))
        },
        accessories = o.objects("accessories").map { a ->
            Accessory(a.optString("id"), a.optString("name"), a.stringOrNull("boughtOn"),
                a.optDouble("cost", 0.0), a.stringOrNull("description"))
        },
        imageUrls = o.objects("images").mapNotNull { it.stringOrNull("url") },
    )

    // ===== Investing =====
    data class Holding(
        val id: String, val kind: String, val symbol: String?, val name: String,
        val currency: String, val units: Double, val avgCost: Double,
        val note: String?, val closedAt: String?,
        /** null when the server sends no parsable price. */
        val lastPrice: Double?, val lastPricedOn: String?,
    )

    data class Trade(
        val id: String, val holdingId: String, val tradedOn: String,
        val side: String, val units: Double, val price: Double, val fee: Double,
        val note: String?,
    )

    suspend fun holdings(ctx: Context): List<Holding> =
        ApiClient.get(ctx, "/api/holdings").objects("holdings").map { o ->
            Holding(o.optString("id"), o.optString("kind", "other"), o.stringOrNull("symbol"),
                o.optString("name"), o.optString("currency", "THB"),
                o.optString("units", "0").toDoubleOrNull() ?: 0.0,
                o.optString("avgCost", "0").toDoubleOrNull() ?: 0.0,
                o.stringOrNull("note"), o.stringOrNull("closedAt"),
                o.stringOrNull("lastPrice")?.toDoubleOrNull(), o.stringOrNull("lastPricedOn"))
        }

    suspend fun addHolding(
        ctx: Context, name: String, kind: String, symbol: String?, currency: String, note: String?,
    ) {
        val b = JSONObject().put("name", name).put("kind", kind)
            .put("symbol", symbol.orNull()).put("currency", currency).put("note", note.orNull())
        ApiClient.post(ctx, "/api/holdings", b)
    }

    suspend fun deleteHolding(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/holdings/$id") }

    /**
     * Trades are fetched per holding, and numeric fields use the same string-then-parse path as
     * holdings, falling back to 0.0.
     */
    suspend fun trades(ctx: Context, holdingId: String): List<Trade> =
        ApiClient.get(ctx, "/api/holdings/$holdingId/trades").objects("trades").map { o ->
            Trade(o.optString("id"), o.optString("holdingId"), o.optString("tradedOn"),
                o.optString("side"), o.optString("units", "0").toDoubleOrNull() ?: 0.0,
                o.optString("price", "0").toDoubleOrNull() ?: 0.0,
                o.optString("fee", "0").toDoubleOrNull() ?: 0.0,
                o.stringOrNull("note"))
        }

    suspend fun trade(
        ctx: Context, holdingId: String, tradedOn: String, side: String,
        units: Double, price: Double, fee: Double?, note: String?,
    ) {
        val b = JSONObject().put("tradedOn", tradedOn).put("side", side)
            .put("units", units).put("price", price).put("note", note.orNull())
        // The fee is optional and omitted when null, while units and price are always sent.
        if (fee != null) b.put("fee", fee)
        ApiClient.post(ctx, "/api/holdings/$holdingId/trades", b)
    }

    // ===== Plans =====
    data class Step(val id: String, val title: String, val entryDate: String?, val done: Boolean)

    data class Plan(
        val id: String, val title: String, val body: String?, val status: String,
        val startsOn: String?, val dueOn: String?, val progress: Int, val steps: List<Step>,
    )

    suspend fun plans(ctx: Context): List<Plan> =
        ApiClient.get(ctx, "/api/plans").objects("plans").map(::toPlan)

    suspend fun savePlan(
        ctx: Context, id: String?, title: String, body: String?, status: String,
        startsOn: String?, dueOn: String?, progress: Int?,
    ): Plan {
        /**
         * The status is sent as given, not through orNull, so a blank status is not turned into
         * null.
         */
        val b = JSONObject().put("title", title).put("body", body.orNull())
            .put("status", status).put("startsOn", startsOn.orNull()).put("dueOn", dueOn.orNull())
        /**
         * Progress is included only when supplied, leaving the key out otherwise.
         */
        if (progress != null) b.put("progress", progress)
        val j = if (id != null) ApiClient.put(ctx, "/api/plans/$id", b)
        else ApiClient.post(ctx, "/api/plans", b)
        return toPlan(j.getJSONObject("plan"))
    }

    suspend fun deletePlan(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/plans/$id") }

    suspend fun addStep(ctx: Context, planId: String, title: String, entryDate: String?) {
        ApiClient.post(ctx, "/api/plans/$planId/steps",
            JSONObject().put("title", title).put("entryDate", entryDate.orNull()))
    }

    /**
     * Steps are patched by their own id on the plan-steps path, so no plan id is needed to toggle
     * or delete one.
     */
    suspend fun setStepDone(ctx: Context, stepId: String, done: Boolean) {
        ApiClient.patch(ctx, "/api/plan-steps/$stepId", JSONObject().put("done", done))
    }

    suspend fun deleteStep(ctx: Context, stepId: String) { ApiClient.delete(ctx, "/api/plan-steps/$stepId") }

    /**
     * A missing progress reads as 0, a missing status as "draft", and a step with no "done" value
     * as not done.
     */
    private fun toPlan(o: JSONObject): Plan = Plan(
        id = o.optString("id"), title = o.optString("title"), body = o.stringOrNull("body"),
        status = o.optString("status", "draft"),
        startsOn = o.stringOrNull("startsOn"), dueOn = o.stringOrNull("dueOn"),
        progress = o.optInt("progress"),
        steps = o.objects("steps").map { s ->
            Step(s.optString("id"), s.optString("title"), s.stringOrNull("entryDate"),
                s.optBoolean("done"))
        },
    )

    // ===== Bills =====
    data class Person(val id: String, val name: String, val colour: String, val paidAt: String?,
                      val cashRequestedAt: String? = null, val slipUrl: String? = null, val photoUrl: String? = null)
    data class Line(val id: String, val label: String, val amount: Double, val qty: Int, val personIds: List<String>)
    /** A payment toward a person's share: status "pending" until approved or "verified" by a slip. */
    data class Payment(val id: String, val personId: String, val amount: Double, val status: String, val createdAt: String)

    /**
     * vendor, due_date and amount default from title, spentOn and the items, and toBill never
     * passes them, so they are always derived. For example, lines of 100 × 2 and 50 × 1 give an
     * amount of 250.0. paidBy is a getter, so it is rebuilt from people on each access.
     */
    data class Bill(
        val id: String, val title: String, val note: String?, val spentOn: String,
        val promptpay: String?, val shareToken: String,
        val people: List<Person>, val items: List<Line>,
        val biller: String = "", val recurrence: String = "once",
        val vendor: String = title, val due_date: String = spentOn, val amount: Double = items.sumOf { it.amount * it.qty },
        val payments: List<Payment> = emptyList(), val receiptUrl: String? = null,
        val settledAt: String? = null,
    ) {
        /** Ids of the people marked paid. */
        val paidBy: Set<String> get() = people.filter { it.paidAt != null }.map { it.id }.toSet()
    }

    data class Friend(val id: String, val name: String, val colour: String, val photoUrl: String?)

    /**
     * A friend without a colour falls back to "blue", the same default toBill uses for people.
     */
    suspend fun friends(ctx: Context): List<Friend> =
        ApiClient.get(ctx, "/api/bill-friends").objects("friends").map { o ->
            Friend(o.optString("id"), o.optString("name"), o.optString("colour", "blue"),
                o.stringOrNull("photoUrl"))
        }

    suspend fun addFriend(ctx: Context, name: String, colour: String) {
        ApiClient.post(ctx, "/api/bill-friends", JSONObject().put("name", name).put("colour", colour))
    }

    suspend fun saveFriend(ctx: Context, id: String, name: String, colour: String) {
        ApiClient.put(ctx, "/api/bill-friends/$id", JSONObject().put("name", name).put("colour", colour))
    }

    suspend fun bills(ctx: Context): List<Bill> =
        ApiClient.get(ctx, "/api/bills").objects("bills").map(::toBill)

    /**
     * people holds integers that are sent as a JSON array unchanged.
     */
    data class LineInput(
        val label: String, val amount: Double, val qty: Int, val people: List<Int>,
    )

    /**
     * Each people entry is (name, colour, friendId). Each item's people list is sent exactly as
     * given. A null [receiptFileId] leaves the key out.
     */
    suspend fun saveBill(
        ctx: Context, editId: String?, title: String, date: String, note: String?,
        promptpay: String?, people: List<Triple<String, String, String?>>,
        items: List<LineInput>, ctxInfo: TripApi.MoneyContext? = null, receiptFileId: String? = null,
    ): Bill {
        // The date is written as "spentOn", and note and promptpay become JSON null when blank.
        val b = JSONObject().put("title", title).put("spentOn", date)
            .put("note", note.orNull()).put("promptpay", promptpay.orNull())
        // The trip context and receipt keys appear only when those arguments are non-null.
        ctxInfo?.let { b.put("tripContext", it.json()) }
        receiptFileId?.let { b.put("receiptFileId", it) }
        // A null friendId is written as JSONObject.NULL so the key stays present; a plain null
        // would make org.json drop it.
        b.put("people", JSONArray(people.map { (name, colour, friendId) ->
            JSONObject().put("name", name).put("colour", colour)
                .put("friendId", friendId ?: JSONObject.NULL)
        }))
        b.put("items", JSONArray(items.map { line ->
            JSONObject().put("label", line.label).put("amount", line.amount)
                .put("qty", line.qty).put("people", JSONArray(line.people))
        }))
        // A non-null editId updates that bill, otherwise a new one is posted; the reply is read
        // from "bill" and parsed by toBill.
        val j = if (editId != null) ApiClient.put(ctx, "/api/bills/$editId", b)
        else ApiClient.post(ctx, "/api/bills", b)
        return toBill(j.getJSONObject("bill"))
    }

    suspend fun deleteBill(ctx: Context, id: String) { ApiClient.delete(ctx, "/api/bills/$id") }

    suspend fun setPartPaid(ctx: Context, id: String, personId: String, paid: Boolean) {
        ApiClient.patch(ctx, "/api/bills/$id/people/$personId", JSONObject().put("paid", paid))
    }

    /**
     * Forwards only the bill's id; the rest of the Bill is unused here.
     */
    suspend fun setPaid(ctx: Context, bill: Bill, personId: String, paid: Boolean) = setPartPaid(ctx, bill.id, personId, paid)

    /**
     * Posts with no body, using the path alone to name the bill.
     */
    suspend fun settle(ctx: Context, id: String) { ApiClient.post(ctx, "/api/bills/$id/settle") }

    /** Approves or rejects a cash payment that waits on the bill. */
    suspend fun resolveCash(ctx: Context, id: String, paymentId: String, approved: Boolean) {
        // The approval flag is the only body field, and the payment is identified by the path.
        ApiClient.post(ctx, "/api/bills/$id/payments/$paymentId", JSONObject().put("approved", approved))
    }

    /**
     * What each person on the bill owes, keyed by person id.
     *
     * An item's cost is its amount times its quantity, split evenly across those of its
     * people who are on the bill; items with none of them are skipped.
     */
    fun shares(bill: Bill): Map<String, Double> {
        // Everyone on the bill starts at 0.0, so a person with no lines still appears in the
        // result with zero.
        val out = bill.people.associate { it.id to 0.0 }.toMutableMap()
        for (line in bill.items) {
            // Ids not on the bill are dropped before splitting. A repeated id is kept and so takes
            // two shares of that line.
            val split = line.personIds.filter(out::containsKey)
            if (split.isEmpty()) continue
            // For example, amount 90.0, qty 2 and personIds [a, b, x] with x not on the bill gives
            // a split of [a, b], and each gets 90.0.
            val per = line.amount * line.qty / split.size
            for (pid in split) out[pid] = (out[pid] ?: 0.0) + per
        }
        // The totals add up to bill.amount only when no line was skipped for having no known
        // people.
        return out
    }

    /**
     * Converts one bill object, reading people and items first so they can be passed to the Bill
     * constructor.
     */
    private fun toBill(o: JSONObject): Bill {
        val people = o.objects("people").map {
            Person(it.optString("id"), it.optString("name"), it.optString("colour", "blue"), it.stringOrNull("paidAt"),
                it.stringOrNull("cashRequestedAt"), it.stringOrNull("slipUrl"), it.stringOrNull("photoUrl"))
        }
        // A line with no "personIds" array gets an empty list, so shares skips it.
        val items = o.objects("items").map { i ->
            val ids = i.optJSONArray("personIds") ?: JSONArray()
            // The amount prefers "amountBaht" and otherwise parses "amount" as text, falling back
            // to 0.0; a missing qty counts as 1.
            Line(
                id = i.optString("id"), label = i.optString("label"),
                amount = i.optDouble("amountBaht", i.optString("amount", "0").toDoubleOrNull() ?: 0.0),
                qty = i.optInt("qty", 1),
                personIds = (0 until ids.length()).map { ids.optString(it) },
            )
        }
        return Bill(
            id = o.optString("id"), title = o.optString("title"), note = o.stringOrNull("note"),
            spentOn = o.optString("spentOn"), promptpay = o.stringOrNull("promptpay"),
            shareToken = o.optString("shareToken"),
            people = people, items = items,
            biller = o.optString("biller"), recurrence = o.optString("recurrence", "once"),
            payments = o.objects("payments").map {
                // A payment amount is parsed from text like the holdings fields, and a missing
                // status reads as "pending".
                Payment(it.optString("id"), it.optString("personId"), it.optString("amount", "0").toDoubleOrNull() ?: 0.0,
                    it.optString("status", "pending"), it.optString("createdAt"))
            },
            receiptUrl = o.stringOrNull("receiptUrl"),
            settledAt = o.stringOrNull("settledAt"),
        )
    }

    // null and blank strings are sent as JSON null
    private fun String?.orNull(): Any = if (isNullOrBlank()) JSONObject.NULL else this
}
