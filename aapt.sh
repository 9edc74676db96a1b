#!/usr/bin/env bash
# Run by Maven in generate-sources: fetches the AndroidX AARs (their POMs name other AARs as jars, so
# none is resolved transitively), puts their classes on the class path, and makes R and the resource
# apk that Robolectric loads with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target c=1.7.6 l=2.8.7 k=3.5.6

fetch() {
  local pom=$t/$1-aars.xml dir=$t/aar/$1 classes=$2
  shift 2
  [ -d "$dir" ] && return
  mkdir -p "$t"
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>'
    for a in "$@"; do
      IFS=: read -r g n v <<< "$a"
      echo "<dependency><groupId>$g</groupId><artifactId>$n</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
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

fetch main $t/classes \
androidx.activity:activity:1.9.3 \
androidx.activity:activity-compose:1.9.3 \
androidx.activity:activity-ktx:1.9.3 \
androidx.annotation:annotation-experimental:1.4.1 \
androidx.arch.core:core-runtime:2.2.0 \
androidx.autofill:autofill:1.0.0 \
androidx.compose.animation:animation-android:$c \
androidx.compose.animation:animation-core-android:$c \
androidx.compose.foundation:foundation-android:$c \
androidx.compose.foundation:foundation-layout-android:$c \
androidx.compose.material:material-icons-core-android:$c \
androidx.compose.material:material-ripple-android:$c \
androidx.compose.material3:material3-android:1.3.1 \
androidx.compose.runtime:runtime-android:$c \
androidx.compose.runtime:runtime-saveable-android:$c \
androidx.compose.ui:ui-android:$c \
androidx.compose.ui:ui-geometry-android:$c \
androidx.compose.ui:ui-graphics-android:$c \
androidx.compose.ui:ui-text-android:$c \
androidx.compose.ui:ui-unit-android:$c \
androidx.compose.ui:ui-util-android:$c \
androidx.core:core:1.13.1 \
androidx.core:core-ktx:1.13.1 \
androidx.customview:customview:1.0.0 \
androidx.customview:customview-poolingcontainer:1.0.0 \
androidx.emoji2:emoji2:1.3.0 \
androidx.exifinterface:exifinterface:1.3.7 \
androidx.graphics:graphics-path:1.0.1 \
androidx.interpolator:interpolator:1.0.0 \
androidx.lifecycle:lifecycle-livedata:$l \
androidx.lifecycle:lifecycle-livedata-core:$l \
androidx.lifecycle:lifecycle-livedata-core-ktx:$l \
androidx.lifecycle:lifecycle-process:$l \
androidx.lifecycle:lifecycle-runtime-android:$l \
androidx.lifecycle:lifecycle-runtime-compose-android:$l \
androidx.lifecycle:lifecycle-runtime-ktx-android:$l \
androidx.lifecycle:lifecycle-viewmodel-android:$l \
androidx.lifecycle:lifecycle-viewmodel-compose-android:$l \
androidx.lifecycle:lifecycle-viewmodel-ktx:$l \
androidx.lifecycle:lifecycle-viewmodel-savedstate:$l \
androidx.navigation:navigation-common:2.8.5 \
androidx.navigation:navigation-common-ktx:2.8.5 \
androidx.navigation:navigation-compose:2.8.5 \
androidx.navigation:navigation-runtime:2.8.5 \
androidx.navigation:navigation-runtime-ktx:2.8.5 \
androidx.profileinstaller:profileinstaller:1.3.1 \
androidx.savedstate:savedstate:1.2.1 \
androidx.savedstate:savedstate-ktx:1.2.1 \
androidx.startup:startup-runtime:1.1.1 \
androidx.tracing:tracing:1.1.0 \
androidx.versionedparcelable:versionedparcelable:1.1.1 \
com.google.accompanist:accompanist-drawablepainter:0.32.0 \
com.google.accompanist:accompanist-systemuicontroller:0.36.0 \
com.pierfrancescosoffritti.androidyoutubeplayer:core:12.1.0 \
io.coil-kt:coil:2.7.0 \
io.coil-kt:coil-base:2.7.0 \
io.coil-kt:coil-compose:2.7.0 \
io.coil-kt:coil-compose-base:2.7.0 \
io.insert-koin:koin-android:$k \
io.insert-koin:koin-androidx-compose:$k
fetch test $t/test-classes \
androidx.compose.ui:ui-test-android:$c \
androidx.compose.ui:ui-test-junit4-android:$c \
androidx.test:core:1.7.0 \
androidx.test:monitor:1.8.0 \
androidx.test:runner:1.7.0 \
androidx.test.espresso:espresso-core:3.7.0 \
androidx.test.espresso:espresso-idling-resource:3.7.0 \
androidx.test.ext:junit:1.3.0 \
androidx.test.services:storage:1.6.0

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
