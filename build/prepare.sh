#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs, copies the sources that are not on
# build/pending.txt, and makes R (and the resource apk that Robolectric reads) with aapt.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r" "$out/res-fixed"

# 1. each AAR's classes into target/classes, its res (rewritten for aapt v1) kept for aapt
res_args=()
packages=()
for aar in $(tr ':' '\n' < "$out/aars.txt"); do
  name=$(basename "$aar" .aar)
  dir="$out/aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#android:lStar="[^"]*"##g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e '/layout/ s#"@id/#"@+id/#g'
      find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done

# test-only AARs (androidx.test for Robolectric): classes into target/test-classes
mkdir -p "$out/test-classes"
for aar in $(tr ':' '\n' < "$out/aars-test.txt" | grep -vxF -f <(tr ':' '\n' < "$out/aars.txt")); do
  dir="$out/aars-test/$(basename "$aar" .aar)"
  [ -d "$dir" ] && continue
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/test-classes"
done

# 2. the sources that compile: src/main/java less build/pending.txt and build/wip.txt
rm -rf "$out/java" && mkdir -p "$out/java"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$out/all-sources.txt"
# build/wip.txt: new files written for a gap that do not compile yet either (kept, left out like pending)
wip=${WIP_FILE:-$root/build/wip.txt}; [ -f "$wip" ] || wip=/dev/null
cat "${PENDING_FILE:-$root/build/pending.txt}" "$wip" | sed -e "s/[[:space:]]*$//" -e "/^$/d" | sort -u > "$out/pending-sorted.txt"
comm -23 "$out/all-sources.txt" "$out/pending-sorted.txt" > "$out/built-sources.txt"
(cd "$root/src/main/java" && tar cf - -T "$out/built-sources.txt") | (cd "$out/java" && tar xf -)
# a trial overlay (OVERLAY_DIR) replaces or adds source files, for trying a set of changes together
if [ -n "${OVERLAY_DIR:-}" ] && [ -d "$OVERLAY_DIR" ]; then cp -r "$OVERLAY_DIR/." "$out/java/"; fi

# 3. R and the resource apk
mkdir -p "$root/src/main/assets"
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" > "$out/aapt.log" 2>&1 || { cat "$out/aapt.log"; exit 1; }
appR="$out/generated-sources/r/com/pridatro/drarotro/R.java"
sed -i 's/public static final class/public static class/' "$appR"
types=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$appR")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = com.pridatro.drarotro ] && continue
  d="$out/generated-sources/r/${pkg//.//}"; mkdir -p "$d"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends com.pridatro.drarotro.R.$t {}"; done
    echo "}"; } > "$d/R.java"
done
