#!/usr/bin/env python3
"""Stand-in for the app's backend (the real one can't be reached here).

Serves the three form-encoded POSTs that AuthApi and RfidApi make, on loopback, with the client
accounts from accounts.json beside it. Start: python3 stubs/backend/server.py [port] (default 8080).
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "accounts.json")) as f:
    ACCOUNTS = json.load(f)

PROFILE_KEYS = ("id", "userEmail", "name", "email", "image", "path")


def find_account(form):
    email = form.get("email", "")
    profiles = [{k: a[k] for k in PROFILE_KEYS} for a in ACCOUNTS if a["userEmail"] == email]
    if not profiles:
        return {"success": False, "userLoginProfiles": [], "errorMessage": "No account found for " + email}
    return {"success": True, "userLoginProfiles": profiles}


def login(form):
    account = next((a for a in ACCOUNTS if str(a["id"]) == form.get("id")), None)
    if account is None or account["password"] != form.get("password"):
        return {"success": False, "error": "Invalid password"}
    return {"success": True, "id": account["id"], "role": account["role"], "email": account["email"]}


def receive(form):
    print("received:", json.dumps(form), flush=True)
    if not form.get("epc"):
        return {"status": False, "message": "epc is required", "data": None}
    data = {k: form.get(k, "") for k in ("epc", "rssi", "source", "device_id")}
    return {"status": True, "message": "RFID data received", "data": data}


ROUTES = {"/api/find-account": find_account, "/api/login": login, "/api/rfid/receive": receive}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(self.path)
        if route is None:
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        reply = json.dumps(route(form)).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("backend stand-in on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
