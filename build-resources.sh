#!/usr/bin/env bash
# Run by the pom in generate-sources, inside target/: unpacks every aar that
# maven-dependency-plugin copied into target/aar, puts their classes into target/classes,
# and makes R (for com.priroto and for each library package) and the resource apk with aapt.
# Usage: build-resources.sh <project dir> <framework-res.apk>
set -euo pipefail
base=$1 framework=$2
rm -rf aars generated-sources/r
mkdir -p aars generated-sources/r classes test-classes/com/android/tools
res=() packages=()
for aar in aar/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "../../$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd classes && jar xf "../$jar" && rm -rf META-INF)
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I "$framework" \
  -J generated-sources/r -F resources.ap_ --extra-packages "$extra"
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.priroto
PROPS
