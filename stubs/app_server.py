"""Stand-in for the app's "more apps" server, which can't be had here.

Serves the files under stubs/app_server over HTTP, so GET <base>photovideo_splash/105/1 (home
screen list) and .../105/2 (exit screen list) answer {"data": [{app_name, app_link, app_icon}]}.
Usage: python3 stubs/app_server.py [PORT]   (default 8765, on 127.0.0.1)
"""
import functools
import http.server
import os
import sys

port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
folder = os.path.join(os.path.dirname(os.path.abspath(__file__)), "app_server")
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=folder)
http.server.ThreadingHTTPServer(("127.0.0.1", port), handler).serve_forever()
