#!/usr/bin/env python3
"""Writes R.java files from aapt's R.txt.

Usage: r_classes.py APP_R_TXT OUT_DIR APP_PACKAGE [PACKAGE[=LIB_R_TXT] ...]
The app package gets every symbol. A library package with its own R.txt gets only the symbols named there,
with the app's final ids; a package given without one (the project's own modules) gets every symbol.
"""
import collections, os, re, sys

LINE = re.compile(r'(int(?:\[\])?) (\w+) (\w+) (.*)')


def read(path):
    table = collections.OrderedDict()
    with open(path) as f:
        for line in f:
            m = LINE.match(line.strip())
            if m:
                table.setdefault(m.group(2), collections.OrderedDict())[m.group(3)] = (m.group(1), m.group(4))
    return table


def write(out, package, table, only=None):
    lines = ['package %s;' % package, '', 'public final class R {', '    private R() {}']
    for kind, symbols in table.items():
        wanted = [(n, v) for n, v in symbols.items() if only is None or n in only.get(kind, ())]
        if not wanted:
            continue
        lines.append('    public static final class %s {' % kind)
        for name, (jtype, value) in wanted:
            if jtype == 'int[]':
                value = '{ %s }' % value.strip('{} ')
            lines.append('        public static final %s %s = %s;' % (jtype, name, value))
        lines.append('    }')
    lines.append('}')
    directory = os.path.join(out, *package.split('.'))
    os.makedirs(directory, exist_ok=True)
    with open(os.path.join(directory, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main(app_txt, out, app_package, *libs):
    table = read(app_txt)
    write(out, app_package, table)
    packages = collections.OrderedDict()
    for lib in libs:
        package, _, txt = lib.partition('=')
        if not txt:
            packages[package] = None
        elif packages.get(package, {}) is not None:
            only = packages.setdefault(package, {})
            for kind, symbols in read(txt).items():
                only.setdefault(kind, set()).update(symbols)
    for package, only in packages.items():
        write(out, package, table, only)


if __name__ == '__main__':
    main(*sys.argv[1:])
