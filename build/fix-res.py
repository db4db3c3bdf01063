"""Rewrites unpacked library resources (<build dir>/aar/*/res) that Debian's aapt 1 can't read:
<macro> values inlined, android: attrs in styleables without format, forward @id/ in layouts as @+id/,
folders for APIs above the linked framework (29) dropped, fraction dimens as <item type="dimen">."""
import glob, re, shutil, sys
base = sys.argv[1] + "/aar"
def rw(f, fn):
    s = open(f, encoding="utf-8").read()
    t = fn(s)
    if t != s:
        open(f, "w", encoding="utf-8").write(t)
for d in glob.glob(base + "/*/res/*"):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(d)
macros = {}
for f in glob.glob(base + "/*/res/values*/*.xml"):
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()))
for f in glob.glob(base + "/*/res/*/*.xml"):
    if "/values" in f:
        rw(f, lambda s: re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>', r'<item name="\1" type="dimen">\2</item>',
                               re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>',
                                      re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s))))
    rw(f, lambda s: re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], s))
    if "/layout" in f:
        rw(f, lambda s: re.sub(r'(="\s*)@id/', r'\1@+id/', s))
