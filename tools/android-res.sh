#!/usr/bin/env bash
# Resource step, run by Maven in generate-sources: bash tools/android-res.sh <basedir> <package> <aar-main.txt> <aar-all.txt>
# Unpacks the AARs (their classes into target/classes, test-only ones into target/test-classes), links the app's res
# with theirs by aapt against framework-res.apk, writes R.java for the app and each library and Robolectric's config.
# Needs: apt-get install -y aapt android-framework-res
set -euo pipefail
BASE=$(cd "$1" && pwd); APP_PKG=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=$BASE/target; AARS=$T/aar; GEN=$T/generated-sources/aapt; ASSETS=$T/merged-assets; APK=$T/resources.ap_
CLASSES=$T/classes; TEST_CLASSES=$T/test-classes; MANIFEST=$BASE/src/main/AndroidManifest.xml

unzip_into() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
# AAR res is made for aapt2; for aapt1: <item type=id>, no format= on android: attrs, fraction dimens, no res/*-v30+
fix_res() {
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
}

rm -rf "$AARS" "$GEN" "$ASSETS" "$APK" "$T/aapt-ids"
mkdir -p "$AARS" "$GEN" "$ASSETS" "$CLASSES" "$TEST_CLASSES/com/android/tools" "$T/aapt-ids/res/values"
mapfile -t MAIN < <(read_list "$3")
mapfile -t ALL < <(read_list "$4")
res_args=(-S "$BASE/src/main/res")   # the first -S wins; the others are overlays
pkgs=(); lib_r=()
for aar in "${ALL[@]}"; do
  dir=$AARS/$(basename "$aar" .aar)
  unzip_into "$aar" "$dir"
  dest=$TEST_CLASSES
  for m in "${MAIN[@]}"; do [ "$m" = "$aar" ] && { dest=$CLASSES; break; }; done
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip_into "$jar" "$dest"; done
  [ "$dest" = "$CLASSES" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then fix_res "$dir/res"; res_args+=(-S "$dir/res"); fi
  [ -d "$dir/assets" ] && cp -R "$dir/assets/." "$ASSETS/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then
    if [ -f "$dir/R.txt" ]; then lib_r+=("$pkg=$dir/R.txt"); else pkgs+=("$pkg"); fi
  fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

# aapt1 wants every @+id/ declared before an @id/ refers to it
{ echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_args[$i]}" || true; done |
    sed 's#@+id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aapt-ids/res/values/aapt1_ids.xml"
res_args+=(-S "$T/aapt-ids/res")

extra=$(printf '%s\n' "${pkgs[@]}" | sed '/^$/d' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${res_args[@]}" -A "$ASSETS" -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$T" ${extra:+--extra-packages "$extra"} -F "$APK"

# each library's R.java: the app's ids for the symbols of the library's own R.txt
for entry in "${lib_r[@]}"; do
  pkg=${entry%%=*}; out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FILENAME == ARGV[1] { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      value = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      if (!($2 in seen)) { seen[$2] = 1; types[++n] = $2 }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " value ";\n"
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      print "}"
    }' "${entry#*=}" "$T/R.txt" > "$out"
done

cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
