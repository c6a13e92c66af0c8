#!/usr/bin/python3
"""Writes src/main/assets/level/N.tmx (N = 1..160), t.tsx and t.png from the LevelInfo table in Var.java.

Map: one CSV tile layer, 8 or 9 columns, >= 9 rows, first CSV row = top. Tile ids (TileManager):
1..6 colour block, 11..16 coin block (colour id-10), 20 lightning, 21 wood box, 22 fixed wood,
23 glass, 30 pet bird, 38 locked aerolite, 0 empty. The tileset only lets TmxMapLoader make the
cells; the board draws its own art. Each map has what its goal needs: the pet birds of Major 3,
the colour counts of Major 4, and the cells the tutorials point at; diff (4..6) is the number of colours.
"""
import os, random, re, zlib, struct

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
VAR = os.path.join(ROOT, 'src/main/java/com/pet/rescue/legend/tapfrenzy/vars/Var.java')
OUT = os.path.join(ROOT, 'src/main/assets/level')
LINE = re.compile(r'levels\[(\d+)\]\s*=\s*new LevelInfo\(([-\d,\s]+)\);')


def board(n, a):
    major, minor, target, amount, mode, time, diff, prop = a[:8]
    need = (a[11:17] + [0] * 6)[:6] if major == 4 else [0] * 6
    rnd = random.Random(n)
    w = 8 if n % 5 == 3 else 9
    k = max(3, min(6, diff))
    pal = [c + 1 for c in range(6) if need[c]]
    pal += rnd.sample([c for c in range(1, 7) if c not in pal], max(0, k - len(pal)))
    cells = sum(x + max(3, x // 5) for x in need) + 6 * (len(pal) - sum(1 for x in need if x))
    h = max(9, -(-cells // w), 11 if major == 3 and n >= 40 else 0)
    g = [[0] * w for _ in range(h)]  # g[row][col], row 0 = bottom
    for y in range(h):
        for x in range(w):
            r = rnd.random()
            g[y][x] = g[y][x - 1] if x and r < .3 else g[y - 1][x] if y and r < .5 else rnd.choice(pal)
    free = [(x, y) for y in range(h) for x in range(w)]
    rnd.shuffle(free)

    def put(tid, count, ok=lambda x, y: True):
        for _ in range(count):
            for i, (x, y) in enumerate(free):
                if ok(x, y):
                    g[y][x] = tid(g[y][x]) if callable(tid) else tid
                    free.pop(i)
                    break
    fixed = []
    if n >= 50 and n % 5 == 0:
        fixed = rnd.sample(range(w), 2)
        for t, x in zip((22, 23), fixed):
            g[0][x] = t
            free.remove((x, 0))
    if major == 3:
        cols = rnd.sample([x for x in range(w) if x not in fixed], target)
        for x in cols:
            y = rnd.randint(2, 5) if h == 9 else rnd.randint(1, 5)
            g[y][x] = 30
            free.remove((x, y))
    if n >= 15 and n % 2:
        put(21, 3)
    if n >= 22 and n % 3 == 0 or n == 23:  # 23: the clamp tutorial needs lightning
        put(20, 3)
    if n >= 30 and n % 4 == 0 or n == 31:  # 31: the magic key tutorial needs aerolites
        put(38, 2)
    if n >= 3:
        put(lambda c: c + 10, 2, lambda x, y: g[y][x] <= 6)
    for c in [c for c in range(1, 7) if need[c - 1]]:  # Major 4: enough blocks of each colour asked for
        have = sum(1 for row in g for t in row if t in (c, c + 10))
        spare = [(x, y) for y in range(h) for x in range(w) if g[y][x] <= 6 and not need[g[y][x] - 1]]
        rnd.shuffle(spare)
        for x, y in spare[:max(0, need[c - 1] + 2 - have)]:
            g[y][x] = c
    if n == 1:  # the first tutorial points at a group in the bottom row, columns 3..5
        g[0][3:6] = [g[0][4]] * 3
    if n == 41:  # the brush tutorial drags along row 2, columns 2..6
        g[2][2:7] = [1, 2, 3, 2, 3]
    return w, h, g


def png(path, colours):
    raw = b''.join(b'\0' + bytes(sum(([*c] * 4 for c in colours), [])) for _ in range(4))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 4 * len(colours), 4, 8, 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def main():
    os.makedirs(OUT, exist_ok=True)
    levels = {int(m.group(1)): [int(v) for v in m.group(2).split(',')] for m in LINE.finditer(open(VAR).read())}
    for n, a in sorted(levels.items()):
        w, h, g = board(n, a)
        csv = ',\n'.join(','.join(str(t) for t in g[y]) for y in reversed(range(h)))
        with open(os.path.join(OUT, '%d.tmx' % n), 'w') as f:
            f.write('<map orientation="orthogonal" width="%d" height="%d" tilewidth="84" tileheight="84">\n'
                    '<tileset firstgid="1" source="t.tsx"/>\n<layer name="board" width="%d" height="%d">'
                    '<data encoding="csv">\n%s\n</data></layer>\n</map>\n' % (w, h, w, h, csv))
    with open(os.path.join(OUT, 't.tsx'), 'w') as f:
        f.write('<tileset name="t" tilewidth="4" tileheight="4" tilecount="40" columns="40">\n'
                '<image source="t.png" width="160" height="4"/>\n</tileset>\n')
    png(os.path.join(OUT, 't.png'), [(i * 6, 255 - i * 6, 128) for i in range(40)])
    print('levels written:', len(levels))


main()
