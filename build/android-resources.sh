#!/usr/bin/env bash
# Puts the Android libraries (AARs, the apklib) where javac and the tests see them, and makes R
# and the resources .ap_ with Debian's aapt. Run by Maven in generate-sources.
# Usage: android-resources.sh <target dir> <generated sources dir>
set -euo pipefail
target=$1
gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
libs=$target/android-libs
work=$target/android-unpacked
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_dirs=()
packages=()
for scope in compile runtime test; do
  [ -d "$libs/$scope" ] || continue
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$libs/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$work/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_dirs+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
  rm -rf "$out/META-INF"
  for apklib in "$libs/$scope"/*.apklib; do
    [ -e "$apklib" ] || continue
    dir=$work/$(basename "$apklib" .apklib)
    unzip -qo "$apklib" -d "$dir"
    cp -r "$dir/src/." "$gen/"
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done

# The apklib's private hasDividerBeforeChildAt clashes with the hidden one of android-all's
# LinearLayout.
find "$gen" -name IcsLinearLayout.java -exec sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' {} +

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_dirs[@]}" \
  -A "$base/src/main/assets" \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
