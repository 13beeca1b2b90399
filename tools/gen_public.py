#!/usr/bin/env python3
"""Writes res/values/public.xml (and ids.xml) so that aapt gives each resource the id R.java holds.

Run from the project's root after adding or removing resources: python3 tools/gen_public.py
R.string and R.style are written from strings.xml / styles.xml in name order (their ids appear nowhere else).
Prints the resources that exist in res/ but not in R.java; those get no fixed id.
"""
import fcntl
import glob
import os
import re
import xml.etree.ElementTree as ET

RES = 'src/main/res'
RJAVA = 'src/main/java/com/privetia/history/R.java'
BASES = {'string': 0x7f120000, 'style': 0x7f130000}
VALUE_TAGS = {'string': 'string', 'string-array': 'array', 'integer-array': 'array', 'array': 'array',
              'color': 'color', 'dimen': 'dimen', 'style': 'style'}


def read_r():
    ids, cur = {}, None
    for line in open(RJAVA, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cur = m.group(1)
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-f]+);', line)
        if m:
            ids[(cur, m.group(1))] = int(m.group(2), 16)
    return ids


def existing():
    found, layout_ids = set(), set()
    for path in glob.glob(RES + '/*/*'):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        name = os.path.basename(path).split('.')[0]
        if folder != 'values':
            found.add((folder, name))
        if folder == 'layout' or (folder != 'values' and path.endswith('.xml')):
            layout_ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
        if folder == 'values' and os.path.basename(path) not in ('public.xml', 'ids.xml'):
            for el in ET.parse(path).getroot():
                kind = el.get('type') if el.tag == 'item' else VALUE_TAGS.get(el.tag)
                if kind:
                    found.add((kind, el.get('name')))
    return found, layout_ids


def write_class(kind, names):
    """Replaces the R class `kind` by `names` in name order from its base id."""
    text = open(RJAVA, encoding='utf-8').read()
    text = re.sub(r'\tpublic static final class %s \{.*?\n\t\}\n\n' % kind, '', text, flags=re.S)
    body = ''.join('\t\tpublic static final int %s = 0x%08x;\n' % (n, BASES[kind] + i) for i, n in enumerate(names))
    block = '\tpublic static final class %s {\n%s\n\t\tprivate %s() {}\n\t}\n\n' % (kind, body, kind)
    text = text[:text.rindex('}')] + block + '}\n'
    open(RJAVA, 'w', encoding='utf-8').write(text)


def main():
    lock = open('/tmp/r_java.lock', 'w')
    fcntl.flock(lock, fcntl.LOCK_EX)
    found, layout_ids = existing()
    for kind in BASES:
        names = sorted(n for k, n in found if k == kind)
        if names:
            write_class(kind, names)
    ids = read_r()
    for name in layout_ids:
        found.add(('id', name))
    with open(RES + '/values/ids.xml', 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(layout_ids):
            f.write('    <item type="id" name="%s"/>\n' % name)
        f.write('</resources>\n')
    missing = sorted(r for r in found if r not in ids)
    with open(RES + '/values/public.xml', 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
            if (kind, name) in found:
                f.write('<public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        f.write('</resources>\n')
    for kind, name in missing:
        print('not in R.java: %s/%s' % (kind, name))


if __name__ == '__main__':
    main()
