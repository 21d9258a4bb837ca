#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend), launches MainActivity under Robolectric with the
# base URL pointed at it, and prints what the first screen shows.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8080}
python3 stubs/backend/server.py "$port" &
trap 'kill $!' EXIT
mvn -q -B test -Dtest=AppStart -Daerox.baseUrl="http://127.0.0.1:$port/"
