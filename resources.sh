#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources) with the folder of the copied AARs, Debian's
# framework-res.apk and the resource apk to write. It unzips each AAR, puts its classes into
# target/classes, and runs aapt over the app's res/ and the AARs' res/: R with final ids for the
# app and for each AAR's package, and the resource apk that Robolectric loads.
set -euo pipefail
aars=$1 framework=$2 apk=$3
target=$(dirname "$apk")
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=() packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes"; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$apk"
# Robolectric's binary resource mode finds the apk through this file on the test class path.
echo "android_resource_apk=$apk" > "$target/test-classes/com/android/tools/test_config.properties"
