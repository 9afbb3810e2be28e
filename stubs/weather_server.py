"""Local stand-in for the three weather services the app calls, which can't be reached here:
Yahoo's forecastrss weather API, the Yahoo YQL weather.forecast table and OpenWeatherMap's
current weather API. It serves the stations in stations.json (next to this file); every reply is
computed from that data and today's date.  Run: python3 stubs/weather_server.py PORT
"""
import json
import math
import os
import re
import sys
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from zoneinfo import ZoneInfo

DAYS = ["Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"]
MONTHS = ["Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"]

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "stations.json"), encoding="utf-8") as f:
    STATIONS = json.load(f)


def distance_km(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lon2 - lon1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 6371.0 * 2 * math.asin(math.sqrt(a))


def nearest(lat, lon):
    return min(STATIONS, key=lambda s: distance_km(lat, lon, s["lat"], s["lng"]))


def read_point(params):
    """(lat, lon) from the query parameters, or None if either is missing or not a number."""
    try:
        lat, lon = float(params["lat"][0]), float(params["lon"][0])
    except (KeyError, ValueError):
        return None
    if not (math.isfinite(lat) and math.isfinite(lon) and abs(lat) <= 90 and abs(lon) <= 180):
        return None
    return lat, lon


def fahrenheit(c):
    return round(c * 9 / 5 + 32)


def measures(st, metric):
    """Temperatures, wind, visibility and pressure of a station in metric or imperial units."""
    temp = (lambda c: c) if metric else fahrenheit
    atm = st["atmosphere"]
    return {
        "temp": temp(st["condition"]["temperature"]), "chill": temp(st["wind"]["chill"]),
        "speed": st["wind"]["speed"] if metric else round(st["wind"]["speed"] / 1.609344),
        "visibility": atm["visibility"] if metric else round(atm["visibility"] / 1.609344, 2),
        "pressure": atm["pressure"] if metric else round(atm["pressure"] * 0.02953, 2),
        "days": [dict(d, high=temp(d["high"]), low=temp(d["low"])) for d in st["forecast"]],
    }


def local_now(st):
    return datetime.now(ZoneInfo(st["timezone_id"]))


def forecast_dates(st):
    """Local midnights of the ten forecast days, starting today in the station's timezone."""
    today = local_now(st).date()
    tz = ZoneInfo(st["timezone_id"])
    return [datetime.combine(today + timedelta(days=i), datetime.min.time(), tz) for i in range(10)]


def yahoo_stamp(dt):
    """e.g. "Sat, 12 Dec 2026 11:30 PM PKT"."""
    return "%s, %02d %s %d %s %s" % (DAYS[dt.weekday()], dt.day, MONTHS[dt.month - 1], dt.year,
                                     dt.strftime("%I:%M %p"), dt.tzname())


def sun_time(st, text):
    """Unix seconds of today's sunrise or sunset ("7:02 am") in the station's timezone."""
    clock = datetime.strptime(text.strip(), "%I:%M %p").time()
    return int(datetime.combine(local_now(st).date(), clock, ZoneInfo(st["timezone_id"])).timestamp())


def forecastrss(params):
    point = read_point(params)
    if point is None:
        return 400, {"error": "lat and lon must be numbers"}
    st = nearest(*point)
    m = measures(st, params.get("u", [""])[0] == "c")
    atm = st["atmosphere"]
    forecasts = [{"day": DAYS[d.weekday()], "date": int(d.timestamp()), "low": f["low"], "high": f["high"],
                  "text": f["text"], "code": f["code"]} for d, f in zip(forecast_dates(st), m["days"])]
    return 200, {
        "location": {"city": st["city"], "region": st["region"], "woeid": 2000000 + STATIONS.index(st),
                     "country": st["country"], "lat": st["lat"], "long": st["lng"], "timezone_id": st["timezone_id"]},
        "current_observation": {
            "wind": {"chill": m["chill"], "direction": st["wind"]["direction"], "speed": m["speed"]},
            "atmosphere": {"humidity": atm["humidity"], "visibility": m["visibility"],
                           "pressure": m["pressure"], "rising": atm["rising"]},
            "astronomy": {"sunrise": st["sunrise"], "sunset": st["sunset"]},
            "condition": {"text": st["condition"]["text"], "code": st["condition"]["code"], "temperature": m["temp"]},
            "pubDate": int(datetime.now(timezone.utc).timestamp())},
        "forecasts": forecasts}


def find_by_text(q):
    """The station named by text="city, cc" in a YQL query, or None."""
    found = re.search(r"""text\s*=\s*["']([^"']*)["']""", q, re.I)
    if not found:
        return None
    parts = [p.strip().lower() for p in found.group(1).split(",")]
    cc = parts[1] if len(parts) > 1 and parts[1] else None
    for st in STATIONS:
        if st["city"].lower() == parts[0] and (cc is None or st["cc"].lower() == cc):
            return st
    return None


def yql_channel(st, metric):
    m = measures(st, metric)
    atm = st["atmosphere"]
    now = local_now(st)
    observed = now.replace(minute=0, second=0, microsecond=0)
    place = "%s, %s, %s" % (st["city"], st["region"], st["cc"])
    link = "https://weather.yahoo.com/country/%s/%s/" % (st["country"], st["city"])
    cond = st["condition"]
    forecast = [{"code": str(f["code"]), "date": "%02d %s %d" % (d.day, MONTHS[d.month - 1], d.year),
                 "day": DAYS[d.weekday()], "high": str(f["high"]), "low": str(f["low"]), "text": f["text"]}
                for d, f in zip(forecast_dates(st), m["days"])]
    unit = "F" if not metric else "C"
    description = ("<![CDATA[<b>Current Conditions:</b><br/>%s<br/><br/><b>Forecast:</b><br/>%s - %s. High: %s Low: %s<br/>]]>"
                   % (cond["text"], forecast[0]["day"], forecast[0]["text"], forecast[0]["high"], forecast[0]["low"]))
    return {
        "units": {"distance": "km" if metric else "mi", "pressure": "mb" if metric else "in",
                  "speed": "km/h" if metric else "mph", "temperature": unit},
        "title": "Yahoo! Weather - " + place, "link": link, "description": "Yahoo! Weather for " + place,
        "language": "en-us", "lastBuildDate": yahoo_stamp(now), "ttl": "60",
        "location": {"city": st["city"], "country": st["country"], "region": st["region"]},
        "wind": {"chill": str(m["chill"]), "direction": str(st["wind"]["direction"]), "speed": str(m["speed"])},
        "atmosphere": {"humidity": str(atm["humidity"]), "pressure": str(float(m["pressure"])),
                       "rising": str(int(atm["rising"])), "visibility": str(float(m["visibility"]))},
        "astronomy": {"sunrise": st["sunrise"], "sunset": st["sunset"]},
        "item": {"title": "Conditions for %s at %s %s" % (place, observed.strftime("%I:%M %p"), observed.tzname()),
                 "lat": str(st["lat"]), "long": str(st["lng"]), "link": link, "pubDate": yahoo_stamp(observed),
                 "condition": {"code": str(cond["code"]), "date": yahoo_stamp(observed),
                               "temp": str(m["temp"]), "text": cond["text"]},
                 "forecast": forecast, "description": description}}


def yql(params):
    q = params.get("q", [""])[0]
    st = find_by_text(q)
    reply = {"count": 0, "created": datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ"),
             "lang": "en-US", "results": None}
    if st is not None:
        metric = re.search(r"""\bu\s*=\s*["']c["']""", q, re.I) is not None
        reply.update(count=1, results={"channel": yql_channel(st, metric)})
    return 200, {"query": reply}


def owm_weather(params):
    point = read_point(params)
    if point is None:
        return 400, {"cod": "400", "message": "wrong latitude or longitude"}
    st = nearest(*point)
    units = params.get("units", [""])[0]
    c, kmh = st["condition"]["temperature"], st["wind"]["speed"]
    if units == "metric":
        temp, speed = c, round(kmh / 3.6, 2)
    elif units == "imperial":
        temp, speed = round(c * 9 / 5 + 32, 2), round(kmh / 1.609344, 2)
    else:
        temp, speed = round(c + 273.15, 2), round(kmh / 3.6, 2)
    atm = st["atmosphere"]
    return 200, {
        "coord": {"lon": st["lng"], "lat": st["lat"]},
        "weather": [{"main": st["condition"]["text"], "description": st["condition"]["text"].lower()}],
        "base": "stations", "main": {"temp": temp, "pressure": atm["pressure"], "humidity": atm["humidity"]},
        "visibility": int(round(atm["visibility"] * 1000)), "wind": {"speed": speed, "deg": st["wind"]["direction"]},
        "dt": int(datetime.now(timezone.utc).timestamp()),
        "sys": {"country": st["cc"], "sunrise": sun_time(st, st["sunrise"]), "sunset": sun_time(st, st["sunset"])},
        "timezone": int(local_now(st).utcoffset().total_seconds()), "name": st["city"], "cod": 200}


ROUTES = {"/forecastrss": forecastrss, "/v1/public/yql": yql, "/data/2.5/weather": owm_weather}


class Handler(BaseHTTPRequestHandler):
    def send_json(self, status, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        route = ROUTES.get(url.path)
        if route is None:
            return self.not_found()
        self.send_json(*route(parse_qs(url.query)))

    def not_found(self):
        length = int(self.headers.get("Content-Length") or 0)
        if length > 0:
            self.rfile.read(length)
        self.send_json(404, {"error": "not found", "method": self.command, "path": urlsplit(self.path).path})

    do_HEAD = do_POST = do_PUT = do_PATCH = do_DELETE = do_OPTIONS = not_found


def main():
    port = int(sys.argv[1])
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("weather stand-in serving on http://127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
