#!/usr/bin/env python3
"""Writes res/ for the public framework resources (API 30-35) that Debian's framework-res.apk (API 29) lacks.

Usage: fw_supplement.py ANDROID_ALL_JAR FRAMEWORK_RES_APK OUT_DIR
The ids come from android.R in the android-all jar; the values are placeholders, as the SDK supplies the real
ones at run time. The result is built by aapt as package "android" and given to aapt as a second -I.
"""
import os, re, subprocess, sys

TYPES = ['attr', 'color', 'dimen', 'string', 'style', 'id', 'bool', 'integer', 'drawable']
PLACEHOLDER = {
    'attr': '<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
    'color': '<color name="%s">#ff000000</color>',
    'dimen': '<dimen name="%s">0dp</dimen>',
    'string': '<string name="%s">%s</string>',
    'style': '<style name="%s" parent=""/>',
    'id': '<item type="id" name="%s"/>',
    'bool': '<bool name="%s">false</bool>',
    'integer': '<integer name="%s">0</integer>',
    'drawable': '<drawable name="%s">#00000000</drawable>',
}


def main(jar, apk, out):
    dump = subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True).stdout
    have = set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+)', dump))
    have |= {t + '/' + n.replace('.', '_') for t, n in (h.split('/', 1) for h in have)}
    javap = subprocess.run(['javap', '-constants', '-cp', jar] + ['android.R$' + t for t in TYPES],
                           capture_output=True, text=True).stdout
    publics, values, kind = [], [], None
    for line in javap.splitlines():
        m = re.match(r'public final class android\.R\$(\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
        if not m or kind is None:
            continue
        field, rid = m.group(1), int(m.group(2)) & 0xffffffff
        if kind + '/' + field in have:
            continue
        name = field.replace('_', '.') if kind == 'style' else field
        publics.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
        values.append(PLACEHOLDER[kind] % ((name, name) if kind == 'string' else name))
    os.makedirs(os.path.join(out, 'res', 'values'), exist_ok=True)
    with open(os.path.join(out, 'res', 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n' + '\n'.join(publics + values) + '\n</resources>\n')
    with open(os.path.join(out, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    print('framework supplement: %d resources' % len(publics))


if __name__ == '__main__':
    main(*sys.argv[1:])
