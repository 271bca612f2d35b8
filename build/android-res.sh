#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# every aar dependency (all scopes) to target/aar-files/<artifactId>-<version>.aar.
#  1. unzips each aar to target/aars/<artifactId>-<version>/ and its classes.jar (+ libs/*.jar)
#     into target/classes, so javac and surefire see the library classes (Maven itself never puts
#     an .aar on a classpath)
#  2. rewrites the aars' res/ into forms Debian's aapt v1 accepts
#  3. runs aapt once over app res + all aar res -> target/generated-sources/r/**/R.java (app package
#     + every library package) and target/resources.ap_ (binary resources read by Robolectric)
# usage: android-res.sh BASEDIR APP_PACKAGE
set -euo pipefail
BASE=${1:?basedir}
PKG=${2:?app package}
T="$BASE/target"
AARS="$T/aars"
FW=/usr/share/android-framework-res/framework-res.apk     # API 29; aapt v1 cannot read android-all
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "android-res.sh: needs Debian's aapt + framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf "$AARS" "$T/generated-sources/r"
mkdir -p "$AARS" "$T/classes" "$T/generated-sources/r"
S=(); P=()
for f in "$T"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    S+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$PKG" ] && P+=("$pkg")
  fi
done

# --- aapt v1 syntax it lacks (needed even for the older library set) ---
#   <id name="x"/>                        -> <item type="id" name="x"/>         (lifecycle 2.3+, savedstate 1.1+)
#   <attr format="..." name="android:x"/> -> <attr name="android:x"/>           (constraintlayout 2.1+)
#   <dimen name="x">30%</dimen>           -> <item name="x" type="dimen">30%</item>   (material 1.6+)
#   "@id/x" forward references in layouts -> "@+id/x"                           (material 1.6+)
find "$AARS" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
find "$AARS" -path '*/res/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +

EXTRA=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# -S order: app first (first match wins); later dirs are overlays, hence --auto-add-overlay
aapt package -f -m --auto-add-overlay -0 ttf -0 otf \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${S[@]}" "${ASSETS[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"

# --extra-packages makes aapt write a full copy of R.java (~2 MB here) into every library package.
# Replace those copies with empty subclasses of the app's R classes: library bytecode reads its R
# fields with getstatic, and the JVM resolves static fields through superclasses. javac: 11 s -> 2 s.
APP_R="$T/generated-sources/r/${PKG//.//}/R.java"
sed -i -E 's/^    public static final class ([A-Za-z_]+) \{/    public static class \1 {/' "$APP_R"
KINDS=$(sed -n -E 's/^    public static class ([A-Za-z_]+) \{.*/\1/p' "$APP_R")
for p in $(echo "$EXTRA" | tr : ' '); do
  { echo "package $p;"; echo "public final class R {"
    for k in $KINDS; do echo "    public static final class $k extends $PKG.R.$k {}"; done
    echo "}"; } > "$T/generated-sources/r/${p//.//}/R.java"
done
echo "android-res.sh: aapt ok: $(( ${#S[@]} / 2 )) aar res dirs, R for $PKG + $(echo "$EXTRA" | tr : '\n' | wc -l) library packages"
