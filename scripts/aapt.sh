#!/usr/bin/env bash
# Builds the resources: puts each unpacked AAR's classes into target/classes, compiles the app's
# res/ with the FairBid stand-in's (stubs/res) and the AARs' res/ by Debian's aapt (R.java for the
# app, com.dravotec.common, com.fyber.fairbid.sdk and each AAR package, and a resource package), and
# writes the config Robolectric reads.
# Usage: aapt.sh <project dir> <target dir>
set -euo pipefail
base=$1; target=$2
aars=$target/aars; classes=$target/classes; gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"
framework=/usr/share/android-framework-res/framework-res.apk

res_args=(-S "$base/stubs/res"); packages=(com.dravotec.common com.fyber.fairbid.sdk)
for aar in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
done
for dir in "$aars"/*/; do
  dir=${dir%/}
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.classes-done" ]; then
    (cd "$classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd "$classes" && unzip -qo "$lib" -x 'META-INF/*' 2>/dev/null || true); done
    touch "$dir/.classes-done"
  fi
  [ -d "$dir/res" ] || continue
  if [ ! -f "$dir/.res-fixed" ]; then
    # Three things aapt v1 does not read in AAR resources: <id name=…/>, formats on android:
    # attributes, and ids used in layouts before they are declared.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    touch "$dir/.res-fixed"
  fi
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

rm -f "$target/resources.ap_"
manifest=$base/src/main/AndroidManifest.xml
assets=$base/src/main/assets
aapt package -f -m --auto-add-overlay \
  -J "$gen" -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" -A "$assets" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --output-text-symbols "$target" -F "$target/resources.ap_" 2>&1 | grep -v '^warning: string .* has no default translation' >&2 || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.mz.earn
PROPS
