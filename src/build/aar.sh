#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, puts their classes on the class path (by extracting
# classes.jar and libs/*.jar into target/classes or target/test-classes), merges app + AAR
# resources with aapt, writes R.java for the app and every AAR package, the resource APK (.ap_) and
# Robolectric's com/android/tools/test_config.properties.
# Usage: aar.sh <basedir> <target-dir> <app-package>   (run by exec-maven-plugin)
# Needs: bash, aapt (Debian package aapt), unzip (or the JDK's jar), sed, awk, find.
set -euo pipefail
BASE=$1; T=$2; PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-$T/android-framework-res}   # a dir with AndroidManifest.xml + resources.arsc, or an .apk
command -v aapt >/dev/null || { echo "aar.sh: aapt not found: apt-get install aapt" >&2; exit 1; }
[ -e "$FRAMEWORK/resources.arsc" ] || [ -f "$FRAMEWORK" ] || { echo "aar.sh: no framework resources at $FRAMEWORK" >&2; exit 1; }

extract() { # zip dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

# AARs are built with AAPT2; rewrite what aapt (v1) rejects, in the unpacked copy:
#  <id name="x"/>                                  -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/> in a styleable -> <attr name="android:x"/>  (constraintlayout)
#  <macro name="m">v</macro> + @macro/m             -> v                             (material 1.12)
#  "@id/x" used before its "@+id/x" in a layout     -> "@+id/x"                      (material 1.12)
#  <dimen name="x">30%</dimen>                      -> <item type="dimen" format="fraction" ...> (material)
aapt1_compat() {
  local res=$1 sedf
  find "$res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  sedf=$(mktemp)
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" --include='*.xml' \
    | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$sedf" || true
  if [ -s "$sedf" ]; then
    grep -rlE '@macro/' "$res" --include='*.xml' | xargs sed -i -f "$sedf"
    find "$res" -path '*/values*/*.xml' -exec sed -i -E 's#<macro name="[^"]+">[^<]*</macro>##g' {} +
  fi
  rm -f "$sedf"
}

# gen_r APP_R.txt LIB_R.txt PACKAGE: Java source of PACKAGE.R with LIB_R.txt's names and APP_R.txt's values
gen_r() {
  awk -v pkg="$3" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3
      if (!(k in val)) { miss++; next }
      if (seen[k]++) next
      if (!($2 in body)) cls[++n] = $2
      body[$2] = body[$2] sprintf("    public static final %s %s = %s;\n", typ[k], $3, val[k]) }
    END {
      printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", cls[i], cls[i], body[cls[i]]
      print "}"
      if (miss) printf "aar.sh: %s.R: %d names of its R.txt are not in the merged resources\n", pkg, miss > "/dev/stderr"
    }' "$1" "$2"
}

MAIN=$(cat "$T/aars-main.txt"); TEST=$(cat "$T/aars-test.txt")
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
RES_ARGS=(); i=0
rm -rf "$T/rtxt"; mkdir -p "$T/rtxt"
# the main list first (in Maven's order), then the AARs that only tests use
IFS=: read -r -a MAIN_A <<<"$MAIN"; IFS=: read -r -a TEST_A <<<"$TEST"
declare -A IS_MAIN=(); for a in "${MAIN_A[@]}"; do [ -n "$a" ] && IS_MAIN[$a]=1; done
ALL=("${MAIN_A[@]}"); for a in "${TEST_A[@]}"; do [ -n "$a" ] && [ -z "${IS_MAIN[$a]:-}" ] && ALL+=("$a"); done
for aar in "${ALL[@]}"; do
  [ -n "$aar" ] || continue
  if [ -n "${IS_MAIN[$aar]:-}" ]; then out="$T/classes"; else out="$T/test-classes"; fi
  i=$((i+1)); d="$T/aar/$(printf %03d $i)-$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ] || [ ! -d "$out/META-INF" ]; then
    rm -rf "$d"; extract "$aar" "$d"
    [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$out"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$out"; done
    [ -d "$d/res" ] && aapt1_compat "$d/res"
    touch "$d/.done"
  fi
  # only main AARs: their res go into the app's resource table, and each package with an R.txt gets an R class
  if [ "$out" = "$T/classes" ]; then
    # the old support library (android.support.*) is here for its classes: its resources clash with androidx's
    case "$aar" in */com/android/support/*) ;; *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res") ;; esac
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ -s "$d/R.txt" ] && [ "$p" != "$PKG" ]; then cat "$d/R.txt" >> "$T/rtxt/$p.txt"; fi
  fi
done

mkdir -p "$T/generated-sources/r"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
CMD=(aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -J "$T/generated-sources/r" --output-text-symbols "$T/generated-sources/r" \
  -F "$T/app.ap_")
printf '%q ' "${CMD[@]}" > "$T/aapt-command.new"; echo >> "$T/aapt-command.new"
# skip aapt when nothing it reads has changed: R.java keeps its date, so javac's stale check stays right
if [ -f "$T/app.ap_" ] && [ -f "$T/generated-sources/r/${PKG//.//}/R.java" ] && cmp -s "$T/aapt-command.new" "$T/aapt-command.txt" \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "${ASSETS[@]:1}" -newer "$T/app.ap_" | head -1)" ]; then
  echo "aar.sh: resources up to date (aapt skipped)"
else
  rm -rf "$T/generated-sources/r" "$T/app.ap_" "$T/aapt-command.txt"; mkdir -p "$T/generated-sources/r"
  "${CMD[@]}"
  # an R class for every library package, with the names of its R.txt and the app's final values
  # (as AGP does; aapt --extra-packages would put a copy of the app's whole R into every package)
  for rt in "$T"/rtxt/*.txt; do
    [ -e "$rt" ] || continue
    p=$(basename "$rt" .txt); dir="$T/generated-sources/r/${p//.//}"; mkdir -p "$dir"
    gen_r "$T/generated-sources/r/R.txt" "$rt" "$p" > "$dir/R.java"
  done
  mv "$T/aapt-command.new" "$T/aapt-command.txt"
fi
rm -f "$T/aapt-command.new"
echo "aar.sh: ${#ALL[@]} AARs, $(ls "$T/rtxt" | wc -l) library R classes; resources in $T/app.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$PKG
PROPS
