#!/bin/bash
# Installs and lays out everything the build, the tests and the start need: Eclipse 4.26 from Debian's
# packages, the extra bundles its runtime wants, and Xvfb. Running it again does no harm.
set -e
PLUGINS=/usr/lib/eclipse/plugins
apt-get update -q
apt-get install -y -q --no-install-recommends libeclipse-jdt-ui-java libeclipse-ui-ide-application-java \
  libswt-gtk-4-java libswt-cairo-gtk-4-jni libequinox-launcher-java libfelix-scr-java libequinox-event-java \
  libbatik-java libcommons-jxpath-java libeclipse-ui-navigator-resources-java libeclipse-emf-ecore-change-java \
  libservlet-api-java junit4 libhamcrest-java xvfb xauth maven python3
for jar in atinject-jsr330-api-1.0 batik-css-1.16 batik-gui-util-1.16 batik-i18n-1.16 batik-util-1.16 \
  commons-jxpath-1.3 geronimo-annotation-1.3-spec-1.3 icu4j-60.2 jna-5.13.0 jna-platform-5.13.0 \
  org.apache.felix.scr-2.1.20 servlet-api-4.0.1 xml-apis-ext-1.4.01 xz-1.9; do
  ln -sf /usr/share/java/$jar.jar $PLUGINS/$jar.jar
done
ln -sf /usr/share/java/hamcrest-2.2.jar $PLUGINS/org.hamcrest_2.2.jar
# Copies a jar entry by entry, editing only its manifest.
patch_jar() {
  [ -f "$2" ] || python3 - "$@" <<'PY'
import sys, zipfile
src, dst, edits = sys.argv[1], sys.argv[2], sys.argv[3:]
with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst + ".tmp", "w", zipfile.ZIP_DEFLATED) as zout:
    for item in zin.infolist():
        data = zin.read(item.filename)
        if item.filename == "META-INF/MANIFEST.MF":
            text = data.decode("utf-8")
            for i in range(0, len(edits), 2):
                text = text.replace(edits[i], edits[i + 1])
            data = text.encode("utf-8")
        zout.writestr(item, data)
import os; os.rename(dst + ".tmp", dst)
PY
}
patch_jar /usr/lib/java/swt-gtk-4.17.0.jar $PLUGINS/org.eclipse.swt_3.122.0.jar \
  "Bundle-Version: 3.114.100" "Bundle-Version: 3.122.0"
patch_jar /usr/share/java/junit4.jar $PLUGINS/org.junit_4.13.2.jar "Bundle-Version: 4.12" "Bundle-Version: 4.13.2" \
  $'version="1.\r\n  3"' 'version="1.3"' $'version="1.\n  3"' 'version="1.3"'
for artifact in org.osgi:org.osgi.service.prefs:1.1.2 org.osgi:org.osgi.service.event:1.4.1 \
  org.osgi:org.osgi.util.promise:1.2.0 org.osgi:org.osgi.util.function:1.2.0 \
  org.bouncycastle:bcpg-jdk18on:1.72 org.bouncycastle:bcprov-jdk18on:1.72; do
  name=$(echo $artifact | cut -d: -f2)-$(echo $artifact | cut -d: -f3).jar
  # run outside the project, so that Maven does not load its Tycho build
  [ -f $PLUGINS/$name ] || (cd /tmp && mvn -B -q dependency:copy -Dartifact=$artifact -DoutputDirectory=$PLUGINS)
done
