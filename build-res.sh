#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, then lets Debian's aapt make R.java for the app
# and for each library package, and the resource package (target/resources.ap_) that Robolectric reads.
set -eu
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/generated-sources/r
res=() packages=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "target/aar/$name"
  [ -d "target/aar/$name/res" ] && res+=(-S "target/aar/$name/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "target/aar/$name/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" -I "$framework" \
  -F target/resources.ap_
