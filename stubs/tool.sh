#!/bin/sh
# Stand-in for every outside tool (spy, Selenium tool, runtime engine settings, password encoder,
# browser): records its arguments, the tool's name first, as one line in "$TOOL_RECORD".
if [ -n "$TOOL_RECORD" ]; then
	mkdir -p "$(dirname "$TOOL_RECORD")"
	echo "$*" >> "$TOOL_RECORD"
fi
exit 0
