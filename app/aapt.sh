#!/usr/bin/env bash
# Links src/main/res with the libraries' res folders through Debian's aapt: writes the R classes of the app and of
# each library package, the resource package Robolectric loads, and com/android/tools/test_config.properties.
set -euo pipefail
root=$(cd "$1" && pwd)          # the project's root
target=$2                       # app/target
aars=$3                         # aars/target
mkdir -p "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools" "$target/assets"
res_args=(-S "$root/src/main/res")
while read -r dir; do res_args+=(-S "$dir"); done < "$aars/res-dirs.txt"
packages=$( (sort -u "$aars/packages.txt"; echo com.cyrozo) | grep -v "^fwg.mdc.btc.ezprompt$" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -A "$target/assets" -F "$target/resources.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=fwg.mdc.btc.ezprompt
PROPS
