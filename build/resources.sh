#!/usr/bin/env bash
# Unzips each AAR that Maven copied to target/aars: its classes.jar into target/classes, its res/
# for aapt; then aapt makes R (the app's and each AAR's package) and target/resources.ap_, which
# Robolectric reads through src/test/resources/com/android/tools/test_config.properties.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=${2:-target}
cd "$(dirname "$0")/.."
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/aar-res" "$t/generated-sources/r"
res_args=() packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  # Robolectric's own AARs (androidx.test) serve the tests only.
  case $name in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  mkdir -p "$out"
  if unzip -qo "$aar" classes.jar -d "$t/aar-res/$name" 2>/dev/null; then
    unzip -qo "$t/aar-res/$name/classes.jar" -d "$out"
  fi
  if unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$t/aar-res/$name" 2>/dev/null || [ -d "$t/aar-res/$name/res" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$t/aar-res/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -d "$t/aar-res/$name/res" ] && res_args+=(-S "$t/aar-res/$name/res")
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" ${extra:+--extra-packages "$extra"} -I "$framework" -F "$t/resources.ap_"
