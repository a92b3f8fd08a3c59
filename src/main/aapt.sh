#!/bin/sh
# Unpacks the AAR dependencies, puts their classes beside the app's and links all resources with aapt.
set -e
S=""; P=""
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  mkdir -p "$d" target/classes
  (cd "$d" && jar xf "../../../$f")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay --ignore-assets '!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!*~:<dir>values-v31:<dir>color-v31' \
  -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ -J target/generated-sources/r --extra-packages "${P#:}" >/dev/null
# Interim: while the first commit's R.java stands, it wins over the generated app R.
[ -f src/main/java/au/com/melvefen/payattable/R.java ] && rm -f target/generated-sources/r/au/com/melvefen/payattable/R.java
exit 0
