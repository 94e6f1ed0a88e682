#!/usr/bin/env bash
# Starts the data server stand-in (stubs/server on localhost:8765), then the start example in
# Robolectric: it prints the main screen after the first sync and saves target/main-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 -m http.server 8765 --directory stubs/server > /dev/null 2>&1 &
server=$!
trap "kill $server" EXIT
sleep 1
mvn -B -q test -Dtest=MainScreenExample -Dsurefire.failIfNoSpecifiedTests=false
