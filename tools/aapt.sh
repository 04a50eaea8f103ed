#!/usr/bin/env bash
# Compiles src/main/res, src/main/assets and the manifest with Debian's aapt into OUT/resources.ap_.
# Every resource that ships keeps the id that R.java gives it: a public.xml (and an ids.xml for the
# ids that layouts declare with @+id) is written from R.java into a copy of res/, and the ids that
# aapt gives are checked against R.java. Usage: tools/aapt.sh OUT
set -euo pipefail
out=${1:-target/res}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rjava=src/main/java/com/dordatro/krusomsri/R.java
rm -rf "$out/res" "$out/sym"; mkdir -p "$out/sym"; cp -r src/main/res "$out/res"

# "type name id" for every resource of R.java
awk '/static final class/ {t=$5} /public static final int [A-Za-z0-9_]+ =/ {gsub(";",""); print t, $5, $7}' "$rjava" > "$out/r.txt"

# "type name" for every resource that ships
{
	for f in "$out"/res/*/*; do
		d=$(basename "$(dirname "$f")"); t=${d%%-*}; n=$(basename "$f"); n=${n%%.*}
		[ "$t" = values ] || echo "$t $n"
	done
	grep -ohE '<(string|color|dimen|style|bool|integer|string-array|array|item type="id") name="[^"]+"' "$out"/res/values*/*.xml 2>/dev/null |
		sed -E 's/<item type="id"/<id/; s/<string-array/<array/; s/^<([a-z]+) name="([^"]+)"/\1 \2/'
	grep -ohE '@\+id/[A-Za-z0-9_]+' "$out"/res/layout*/*.xml 2>/dev/null | sed 's#@+id/#id #'
} | sort -u > "$out/ship.txt"

# ids that only layouts declare
{
	echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
	grep -ohE '@\+id/[A-Za-z0-9_]+' "$out"/res/layout*/*.xml 2>/dev/null | sed 's#@+id/##' | sort -u |
		while read -r n; do grep -q "name=\"$n\"" "$out"/res/values*/ids.xml 2>/dev/null || echo "	<item type=\"id\" name=\"$n\"/>"; done
	echo '</resources>'
} > "$out/res/values/ids_layouts.xml"

{
	echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
	while read -r t n; do
		id=$(awk -v t="$t" -v n="$n" '$1==t && $2==n {print $3}' "$out/r.txt")
		[ -n "$id" ] || { echo "tools/aapt.sh: $t/$n ships but R.java does not name it" >&2; exit 1; }
		printf '	<public type="%s" name="%s" id="0x%08x"/>\n' "$t" "$n" "$id"
	done < "$out/ship.txt"
	echo '</resources>'
} > "$out/res/values/public.xml"

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -M src/main/AndroidManifest.xml -S "$out/res" "${assets[@]}" -I "$framework" \
	-F "$out/resources.ap_" -J "$out/sym" --output-text-symbols "$out/sym"
[ -f "$out/resources.ap_" ] || { echo "tools/aapt.sh: aapt wrote no $out/resources.ap_" >&2; exit 1; }

# every id that aapt gave must be R.java's
bad=$(awk 'NR==FNR {id[$1 " " $2]=sprintf("0x%08x", $3); next}
	$1=="int" && id[$2 " " $3] != $4 {print $2 "/" $3 ": R.java " id[$2 " " $3] ", aapt " $4}' "$out/r.txt" "$out/sym/R.txt")
[ -z "$bad" ] || { echo "$bad" >&2; exit 1; }
