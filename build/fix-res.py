#!/usr/bin/env python3
"""Rewrites copies of the libraries' res/ folders so that Debian's aapt (v1) links them against
framework-res.apk (API 29). Usage: fix-res.py <folder of res copies> <framework-res.apk>"""
import os
import re
import shutil
import subprocess
import sys

root, framework = sys.argv[1], sys.argv[2]
dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
known = set(re.findall(r'android:attr/([A-Za-z0-9_]+)', dump))

files = []
for dirpath, dirnames, filenames in os.walk(root):
    for d in list(dirnames):  # resources for API levels above the framework's are left out
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(dirpath, d))
            dirnames.remove(d)
    files += [os.path.join(dirpath, f) for f in filenames if f.endswith('.xml')]

text = {f: open(f, encoding='utf-8').read() for f in files}

macros = {}
for f, t in text.items():
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
        macros[name] = value.strip()


def unknown(name):
    return name not in known


for f, t in text.items():
    kind = os.path.basename(os.path.dirname(f))
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    for _ in range(5):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    if kind.startswith('values'):
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
        t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
        t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        t = re.sub(r'<attr name="android:([A-Za-z0-9_]+)"\s*/>',
                   lambda m: m.group(0) if not unknown(m.group(1)) else
                   '<attr name="android_%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>'
                   % m.group(1), t)
        t = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>',
                   lambda m: m.group(0) if not unknown(m.group(1)) else '', t)
    else:
        t = t.replace('"@id/', '"@+id/')
        t = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                   lambda m: m.group(0) if not unknown(m.group(1)) else '', t)
    if t != text[f]:
        open(f, 'w', encoding='utf-8').write(t)
