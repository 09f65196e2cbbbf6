#!/usr/bin/env bash
# Mail servers for the PIM's email jobs, on loopback: postfix (SMTP, port 25) delivers into
# ~/Maildir of local users, dovecot serves it by POP3 (110) and IMAP (143).
# Test account: user "pimtest", password "pimtest", address pimtest@localhost.
# Idempotent: installs the Debian packages if missing, writes the config from .ci/services/mail,
# starts the servers that are not running (reloads them if the config changed), waits until they answer.
set -euo pipefail
cd "$(dirname "$0")"
export DEBIAN_FRONTEND=noninteractive
if ! command -v dovecot >/dev/null || ! command -v postfix >/dev/null; then
  echo "postfix postfix/main_mailer_type select Local only" | debconf-set-selections
  echo "postfix postfix/mailname string localhost" | debconf-set-selections
  apt-get update -q
  apt-get install -y -q postfix dovecot-imapd dovecot-pop3d >/dev/null
fi
id pimtest >/dev/null 2>&1 || useradd -m -s /usr/sbin/nologin pimtest
echo 'pimtest:pimtest' | chpasswd
install -d -o pimtest -g pimtest /home/pimtest/Maildir /home/pimtest/Maildir/cur /home/pimtest/Maildir/new /home/pimtest/Maildir/tmp
[ -f /etc/aliases ] || echo "postmaster: root" > /etc/aliases
# the shipped config; a running server is reloaded only when it changed
changed=0
cmp -s mail/dovecot.conf /etc/dovecot/dovecot.conf || { cp mail/dovecot.conf /etc/dovecot/dovecot.conf; changed=1; }
cmp -s mail/main.cf /etc/postfix/main.cf || { cp mail/main.cf /etc/postfix/main.cf; changed=1; }
[ -f /etc/aliases.db ] || newaliases
if postfix status >/dev/null 2>&1; then
  [ $changed = 0 ] || postfix reload
else
  postfix start
fi
if doveadm service status >/dev/null 2>&1 || pidof dovecot >/dev/null; then
  [ $changed = 0 ] || doveadm reload
else
  dovecot
fi
for port in 25 110 143; do
  for i in $(seq 1 30); do
    (exec 3<>/dev/tcp/127.0.0.1/$port && head -c 3 <&3 >/dev/null) 2>/dev/null && break
    sleep 1
  done
  (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null || { echo "mail: port $port does not answer" >&2; exit 1; }
done
echo "mail: SMTP 127.0.0.1:25, POP3 127.0.0.1:110, IMAP 127.0.0.1:143 ready (user pimtest/pimtest)"
