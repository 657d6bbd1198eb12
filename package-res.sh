#!/bin/bash
# Does for Maven what Android's own build does: unpacks the aars that maven-dependency-plugin
# copied to target/aars (the app's) and target/test-aars (the tests'), adds their classes to
# target/classes or target/test-classes, compiles the app's resources with its libraries' into
# R.java and resources.ap_ with aapt, and tells Robolectric where to find them.
set -e
cd target
mkdir -p aar generated-sources/r test-classes/com/android/tools
res=()
for aar in aars/*.aar test-aars/*.aar; do
	dir=aar/$(basename "$aar" .aar)
	rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
	case $aar in
		aars/*)
			unzip -qo "$dir/classes.jar" -d classes
			if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;;
		*) unzip -qo "$dir/classes.jar" -d test-classes ;;
	esac
done
main=$(cd ../src/main && pwd)
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
	-M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" -A "$main/assets" \
	-I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.alnoro.indianbirdsongs
PROPERTIES
