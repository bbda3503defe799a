#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin:copy-dependencies has copied every AAR to
#   target/aar/{main,test}/<group path>/<artifact>/<version>/<artifact>-<version>.aar
#
#  1. explode each .aar next to itself (<artifact>-<version>/)
#  2. classes.jar + libs/*.jar of the main AARs -> target/classes (on javac's, kotlinc's and
#     surefire's class path as the project's own output dir); of the test AARs
#     (androidx.test:monitor, ...) -> target/test-classes
#  3. aapt: R.java for the app package, the extra packages and every AAR's package
#     (all with final ids), plus a binary resource apk for Robolectric
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
#  0. (first) the source tree both compilers read, target/java: src/main/java and stubs/java as
#     hard links, less the files in EXCLUDES (paths under src/main/java, one a line)
#
# aapt is skipped when its inputs did not change, and R.java files are only rewritten when
# their content changed (keeps maven-compiler-plugin's incremental check quiet); unzip keeps
# the archived timestamps for the same reason.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR=$TARGET/aar
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
mkdir -p "$AAR" "$GEN" "$OUT" "$TARGET/test-classes/com/android/tools"

# --- 0. sources ---------------------------------------------------------------
SRC=$TARGET/java
rm -rf "$SRC"; mkdir -p "$SRC"
cp -al "$BASEDIR/src/main/java/." "$SRC/"
if [ -d "$BASEDIR/stubs/java" ]; then cp -al "$BASEDIR/stubs/java/." "$SRC/"; fi
n=0
while IFS= read -r f; do
  f=${f#"${f%%[![:space:]]*}"}; f=${f%"${f##*[![:space:]]}"}
  # Maven reads "$$" in a property as "$": ButterKnife's Foo$$ViewBinder.java arrives as Foo$ViewBinder.java
  if [ -n "$f" ] && [ ! -f "$SRC/$f" ]; then f=${f//\$/\$\$}; fi
  if [ -n "$f" ] && [ -f "$SRC/$f" ]; then rm -f "$SRC/$f"; n=$((n+1)); fi
done <<< "${EXCLUDES:-}"
echo "android-prep: $n source files excluded"

command -v "$AAPT" >/dev/null || { echo "android-prep: $AAPT not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
aar_dirs() { if [ -d "$1" ]; then find "$1" -name AndroidManifest.xml -printf '%h\n' | sort; fi; }

# --- 1. explode -------------------------------------------------------------
for root in "$AAR/main" "$AAR/test"; do
  [ -d "$root" ] || continue
  while IFS= read -r a; do
    x=${a%.aar}
    if [ ! -f "$x/.exploded" ] || [ "$a" -nt "$x/.exploded" ]; then
      rm -rf "$x"; mkdir -p "$x"; unzip -qo "$a" -d "$x"; touch "$x/.exploded"
    fi
  done < <(find "$root" -name '*.aar' | sort)
done

# --- 2. AAR classes ----------------------------------------------------------
unpack_classes() { # $1 = aar root, $2 = destination dir, $3 = regex of entries to delete afterwards
  local root=$1 dest=$2 drop=${3:-} d j f n=0
  mkdir -p "$dest"
  while IFS= read -r d; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -qo "$j" -d "$dest"
        if [ -n "$drop" ]; then
          unzip -Z1 "$j" | { grep -E "$drop" || true; } | while IFS= read -r f; do rm -f "$dest/$f"; done
        fi
        n=$((n+1))
      fi
    done
  done < <(aar_dirs "$root")
  echo "android-prep: $n AAR class jars -> $dest"
}
unpack_classes "$AAR/main" "$TARGET/classes"
# androidx.test:monitor 1.8 ships a .kotlin_module that kotlinc 1.7 cannot parse (test-compile
# crashes with InvalidProtocolBufferException); Java callers never need it
unpack_classes "$AAR/test" "$TARGET/test-classes" '^META-INF/.*\.kotlin_module$' 

# --- 3. aapt ----------------------------------------------------------------
APP_PACKAGE=$(manifest_package "$MANIFEST")
res_args=()
if [ -d "$APP_RES" ]; then res_args+=(-S "$APP_RES"); fi
pkgs=()
if [ -n "$EXTRA_PACKAGES" ]; then IFS=: read -r -a pkgs <<< "$EXTRA_PACKAGES"; fi
while IFS= read -r d; do
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  # an R class only for AARs whose code uses one (non-empty R.txt; no R.txt: has res/)
  if [ -s "$d/R.txt" ] || { [ ! -f "$d/R.txt" ] && [ -d "$d/res" ]; }; then
    p=$(manifest_package "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ]; then pkgs+=("$p"); fi
  fi
done < <(aar_dirs "$AAR/main")
asset_args=()
if [ -d "$APP_ASSETS" ]; then asset_args+=(-A "$APP_ASSETS"); fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

sig=$( { echo "$extra ${res_args[*]} ${asset_args[*]}"; cat "$MANIFEST";
         for s in "$APP_RES" "$APP_ASSETS"; do [ -d "$s" ] && find "$s" -type f -printf '%P %s %T@\n'; done | sort;
         [ -d "$AAR/main" ] && find "$AAR/main" -name '*.aar' -printf '%P %s %T@\n' | sort; } | md5sum | cut -d' ' -f1)
if [ -f "$OUT/aapt.sig" ] && [ "$(cat "$OUT/aapt.sig")" = "$sig" ] && [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ]; then
  echo "android-prep: resources unchanged"
else
  rm -rf "$OUT/r.tmp"; mkdir -p "$OUT/r.tmp"
  ( set -x
    "$AAPT" package -f -m --auto-add-overlay \
      -M "$MANIFEST" -I "$FRAMEWORK_RES" \
      "${res_args[@]}" "${asset_args[@]}" \
      --extra-packages "$extra" \
      -J "$OUT/r.tmp" -F "$OUT/resources.ap_" )
  # copy changed R.java files only, drop stale ones
  (cd "$OUT/r.tmp" && find . -name '*.java') | while IFS= read -r f; do
    if ! cmp -s "$OUT/r.tmp/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$OUT/r.tmp/$f" "$GEN/$f"; fi
  done
  (cd "$GEN" && find . -name '*.java') | while IFS= read -r f; do
    if [ ! -f "$OUT/r.tmp/$f" ]; then rm -f "$GEN/$f"; fi
  done
  rm -rf "$OUT/r.tmp"
  echo "$sig" > "$OUT/aapt.sig"
  echo "android-prep: R for $APP_PACKAGE + $(echo "$extra" | tr ':' '\n' | wc -l) extra packages from $(( ${#res_args[@]} / 2 )) res dirs"
fi

# --- 4. Robolectric binary-resources config ---------------------------------
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$OUT/resources.ap_"
  echo "android_custom_package=$APP_PACKAGE"
  if [ -d "$APP_ASSETS" ]; then echo "android_merged_assets=$APP_ASSETS"; fi
} > "$TARGET/test-classes/com/android/tools/test_config.properties"
