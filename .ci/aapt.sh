#!/usr/bin/env bash
# Makes R.java (the app package, its extra packages, and each AAR/apklib package that has resources) and the
# resources .ap_ that Robolectric loads. Run by the build after the AARs are unpacked.
set -euo pipefail
S=(); P=com.ec:com.netease.nim.demo:com.netease.nim.uikit
for d in target/aar/main-x/*/; do
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$P" -A src/main/assets -F target/resources.ap_
# the app keeps its own com.calrelio.Manifest; the generated ones are not needed
find target/generated-sources/r -name Manifest.java -delete
# viewpagerindicator 2.4.1 ships as sources; one private method of it hides a protected one of today's
# LinearLayout, which javac refuses: widen it to protected, as it is meant to override it.
sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
  target/aar/main-x/com.viewpagerindicator.library-2.4.1.apklib.x/src/com/viewpagerindicator/IcsLinearLayout.java
