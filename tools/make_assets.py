#!/usr/bin/python3
"""Makes the placeholder assets under src/main/assets (all but level/).

Run from anywhere with /usr/bin/python3 (needs PIL); it rewrites every atlas, so it is safe to run again.
- Atlases (libGDX .atlas text, one PNG page each): every region the Java sources look up with a literal
  getImage/getTextureRegion/getTextureRegionDrawable/getPatch(N, "name"[, index]),
  getAtlas("path").findRegion("name"[, index]) or loading/bgLoading.findRegion("name"[, index]),
  plus each line of tools/regions.txt: <atlas path> <region name> [index] [WxH] [#rrggbb]
  (quote names with spaces; a line there also sets the size/colour of a scanned region).
  Each region is one solid shape; buttons carry a word, word images their text.
- Sounds and music: a short silent OGG for each path in loader/InitLoader.java (made only when missing).
- Animations: animation/*.xfl, Java-serialised Xfl written by tools/MakeXfl.java on the stand-in class.
- Particles: particle/*.p, libGDX particle effects written by tools/MakeParticles.java.
"""
import colorsys
import glob
import os
import re
import shlex
import subprocess
import tempfile
import zlib

from PIL import Image, ImageDraw, ImageFont

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, 'src/main/java')
ASSETS = os.path.join(ROOT, 'src/main/assets')
ATLAS_INDEX = ['ui/Pre.pack', 'ui/Always.pack', 'ui/Game.pack', 'ui/Luminance.pack', 'ui/building.atlas',
               'world/wood.atlas']
ALL_ATLASES = ['ui/loading.pack', 'ui/bgLoading.pack', 'world/first.pack', 'world/second.pack',
               'world/third.pack'] + ATLAS_INDEX
FONT_FILE = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'

CALL = re.compile(r'\b(getImage|getTextureRegion|getTextureRegionDrawable|getPatch)\(\s*(\d+)\s*,\s*"([^"]+)"\s*'
                  r'(?:,\s*(-?\w+)\s*)?\)')
BY_PATH = re.compile(r'getAtlas\(\s*"([^"]+)"\s*\)\s*\.findRegion\(\s*"([^"]+)"\s*(?:,\s*(-?\w+)\s*)?\)')
LOADING = re.compile(r'\b(loading|bgLoading)\s*\.findRegion\(\s*"([^"]+)"\s*(?:,\s*(-?\w+)\s*)?\)')
CONST = re.compile(r'\b(\w+)\s*=\s*(-?\d+)\s*;')


def scan():
    """{(atlas, name, index): set of kinds} from the Java sources."""
    found = {}
    for root, _, files in os.walk(JAVA):
        for f in files:
            if not f.endswith('.java'):
                continue
            text = open(os.path.join(root, f), encoding='utf-8').read()
            consts = dict(CONST.findall(text))

            def index(arg):
                """A literal or a constant of the file; None for any other expression (see regions.txt)."""
                if arg is None:
                    return -1
                value = arg if re.match(r'-?\d+$', arg) else consts.get(arg)
                return None if value is None else int(value)

            for m in CALL.finditer(text):
                found.setdefault((ATLAS_INDEX[int(m.group(2))], m.group(3), index(m.group(4))), set()).add(m.group(1))
            for m in BY_PATH.finditer(text):
                found.setdefault((m.group(1), m.group(2), index(m.group(3))), set())
            for m in LOADING.finditer(text):
                atlas = 'ui/loading.pack' if m.group(1) == 'loading' else 'ui/bgLoading.pack'
                found.setdefault((atlas, m.group(2), index(m.group(3))), set())
    return {k: v for k, v in found.items() if k[2] is not None}


def read_list():
    """{(atlas, name, index): (size or None, colour or None)} from tools/regions.txt."""
    extra = {}
    for line in open(os.path.join(ROOT, 'tools/regions.txt'), encoding='utf-8'):
        if not line.strip() or line.lstrip().startswith('#'):
            continue
        f = shlex.split(line)
        atlas, name, idx, size, colour = f[0], f[1], -1, None, None
        for v in f[2:]:
            if re.match(r'-?\d+$', v):
                idx = int(v)
            elif re.match(r'\d+x\d+$', v):
                size = tuple(int(n) for n in v.split('x'))
            elif v.startswith('#'):
                colour = v
        extra[(atlas, name, idx)] = (size, colour)
    return extra


def colour_of(name):
    """Mid-dark colour from the name, so light text stays readable; off/locked states grey."""
    low = name.lower()
    if low.endswith('_off') or 'lock' in low or 'gray' in low:
        return (110, 110, 110)
    h = zlib.crc32(name.encode()) % 360
    r, g, b = colorsys.hsv_to_rgb(h / 360.0, 0.6, 0.62 if not low.endswith('_down') else 0.42)
    return (int(r * 255), int(g * 255), int(b * 255))


def word_of(atlas, name, idx):
    """The word drawn on a region: word images show their text, buttons a word from their name."""
    if re.search(r'[-!$%]|^bg_word_|^bg_target_\w*_word$', name):
        word = re.sub(r'^(bg_word_|bg_target_|btn_)', '', name).replace('-', ' ').replace('_', ' ')
        return word if idx == -1 else '%s %d' % (word, idx)
    if atlas == 'ui/loading.pack':
        return name if len(name) == 1 else None
    for p in ('btn_pub_', 'btn_option_', 'btn_pop_', 'ptn_pop_', 'btn_', 'ptn_', 'shop_btn_'):
        if name.startswith(p):
            return name[len(p):].replace('_', ' ')
    return None


def font(size):
    try:
        return ImageFont.truetype(FONT_FILE, size)
    except OSError:
        return ImageFont.load_default()


def draw_region(img, x, y, w, h, atlas, name, idx, colour):
    d = ImageDraw.Draw(img)
    word = word_of(atlas, name, idx)
    if word is not None:
        d.rounded_rectangle([x, y, x + w - 1, y + h - 1], radius=min(w, h) // 5, fill=colour + (255,))
        size = max(8, min(h * 6 // 10, 40))
        while size > 8 and d.textlength(word, font=font(size)) > w - 6:
            size -= 1
        fnt = font(size)
        tw = d.textlength(word, font=fnt)
        d.text((x + (w - tw) / 2, y + (h - size) / 2 - 1), word, font=fnt, fill=(255, 255, 255, 255),
               stroke_width=1, stroke_fill=(0, 0, 0, 255))
    else:
        d.rectangle([x, y, x + w - 1, y + h - 1], fill=colour + (255,))


def write_atlas(path, regions):
    """regions: list of (name, index, (w, h), colour, patch). Shelf-packs them on one page."""
    regions = sorted(regions, key=lambda r: (-r[2][1], r[0], r[1]))
    page_w = 1024 if max(r[2][0] for r in regions) <= 1020 else max(r[2][0] for r in regions) + 4
    x, y, shelf, placed = 2, 2, 0, []
    for r in regions:
        w, h = r[2]
        if x + w + 2 > page_w:
            x, y, shelf = 2, y + shelf + 2, 0
        placed.append((r, x, y))
        x, shelf = x + w + 2, max(shelf, h)
    page_h = y + shelf + 2
    img = Image.new('RGBA', (page_w, page_h), (0, 0, 0, 0))
    base = os.path.splitext(os.path.basename(path))[0]
    lines = ['', base + '.png', 'size:%d,%d' % (page_w, page_h), 'filter:Linear,Linear']
    for (name, idx, (w, h), colour, patch), px, py in placed:
        draw_region(img, px, py, w, h, path, name, idx, colour)
        lines += [name, 'bounds:%d,%d,%d,%d' % (px, py, w, h)]
        if idx != -1:
            lines.append('index:%d' % idx)
        if patch:
            lines.append('split:%d,%d,%d,%d' % (w // 3, w // 3, h // 3, h // 3))
    out = os.path.join(ASSETS, path)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    img.save(os.path.join(os.path.dirname(out), base + '.png'), optimize=True)
    with open(out, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def make_atlases():
    found, extra = scan(), read_list()
    atlases = {a: {} for a in ALL_ATLASES}
    for k in range(1, 13):
        atlases['background/bg%d.pack' % k] = {(str(k), -1): ((100, 150), None, False)}
    for n in range(1, 17):
        atlases['background/cut%d.pack' % n] = {(str(n), -1): ((600, 800), None, False)}
    for (atlas, name, idx), kinds in found.items():
        atlases.setdefault(atlas, {})[(name, idx)] = (None, None, 'getPatch' in kinds)
    for (atlas, name, idx), (size, colour) in extra.items():
        old = atlases.setdefault(atlas, {}).get((name, idx), (None, None, False))
        atlases[atlas][(name, idx)] = (size, colour, old[2])
    for atlas, regions in sorted(atlases.items()):
        if not regions:
            regions[('placeholder', -1)] = (None, None, False)
        write_atlas(atlas, [(name, idx, size or (100, 100),
                             tuple(int(colour[i:i + 2], 16) for i in (1, 3, 5)) if colour else colour_of(name), patch)
                            for (name, idx), (size, colour, patch) in regions.items()])


def make_sounds():
    text = open(os.path.join(JAVA, 'com/pet/rescue/legend/loader/InitLoader.java'), encoding='utf-8').read()
    for kind, path in re.findall(r'load(Music|Sound)\("([^"]+)"\)', text):
        out = os.path.join(ASSETS, path)
        if not os.path.exists(out):
            os.makedirs(os.path.dirname(out), exist_ok=True)
            subprocess.check_call(['sox', '-n', '-r', '11025', '-c', '1', out, 'trim', '0',
                                   '1' if kind == 'Music' else '0.1'])


def make_animations():
    text = open(os.path.join(JAVA, 'com/pet/rescue/legend/loader/InitLoader.java'), encoding='utf-8').read()
    specs = ['animation/loading.xfl hop 48 gap:200:300 l:50:70 o:50:70 a:50:70 d:50:70 i:50:70 n:50:70 g:50:70 '
             'dian:16:16 dian:16:16 dian:16:16',
             'animation/heart.xfl pulse 30 btn_heart:120:110 btn_add:50:50']
    for path in sorted(set(re.findall(r'loadFAnimation\("([^"]+)"\)', text))):
        if not path.endswith('/heart.xfl'):
            specs.append('%s pulse 30 anim_%s:84:84' % (path, os.path.basename(path)[:-4]))
    os.makedirs(os.path.join(ASSETS, 'animation'), exist_ok=True)
    with tempfile.TemporaryDirectory() as tmp:
        subprocess.check_call(['javac', '-d', tmp, os.path.join(ROOT, 'stubs/com/doodleapp/animation/xfl/Xfl.java'),
                               os.path.join(ROOT, 'tools/MakeXfl.java')])
        subprocess.run(['java', '-cp', tmp, 'MakeXfl'], cwd=ASSETS, check=True,
                       input='\n'.join(specs) + '\n', text=True)


def make_particles():
    """particle/*.p for Resource's particle ids: 31 star landing, 32 sparkle, 6 full-clear fireworks."""
    specs = ['particle/star_landing.p particle_star 16 24 600 260',
             'particle/sparkle.p particle_star 16 40 1000 180',
             'particle/firework.p particle_firework 12 60 1500 400']
    gdx = glob.glob(os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/1.11.0/gdx-1.11.0.jar'))[0]
    os.makedirs(os.path.join(ASSETS, 'particle'), exist_ok=True)
    with tempfile.TemporaryDirectory() as tmp:
        subprocess.check_call(['javac', '-cp', gdx, '-d', tmp, os.path.join(ROOT, 'tools/MakeParticles.java')])
        subprocess.run(['java', '-cp', tmp + os.pathsep + gdx, 'MakeParticles'], cwd=ASSETS, check=True,
                       input='\n'.join(specs) + '\n', text=True)


def make_dialog_bg():
    out = os.path.join(ASSETS, 'dialogBg.png')
    if not os.path.exists(out):
        Image.new('RGB', (400, 300), (40, 60, 110)).save(out)


if __name__ == '__main__':
    make_atlases()
    make_sounds()
    make_particles()
    make_animations()
    make_dialog_bg()
