#!/bin/bash
# Starts the Eclipse 4.26 IDE workbench laid out by setup.sh with the built plug-in (mvn -B verify, or
# mvn -B package -DskipTests) and the stand-in settings of stubs/, on the current DISPLAY, in a fresh workspace.
set -e
ROOT=$(cd "$(dirname "$0")" && pwd)
PLUGINS=/usr/lib/eclipse/plugins
RUN=$(mktemp -d)
bundles=""
for jar in $PLUGINS/*.jar "$ROOT"/target/com.hp.lft.leanft.commands-*.jar; do
	name=$(basename "$jar")
	case "$name" in
		org.eclipse.osgi_*|org.eclipse.equinox.launcher_*|org.junit_*|org.hamcrest_*|*_test_fragment_*) continue ;;
		org.apache.felix.scr*|org.eclipse.equinox.common_*|org.eclipse.equinox.event_*) jar="$jar@2:start" ;;
		org.eclipse.core.runtime_*) jar="$jar@start" ;;
	esac
	bundles="$bundles${bundles:+,}reference:file:$jar"
done
mkdir -p "$RUN/configuration" "$RUN/workspace"
cat > "$RUN/configuration/config.ini" <<INI
osgi.bundles=$bundles
osgi.framework=file:$(ls $PLUGINS/org.eclipse.osgi_*.jar)
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
osgi.instance.area=file:$RUN/workspace
INI
echo "workspace: $RUN/workspace"
exec java -Dfunctionaltesting.settings="$ROOT/stubs/settings.properties" -jar $PLUGINS/org.eclipse.equinox.launcher_*.jar \
	-configuration "$RUN/configuration" -data "$RUN/workspace" -clean -consoleLog -nosplash "$@"
