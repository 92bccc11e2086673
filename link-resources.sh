#!/usr/bin/env bash
# Run by Maven in generate-sources, with the project folder and the build folder. It puts each
# AAR's classes on the class path (the app's libraries in classes/, the test-only ones in
# test-classes/), links the app's res/ with the libraries' res/ through Debian's aapt, writes R for
# the app and each library that has resources, and tells Robolectric where the manifest and the
# linked resources are.
set -euo pipefail
base=$1
target=$2
aars=$target/aar
for a in "$aars"/main/*.aar "$aars"/test/*.aar; do
    mkdir -p "${a%.aar}"
    (cd "${a%.aar}" && jar xf "$a" classes.jar res)
done
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
(cd "$target/classes" && for j in "$aars"/main/*/classes.jar; do jar xf "$j"; done)
(cd "$target/test-classes" && for j in "$aars"/test/*/classes.jar; do jar xf "$j"; done)
res=(-S "$base/src/main/res")
for r in "$aars"/main/*/res; do res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:jp.co.cyberagent.android.gpuimage \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.peltero.photoeffect
END
