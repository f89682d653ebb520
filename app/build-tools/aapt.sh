#!/usr/bin/env bash
# Compiles the app's resources together with those of the unpacked AARs, with Debian's aapt
# (Android 10 build tools) against Debian's framework-res.apk (API 29), and writes:
#   <target>/generated-sources/r/<pkg>/R.java   R for the app package and every AAR with an R.txt
#   <target>/resources.ap_                        binary resources APK (resources.arsc + compiled xml)
#   <target>/R.txt                                all symbols with their final ids
#   <target>/generated-test-resources/com/android/tools/test_config.properties
#                                                 tells Robolectric where the manifest and APK are
# usage: aapt.sh <app basedir> <target dir> <aapt> <framework-res.apk> <unpacked-aars-dir>...
set -euo pipefail
APP=$(cd "$1" && pwd); OUT=$2; AAPT=$3; FW=$4; shift 4
mkdir -p "$OUT"; OUT=$(cd "$OUT" && pwd)
GEN=$OUT/generated-sources/r
LIBRES=$OUT/aar-res
CFG=$OUT/generated-test-resources/com/android/tools
rm -rf "$GEN" "$LIBRES" "$CFG"
mkdir -p "$GEN" "$LIBRES" "$CFG"

S_ARGS=(-S "$APP/src/main/res")      # first -S wins: the app overrides libraries
PKGS=()
NEWER_ATTRS="clipToOutline"
for root in "$@"; do
  [ -d "$root" ] || continue
  for d in "$root"/*/; do
    d=${d%/}
    [ -f "$d/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      name=$(basename "$d")
      cp -R "$d/res" "$LIBRES/$name"
      # aapt (v1) does not know the aapt2-only <id name="x"/> tag, and framework-res 29 has no
      # android:lStar (API 31): rewrite the first; turn the second into a local attr named
      # android_lStar, so R.styleable.ColorStateListItem_android_lStar still exists (it reads
      # as unset, as on an API 29 framework).
      find "$LIBRES/$name" -name '*.xml' -path '*/values*' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
      # attributes that framework-res 29 lacks (API 30+) are dropped from the libraries' styles and layouts
      for a in $NEWER_ATTRS; do
        find "$LIBRES/$name" -name '*.xml' -exec sed -i -e "s#<item name=\"android:$a\">[^<]*</item>##g" -e "s#android:$a=\"[^\"]*\"##g" {} +
      done
      # and framework values that API 29 lacks get a plain value of their kind
      find "$LIBRES/$name" -name '*.xml' -exec sed -i -e 's#@android:dimen/system_app_widget_[a-z_]*#16dp#g' \
        -e 's#@android:color/system_[a-z_0-9]*#@android:color/darker_gray#g' {} +
      S_ARGS+=(-S "$LIBRES/$name")
    fi
    # a library needs its own R class at run time when it has symbols
    if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  done
done
# packages of the app that import an R of their own that no hand-written R.java holds
PKGS+=(app.renvatia.runtime app.renvatia.torrent app.renvatia.travel app.renvatia.pen app.renvatia.ui app.renvatia.ui.kit)
EXTRA=$(IFS=:; echo "${PKGS[*]:-}")

echo "aapt: $(( ${#S_ARGS[@]} / 2 )) res dirs; R for app + ${#PKGS[@]} library packages" >&2
"$AAPT" package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$APP/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${S_ARGS[@]}" \
  -A "$APP/src/main/assets" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# a package whose R is hand-written in src/main/java keeps that one (its ids are pinned in public.xml)
for f in $(cd "$APP/src/main/java" && find . -name R.java); do rm -f "$GEN/$f"; done

cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$APP/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$APP/src/main/AndroidManifest.xml" | head -n1)
EOF
