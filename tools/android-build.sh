#!/usr/bin/env bash
# Android steps of the Maven build (pom.xml calls it):
#   prepare        lays target/classes anew with the AARs' classes, links the resources with Debian's
#                  aapt2 into target/resources.ap_, compiles the R classes, writes Robolectric's
#                  test_config.properties.
#   kotlin-classes copies the Kotlin compiler's output into target/classes before javac runs.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=ru.taltavia.faktura.multibank
# Packages whose R the code imports and no AAR brings: the project's own modules and the seek bar's (a stand-in
# in stubs/); one resource table serves them all.
OWN_PACKAGES="ru.taltavia.faktura ru.taltavia.faktura.filemanager ru.taltavia.faktura.qrscanner ru.taltavia.faktura.vitabank com.warkiz.widget"
# Packages whose R.java the first commit holds: they compile as they are, their ids are pinned.
COMMITTED_R=$(find src/main/java -name R.java | sed 's|src/main/java/||; s|/R.java||; s|/|.|g')

if [ "${1:-}" = kotlin-classes ]; then
  [ -d $T/kotlin-classes ] && cp -r $T/kotlin-classes/. $T/classes/
  exit 0
fi

# Laid anew each build: class files of sources since moved or removed must not linger.
rm -rf $T/classes $T/maven-status $T/kotlin-classes $T/kapt-output
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar $T/res-zips $T/kplugins

# AARs: classes (and libs/*.jar) into the class path; test-only AARs into the test class path.
extra=""
res_args=()
for aar in $T/all-aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  dest=$T/classes
  [ -f "$T/aars/$name.aar" ] || dest=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # Kotlin finds top-level functions through META-INF/*.kotlin_module, so those stay.
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? = 11 ]; }
  done
  [ "$dest" = $T/classes ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$dir/R.txt" ] && ! grep -qx "$pkg" <<<"$COMMITTED_R"; then extra="$extra:$pkg"; fi
  if [ -d "$dir/res" ]; then
    [ -f $T/res-zips/$name.zip ] || aapt2 compile --dir "$dir/res" -o $T/res-zips/$name.zip
    res_args+=(-R $T/res-zips/$name.zip)
  fi
done
# Libraries relocated onto androidx (pom.xml): their classes, and the resources of the one that is an AAR.
for jar in $T/relocated/*.jar; do unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'; done
for dir in $T/res-aar/*; do
  name=$(basename "$dir")
  [ -f $T/res-zips/$name.zip ] || aapt2 compile --dir "$dir/res" -o $T/res-zips/$name.zip
  res_args+=(-R $T/res-zips/$name.zip)
  extra="$extra:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
for pkg in $OWN_PACKAGES; do extra="$extra:$pkg"; done

# Ids pinned by the committed R.java files.
: > $T/stable-ids.txt
for r in $(find src/main/java -name R.java); do
  awk -v p=$APP_PACKAGE '/static final class/ {t=$5} t != "styleable" && /public static final int / {
      gsub(/;/, "", $7); print p ":" t "/" $5 " = " $7 }' "$r" >> $T/stable-ids.txt
done

rm -f $T/app-res.zip
aapt2 compile --dir "${RES_DIR:-src/main/res}" -o $T/app-res.zip
rm -rf $T/r-gen && mkdir -p $T/r-gen
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${res_args[@]}" -R $T/app-res.zip --java $T/r-gen --extra-packages "${extra#:}" \
  --stable-ids $T/stable-ids.txt --min-sdk-version 21 --target-sdk-version 34 \
  -o $T/resources.ap_
for r in $(find src/main/java -name R.java); do rm -f "$T/r-gen/${r#src/main/java/}"; done

# The R classes are large: compile them only when they changed.
sum=$(find $T/r-gen -name R.java | sort | xargs cat | sha1sum | cut -d' ' -f1)
if [ "$(cat $T/r-classes.sum 2>/dev/null)" != "$sum" ]; then
  rm -rf $T/r-classes && mkdir -p $T/r-classes
  find $T/r-gen -name R.java > $T/r-sources.txt
  javac -nowarn -encoding UTF-8 --release 8 -d $T/r-classes @$T/r-sources.txt
  echo "$sum" > $T/r-classes.sum
fi
cp -r $T/r-classes/. $T/classes/

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
EOF
