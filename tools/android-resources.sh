#!/bin/bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after
# dependency:copy-dependencies has copied every AAR into target/aar/{main,all}.
#  1. unpacks each AAR; its classes.jar (+ libs/*.jar) is extracted into target/classes
#     (test-only AARs into target/test-classes), which javac, kotlinc and surefire all
#     have on their class path;
#  2. copies src/main/res (res/navigation -> res/xml) and applies the aapt1 compatibility
#     rules (tools/aapt1-compat.py) to the unpacked AAR res/ copies;
#  3. builds the framework extension apk (tools/framework-ext: API 30-35 public resources);
#  4. copies the app R to each of the project's own packages (pom property android.own.packages);
#  5. runs aapt (aapt1) once over app res + every AAR's res: R.java for the app package,
#     R.txt, and target/android/resources.ap_ (compiled manifest + resources.arsc + res/);
#  6. writes a small R.java per library package (tools/gen-library-r.py, from each AAR's R.txt);
#  7. writes com/android/tools/test_config.properties for Robolectric.
#  0. copies the source folders that are in the build (pom property app.source.folders) from
#     src/main/java into target/src-main, leaving out the committed R.java copies (their ids come
#     from an aapt2 build, which aapt1 cannot reproduce; R is generated below instead) and the
#     second copy of launchDashCam() (inseecam's LaunchDashCam.kt; HasConnectedDashCam.kt is built).
# usage: android-resources.sh <basedir> <app-package> "<own packages>" "<source folders>" <android-all.jar>
set -euo pipefail
BASEDIR=$(cd "$1" && pwd); APP_PKG=$2; OWN_PKGS=$3; SRC_FOLDERS=$4; ANDROID_ALL=$5
T=$BASEDIR/target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK_RES" ] || {
  echo "android-resources.sh: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }

SRC=$T/src-main; rm -rf "$SRC"; mkdir -p "$SRC"
for f in $SRC_FOLDERS; do mkdir -p "$SRC/$f"; cp -r "$BASEDIR/src/main/java/$f/." "$SRC/$f/"; done
grep -rlZ --include=R.java '^public final class R\b' "$SRC" | xargs -0r rm
rm -f "$SRC/cn/dorvezo/inseecam/ui/fragment/devicelist/LaunchDashCam.kt"

U=$T/aar/unpacked; GEN=$T/generated-sources/r; OUT=$T/android
rm -rf "$U" "$GEN" "$OUT"; mkdir -p "$U" "$GEN" "$OUT" "$T/classes" "$T/test-classes"

aar_package() { # package attribute of an AAR's manifest
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

res_args=(); pkgs=()
# Order = precedence for aapt -S (first wins): app first, then libraries.
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  if [ -f "$T/aar/main/$name.aar" ]; then scope=main; dest=$T/classes; else scope=test; dest=$T/test-classes; fi
  d=$U/$name; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>&1 \
                      | grep -v 'excluded filename not matched' || true; }
  done
  pkg=$(aar_package "$d/AndroidManifest.xml")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  # library package gets an R class (its R.txt symbols) unless the project commits its own R.java for it
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then
    pkgs+=("$pkg=$d/R.txt"); fi
done

# served libraries built against the support library (SmartRefreshLayout) get AndroidX names
grep -rlZ --include='*.class' 'android/support/' "$T/classes" "$T/test-classes" | xargs -0r python3 "$BASEDIR/tools/jetify.py"

# --- app res: aapt1 has no 'navigation' resource type -> compile res/navigation/*.xml as
#     res/xml/*.xml (NavInflater only calls Resources.getXml) and add R.navigation afterwards
APP_RES=$OUT/app-res; rm -rf "$APP_RES"; cp -r "$BASEDIR/src/main/res" "$APP_RES"
nav_names=()
if [ -d "$APP_RES/navigation" ]; then
  mkdir -p "$APP_RES/xml"
  for f in "$APP_RES"/navigation/*.xml; do
    n=$(basename "$f"); [ -e "$APP_RES/xml/$n" ] && { echo "res/xml/$n and res/navigation/$n both exist" >&2; exit 1; }
    mv "$f" "$APP_RES/xml/$n"; nav_names+=("${n%.xml}")
  done
  rmdir "$APP_RES/navigation"
  grep -rlZ '@navigation/' "$APP_RES" | xargs -0r sed -i 's#@navigation/#@xml/#g'
fi

# --- aapt1 compatibility rules, applied to the unpacked AAR copies only ------------------
python3 "$BASEDIR/tools/aapt1-compat.py" "$U" "$APP_RES" "$OUT/ids-res"

# --- framework extension (API 30+ public attrs such as android:lStar) -----------------
FX=$T/framework-ext/res/values/values.xml
[ -s "$FX" ] || { mkdir -p "$(dirname "$FX")"; python3 "$BASEDIR/tools/gen-framework-ext.py" "$ANDROID_ALL" "$FRAMEWORK_RES" "$FX.tmp"; mv "$FX.tmp" "$FX"; }
"$AAPT" package -f -x -M "$BASEDIR/tools/framework-ext/AndroidManifest.xml" -S "$T/framework-ext/res" \
  -F "$OUT/framework-ext.apk"
FRAMEWORK_EXT=$OUT/framework-ext.apk

# --- one aapt run for everything ----------------------------------------------------------
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
run_aapt() {
  rm -rf "$GEN" "$OUT/resources.ap_"; mkdir -p "$GEN"
  "$AAPT" package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
    -M "$MANIFEST" -I "$FRAMEWORK_EXT" -I "$FRAMEWORK_RES" \
    -S "$APP_RES" $([ -d "$BASEDIR/stubs/res" ] && echo -S "$BASEDIR/stubs/res") "${res_args[@]}" $([ -d "$OUT/ids-res" ] && echo -S "$OUT/ids-res") "${ASSETS[@]}" \
    -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT" 2>&1 \
    | grep -v -e '^\s*$' -e 'is beyond type entryCount' -e 'ResTable_typeSpec entry count inconsistent' || true
  [ -f "$OUT/resources.ap_" ]
}
run_aapt || { echo "aapt failed" >&2; exit 1; }
# the project's own packages take R from the app's table: a full copy each
for p in $OWN_PKGS; do
  mkdir -p "$GEN/${p//.//}"
  sed "s/^package $APP_PKG;/package $p;/" "$GEN/${APP_PKG//.//}/R.java" > "$GEN/${p//.//}/R.java"
done

# one small R per library package (only the symbols of its R.txt, ids from this table)
python3 "$BASEDIR/tools/gen-library-r.py" "$OUT/R.txt" "$GEN" "${pkgs[@]}"

# R.navigation.<graph> = R.xml.<graph> in every generated R.java
[ ${#nav_names[@]} -gt 0 ] && python3 "$BASEDIR/tools/r-add-navigation.py" "$GEN" "${nav_names[@]}"

# --- Robolectric: Build System API (read by org.robolectric.internal.DefaultManifestFactory)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-resources.sh: $(ls "$T"/aar/all/*.aar | wc -l) AARs, ${#pkgs[@]} library R packages, $(find "$GEN" -name R.java | wc -l) R.java, apk $(stat -c %s "$OUT/resources.ap_") bytes"
