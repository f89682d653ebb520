/*
 * Picks a pin-icon category key for a trip stop. A `category` that is already a known key is kept
 * as is. Otherwise the stop's name is tested against an ordered list of Thai and English patterns,
 * and the stop kind is the last fallback. Keys and per-key info both come from
 * `TripCategoryIcons.all`.
 */
package app.renvatia.net

/**
 * หมวดรูปหมุด — map เป็น key ภาษาอังกฤษ + เดาจากชื่อ/ประเภท Stop
 */
object TripCategories {
    val keys: List<String> = TripCategoryIcons.all.map { it.key }

    /**
     * A null or unknown key resolves to the last entry of `TripCategoryIcons.all`, so that entry
     * acts as the default.
     */
    fun info(key: String?): TripCategoryIcons.Category =
        TripCategoryIcons.all.firstOrNull { it.key == key } ?: TripCategoryIcons.all.last()

    fun kind(key: String): String = info(key).kind

    /**
     * Order matters because the first matching pattern wins: "City Parking" becomes "parking", not
     * "park", since "parking" is tested earlier.
     */
    private val guesses: List<Pair<String, Regex>> = listOf(
        "dam" to r("เขื่อน|อ่างเก็บน้ำ|ทะเลสาบ|บึง|\\bdam\\b|reservoir|\\blake\\b"),
        "camp" to r("แคมป์|แคมป|กางเต็นท์|เต็นท์|camp"),
        "hotel" to r("โรงแรม|รีสอร์ท|รีสอร์ต|ที่พัก|โฮมสเตย์|บ้านพัก|hotel|resort|hostel|homestay|villa"),
        "parking" to r("ลานจอด|ที่จอดรถ|จอดรถ|parking"),
        "temple" to r("วัด|โบสถ์|พระธาตุ|ศาลเจ้า|ไหว้พระ|เจดีย์|temple|\\bwat\\b|shrine|church|mosque"),
        "cafe" to r("คาเฟ่|กาแฟ|coffee|caf[eé]|bakery"),
        "restaurant" to r("ร้านอาหาร|อาหาร|กินข้าว|ครัว|ก๋วยเตี๋ยว|ข้าวซอย|ส้มตำ|หมูกระทะ|ชาบู|restaurant|food|bistro|eatery"),
        "viewpoint" to r("จุดชมวิว|ชมวิว|viewpoint|view point|scenic"),
        "waterfall" to r("น้ำตก|waterfall"),
        "mountain" to r("ภูเขา|ดอย|ม่อน|^ภู|mountain|\\bdoi\\b|peak|hill"),
        "sea" to r("ทะเล|ชายหาด|หาด|เกาะ|beach|\\bsea\\b|island|bay"),
        "market" to r("ตลาด|market|bazaar"),
        "shopping" to r("ห้าง|เซ็นทรัล|ช้อปปิ้ง|mall|shopping|outlet"),
        "museum" to r("พิพิธภัณฑ์|อนุสรณ์|หอศิลป์|museum|gallery|memorial"),
        "attraction" to r("สวนสนุก|สวนน้ำ|ซาฟารี|สวนสัตว์|theme park|zoo|aquarium|amusement"),
        "park" to r("อุทยาน|สวนสาธารณะ|สวน|ป่า|park|garden|forest"),
        "gas" to r("ปั๊ม|น้ำมัน|\\bptt\\b|บางจาก|เชลล์|gas station|petrol|fuel"),
        "airport" to r("สนามบิน|airport"),
        "station" to r("สถานีรถ|สถานี|ขนส่ง|station|terminal"),
        "home" to r("^บ้าน$|^home$"),
    )

    /**
     * `IGNORE_CASE` lets the English alternatives match names in any capitalization.
     */
    private fun r(s: String) = Regex(s, RegexOption.IGNORE_CASE)

    /** เดา key จากข้อมูลที่ทราบ (key เดิมที่ใช้ได้เชื่อถือก่อน) */
    fun of(name: String?, kind: String?, category: String?, routeRole: String? = null): String {
        if (category != null && category in keys) return category
        val n = (name ?: "").trim()
        for ((key, rx) in guesses) {
            if (!rx.containsMatchIn(n)) continue
            // ชื่อแนว hotel/camp ที่ไม่ได้ปักเป็นที่พัก และมี routeRole อื่นที่ไม่ใช่ stop → ข้ามไป
            if ((key == "hotel" || key == "camp") && kind != "stay" &&
                routeRole != null && routeRole != "stop"
            ) {
                // Skipping moves on to later patterns, so a name matching both "hotel" and "sea"
                // can still end up as "sea".
                continue
            }
            return key
        }
        // This is reached when nothing matches, including on a null or blank name.
        return if (kind == "stay") "hotel" else "other"
    }

    fun of(stop: TripApi.Stop): String = of(stop.name, stop.kind, stop.category, stop.routeRole)
}
