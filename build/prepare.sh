#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, generates R with aapt,
# and writes the configuration Robolectric reads from the test class path.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for f in "$t"/aar/test/*.aar; do
	n=$(basename "$f" .aar) d="$t/aar/x/$n" out="$t/test-classes"
	[ -f "$t/aar/main/$n.aar" ] && out="$t/classes"
	unzip -qo "$f" -d "$d"
	for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
	[ "$out" = "$t/classes" ] || continue
	[ -d "$d/res" ] && res+=(-S "$d/res")
	[ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
	-J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
# The project has its own Manifest class; aapt writes one for the declared permission too.
rm -f "$t/generated-sources/r/com/cp/chinesechess/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.cp.chinesechess
END
