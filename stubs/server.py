#!/usr/bin/env python3
"""Stand-in server for the app: one local process that stands in for the outside services the
app calls (the wire contract is the app's api.ApiService). No real service is rebuilt here.

- /app/...   the app's own backend: anonymous account ids, login by SMS code (the code is printed
             on stdout instead of sent) and by one-key token (the carrier SDK stand-in never
             issues one), user info and profile edit, head upload, version info, index services,
             translation-card use, document-translation results, pay channels / products /
             orders. Billing is a stand-in: orders are created and submitted but never paid (a
             submitted order's query answers RETRY for PAY_WINDOW seconds, then FAIL), so no
             account ever becomes VIP or gets cards.
- /fanyi/... the translation API: sign check, then word-by-word zh <-> en from the small
             glossary in glossary.json (no translation engine); dictionary data for single
             glossary words; speech URLs pointing at /tts. Document count / create keep the
             uploaded file, whose "translation" is the file itself.
- /ocr/...   the OCR service: client-credential access tokens, text recognition by tesseract.
- /tts       speech rendered by espeak-ng (WAV); /files/... stored uploads and results.

State lives in memory while the process runs. Start: python3 stubs/server.py [--wechat]
Port from env STUB_PORT (default 8731). --wechat or env STUB_WECHAT=1 adds the WECHAT_PAY
channel to ALIPAY.
"""
import base64
import hashlib
import json
import mimetypes
import os
import random
import re
import secrets
import subprocess
import sys
import tempfile
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = int(os.environ.get("STUB_PORT", "8731"))
HOST = "http://localhost:%d" % PORT
TRAN_KEYS = {"YOUR_APP_ID": "YOUR_SECRET_KEY"}        # core/request/RequestMap.java
DOC_SECRET = "YOUR_SECRET_KEY"                         # DocuParams.getSecretKey()
OCR_CLIENTS = {"YOUR_CLIENT_ID": "YOUR_CLIENT_SECRET"}  # BaseActivity.getBaiduToken
PAY_APP_ID = "otherKey"                                # the app's appName, also its WeChat app id
PAY_WINDOW = 3                                         # seconds a submitted order waits for its channel
# language codes of the app -> espeak-ng voices
VOICES = {"zh": "cmn", "cht": "cmn", "yue": "yue", "en": "en", "jp": "ja", "kor": "ko", "fra": "fr",
          "spa": "es", "th": "th", "ara": "ar", "ru": "ru", "pt": "pt", "de": "de", "it": "it",
          "el": "el", "nl": "nl", "pl": "pl", "bul": "bg", "est": "et", "dan": "da", "fin": "fi",
          "cs": "cs", "rom": "ro", "slo": "sl", "swe": "sv", "hu": "hu", "vie": "vi"}
OCR_LANGS = {"CHN_ENG": "chi_sim+eng", "auto_detect": "chi_sim+eng", "ENG": "eng"}
CJK = re.compile("[\u3400-\u4dbf\u4e00-\u9fff]")


class Fail(Exception):
    """An answer other than success: the JSON body and its HTTP status."""

    def __init__(self, body, status=200):
        super().__init__(body)
        self.body, self.status = body, status


def new_id(prefix):
    return prefix + secrets.token_hex(8)


# ---------------------------------------------------------------- glossary
def load_glossary():
    path = os.path.join(os.path.dirname(os.path.abspath(__file__)), "glossary.json")
    with open(path, encoding="utf-8") as f:
        entries = json.load(f)["entries"]
    by_en, by_zh = {}, {}
    for e in entries:
        by_en.setdefault(e["en"].lower(), e)
        by_zh.setdefault(e["zh"], e)
    # longest phrases first, so the alternation matches greedily
    keys = sorted(by_en, key=len, reverse=True)
    en_re = re.compile(r"(?<![A-Za-z])(" + "|".join(re.escape(k).replace(r"\ ", r"\s+") for k in keys)
                       + r")(?![A-Za-z])", re.I)
    return by_en, by_zh, en_re, max(len(k) for k in by_zh)


BY_EN, BY_ZH, EN_RE, ZH_MAX = load_glossary()


def en_key(text):
    return " ".join(text.lower().split())


def en_to_zh(line):
    out = EN_RE.sub(lambda m: BY_EN[en_key(m.group(1))]["zh"], line)
    # Chinese is written without spaces between words
    return re.sub(r"(?<=[\u4e00-\u9fff])[ \t]+|[ \t]+(?=[\u4e00-\u9fff])", "", out)


def zh_to_en(line):
    pieces, i = [], 0
    while i < len(line):
        for n in range(min(ZH_MAX, len(line) - i), 0, -1):
            if line[i:i + n] in BY_ZH:
                pieces.append((True, BY_ZH[line[i:i + n]]["en"]))
                i += n
                break
        else:  # unknown character: stays, joined to the unknown run before it
            if pieces and not pieces[-1][0]:
                pieces[-1] = (False, pieces[-1][1] + line[i])
            else:
                pieces.append((False, line[i]))
            i += 1
    out = ""
    for _, text in pieces:
        if out and out[-1].isalnum() and text[0].isalnum():
            out += " "
        out += text
    return out


def en_dict(e):
    edict = ""
    if e.get("edict"):
        edict = {"word": e["en"], "item": [{"pos": it["pos"], "tr_group": [
            {"tr": [it["tr"]], "similar_word": it["similar"], "example": []}]} for it in e["edict"]]}
    return {"lang": 1, "word_result": {
        "simple_means": {"word_name": e["en"], "symbols": [{"ph_en": e["ph_en"], "ph_am": e["ph_am"], "parts": [
            {"part": e["part"], "means": e["means"]}]}], "tags": {"core": e.get("core", [])}},
        "edict": edict, "zdict": ""}}


def zh_dict(e):
    zdict = ""
    if e.get("zdef"):
        means = [{"pinyin": e["pinyin"], "exp": [{"des": [{"main": d} for d in e["zdef"]]}]}]
        zdict = {"word": e["zh"], "detail": {"means": means}, "simple": {"means": means}}
    return {"lang": 0, "word_result": {
        "simple_means": {"word_name": e["zh"], "word_means": e["zh_means"],
                         "symbols": [{"word_symbol": e["pinyin"]}]},
        "edict": "", "zdict": zdict}}


def tts_url(lang, text):
    if lang not in VOICES or not text:
        return ""
    return "%s/tts?%s" % (HOST, urllib.parse.urlencode({"lan": lang, "text": text}))


# ---------------------------------------------------------------- state
class State:
    def __init__(self, wechat):
        self.lock = threading.Lock()
        self.accounts = {}      # accountId -> mobile of the bound user, or None
        self.users = {}         # mobile -> profile
        self.tokens = {}        # token -> mobile
        self.codes = {}         # mobile -> SMS code waiting to be used
        self.onekey = {}        # carrier one-key token -> mobile (the SDK stand-in issues none)
        self.orders = {}        # orderId -> order
        self.files = {}         # path under /files/ -> (bytes, content type)
        self.ocr_tokens = set()
        self.docs = {}          # fileId -> {"name", "data"}
        self.doc_requests = {}  # requestId -> {"fileId", "polls"}
        self.versions = {"otherKey": {"title": "翻译助手 1.0.0", "version": "1.0.0", "forceUp": False,
                                      "content": "当前版本", "linkUrl": ""}}
        self.channels = [{"type": "ALIPAY", "name": "支付宝"}]
        if wechat:
            self.channels.append({"type": "WECHAT_PAY", "name": "微信支付"})
        self.products = [
            {"productId": "vip_month", "name": "月度会员", "amount": 30, "price": "45", "discountPrice": "30"},
            {"productId": "card_10", "name": "翻译卡10次", "amount": 10, "price": "15", "discountPrice": "10"},
            {"productId": "card_50", "name": "翻译卡50次", "amount": 40, "price": "75", "discountPrice": "40"}]
        self.services = []
        for name, title, text, login in (("help", "使用帮助", "拍照、输入或说话即可翻译。", "NO"),
                                         ("vip", "会员权益", "会员可使用全部语言和文档翻译。", "YES")):
            path = "services/%s.html" % name
            page = "<html><head><meta charset='utf-8'><title>%s</title></head><body><h3>%s</h3><p>%s</p></body></html>"
            self.files[path] = ((page % (title, title, text)).encode(), "text/html; charset=utf-8")
            self.services.append({"title": title, "jumpType": "COMMON", "jumpUrl": "%s/files/%s" % (HOST, path),
                                  "loginFlag": login, "logo": ""})

    def user_of_token(self, token):
        mobile = self.tokens.get(token or "")
        return self.users[mobile] if mobile else None

    def login(self, mobile):
        """Finds or creates the user, issues a token; answers token and the user's account id."""
        user = self.users.get(mobile)
        if user is None:
            user = {"mobile": mobile, "nickname": "用户" + mobile[-4:], "headImg": "", "times": 0,
                    "accountId": new_id("acc")}
            self.users[mobile] = user
            self.accounts[user["accountId"]] = mobile
        token = secrets.token_hex(16)
        self.tokens[token] = mobile
        return {"token": token, "accountId": user["accountId"]}


STATE = State("--wechat" in sys.argv[1:] or os.environ.get("STUB_WECHAT") == "1")


def ok(result=None):
    return {"success": True, "errorCode": "", "errorMsg": "", "result": result}


def fail(code, msg):
    return Fail({"success": False, "errorCode": code, "errorMsg": msg, "result": None})


def store_upload(path, data, ctype):
    STATE.files[path] = (data, ctype)
    return "%s/files/%s" % (HOST, urllib.parse.quote(path))


# ---------------------------------------------------------------- backend (/app/)
def new_account(req):
    body, s = req.json(), STATE
    token = body.get("token") or "token_null"
    with s.lock:
        mobile = None
        if token != "token_null":
            if token not in s.tokens:
                raise fail("9991", "token invalid")
            mobile = s.tokens[token]
        acc = new_id("acc")
        s.accounts[acc] = mobile
    return ok(acc)


def send_code(req):
    mobile = str(req.json().get("mobile") or "")
    if not re.fullmatch(r"1\d{10}", mobile):
        raise fail("1002", "手机号格式错误")
    code = "%06d" % random.randrange(10 ** 6)
    with STATE.lock:
        STATE.codes[mobile] = code
    print("SMS code for %s: %s" % (mobile, code), flush=True)
    return ok()


def login(req):
    body, s = req.json(), STATE
    mobile, code = str(body.get("mobile") or ""), str(body.get("code") or "")
    with s.lock:
        if not code or s.codes.get(mobile) != code:
            raise fail("1001", "验证码错误")
        del s.codes[mobile]
        return ok(s.login(mobile))


def one_key(req):
    token = req.json().get("token") or ""
    with STATE.lock:
        mobile = STATE.onekey.pop(token, None)
        if mobile is None:
            raise fail("1003", "一键登录token无效")
        return ok(STATE.login(mobile))


def user_info(req):
    body, s = req.json(), STATE
    with s.lock:
        if body.get("accountId") not in s.accounts:
            raise fail("9990", "account not found")
        user = s.user_of_token(req.headers.get("token"))
        if user is None:
            raise fail("9991", "token invalid")
        return ok({"times": user["times"], "vipAccount": False, "mobile": user["mobile"],
                   "nickname": user["nickname"], "headImg": user["headImg"], "vipExpireTime": None})


def user_edit(req):
    body, s = req.json(), STATE
    with s.lock:
        user = s.user_of_token(body.get("token") or req.headers.get("token"))
        if user is None:
            raise fail("9991", "token invalid")
        for key in ("nickname", "headImg"):
            if body.get(key) is not None:
                user[key] = str(body[key])
    return ok()


def upload_head(req):
    files = req.multipart()[1]
    if "multipartFile" not in files:  # the part name UserInfoActivity gives the picture
        raise fail("1004", "no file")
    name, data, ctype = files["multipartFile"]
    ext = os.path.splitext(name)[1] or ".jpg"
    with STATE.lock:
        return ok(store_upload("head/" + secrets.token_hex(8) + ext, data, mimetypes.guess_type(name)[0] or ctype))


def version_info(req):
    app = req.json().get("appName") or "otherKey"
    with STATE.lock:
        if app not in STATE.versions:
            raise fail("1006", "unknown app")
        return ok({"versionInfoVo": dict(STATE.versions[app])})


def index_services(req):
    if not req.headers.get("appName"):
        raise fail("1006", "unknown app")
    with STATE.lock:
        return ok({"personalServiceVos": [dict(v) for v in STATE.services]})


def consume_times(req):
    body, s = req.json(), STATE
    try:
        n = int(body.get("times"))
    except (TypeError, ValueError):
        raise fail("1007", "times invalid")
    with s.lock:
        acc = body.get("accountId")
        if acc not in s.accounts:
            raise fail("9990", "account not found")
        if s.accounts[acc] is None:
            raise fail("1005", "未登录")
        user = s.users[s.accounts[acc]]
        if n <= 0 or user["times"] < n:
            raise fail("2001", "翻译卡次数不足")
        user["times"] -= n
    return ok()


def doc_result(req):
    rid = req.query.get("requestId", "")
    with STATE.lock:
        r = STATE.doc_requests.get(rid)
        if r is None:
            raise fail("S24-A1-4040", "request not found")
        r["polls"] += 1
        if r["polls"] == 1:
            raise fail("S24-A1-2010", "translating")
        if "url" not in r:
            doc = STATE.docs[r["fileId"]]
            r["url"] = store_upload(rid + "/" + doc["name"], doc["data"],
                                    mimetypes.guess_type(doc["name"])[0] or "application/octet-stream")
        return ok({"fileSrcUrl": r["url"]})


# pay
def pay_channel(req):
    with STATE.lock:
        return ok([dict(c) for c in STATE.channels])


def pay_products(req):
    with STATE.lock:
        return ok([dict(p) for p in STATE.products])


def pay_create(req):
    body, s = req.json(), STATE
    with s.lock:
        user = s.user_of_token(req.headers.get("token"))
        if user is None:
            raise fail("9991", "token invalid")
        product = next((p for p in s.products if p["productId"] == body.get("productId")), None)
        if product is None:
            raise fail("3001", "product not found")
        oid = time.strftime("%Y%m%d%H%M%S") + "%06d" % random.randrange(10 ** 6)
        s.orders[oid] = {"product": product, "mobile": user["mobile"], "channel": None, "state": "FAIL"}
    return ok(oid)


def pay_submit(req):
    body, s = req.json(), STATE
    with s.lock:
        user = s.user_of_token(req.headers.get("token"))
        if user is None:
            raise fail("9991", "token invalid")
        order = s.orders.get(body.get("orderNo") or "")
        if order is None or order["mobile"] != user["mobile"]:
            raise fail("3002", "order not found")
        channel = body.get("payChannel")
        if channel not in [c["type"] for c in s.channels]:
            raise fail("3003", "pay channel not open")
        order["channel"], order["submitted"] = channel, time.time()
        oid, product = body["orderNo"], order["product"]
    stamp = time.strftime("%Y-%m-%d %H:%M:%S")
    if channel == "ALIPAY":
        biz = json.dumps({"out_trade_no": oid, "total_amount": "%.2f" % product["amount"],
                          "subject": product["name"], "product_code": "QUICK_MSECURITY_PAY"},
                         ensure_ascii=False, separators=(",", ":"))
        params = [("app_id", PAY_APP_ID), ("biz_content", biz), ("charset", "utf-8"), ("format", "json"),
                  ("method", "alipay.trade.app.pay"), ("sign_type", "RSA2"), ("timestamp", stamp), ("version", "1.0")]
        unsigned = "&".join("%s=%s" % kv for kv in params)
        # stand-in signature: a digest of the unsigned string (no merchant key here)
        params.append(("sign", base64.b64encode(hashlib.sha256(unsigned.encode()).digest()).decode()))
        return ok(urllib.parse.urlencode(params))
    wx = {"appid": PAY_APP_ID, "partnerid": "stand-in", "prepayid": "wx" + oid,
          "noncestr": secrets.token_hex(16), "timestamp": str(int(time.time())), "packageValue": "Sign=WXPay"}
    wx["sign"] = hashlib.md5("&".join("%s=%s" % kv for kv in sorted(wx.items())).encode()).hexdigest().upper()
    return ok(json.dumps(wx))


def pay_query(req):
    body = req.json()
    with STATE.lock:
        order = STATE.orders.get(body.get("orderId") or "")
        if order is None:
            raise fail("3002", "order not found")
        # the stand-in channel never reports a payment: open (RETRY) within the window, then unpaid
        if time.time() - order.get("submitted", 0) < PAY_WINDOW:
            return ok({"resultCode": "RETRY"})
        return ok({"resultCode": order["state"]})


# ---------------------------------------------------------------- translation API (/fanyi/)
def translate(req):
    f = req.form()
    if any(not f.get(k) for k in ("q", "from", "to", "appid", "salt", "sign")):
        return {"error_code": "54000", "error_msg": "PARAM_FROM_TO_OR_Q_EMPTY"}
    if f["appid"] not in TRAN_KEYS:
        return {"error_code": "52003", "error_msg": "UNAUTHORIZED USER"}
    want = hashlib.md5((f["appid"] + f["q"] + f["salt"] + TRAN_KEYS[f["appid"]]).encode()).hexdigest()
    if f["sign"].lower() != want:
        return {"error_code": "54001", "error_msg": "Invalid Sign"}
    q, src, to = f["q"], f["from"], f["to"]
    if src == "auto":
        src = "zh" if CJK.search(q) else "en"
    engine = {("en", "zh"): en_to_zh, ("zh", "en"): zh_to_en}.get((src, to))
    results = []
    for line in [l for l in q.splitlines() if l.strip()] or [q]:
        dst = engine(line) if engine else line
        item = {"src": line, "dst": dst}
        if "tts" in f:
            item["src_tts"] = tts_url(src, line)
            item["dst_tts"] = tts_url(to if engine or src == to else src, dst)
        if "dict" in f:
            word = line.strip()
            entry = BY_EN.get(en_key(word)) if src == "en" else BY_ZH.get(word) if src == "zh" else None
            item["dict"] = "" if entry is None else json.dumps(
                en_dict(entry) if src == "en" else zh_dict(entry), ensure_ascii=False)
        results.append(item)
    return {"from": src, "to": to, "trans_result": results}


def doc_sign(params, file_md5=""):
    s = "".join("%s=%s&" % (k, params[k]) for k in sorted(params))
    return hashlib.md5((s + file_md5 + DOC_SECRET).encode()).hexdigest()


def doc_count(req):
    params = dict(req.query)
    files = req.multipart()[1]
    if "file" not in files or not params.get("sign"):
        return {"error_code": "54000", "error_msg": "PARAM_EMPTY"}
    name, data, _ = files["file"]
    sign = params.pop("sign")
    if sign.lower() != doc_sign(params, hashlib.md5(data).hexdigest()):
        return {"error_code": "54001", "error_msg": "Invalid Sign"}
    fid = new_id("file")
    with STATE.lock:
        STATE.docs[fid] = {"name": urllib.parse.unquote(os.path.basename(name)) or fid, "data": data}
    return {"error_code": "52000", "error_msg": "success",
            "data": {"charCount": len(data.decode("utf-8", "ignore")), "fileId": fid}}


def doc_create(req):
    params = req.form()
    sign = params.pop("sign", "")
    if not sign or not params.get("fileId"):
        return {"error_code": "54000", "error_msg": "PARAM_EMPTY"}
    if sign.lower() != doc_sign(params):
        return {"error_code": "54001", "error_msg": "Invalid Sign"}
    with STATE.lock:
        if params["fileId"] not in STATE.docs:
            return {"error_code": "54000", "error_msg": "unknown fileId"}
        rid = new_id("req")
        STATE.doc_requests[rid] = {"fileId": params["fileId"], "polls": 0}
    return {"error_code": "52000", "error_msg": "success", "data": {"requestId": rid}}


# ---------------------------------------------------------------- OCR service (/ocr/)
def ocr_token(req):
    q = {**req.query, **(req.form() if req.command == "POST" else {})}
    if q.get("grant_type") != "client_credentials":
        raise Fail({"error": "unsupported_grant_type", "error_description": "unsupported grant type"}, 400)
    if OCR_CLIENTS.get(q.get("client_id")) != q.get("client_secret") or not q.get("client_secret"):
        raise Fail({"error": "invalid_client", "error_description": "unknown client id or secret"}, 401)
    token = "24." + secrets.token_hex(16)
    with STATE.lock:
        STATE.ocr_tokens.add(token)
    return {"access_token": token, "expires_in": 2592000}


def ocr_general(req):
    f = req.form()
    with STATE.lock:
        known = (f.get("access_token") or req.query.get("access_token")) in STATE.ocr_tokens
    if not known:
        return {"error_code": 110, "error_msg": "Access token invalid or no longer valid"}
    if not f.get("image"):
        return {"error_code": 216101, "error_msg": "param image not exist"}
    langs = OCR_LANGS.get(f.get("language_type") or "CHN_ENG", "eng")
    try:
        image = base64.b64decode(f["image"])
    except ValueError:
        return {"error_code": 216201, "error_msg": "image format error"}
    with tempfile.NamedTemporaryFile(suffix=".img") as img:
        img.write(image)
        img.flush()
        run = subprocess.run(["tesseract", img.name, "stdout", "-l", langs], capture_output=True, timeout=120)
    if run.returncode != 0:
        return {"error_code": 216201, "error_msg": "image format error"}
    lines = [l.strip() for l in run.stdout.decode("utf-8", "replace").splitlines() if l.strip()]
    return {"log_id": random.randrange(10 ** 15, 10 ** 16), "words_result_num": len(lines),
            "words_result": [{"words": l} for l in lines]}


# ---------------------------------------------------------------- speech and files
def tts(req):
    voice, text = VOICES.get(req.query.get("lan", "")), req.query.get("text", "")
    if voice is None or not text:
        raise Fail({"error_code": "400", "error_msg": "unknown lan or empty text"}, 400)
    with tempfile.NamedTemporaryFile(suffix=".wav") as wav:
        # text after "--" so that a leading "-" is not read as an option
        run = subprocess.run(["espeak-ng", "-v", voice, "-w", wav.name, "--", text], capture_output=True, timeout=60)
        if run.returncode != 0:
            raise Fail({"error_code": "500", "error_msg": run.stderr.decode("utf-8", "replace")}, 500)
        return wav.read(), "audio/wav"


def files(req):
    path = urllib.parse.unquote(req.path_only[len("/files/"):])
    with STATE.lock:
        if path not in STATE.files:
            raise Fail({"error_code": "404", "error_msg": "no such file"}, 404)
        return STATE.files[path]


ROUTES = {
    ("POST", "/app/user/newAccount"): new_account, ("POST", "/app/user/info"): user_info,
    ("POST", "/app/user/edit"): user_edit, ("POST", "/app/user/uploadHead"): upload_head,
    ("POST", "/app/user/consumeTimes"): consume_times, ("POST", "/app/version/info"): version_info,
    ("POST", "/app/index/services"): index_services, ("GET", "/app/doc/result"): doc_result,
    ("POST", "/app/login/sendCode"): send_code, ("POST", "/app/login/login"): login,
    ("POST", "/app/login/oneKey"): one_key,
    ("POST", "/app/pay/channel"): pay_channel, ("POST", "/app/pay/products"): pay_products,
    ("POST", "/app/pay/create"): pay_create, ("POST", "/app/pay/submit"): pay_submit,
    ("POST", "/app/pay/query"): pay_query,
    ("POST", "/fanyi/api/trans/vip/translate"): translate,
    ("POST", "/fanyi/api/trans/vip/doc/count"): doc_count,
    ("POST", "/fanyi/api/trans/vip/doc/create"): doc_create,
    ("GET", "/ocr/oauth/2.0/token"): ocr_token, ("POST", "/ocr/oauth/2.0/token"): ocr_token,
    ("POST", "/ocr/rest/2.0/ocr/v1/general_basic"): ocr_general,
    ("GET", "/tts"): tts,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def handle_any(self):
        url = urllib.parse.urlsplit(self.path)
        self.path_only = re.sub("/{2,}", "/", url.path)
        self.query = {k: v[0] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        self.body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        route = ROUTES.get((self.command, self.path_only))
        if route is None and self.command == "GET" and self.path_only.startswith("/files/"):
            route = files
        try:
            if route is None:
                raise Fail({"error_code": "404", "error_msg": "no such endpoint"}, 404)
            answer, status = route(self), 200
        except Fail as e:
            answer, status = e.body, e.status
        except Exception as e:  # a broken request must not stop the server
            answer, status = {"error_code": "500", "error_msg": "%s: %s" % (type(e).__name__, e)}, 500
        if isinstance(answer, tuple):
            data, ctype = answer
        else:
            data, ctype = json.dumps(answer, ensure_ascii=False).encode(), "application/json; charset=utf-8"
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def json(self):
        if not self.body.strip():
            return {}
        try:
            value = json.loads(self.body.decode("utf-8"))
        except ValueError:
            value = None
        if not isinstance(value, dict):
            raise Fail({"success": False, "errorCode": "400", "errorMsg": "body is not a JSON object"}, 400)
        return value

    def form(self):
        pairs = urllib.parse.parse_qsl(self.body.decode("utf-8"), keep_blank_values=True)
        return dict(pairs)

    def multipart(self):
        """Answers (fields, files); files maps name -> (filename, bytes, content type)."""
        m = re.search(r'boundary="?([^";]+)"?', self.headers.get("Content-Type", ""))
        if not m:
            raise Fail({"error_code": "400", "error_msg": "not multipart"}, 400)
        fields, found = {}, {}
        for part in self.body.split(b"--" + m.group(1).encode())[1:]:
            if part.startswith(b"--"):
                break
            head, _, data = part.partition(b"\r\n\r\n")
            head = head.decode("utf-8", "replace")
            data = data[:-2] if data.endswith(b"\r\n") else data
            name = re.search(r'(?i)content-disposition:.*?\bname="([^"]*)"', head)
            filename = re.search(r'(?i)content-disposition:.*?\bfilename="([^"]*)"', head)
            ctype = re.search(r"(?im)^content-type:\s*(\S+)", head)
            if not name:
                continue
            if filename:
                found[name.group(1)] = (filename.group(1), data,
                                        ctype.group(1) if ctype else "application/octet-stream")
            else:
                fields[name.group(1)] = data.decode("utf-8", "replace")
        return fields, found

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (time.strftime("%H:%M:%S"), fmt % args))
        sys.stderr.flush()


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    server.daemon_threads = True
    print("stand-in server on %s (pay channels: %s)" % (HOST, ", ".join(c["type"] for c in STATE.channels)),
          flush=True)
    server.serve_forever()
