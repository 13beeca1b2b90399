#!/usr/bin/env python3
"""Adds names to a class of R.java, each with a free id that keeps the class in name order.

Run from the project's root: python3 tools/r_add.py TYPE NAME [NAME ...]   (e.g. layout activity_foo)
A name goes between its neighbours in name order; it fails where no free id lies between them.
(R.string and R.style are written by tools/gen_public.py instead.)
"""
import fcntl
import re
import sys

RJAVA = 'src/main/java/com/privetia/history/R.java'


def common(a, b):
    n = 0
    while n < min(len(a), len(b)) and a[n] == b[n]:
        n += 1
    return n


def joins_next(name, members):
    before = max([n for n in members if n < name], default='')
    after = min([n for n in members if n > name], default='')
    return common(name, after) > common(name, before)


def main(kind, names):
    lock = open('/tmp/r_java.lock', 'w')
    fcntl.flock(lock, fcntl.LOCK_EX)
    text = open(RJAVA, encoding='utf-8').read()
    m = re.search(r'\tpublic static final class %s \{\n(.*?)\n\t\}\n' % kind, text, re.S)
    if not m:
        sys.exit('no class %s in R.java' % kind)
    members = dict((n, int(v, 16)) for n, v in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-f]+);', m.group(1)))
    # a name joins the neighbour it shares the longer prefix with, so that a family's ids stay consecutive
    # (code reaches its members as first id + index); those joining the next neighbour are placed last first
    new = sorted(set(names) - set(members))
    low_side = [n for n in new if not joins_next(n, members)]
    for name in low_side + sorted(set(new) - set(low_side), reverse=True):
        before = [(v, n) for n, v in members.items() if n < name]
        after = [(v, n) for n, v in members.items() if n > name]
        low = max(before)[0] + 1 if before else min(after)[0] & 0xffff0000
        high = min(after)[0] - 1 if after else (max(before)[0] | 0xffff)
        if low > high:
            sys.exit('no free id for %s/%s between its neighbours' % (kind, name))
        members[name] = low if name in low_side else high
    # keep the first commit's lines as they were written; only new names take the plain form
    lines = {}
    for line in m.group(1).split('\n'):
        mm = re.match(r'\s*public static final int (\w+)\s*=', line)
        if mm:
            lines[mm.group(1)] = '\t\t' + line.strip() + '\n'
    body = ''.join(lines.get(n, '\t\tpublic static final int %s = 0x%08x;\n' % (n, v))
                   for n, v in sorted(members.items(), key=lambda kv: kv[1]))
    new_block = '\tpublic static final class %s {\n%s\n\t\tprivate %s() {}\n\t}\n' % (kind, body, kind)
    text = text[:m.start()] + new_block + text[m.end():]
    open(RJAVA, 'w', encoding='utf-8').write(text)


if __name__ == '__main__':
    if len(sys.argv) < 3:
        sys.exit(__doc__)
    main(sys.argv[1], sys.argv[2:])
