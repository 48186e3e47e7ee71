#!/usr/bin/env python3
"""Rewrites an AAR's res/ (written for aapt2) in place into a form Debian's aapt v1 accepts."""
import os, re, shutil, sys

MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
ANDROID_ATTR = re.compile(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?')
FRACTION = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')
ID_TAG = re.compile(r'<id\s+name=')
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_NAME = re.compile(r'<attr\s+name="([^"]+)"')


def dedupe_styleable(m):
    seen, out, body = set(), [], m.group(2)
    # split into top-level <attr .../> or <attr ...>...</attr> chunks
    for chunk in re.split(r'(<attr\b(?:[^>]*/>|.*?</attr>))', body, flags=re.S):
        a = ATTR_NAME.match(chunk)
        if a:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
        out.append(chunk)
    return m.group(1) + ''.join(out) + m.group(3)


def main(res):
    # Watch layouts only: aapt v1 rejects an overlay whose qualifiers the base lacks.
    for d in os.listdir(res):
        if '-watch' in d:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    texts = {}
    for p in files:
        with open(p, encoding='utf-8') as f:
            texts[p] = f.read()
        for name, value in MACRO.findall(texts[p]):
            macros[name] = value.strip()
    for p, t in texts.items():
        values = os.path.basename(os.path.dirname(p)).startswith('values')
        n = MACRO.sub('', t)
        n = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), n)
        if values:
            n = ID_TAG.sub('<item type="id" name=', n)
            n = ANDROID_ATTR.sub(r'<attr \1', n)
            n = FRACTION.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', n)
            n = STYLEABLE.sub(dedupe_styleable, n)
        else:
            n = re.sub(r'="@id/', '="@+id/', n)
        if n != t:
            with open(p, 'w', encoding='utf-8') as f:
                f.write(n)


if __name__ == '__main__':
    for d in sys.argv[1:]:
        main(d)
