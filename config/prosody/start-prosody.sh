#!/bin/bash
# Starts the chat server: Debian's prosody with prosody.cfg.lua beside this script, on the
# loopback port that src/main/assets/domaincontrol.properties names (xmpp_port, xmpp_domain,
# xmpp_muc). Installs prosody first when it is absent. Data, pid and log go to $PROSODY_RUN_DIR
# (default: $TMPDIR/tvcontroller-prosody). Returns once the port answers; a server already
# answering there is kept. "start-prosody.sh stop" ends the one this script started.
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$DIR/../.." && pwd)
PROPS="$ROOT/src/main/assets/domaincontrol.properties"
prop() { sed -n "s/^$1=//p" "$PROPS" | tr -d '\r' | tail -1; }
export XMPP_PORT=$(prop xmpp_port)
export XMPP_DOMAIN=$(prop xmpp_domain)
export XMPP_MUC=$(prop xmpp_muc)
HOST=$(prop xmpp_host)
export PROSODY_RUN_DIR=${PROSODY_RUN_DIR:-${TMPDIR:-/tmp}/tvcontroller-prosody}
PID="$PROSODY_RUN_DIR/prosody.pid"

if [ "$1" = "stop" ]; then
	[ -f "$PID" ] && kill "$(cat "$PID")" 2>/dev/null || true
	exit 0
fi

up() { (exec 3<>"/dev/tcp/$HOST/$XMPP_PORT") 2>/dev/null; }
if up; then
	echo "prosody: already listening on $HOST:$XMPP_PORT"
	exit 0
fi
if ! command -v prosody >/dev/null; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get install -y -q prosody >/dev/null 2>&1 || { apt-get update -q >/dev/null && apt-get install -y -q prosody >/dev/null; }
fi
mkdir -p "$PROSODY_RUN_DIR/data" "$PROSODY_RUN_DIR/certs"
nohup prosody -F --config "$DIR/prosody.cfg.lua" >"$PROSODY_RUN_DIR/stdout.log" 2>&1 &
for i in $(seq 1 100); do
	if up; then
		echo "prosody: listening on $HOST:$XMPP_PORT (run dir $PROSODY_RUN_DIR)"
		exit 0
	fi
	sleep 0.2
done
echo "prosody: did not start, see $PROSODY_RUN_DIR" >&2
cat "$PROSODY_RUN_DIR/stdout.log" "$PROSODY_RUN_DIR/prosody.err" >&2 2>/dev/null || true
exit 1
