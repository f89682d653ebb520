package app.renvatia.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.PromptPay
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.launch

/**
 * Renders text as a px-by-px QR bitmap with a 4-module quiet zone. RGB_565 is enough because every
 * pixel is opaque black or white.
 */
private fun qrBitmap(text: String, px: Int): android.graphics.Bitmap {
    val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, px, px, mapOf(EncodeHintType.MARGIN to 4))
    val bmp = android.graphics.Bitmap.createBitmap(px, px, android.graphics.Bitmap.Config.RGB_565)
    // Each pixel is set one at a time, so 720 px costs 518,400 setPixel calls. That is why callers
    // cache the result.
    for (x in 0 until px) for (y in 0 until px) bmp.setPixel(x, y, if (m.get(x, y)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
    return bmp
}

@Composable
private fun BillDetail(bill: ThingsApi.Bill, onDismiss: () -> Unit, onChanged: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Shares are recomputed only when a different bill is passed in, not on every recomposition.
    val shares = remember(bill) { ThingsApi.shares(bill) }
    var qrFor by remember { mutableStateOf<ThingsApi.Person?>(null) }
    var payError by remember { mutableStateOf<String?>(null) }

    val acct = RenvaTiaAuth.account(ctx); val handle = acct?.handle.orEmpty()
    val splitUrl = "https://bills.example/$handle/calendar/bill/${bill.shareToken}"

    ToolSheet(bill.title, "${bill.spentOn} · ${baht(bill.items.sumOf { it.amount * it.qty })}" + (bill.note?.let { " · $it" } ?: ""), onDismiss) {
        Banner("จ่าย PromptPay ให้ไหน → แสดง QR · กดคนที่โอนแล้วเพื่อ “จ่ายแล้ว”", BannerTone.Info)
        payError?.let { Banner(it, BannerTone.Warn) }

        for (p in bill.people) {
            // People with no share in the bill are left out of the list entirely.
            val due = shares[p.id] ?: continue
            val paid = p.id in bill.paidBy
            // Tapping a paid person does nothing; only unpaid people open the QR sheet.
            Card(Modifier.fillMaxWidth().clickable { if (!paid) qrFor = p }) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text((if (paid) "✓ " else "") + p.name, style = Txt.h3.copy(
                        color = if (paid) C.good else C.ink))
                    Text(baht(due), style = Txt.bodyStrong.copy(color = if (paid) C.good else C.terra))
                }
                if (!paid) Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("แตะเพื่อดู QR", style = Txt.small.copy(color = C.muted))
                    PillButton("✓ จ่ายแล้ว", onClick = {
                        scope.launch {
                            try {
                                // On failure the sheet stays open and the message shows in the
                                // warning banner above.
                                ThingsApi.setPartPaid(bill.id, p.id, true)
                                onDismiss(); onChanged()
                            } catch (e: Exception) { payError = e.message }
                        }
                    }, variant = PillVariant.Ghost, small = true)
                }
            }
        }

        if (splitUrl.isNotBlank()) ShareSheet(splitUrl, "ดูบิลค่าหาร", splitUrl)

        TextButton(onClick = {
            ctx.startActivity(Intent(Intent.ACTION_SEND).apply { type = "text/plain"; putExtra(Intent.EXTRA_TEXT, splitUrl) })
        }) { Text("แชร์ URL นี้", color = C.ink) }

        PillButton("✓ ยอดนี้เคลียร์หมดแล้ว → เก็บไว้อ่าน", onClick = {
            scope.launch {
                try { ThingsApi.settle(bill.id); onChanged(); onDismiss() } catch (e: Exception) { payError = e.message }
            }
        })
        PillButton("ลบบิล (ไม่แนะนำ — ใช้ settle ดีกว่า)", onClick = {
            scope.launch { try { ThingsApi.deleteBill(bill.id); onChanged(); onDismiss() } catch (_: Exception) {} }
        }, variant = PillVariant.Ghost, small = true)
    }

    // PromptPay QR for the tapped person
    val target = qrFor
    if (target != null) {
        // This falls back to 0.0 only if the tapped person has no share. The loop above never lets
        // such a person be tapped.
        val amt = shares[target.id] ?: 0.0
        // This is null when the bill has no PromptPay target, and it is rebuilt only when a
        // different person is tapped.
        val payload = remember(target.id) { bill.promptpay?.let { PromptPay.payload(it, amt) } }
        // Dismissing this sheet clears only the QR target, so the bill sheet stays open.
        ToolSheet(target.name + " · " + baht(amt), "PromptPay " + (bill.promptpay ?: ""), onDismiss = { qrFor = null }) {
            if (payload == null) Banner("PromptPay?", BannerTone.Warn)
            else {
                // The 720 px bitmap is drawn at 300.dp and kept until the payload changes.
                val bmp = remember(payload) { qrBitmap(payload, 720) }
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Image(bmp.asImageBitmap(), null, Modifier.size(300.dp).clip(Radii.lg))
                }
                Text(payload, color = C.muted, style = Txt.mono)
            }
        }
    }
}
