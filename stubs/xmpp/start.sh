#!/bin/bash
# Starts the chat server stand-in (Debian's prosody, config beside this file) in the background for tests and the
# start command; does nothing when it already runs. Data, pid and log: $XMPP_RUN (default /tmp/jaldetia-xmpp, one
# place for the whole machine, so every checkout finds and reuses the server that runs).
DIR=$(cd "$(dirname "$0")" && pwd)
export XMPP_RUN="${XMPP_RUN:-/tmp/jaldetia-xmpp}"
mkdir -p "$XMPP_RUN/data" && XMPP_RUN=$(cd "$XMPP_RUN" && pwd) || exit 1
PID="$XMPP_RUN/prosody.pid"
if [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null; then
	exit 0
fi
prosody --config "$DIR/prosody.cfg.lua" -D || exit 1
# wait until it listens on 5222
for i in $(seq 1 50); do
	(echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
	sleep 0.2
done
echo "prosody did not open 127.0.0.1:5222 (see $XMPP_RUN/prosody.log)" >&2
exit 1
