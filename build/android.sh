#!/usr/bin/env bash
# Build step run by Maven before compiling: unpacks the AARs, makes R with Debian's aapt,
# builds the JNI library and writes Robolectric's test_config.properties.
set -euo pipefail
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes/com/android/tools" "$T/generated-sources/r" "$T/native"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  unzip -oq "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -oq "$dir/classes.jar" -d "$T/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/test-aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  unzip -oq "$aar" -d "$dir"
  unzip -oq "$dir/classes.jar" -d "$T/test-aar-classes"
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" --auto-add-overlay \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"
java_home="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$T/native/libsplearn.so" src/main/c/splearn_native.c
cat > "$T/test-aar-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=vt.android.splearn
PROPS
