-- Prosody config for the app's chat rooms (issue: chat rooms over XMPP).
-- Loopback only, no TLS, in-band registration, one MUC component. start-prosody.sh beside this
-- file starts it as a normal process and passes, from src/main/assets/domaincontrol.properties,
-- the environment variables XMPP_PORT (xmpp_port), XMPP_DOMAIN (xmpp_domain), XMPP_MUC (xmpp_muc)
-- and PROSODY_RUN_DIR (data, pid and log), read here as ENV_<name>.

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_XMPP_PORT) }
-- Nothing but client connections: no s2s, no HTTP.
s2s_ports = { }
http_ports = { }
https_ports = { }
c2s_direct_tls_ports = { }

run_as_root = true
daemonize = false
pidfile = ENV_PROSODY_RUN_DIR .. "/prosody.pid"
data_path = ENV_PROSODY_RUN_DIR .. "/data"
-- No certificates: the streams stay unencrypted on loopback.
certificates = ENV_PROSODY_RUN_DIR .. "/certs"
log = {
	info = ENV_PROSODY_RUN_DIR .. "/prosody.log";
	error = ENV_PROSODY_RUN_DIR .. "/prosody.err";
}

modules_enabled = {
	"disco";
	"saslauth";
	"register";
	"vcard_legacy";
	"ping";
	"time";
	"posix";
}
modules_disabled = { "s2s"; "tls"; "offline" }

-- smack 3.2.1 knows no SCRAM and no modern TLS: plain SASL over an unencrypted loopback stream.
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = true
min_seconds_between_registrations = 0
storage = "internal"

VirtualHost (ENV_XMPP_DOMAIN)

Component (ENV_XMPP_MUC) "muc"
	modules_enabled = { "muc_mam" }
	-- A new room opens at once (no owner configuration step), keeps its messages and replays them.
	muc_room_locking = false
	muc_room_default_persistent = true
	muc_room_default_public = true
	muc_room_default_history_length = 50
	max_history_messages = 50
	muc_log_by_default = true
	muc_log_all_rooms = true
