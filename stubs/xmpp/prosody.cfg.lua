-- Chat server stand-in for the live room (Debian's prosody), started by stubs/xmpp/start.sh.
-- Plain c2s on 127.0.0.1:5222 without TLS, in-band registration, MUC room liveroom.
-- Data, pid and log go under $XMPP_RUN (start.sh sets it).

run_as_root = true
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
data_path = ENV_XMPP_RUN .. "/data"
pidfile = ENV_XMPP_RUN .. "/prosody.pid"
log = { info = ENV_XMPP_RUN .. "/prosody.log" }
certificates = ENV_XMPP_RUN

modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "posix" }
modules_disabled = { "s2s", "tls" }

allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"

VirtualHost "openfire.chatservice.example"

Component "conference.openfire.chatservice.example" "muc"
	muc_room_locking = false
	muc_room_default_persistent = true
