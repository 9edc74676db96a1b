#!/usr/bin/env bash
# Run by Maven: fetches the AARs (not transitively: their POMs name AARs as jars), puts their classes on
# the class path, and makes R and the resource apk that Robolectric loads with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target c=1.7.6 l=2.8.7

fetch() {
  local pom=$t/$1-aars.xml dir=$t/aar/$1 classes=$2
  [ -d "$dir" ] && return
  mkdir -p "$t"
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>'
    while read -r g v names; do
      for n in $names; do
        echo "<dependency><groupId>$g</groupId><artifactId>$n</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
      done
    done
    echo '</dependencies></project>'
  } > "$pom"
  mvn -B -q -f "$pom" dependency:copy-dependencies -DoutputDirectory="$PWD/$dir"
  for f in "$dir"/*.aar; do
    unzip -qo "$f" -d "${f%.aar}"
    for j in "${f%.aar}"/classes.jar "${f%.aar}"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
  done
  sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/*/res/values*/*.xml 2>/dev/null || true
  find "$dir" -name R.txt -size 0 -delete
}

# Each line: group, version, artifacts.
fetch main $t/classes <<LIST
androidx.activity 1.9.3 activity activity-compose activity-ktx
androidx.annotation 1.4.1 annotation-experimental
androidx.arch.core 2.2.0 core-runtime
androidx.autofill 1.0.0 autofill
androidx.compose.animation $c animation-android animation-core-android
androidx.compose.foundation $c foundation-android foundation-layout-android
androidx.compose.material $c material-icons-core-android material-ripple-android
androidx.compose.material3 1.3.1 material3-android
androidx.compose.runtime $c runtime-android runtime-saveable-android
androidx.compose.ui $c ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android
androidx.core 1.13.1 core core-ktx
androidx.customview 1.0.0 customview customview-poolingcontainer
androidx.emoji2 1.3.0 emoji2
androidx.exifinterface 1.3.7 exifinterface
androidx.graphics 1.0.1 graphics-path
androidx.interpolator 1.0.0 interpolator
androidx.lifecycle $l lifecycle-livedata lifecycle-livedata-core lifecycle-livedata-core-ktx lifecycle-process lifecycle-runtime-android
androidx.lifecycle $l lifecycle-runtime-compose-android lifecycle-runtime-ktx-android lifecycle-viewmodel-android
androidx.lifecycle $l lifecycle-viewmodel-compose-android lifecycle-viewmodel-ktx lifecycle-viewmodel-savedstate
androidx.navigation 2.8.5 navigation-common navigation-common-ktx navigation-compose navigation-runtime navigation-runtime-ktx
androidx.profileinstaller 1.3.1 profileinstaller
androidx.savedstate 1.2.1 savedstate savedstate-ktx
androidx.startup 1.1.1 startup-runtime
androidx.tracing 1.1.0 tracing
androidx.versionedparcelable 1.1.1 versionedparcelable
com.google.accompanist 0.32.0 accompanist-drawablepainter
com.google.accompanist 0.36.0 accompanist-systemuicontroller
com.pierfrancescosoffritti.androidyoutubeplayer 12.1.0 core
io.coil-kt 2.7.0 coil coil-base coil-compose coil-compose-base
io.insert-koin 3.5.6 koin-android koin-androidx-compose
LIST
fetch test $t/test-classes <<LIST
androidx.compose.ui $c ui-test-android ui-test-junit4-android
androidx.test 1.7.0 core runner
androidx.test 1.8.0 monitor
androidx.test.espresso 3.7.0 espresso-core espresso-idling-resource
androidx.test.ext 1.3.0 junit
androidx.test.services 1.6.0 storage
LIST

x=$t/framework-ext
mkdir -p $x/res/values $t/generated-sources/r
echo '<manifest package="android"/>' > $x/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $x/res/values/values.xml
aapt package -f -x -M $x/AndroidManifest.xml -S $x/res -F $x/framework-ext.apk
packages=$(for m in $t/aar/main/*/AndroidManifest.xml; do
  if [ -f "${m%AndroidManifest.xml}R.txt" ]; then sed -nE 's/.*[[:space:]]package="([^"]+)".*/\1/p' "$m"; fi
done | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 24 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -I $x/framework-ext.apk \
  -S src/main/res $(printf -- '-S %s ' $t/aar/main/*/res) --extra-packages "$packages" \
  -J $t/generated-sources/r -F $t/resources.ap_ 2>&1 | grep -vE 'ResourceType W .*(entry count inconsistent|is beyond type entryCount)' >&2 || true
test -f $t/resources.ap_
