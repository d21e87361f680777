#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin listed, puts their classes on the class path (target/classes, or
# target/test-classes for test-only AARs) and runs Debian's aapt over the app's resources and
# theirs, giving the R classes (target/generated-sources/r) and the resource apk Robolectric reads.
# Usage: prepare-android.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # $1 = list file, $2 = class output dir
  local list=$1 out=$2 aar name dir pkg
  [[ -s $list ]] || return 0
  tr ':' '\n' < "$list" | while read -r aar || [[ -n $aar ]]; do [[ -n $aar ]] && echo "$aar"; done > "$list.lines"
  while read -r aar; do
    name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar) dir=$aars/$name
    if [[ ! -f $dir/.done ]]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$out"
      for jar in "$dir"/libs/*.jar; do [[ -f $jar ]] && unzip -q -o "$jar" -d "$out"; done
      if [[ -d $dir/res ]]; then # forms aapt v1 rejects
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
      fi
      touch "$dir/.done"
    fi
    if [[ -d $dir/res ]] || [[ -s $dir/R.txt ]]; then
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      echo "$pkg" >> "$target/aar-packages.txt"
    fi
    if [[ -d $dir/res ]]; then echo "$dir/res" >> "$target/aar-res.txt"; fi
    if [[ -d $dir/assets ]]; then echo "$dir/assets" >> "$target/aar-assets.txt"; fi
  done < "$list.lines"
}
rm -f "$target/aar-packages.txt" "$target/aar-res.txt" "$target/aar-assets.txt"
unpack "$target/aar-runtime.txt" "$target/classes"
unpack "$target/aar-test.txt" "$target/test-classes"

# ids that library layouts use before they declare them: declare every id they use
gen=$target/gen-res
mkdir -p "$gen/values"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  [[ -s $target/aar-res.txt ]] && xargs -a "$target/aar-res.txt" grep -rhoE '@\+?id/[A-Za-z0-9_]+' 2>/dev/null \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$gen/values/ids.xml"

res_args=(-S "$base/src/main/res")
[[ -s $target/aar-res.txt ]] && while read -r r; do res_args+=(-S "$r"); done < "$target/aar-res.txt"
res_args+=(-S "$gen")
extra=$(sort -u "$target/aar-packages.txt" 2>/dev/null | grep -v '^callerid\.callername\.truecaller\.xcaller$' | paste -sd: -)
assets=()
[[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")
[[ -s $target/aar-assets.txt ]] && while read -r a; do assets+=(-A "$a"); done < "$target/aar-assets.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$framework" \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
