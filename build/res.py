#!/usr/bin/env python3
"""Unpacks the AARs' classes, compiles all resources with Debian's aapt and writes R classes."""
import os, re, glob, shutil, subprocess, zipfile, sys
T = 'target'
FW = '/usr/share/android-framework-res/framework-res.apk'
# R packages that the sources import but that no source file holds, beside the manifest's own.
EXTRA_R_PACKAGES = ['com.calvodex.uem.mdmmsp', 'com.zoho.applock']
for a in glob.glob(f'{T}/aar/*.aar'):
    if not os.path.isdir(a[:-4]): zipfile.ZipFile(a).extractall(a[:-4])
aars = sorted(d for d in glob.glob(f'{T}/aar/*') if os.path.isdir(d))
os.makedirs(f'{T}/classes', exist_ok=True)
for d in aars:
    for j in [f'{d}/classes.jar'] + glob.glob(f'{d}/libs/*.jar'):
        if os.path.exists(j):
            zipfile.ZipFile(j).extractall(f'{T}/classes')
# aapt 1 reads no <macro> and no <id>, and refuses a format on an android: attribute.
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
for d in aars:
    # Debian's framework is API 29: qualifiers for newer platforms are left out.
    for q in glob.glob(f'{d}/res/*-v[3-9][0-9]'):
        shutil.rmtree(q)
    files = glob.glob(f'{d}/res/**/*.xml', recursive=True)
    defs = {}
    for f in files:
        defs.update(macro.findall(open(f).read()))
    val = lambda v: val(defs[v[7:]]) if v.startswith('@macro/') else v
    for f in files:
        s = open(f).read()
        n = re.sub(r'@macro/(\w+)', lambda m: val(defs[m.group(1)]), macro.sub('', s))
        n = re.sub(r'<id name=', '<item type="id" name=', n)
        n = re.sub(r'"@id/', '"@+id/', n)
        n = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', n)
        n = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', n)
        if n != s: open(f, 'w').write(n)
# Framework attributes newer than Debian's framework-res, with their platform ids.
os.makedirs(f'{T}/fwext/res/values', exist_ok=True)
open(f'{T}/fwext/AndroidManifest.xml', 'w').write('<manifest package="android"/>')
open(f'{T}/fwext/res/values/attrs.xml', 'w').write('<resources>\n<attr name="lStar" format="float"/>\n<public type="attr" name="lStar" id="0x01010647"/>\n</resources>')
subprocess.check_call(['aapt', 'package', '-f', '-x', '-M', f'{T}/fwext/AndroidManifest.xml', '-S', f'{T}/fwext/res', '-F', f'{T}/fwext.apk'])
# Resources named in the R classes kept in the sources keep those ids.
committed = {}
for r in glob.glob('src/main/java/**/R.java', recursive=True):
    kind = None
    for line in open(r):
        m = re.search(r'class (\w+) \{', line)
        if m: kind = m.group(1)
        m = re.search(r'int (\w+) = (\d+);', line)
        if m: committed[(kind, m.group(1))] = int(m.group(2))
defined = set()
for f in glob.glob('src/main/res/*/*'):
    kind = os.path.basename(os.path.dirname(f)).split('-')[0]
    text = open(f, errors='ignore').read() if f.endswith('.xml') else ''
    defined.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
    if kind == 'values':
        for tag, typ, n in re.findall(r'<(\w+)(?: type="(\w+)")? name="(\w+)"', text):
            t = typ or {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(tag, tag)
            if t and t != 'item': defined.add((t, n))
    else:
        defined.add((kind, os.path.basename(f).split('.')[0]))
os.makedirs(f'{T}/public/values', exist_ok=True)
with open(f'{T}/public/values/public.xml', 'w') as o:
    o.write('<resources>\n')
    for (kind, n), v in sorted(committed.items()):
        if (kind, n) in defined:
            if kind == 'id': o.write(f'  <item type="id" name="{n}"/>\n')
            o.write(f'  <public type="{kind}" name="{n}" id="{hex(v)}"/>\n')
    o.write('</resources>\n')
gen = f'{T}/generated-sources/r'
shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-S', f'{T}/public', '-S', 'src/main/res']
for d in aars:
    if os.path.isdir(f'{d}/res'): cmd += ['-S', f'{d}/res']
cmd += ['-I', FW, '-I', f'{T}/fwext.apk', '-J', gen, '--output-text-symbols', T, '-F', f'{T}/resources.ap_']
if EXTRA_R_PACKAGES:
    cmd += ['--extra-packages', ':'.join(EXTRA_R_PACKAGES)]
subprocess.check_call(cmd)
# One R class for each library package, holding that library's own symbols.
ids = {}
for line in open(f'{T}/R.txt'):
    typ, kind, name, value = line.rstrip('\n').split(' ', 3)
    ids[(kind, name)] = (typ, value)
for d in aars:
    if not os.path.exists(f'{d}/R.txt') or not os.path.exists(f'{d}/AndroidManifest.xml'): continue
    pkg = re.search(r'package="([^"]+)"', open(f'{d}/AndroidManifest.xml').read()).group(1)
    kinds = {}
    for line in open(f'{d}/R.txt'):
        p = line.rstrip('\n').split(' ', 3)
        if len(p) == 4 and (p[1], p[2]) in ids:
            kinds.setdefault(p[1], []).append(p[2])
    out = os.path.join(gen, *pkg.split('.'), 'R.java')
    if os.path.exists(out): continue
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as o:
        o.write(f'package {pkg};\npublic final class R {{\n')
        for kind, names in kinds.items():
            o.write(f'  public static final class {kind} {{\n')
            for n in names:
                typ, value = ids[(kind, n)]
                o.write(f'    public static {typ} {n} = {value};\n')
            o.write('  }\n')
        o.write('}\n')
