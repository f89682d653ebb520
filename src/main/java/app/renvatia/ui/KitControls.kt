package app.renvatia.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp


/** The app's text button: the stock one, inked in the palette's accent. */
@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.material3.TextButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    colors = ButtonDefaults.textButtonColors(contentColor = C.blueText, disabledContentColor = C.muted),
    contentPadding = contentPadding,
    content = content,
)

/** A titled form block: a small label over its fields. */
@Composable
fun FormSection(title: String, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(S.xs)) {
        Text(title.uppercase(), style = Txt.label, color = C.muted)
        content()
    }
}

/** A labelled text field in the shared spaces' forms; [lines] above 1 makes it multi-line. */
@Composable
fun SharedField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    lines: Int = 1,
    placeholder: String? = null,
    style: TextStyle = Txt.body,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it, color = C.muted) } },
        enabled = enabled,
        singleLine = lines == 1,
        minLines = lines,
        textStyle = style,
        modifier = modifier.fillMaxWidth(),
    )
}

/** A money amount field: digits only, with the baht sign. */
@Composable
fun MoneyField(value: String, onValueChange: (String) -> Unit, label: String, modifier: Modifier = Modifier, required: Boolean = false) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(if (required) "$label *" else label) },
        prefix = { Text("฿") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        modifier = modifier.fillMaxWidth(),
    )
}

/** A summary number: a label, the big value and an optional line under it. */
@Composable
fun Figure(label: String, value: String, sub: String?, color: Color = C.ink, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(label, style = Txt.xs, color = C.muted, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(value, style = Txt.figure, color = color, maxLines = 1)
        if (sub != null) Text(sub, style = Txt.xs, color = C.muted, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * A hub row of the settings pages: a drawable icon, the title, an optional [meta] value on the
 * right in [accent] (the title takes [accent] when there is no meta), a PRO badge when [pro], and a
 * rule under it unless it is the [last] row.
 */
@Composable
fun HubRow(
    @DrawableRes icon: Int,
    title: String,
    meta: String? = null,
    accent: Color? = null,
    last: Boolean = false,
    onClick: () -> Unit,
    pro: Boolean = false,
) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.md),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(S.md),
        ) {
            Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(28.dp))
            Text(title, style = Txt.body, color = if (meta == null && accent != null) accent else C.ink, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
            if (pro) Text("PRO", style = Txt.label, color = C.onBlue, modifier = Modifier.background(C.blue, Radii.pill).padding(horizontal = S.sm, vertical = 2.dp))
            if (meta != null) Text(meta, style = Txt.sm, color = accent ?: C.muted, maxLines = 1)
            Icon(Ink.chevronRight, contentDescription = null, modifier = Modifier.size(16.dp), tint = C.muted)
        }
        if (!last) HorizontalDivider(Modifier.padding(start = 56.dp), color = C.border)
    }
}

/**
 * A rounded pill button with a leading [icon]: filled in the accent when [primary], else outlined.
 */
@Composable
fun PillButton(
    icon: ImageVector,
    label: String,
    primary: Boolean = false,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val ink = if (primary) C.onBlue else C.ink
    androidx.compose.material3.OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        shape = Radii.pill,
        colors = ButtonDefaults.outlinedButtonColors(containerColor = if (primary) C.blue else C.surface, contentColor = ink),
        border = androidx.compose.foundation.BorderStroke(1.dp, if (primary) C.blue else C.border),
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = ink)
        Text(label, style = Txt.sm, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(start = S.xs), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
