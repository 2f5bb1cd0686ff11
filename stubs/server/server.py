#!/usr/bin/env python3
"""Stand-in for the app's servers: the hospital app server (Constants.PRODUCT_BASE_URL), the news
server (PRODUCT_NEWS_BASE_URL), the image hosts, the web pages, the feedback upload server and the
apk download. Not the real service: it does their jobs on its own data (data.json beside it) and
keeps users, tokens, orders, favourites and points in memory.

  python3 stubs/server/server.py --port 18080    serve (default port 18080)
  python3 stubs/server/server.py --wait 18080    block until that port answers (60 s at most)

The app reaches it through the JVM proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT),
so each request line holds an absolute URI and routing goes by host and path. The log (stdout and
target/stub-server/PORT.log) stands in for the SMS gateway: SMS and image codes are printed there.
Feedback uploads are stored under target/stub-server/feedback/.
"""
import argparse, base64, datetime as dt, io, itertools, json, os, random, socket, struct, sys, threading, time, zipfile, zlib
from email.parser import BytesParser
from email.policy import HTTP
from html import escape
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', '..', 'target', 'stub-server')
D = json.load(open(os.path.join(HERE, 'data.json'), encoding='utf-8'))
API, NEWS = 'app.hospital-app.example', 'api.hospital-app.example'
TTL, WEEK = 7200, '一二三四五六日'
TITLES, RANK = ('主任医师', '副主任医师', '主治医师', '住院医师'), {'三甲': 4, '三乙': 3, '二甲': 2, '二乙': 1}
HOS = {h['id']: h for h in D['hospitals']}
DOC = {d['id']: d for d in D['doctors']}
DIS = {x['id']: x for x in D['diseases']}
NEWSL = sorted(D['news'], key=lambda n: -n['id'])
SUB = {code: (name, c['code'], c['name']) for c in D['depts'] for code, name in c['subs']}
START = time.time()
DAYS = [dt.date.today() + dt.timedelta(i) for i in range(7)]
LOCK = threading.Lock()
users, tokens, sms, sent, captchas, binds, taken, favs, images = {}, {}, {}, {}, {}, {}, {}, {}, {}
orders, ids = [], itertools.count(1)
LOGF = None


class Reply(Exception):
    pass


def log(line):
    print(line, flush=True)
    if LOGF:
        with open(LOGF, 'a', encoding='utf-8') as f:
            f.write(line + '\n')


def env(body=None, code=200, msg='Success'):
    return {'x-response-code': code, 'x-response-msg': msg, 'body': {} if body is None else body}


def fail(code, msg):
    raise Reply(env(None, code, msg))


def token_of(p):
    t = p.get('token') or p.get('TOKEN') or ''
    s = tokens.get(t)
    if not s or s['exp'] < time.time():
        tokens.pop(t, None)
        fail(201, '登录超时，请重新登录')
    return t, s


def need_user(p):
    t, s = token_of(p)
    if not s['user']:
        fail(201, '未登录')
    return users[s['user']]


def new_token(user=None):
    t = '%032x' % random.getrandbits(128)
    tokens[t] = {'user': user, 'exp': time.time() + TTL}
    return t


def num(x):
    try:
        return int(float(x))
    except (TypeError, ValueError):
        return -1


def pages(items, p, size=10):
    n, size = max(num(p.get('pageNo') or 1), 1), max(num(p.get('pageSize') or size), 1)
    return items[(n - 1) * size:n * size]


def hit(q, *texts):
    return any(q in t for t in texts)


def ymd(day):
    return day.strftime('%Y%m%d')


# ---- data views -------------------------------------------------------------------------------

def in_dept(code, dept):
    return not code or dept == code or SUB[dept][1] == code


def lvl_ok(h, lv):
    return h['level'] == lv if lv in RANK else (h['level'] not in RANK if lv == '其它' else True)


def booked(**match):
    return sum(1 for o in orders if o['ddzt'] != 3 and all(o[k] == v for k, v in match.items()))


def h_orders(h):
    return h['orders'] + booked(yyid=h['id'])


def d_orders(d):
    return d['orders'] + booked(ysid=d['id'])


def d_hos(d):
    return HOS[d['pb'][0]['h']]


def h_item(h):
    return {'hospitalId': h['id'], 'hospitalName': h['name'], 'hospitalLevel': h['level'], 'orderSuccess': str(h_orders(h))}


def d_img(d):
    h = d['pb'][0]['h']
    return 'http://m.booking-portal.example/app_static/images/doc-info/%s/%s_%s.jpg' % (h, h, d['id'])


def d_item(d):
    h = d_hos(d)
    return {'doctorId': d['id'], 'doctorName': d['name'], 'doctorTitle': d['title'], 'doctorImageUrl': d_img(d),
            'hospitalId': h['id'], 'hospitalName': h['name'], 'departmentName': [SUB[d['dept']][0]],
            'score': d['score'], 'orderCount': d_orders(d), 'feature': d['feature']}


def d_star(d):
    x = d_item(d)
    x.update(departmentName=SUB[d['dept']][0], doctorResume=d['resume'], doctorSex=d['sex'])
    return x


def d_info(d, hid=None, dept=None):
    if d is None:
        return {'doctorId': 'common', 'doctorName': '普通门诊', 'doctorTitle': '普通号', 'doctorImageUrl': '', 'feature': SUB[dept][0] + '普通门诊',
                'score': 0, 'orderCount': booked(yyid=hid, ksid=dept, ysid='')}
    return {k: d_item(d)[k] for k in ('doctorId', 'doctorName', 'doctorTitle', 'doctorImageUrl', 'feature', 'score', 'orderCount')}


def dis_item(x):
    return {'diseaseId': x['id'], 'diseaseName': x['name'], 'diseaseShowName': x['name'], 'department': SUB[x['dept']][0]}


def news_item(n):
    imgs = ['http://images.news-portal.example/static/images/news/%d_%d.jpg' % (n['id'], k) for k in range({1: 0, 2: 1}.get(n['type'], 3))]
    return {'newsId': n['id'], 'title': n['title'], 'type': n['type'], 'imgs': imgs,
            'pubTime': (dt.date.today() - dt.timedelta(n['ago'])).isoformat()}


def news_url(nid):
    return 'http://%s/static/news/detail.html?id=%s' % (NEWS, nid)


# ---- schedules --------------------------------------------------------------------------------

def plan(hid, ysid, dept):
    """(day, half) pairs at which a doctor (ysid) or the ordinary clinic (ysid '') of dept sits."""
    if ysid:
        d = DOC.get(ysid)
        e = next((x for x in d['pb'] if x['h'] == hid), None) if d and d['dept'] == dept else None
    else:
        e = D['ordinary'] if hid in HOS and dept in HOS[hid]['depts'] else None
    return [(day, half) for day in DAYS for half, key in ((0, 'am'), (1, 'pm')) if e and day.isoweekday() in e[key]]


def pbid(hid, ysid, dept, day, half):
    return '%s-%s-%s-%s-%d' % (hid, ysid or '0', dept, ymd(day), half)


def slot_of(pb):
    try:
        hid, ysid, dept, day, half = pb.split('-')
        ysid, day, half = '' if ysid == '0' else ysid, dt.datetime.strptime(day, '%Y%m%d').date(), int(half)
    except ValueError:
        return None
    return (hid, ysid, dept, day, half) if (day, half) in plan(hid, ysid, dept) else None


def slot_size(ysid):
    return DOC[ysid].get('n', 10) if ysid else D['ordinary']['n']


def pb_info(hid, ysid, dept, day, half):
    d, h, pb = DOC.get(ysid), HOS[hid], pbid(hid, ysid, dept, day, half)
    total = slot_size(ysid)
    x = {'pbid': 0, 'yypbid': pb, 'yyid': hid, 'yymc': h['name'], 'ksid': dept, 'ksmc': SUB[dept][0], 'hyrq': ymd(day),
         'xqxh': day.isoweekday(), 'ghf': d['fee'] if d else D['ordinary']['fee'], 'ysid': ysid, 'ysxm': d['name'] if d else '',
         'yszc': d['title'] if d else '', 'ysxb': ('1' if d['sex'] == '男' else '2') if d else ''}
    for k in ('sw', 'xw'):
        x.update({k + 'hy': 0, k + 'syhy': 0, k + 'pbzt': 0, k + 'dsfs': 0})
    k = ('sw', 'xw')[half]
    x[k + 'hy'], x[k + 'syhy'] = total, total - sum(1 for n in taken if n.startswith(pb + '-'))
    x[k + 'pbzt'] = 1 if d and [DAYS.index(day), half] in d.get('stop', []) else 0
    return x


def day_list(hid, ysid, dept):
    out = []
    for day in DAYS:
        halves = [half for dd, half in plan(hid, ysid, dept) if dd == day]
        if halves:
            out.append({'date': ymd(day), 'week': str(day.isoweekday()),
                        'info': [{('swh', 'xwh')[hf]: pb_info(hid, ysid, dept, day, hf) for hf in halves}]})
    return out


def week_list():
    return [{'displayDate': d.strftime('%m-%d'), 'displayWeek': '周' + WEEK[d.weekday()]} for d in DAYS]


def schedule(hid, ysid, dept):
    days = day_list(hid, ysid, dept)
    return {'count': len(days), 'pblb': {SUB[dept][0]: days} if days else None, 'weekList': week_list()}


def numbers(slot):
    hid, ysid, dept, day, half = slot
    pb = pbid(*slot)
    start = 8 * 60 if half == 0 else 13 * 60 + 30
    return [{'hyid': '%s-%d' % (pb, n), 'yyhyid': '%s-%d' % (pb, n), 'hyxh': str(n), 'fhsj': '',
             'qhsj': '%02d%02d' % divmod(start + (n - 1) * 10, 60), 'hyzt': 1 if '%s-%d' % (pb, n) in taken else 0}
            for n in range(1, slot_size(ysid) + 1)]


# ---- images -----------------------------------------------------------------------------------

FONT = {'0': '0e11131519110e', '1': '040c040404040e', '2': '0e11010204081f', '3': '1f02040201110e', '4': '02060a121f0202',
        '5': '1f101e0101110e', '6': '0608101e11110e', '7': '1f010204080808', '8': '0e11110e11110e', '9': '0e11110f01020c'}


def png(w, h, paint):
    rows = [bytearray(w * 3) for _ in range(h)]
    paint(lambda x, y, c: rows[y].__setitem__(slice(x * 3, x * 3 + 3), bytes(c)) if 0 <= x < w and 0 <= y < h else None)
    raw = b''.join(b'\0' + bytes(r) for r in rows)

    def chunk(t, data):
        return struct.pack('>I', len(data)) + t + data + struct.pack('>I', zlib.crc32(t + data) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')


def code_png(code):
    def paint(put):
        for y in range(40):
            for x in range(120):
                put(x, y, (236, 240, 241))
        for i, ch in enumerate(code):
            bits, col, dy = FONT[ch], (40 + 50 * i, 60, 150 - 30 * i), random.randint(2, 8)
            for r in range(7):
                for c in range(5):
                    if int(bits[r * 2:r * 2 + 2], 16) >> (4 - c) & 1:
                        for k in range(16):
                            put(10 + i * 28 + c * 4 + k % 4, dy + r * 4 + k // 4, col)
        for _ in range(60):
            put(random.randrange(120), random.randrange(40), (120, 120, 120))
    return png(120, 40, paint)


def placeholder(path):
    kinds = (('doc', (42, 178, 168), 'o'), ('hop-info', (52, 120, 200), 'r'), ('banner', (120, 80, 170), 'r'), ('rolling', (120, 80, 170), 'r'),
             ('news', (230, 140, 40), 'r'), ('logo', (42, 178, 168), 'o'))
    col, shape = next(((c, s) for k, c, s in kinds if k in path), ((150, 150, 150), 'r'))
    light = tuple(min(255, v + 70) for v in col)

    def paint(put):
        for y in range(150):
            for x in range(200):
                inside = (x - 100) ** 2 + (y - 75) ** 2 < 45 ** 2 if shape == 'o' else 50 <= x < 150 and 35 <= y < 115
                put(x, y, light if inside else col)
    if path not in images:
        images[path] = png(200, 150, paint)
    return images[path]


def captcha(key):
    code = '%04d' % random.randrange(10000)
    captchas[key] = code
    log('CAPTCHA %s %s' % (key, code))
    return ('image/png', code_png(code))


# ---- accounts ---------------------------------------------------------------------------------

def b64(s):
    try:
        return base64.b64decode(s or '').decode('utf-8')
    except ValueError:
        return ''


def user_body(u, t=None):
    keys = ('PAT_IDCODE', 'PAT_MPCODE', 'PAT_NAME', 'PAT_SEX', 'PAT_XYD', 'PAT_SMRZ') + (('YBKLX', 'YBKH', 'YZBM', 'LXDZ') if t is None else ())
    x = {k: u[k] for k in keys}
    x['PAT_XYD'] = str(u['PAT_XYD'])
    if t:
        x.update(TOKEN=t, PAT_PASSWORD='')
    return x


def send_sms(key, phone):
    if not phone:
        fail(400, '手机号码不能为空')
    if time.time() - sent.get((key[0], phone), 0) < 60:
        fail(205, '该手机号码发送频率过快，请稍后再试')
    sent[(key[0], phone)], code = time.time(), '%06d' % random.randrange(10 ** 6)
    sms[key] = (phone, code)
    log('SMS %s %s' % (phone, code))
    return env()


def check_sms(key, phone, code, err=405):
    if not code or sms.get(key) != (phone, code):
        fail(err, '验证码错误')
    del sms[key]


def login(p):
    cnid = b64(p.get('idcard'))
    u = users.get(cnid)
    if not u:
        fail(404, '身份证未注册')
    if u['pwd'] != (p.get('yhmm') or '').lower():
        fail(407, '用户名或密码错误')
    return env(user_body(u, new_token(cnid)))


def register(p):
    t, _ = token_of(p)
    cnid, phone = b64(p.get('zjhm')), p.get('sjhm')
    if not (cnid and phone and p.get('mm') and p.get('yhxm')):
        fail(400, '注册信息不完整')
    check_sms(('register', t), phone, p.get('mobile_verifyCode'))
    if cnid in users:
        fail(800, '证件号码已注册')
    sex = '女' if cnid[16:17].isdigit() and int(cnid[16]) % 2 == 0 else '男'
    users[cnid] = {'PAT_IDCODE': cnid, 'PAT_MPCODE': phone, 'PAT_NAME': p['yhxm'], 'PAT_SEX': sex, 'PAT_XYD': D['credit'], 'PAT_SMRZ': '0',
                   'YBKLX': '', 'YBKH': '', 'YZBM': '', 'LXDZ': '', 'pwd': p['mm'].lower(), 'yhid': len(users) + 1, 'honor': []}
    log('REGISTER %s %s' % (cnid, phone))
    return env()


def check_idcard(p):
    t, _ = token_of(p)
    if not p.get('verifyCode') or captchas.pop(t, None) != p.get('verifyCode'):
        fail(209, '图形验证码错误')
    u = users.get(p.get('idcard') or '')
    if u:
        binds[t] = u['PAT_IDCODE']
    return env({'sjhm': u['PAT_MPCODE'] if u else ''})


def reset_sms(p):
    t, _ = token_of(p)
    if t not in binds:
        fail(400, '请先验证身份证号码')
    return send_sms(('reset', t), users[binds[t]]['PAT_MPCODE'])


def reset_pwd(p):
    t, _ = token_of(p)
    u = users.get(binds.get(t, ''))
    if not u:
        fail(400, '请先验证身份证号码')
    check_sms(('reset', t), u['PAT_MPCODE'], p.get('mobile_verifyCode'))
    if not p.get('xmm'):
        fail(400, '新密码不能为空')
    u['pwd'] = p['xmm'].lower()
    del binds[t]
    return env()


def update_info(p):
    u = need_user(p)
    phone = p.get('sjhm') or u['PAT_MPCODE']
    if phone != u['PAT_MPCODE']:
        check_sms(('modify', u['PAT_IDCODE']), phone, p.get('mobile_verifyCode'), 407)
    name = p.get('yhxm') or u['PAT_NAME']
    if name != u['PAT_NAME'] and any(o['user'] == u['PAT_IDCODE'] and o['ddzt'] == 0 and o['qhzt'] == 0 for o in orders):
        fail(209, '有预约未取号，请就诊后再修改')
    u.update(PAT_MPCODE=phone, PAT_NAME=name, YBKLX=p.get('ybklx', u['YBKLX']) if p.get('ybkh') else '', YBKH=p.get('ybkh', ''), LXDZ=p.get('lxdz', u['LXDZ']))
    return env()


def change_pwd(p):
    u = need_user(p)
    if u['pwd'] != (p.get('ymm') or '').lower():
        fail(209, '原密码输入错误')
    if not p.get('xmm'):
        fail(407, '新密码不能为空')
    u['pwd'] = p['xmm'].lower()
    return env()


def real_name(p):
    u = need_user(p)
    if not p.get('yhxm'):
        fail(400, '姓名不能为空')
    u.update(PAT_NAME=p['yhxm'], PAT_SMRZ='1')
    return env(None, 200, '实名认证成功')


# ---- booking ----------------------------------------------------------------------------------

def number_list(p):
    need_user(p)
    slot = slot_of(p.get('pbid') or '')
    if not slot or ymd(slot[3]) != p.get('hyrq', ymd(slot[3])):
        fail(400, '排班不存在')
    return env({'hylb': numbers(slot)})


def submit(p):
    u = need_user(p)
    t = p.get('token') or p.get('TOKEN')
    if not p.get('yzm') or captchas.pop(t, None) != p.get('yzm'):
        fail(209, '验证码错误')
    hyid = p.get('hyid') or ''
    slot = slot_of(hyid.rsplit('-', 1)[0])
    n = next((x for x in numbers(slot) if x['hyid'] == hyid), None) if slot else None
    if not n:
        fail(400, '号源不存在')
    hid, ysid, dept, day, half = slot
    if pb_info(*slot)[('swpbzt', 'xwpbzt')[half]]:
        fail(209, '该时段已停诊')
    if n['hyzt']:
        fail(209, '该号源已被预约')
    d = DOC.get(ysid)
    o = {'ddid': str(next(ids)), 'qhmm': '%08d' % random.randrange(10 ** 8), 'yyid': hid, 'yymc': HOS[hid]['name'], 'ksid': dept,
         'ksmc': SUB[dept][0], 'ysid': ysid, 'ysxm': d['name'] if d else '', 'yyxh': n['hyxh'], 'jzrq': ymd(day), 'hysj': n['qhsj'],
         'ghf': d['fee'] if d else D['ordinary']['fee'], 'ddzt': 0, 'qhzt': 0, 'user': u['PAT_IDCODE'], 'hyid': hyid}
    orders.append(o)
    taken[hyid] = o['ddid']
    log('ORDER %s %s %s' % (o['ddid'], u['PAT_IDCODE'], hyid))
    return env(None, 200, '预约成功')


def order_list(p):
    u = need_user(p)
    mine = [o for o in orders if o['user'] == u['PAT_IDCODE']]
    for o in mine:
        if o['ddzt'] == 0 and o['qhzt'] == 0 and o['jzrq'] < ymd(dt.date.today()):
            o['qhzt'] = 1
    return env({'ddlb': [{k: v for k, v in o.items() if k not in ('user', 'hyid')} for o in reversed(mine)]})


def cancel(p):
    u = need_user(p)
    o = next((o for o in orders if o['ddid'] == p.get('ddid') and o['user'] == u['PAT_IDCODE']), None)
    if not o or o['qhmm'] != p.get('qhmm'):
        fail(407, '订单不存在')
    if o['ddzt'] != 0 or o['qhzt'] != 0:
        fail(407, '该订单不能取消')
    o['ddzt'] = 3
    taken.pop(o['hyid'], None)
    pts = 3 if o['ysid'] else 2
    u['PAT_XYD'] -= pts
    u['honor'].append({'ddid': o['ddid'], 'fz': str(-pts), 'gbsj': time.strftime('%Y-%m-%d %H:%M'), 'jlxh': len(u['honor']) + 1, 'jlzt': '1',
                       'jzsj': '%s-%s-%s' % (o['jzrq'][:4], o['jzrq'][4:6], o['jzrq'][6:]), 'ksmc': o['ksmc'], 'lx': '取消预约',
                       'ms': '取消%s预约' % ('专家号' if o['ysid'] else '普通号'), 'sxwbz': o['hyid'].split('-')[4], 'yhid': u['yhid'],
                       'ysxm': o['ysxm'], 'yymc': o['yymc'], 'yyxh': o['yyxh']})
    log('CANCEL %s -%d' % (o['ddid'], pts))
    return env()


def credit(p):
    u = need_user(p)
    return env({'xyd': str(u['PAT_XYD']), 'list': {'xydlb': pages(u['honor'][::-1], p, 25)}})


# ---- favourites -------------------------------------------------------------------------------

def fav_of(u, doctor):
    return next((k for k, f in favs.items() if f['user'] == u['PAT_IDCODE'] and f['doctor'] == doctor), None)


def fav_flag(p):
    k = fav_of(need_user(p), p.get('favid'))
    return env({'favid': str(k) if k else ''})


def favorite(p):
    u = need_user(p)
    if p.get('favid') not in DOC:
        fail(404, '医生不存在')
    k = fav_of(u, p['favid'])
    if not k:
        k = next(ids)
        favs[k] = {'user': u['PAT_IDCODE'], 'doctor': p['favid'], 'hospital': p.get('favhopid', '')}
    return env({'ID': k})


def cancel_fav(p):
    u = need_user(p)
    f = favs.get(num(p.get('favid')))
    if not f or f['user'] != u['PAT_IDCODE']:
        fail(407, '收藏不存在')
    del favs[num(p.get('favid'))]
    return env()


def fav_list(p):
    u = need_user(p)
    mine = [(k, DOC[f['doctor']]) for k, f in favs.items() if f['user'] == u['PAT_IDCODE']][::-1]
    return env({'data_list': [{'ID': k, 'FAV_DOCID': d['id'], 'FAV_DOCNAME': d['name'], 'doctorImageUrl': d_img(d), 'doctorTitle': d['title'],
                               'score': d['score'], 'orderCount': str(d_orders(d)), 'feature': d['feature']} for k, d in pages(mine, p)]})


# ---- lists, pages and search ------------------------------------------------------------------

def hospital_page(p):
    hs = [h for h in D['hospitals'] if (not p.get('areaNum') or h['area'] == p['areaNum']) and lvl_ok(h, p.get('hospitalLevel'))]
    hs.sort(key=h_orders if p.get('rankNum') == 'total_order' else lambda h: (RANK.get(h['level'], 0), h_orders(h)), reverse=True)
    return env({'data_list': [h_item(h) for h in pages(hs, p)], 'recordCount': len(hs)})


def doctor_page(p):
    ds = [d for d in D['doctors'] if (not p.get('areaNum') or d_hos(d)['area'] == p['areaNum']) and lvl_ok(d_hos(d), p.get('hospitalLevel'))
          and in_dept(p.get('deptCode'), d['dept']) and (p.get('doctorTitle') not in TITLES or d['title'] == p['doctorTitle'])]
    ds.sort(key=d_orders if p.get('rankNum') == 'total_order' else lambda d: (d['score'], d_orders(d)), reverse=True)
    return env({'data_list': [d_item(d) for d in pages(ds, p)]})


def search(p):
    q = (p.get('keyword') or '').strip()
    return env({'hospitalList': [h_item(h) for h in D['hospitals'] if q and hit(q, h['name'], h['address'])],
                'doctorList': [d_item(d) for d in D['doctors'] if q and hit(q, d['name'], d['feature'], *SUB[d['dept']][::2])],
                'diseaseList': [dis_item(x) for x in D['diseases'] if q and hit(q, x['name'], *SUB[x['dept']][::2])],
                'mediaFocusNewsList': [news_item(n) for n in NEWSL if q and hit(q, n['title'])]})


def home(p):
    rolling = []
    for i, r in enumerate(D['rolling']):
        s = r['source']
        rolling.append({'img': 'http://images.hospital-app.example/static/images/rolling/%d.jpg' % i, 'type': r['type'],
                        'link': news_url(s) if r['type'] == 'h5' else '',
                        'sourceId': '%s,%s' % (s, DIS[s]['name']) if r['type'] == 'disease' else ('' if r['type'] == 'h5' else s)})
    return env({'notice': [{'message': x['message'], 'messageId': x['id']} for x in D['notice']],
                'departmentList': [{'deptId': c, 'deptName': SUB[c][0]} for c in D['homeDepts']],
                'diseaseList': [dis_item(x) for x in D['diseases']], 'rollingNewsList': rolling,
                'mediaFocusNewsList': [news_item(n) for n in NEWSL[:5]]})


def dept_home(p):
    c = p.get('deptId') or ''
    if c not in SUB and c not in {x['code'] for x in D['depts']}:
        fail(404, '科室不存在')
    return env({'hospitalList': [h_item(h) for h in D['hospitals'] if any(in_dept(c, x) for x in h['depts'])],
                'doctorList': [d_item(d) for d in D['doctors'] if in_dept(c, d['dept'])],
                'diseaseList': [dis_item(x) for x in D['diseases'] if in_dept(c, x['dept'])],
                'mediaFocusNewsList': [news_item(n) for n in NEWSL if n.get('dept') and in_dept(c, n['dept'])]})


def disease_home(p):
    x = DIS.get(p.get('diseaseId')) or fail(404, '疾病不存在')
    info = dict(dis_item(x), diseaseImg='http://images.news-portal.example/static/images/disease/%s.jpg' % x['id'], diseaseDesc=x['desc'])
    return env({'diseaseInfo': [info], 'doctorList': [d_item(d) for d in D['doctors'] if d['dept'] == x['dept']],
                'hospitalList': [h_item(h) for h in D['hospitals'] if x['dept'] in h['depts']],
                'doctorArticleList': [news_item(n) for n in NEWSL if n.get('disease') == x['id'] or n.get('dept') == x['dept']]})


def hospital(hid):
    return HOS.get(hid) or fail(404, '医院不存在')


def hospital_home(p, a):
    h = hospital(a[0] if a else '')
    return env({'hop_info': dict(h_item(h), hospitalAddress=h['address'], hospitalTele=h['tele'], hospitalDesc=h['desc'],
                                 doctorList=[d_star(d) for d in D['doctors'] if any(e['h'] == h['id'] for e in d['pb'])])})


def dept_groups(h):
    for c in D['depts']:
        subs = [(code, name) for code, name in c['subs'] if code in h['depts']]
        if subs:
            yield c['name'], [{'deptId': code, 'deptName': name, 'ShortName': name, 'ShortCode': code,
                               'doctors': ','.join(d['name'] for d in docs_at(h['id'], code))} for code, name in subs]


def docs_at(hid, dept):
    return [d for d in D['doctors'] if d['dept'] == dept and any(e['h'] == hid for e in d['pb'])]


def office(a):
    h = hospital(a[0] if a else '')
    dept = a[1] if len(a) > 1 else ''
    if dept not in h['depts']:
        fail(404, '科室不存在')
    return h['id'], dept


def office_doctors(p, a):
    hid, dept = office(a)
    docs = [d_info(None, hid, dept)] + [d_info(d) for d in docs_at(hid, dept)]
    return env({'doc_cnt': len(docs), 'doc_info': docs})


def office_dates(p, a):
    hid, dept = office(a)
    out = {}
    for day in DAYS:
        docs = [d_info(None, hid, dept)] if any(dd == day for dd, _ in plan(hid, '', dept)) else []
        docs += [d_info(d) for d in docs_at(hid, dept) if any(dd == day for dd, _ in plan(hid, d['id'], dept))]
        if docs:
            out[day.isoformat()] = docs
    return env(out)


def doctor_schedule(p, a):
    hid = hospital(a[0] if a else '')['id']
    if p.get('type') == '普通门诊' or p.get('doctorId') == 'common':
        return env(schedule(hid, '', p.get('officeId') or ''))
    d = DOC.get(p.get('doctorId')) or fail(404, '医生不存在')
    return env(schedule(hid, d['id'], d['dept']))


def other_schedule(p, a):
    d = DOC.get(p.get('doctorId'))
    return env([dict(schedule(e['h'], d['id'], d['dept']), ysid=d['id'], ysmc=d['name'], yyid=e['h'], yymc=HOS[e['h']]['name'])
                for e in (d['pb'] if d else []) if e['h'] != p.get('hospitalId')])


def queue_hospitals(p):
    out = {}
    for h in D['hospitals']:
        q = D['queue'].get(h['id'])
        if q:
            out.setdefault(D['areas'][h['area']], []).append({'hsptlid': h['id'], 'name': h['name'], 'has_expert': '1' if q['expert'] else '0'})
    return env(out)


def queue(p, a):
    q = D['queue'].get(a[0] if a else '')
    step = int(time.time() - START) // 300
    if not q:
        return {'data': {'jhlist': {'qcode': '1', 'qmsg': '该医院暂无排队信息', 'qtime': '', 'qlist': None}}}
    if a[1:] == ['1']:
        rows = [{'num': str(n + step), 'ksm': SUB[DOC[i]['dept']][0], 'ysm': DOC[i]['name']} for i, n in q['expert'].items()]
    else:
        rows = [{'num': str(n + step), 'ksm': SUB[c][0], 'ysm': ''} for c, n in q['ordinary'].items()]
    return {'data': {'jhlist': {'qcode': '0', 'qmsg': '', 'qtime': time.strftime('%H:%M:%S'), 'qlist': rows}}}


def version(p):
    v = D['version']
    released = int(dt.datetime.strptime(v['released'], '%Y-%m-%d').timestamp() * 1000)
    return env({'DOWNURLPREFIX': 'http://%s/download/%s' % (API, v['apk']), 'EFFECTIVEFLAG': v['EFFECTIVEFLAG'], 'ID': v['ID'],
                'RELEASETIME': released, 'VERSION': v['VERSION']})


# ---- routing ----------------------------------------------------------------------------------

def anon_token(p):
    return env({'TOKEN': new_token()})


def logout(p):
    tokens.pop(p.get('TOKEN') or '', None)
    return env()


ROUTES = {  # path -> handler(params); entries whose handler takes (params, rest) match a path prefix
    '/mobile/getTOKEN': anon_token, '/alipay/login': login, '/alipay/register': register, '/user/logout': logout,
    '/alipay/validateCodePhone/register': lambda p: send_sms(('register', token_of(p)[0]), p.get('phonenumval')),
    '/alipay/validateCodePhone/rspassword': reset_sms,
    '/alipay/validateCodePhone/modify': lambda p: send_sms(('modify', need_user(p)['PAT_IDCODE']), p.get('phonenumval')),
    '/validate_Code/rspassword': lambda p: captcha(token_of(p)[0]), '/mobile/checkidcard': check_idcard, '/mobile/rspwd': reset_pwd,
    '/alipay/realNameAuth': real_name, '/alipay/getUserinfo': lambda p: env(user_body(need_user(p))),
    '/alipay/userInfoUpdate': update_info, '/alipay/pwd/update': change_pwd,
    '/alipay/numberlist': number_list, '/alipay/Platform_Code/order': lambda p: need_user(p) and captcha(p.get('token')),
    '/alipay/order/submit': submit, '/alipay/user/orderList': order_list, '/alipay/order/cancel': cancel,
    '/alipay/getCreditListData': credit, '/alipay/getFavListData': fav_list,
    '/member/getFavFlag': fav_flag, '/member/favorite': favorite, '/member/cancelFavorite': cancel_fav,
    '/app/checkVersion': version, '/app/hotSearch': lambda p: env(D['hot']), '/app/search': search,
    '/app/searchHospital': lambda p: env({'data_list': search(p)['body']['hospitalList']}),
    '/app/hospitalPage': hospital_page, '/app/doctorPage': doctor_page, '/app/index': home,
    '/app/standardDept': lambda p: env([{'standardDepCode': c['code'], 'standardDepName': c['name'],
                                         'subDep': [{'standardDepCode': s, 'standardDepName': n} for s, n in c['subs']]} for c in D['depts']]),
    '/app/departmentHome': dept_home, '/app/diseaseHome': disease_home,
    '/app/doctorHome': lambda p: env({'doc_info': d_star(DOC.get(p.get('doctorId')) or fail(404, '医生不存在'))}),
    '/app/hospitalHome': hospital_home, '/app/hospitalDepts': lambda p, a: env({'depts': [{'name': n, 'childs': c} for n, c in dept_groups(hospital(a[0] if a else ''))]}),
    '/app/deptDoctors': office_doctors, '/app/deptDates': office_dates, '/app/schedule': doctor_schedule, '/app/otherSchedule': other_schedule,
    '/app/queueHospitals': queue_hospitals, '/app/queue': queue,
}
PREFIXED = sorted((k for k, f in ROUTES.items() if f.__code__.co_argcount == 2), key=len, reverse=True)


def page(title, text, status=200):
    body = ''.join('<p>%s</p>' % escape(x) for x in text.split('\n'))
    html = '<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">' \
           '<title>%s</title></head><body><h3>%s</h3>%s</body></html>' % (escape(title), escape(title), body)
    return status, 'text/html; charset=utf-8', html.encode('utf-8')


def news_api(path, p):
    if path == '/v1/news/index':
        data = {'list': news_list(None), 'top': [{'newsId': n['id'], 'title': n['title'], 'img': (news_item(n)['imgs'] or [''])[0]} for n in NEWSL[:3]]}
    elif path == '/v1/news/list':
        data = news_list(num(p.get('cursor')))
    elif path == '/v1/news/head':
        data = [news_item(n) for n in NEWSL[:5]]
    else:
        return None
    return {'meta': {'code': 1, 'msg': 'ok'}, 'data': data}


def news_list(after, size=6):
    i = next((k + 1 for k, n in enumerate(NEWSL) if n['id'] == after), 0)
    items = NEWSL[i:i + size]
    return {'hasMore': i + size < len(NEWSL), 'cursor': items[-1]['id'] if items else after, 'items': [news_item(n) for n in items]}


def feedback(p, files):
    folder = os.path.join(OUT, 'feedback', '%d-%d' % (int(time.time()), next(ids)))
    os.makedirs(folder)
    with open(os.path.join(folder, 'feedback.json'), 'w', encoding='utf-8') as f:
        json.dump(p, f, ensure_ascii=False)
    for i, (name, filename, data) in enumerate(files):
        with open(os.path.join(folder, '%d-%s' % (i, os.path.basename(filename))), 'wb') as f:
            f.write(data)
    log('FEEDBACK %s (%d files)' % (folder, len(files)))
    return env()


def dispatch(host, path, p, files):
    name = path.rsplit('/', 1)[-1]
    if name.endswith('.apk'):
        buf = io.BytesIO()
        with zipfile.ZipFile(buf, 'w') as z:
            z.writestr('README.txt', 'Stand-in apk served by stubs/server: version %s\n' % D['version']['VERSION'])
        return 200, 'application/vnd.android.package-archive', buf.getvalue()
    if name.rsplit('.', 1)[-1].lower() in ('jpg', 'jpeg', 'png', 'gif'):
        return 200, 'image/png', placeholder(path)
    if path.endswith('/FileUploadServlet'):
        out = feedback(p, files)
    elif host == NEWS and path == '/static/news/detail.html':
        n = next((n for n in NEWSL if str(n['id']) == p.get('id')), None)
        return page(n['title'], '%s\n%s' % (news_item(n)['pubTime'], n['text'])) if n else page('资讯不存在', '', 404)
    elif path.startswith('/disease/detail/'):
        x = DIS.get(name)
        return page(x['name'], '科室：%s\n%s' % (SUB[x['dept']][0], x['desc'])) if x else page('疾病不存在', '', 404)
    elif name in D['pages']:
        return page(*D['pages'][name])
    elif host == NEWS:
        out = news_api(path, p)
    elif host == API and path in ROUTES and path not in PREFIXED:
        out = ROUTES[path](p)
    elif host == API:
        pre = next((k for k in PREFIXED if path == k or path.startswith(k + '/')), None)
        out = ROUTES[pre](p, [x for x in path[len(pre):].split('/') if x]) if pre else None
    else:
        out = None
    if out is None:
        return page('404', path, 404)
    if isinstance(out, tuple):
        return (200,) + out
    return 200, 'application/json; charset=utf-8', json.dumps(out, ensure_ascii=False).encode('utf-8')


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.serve()

    do_POST = do_GET

    def body(self):
        if 'chunked' in self.headers.get('Transfer-Encoding', ''):
            data = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0], 16)
                if not n:
                    self.rfile.readline()
                    return data
                data += self.rfile.read(n)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get('Content-Length') or 0))

    def serve(self):
        u = urlsplit(self.path.encode('latin-1').decode('utf-8', 'replace'))
        host = (u.hostname or self.headers.get('Host', '').split(':')[0]).lower()
        p = {k: v[-1] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        raw, ctype, files = self.body(), self.headers.get('Content-Type', ''), []
        if 'multipart/form-data' in ctype:
            for part in BytesParser(policy=HTTP).parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + raw).iter_parts():
                data = part.get_payload(decode=True) or b''
                if part.get_filename():
                    files.append((part.get_param('name', header='content-disposition'), part.get_filename(), data))
                else:
                    p[part.get_param('name', header='content-disposition')] = data.decode('utf-8', 'replace')
        elif raw:
            p.update({k: v[-1] for k, v in parse_qs(raw.decode('utf-8', 'replace'), keep_blank_values=True).items()})
        with LOCK:
            try:
                status, ctype, data = dispatch(host, u.path, p, files)
            except Reply as r:
                status, ctype, data = 200, 'application/json; charset=utf-8', json.dumps(r.args[0], ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(data)

    def log_message(self, fmt, *args):
        log('%s %s' % (self.command, self.path))


def wait(port, limit=60):
    end = time.time() + limit
    while time.time() < end:
        try:
            socket.create_connection(('127.0.0.1', port), 1).close()
            return 0
        except OSError:
            time.sleep(0.2)
    print('stand-in server: nothing answers on port %d' % port, file=sys.stderr)
    return 1


def main():
    global LOGF
    ap = argparse.ArgumentParser(description='Stand-in for the app servers')
    ap.add_argument('--port', type=int, default=18080)
    ap.add_argument('--wait', type=int, metavar='PORT', help='wait until PORT answers, then exit')
    a = ap.parse_args()
    if a.wait:
        sys.exit(wait(a.wait))
    server = ThreadingHTTPServer(('127.0.0.1', a.port), Handler)
    server.daemon_threads = True
    os.makedirs(OUT, exist_ok=True)
    LOGF = os.path.join(OUT, '%d.log' % a.port)
    open(LOGF, 'w').close()
    log('stand-in server on 127.0.0.1:%d (pid %d)' % (a.port, os.getpid()))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
