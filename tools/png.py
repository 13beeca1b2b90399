#!/usr/bin/env python3
"""png.py OUT.png WxH RRGGBB : writes a solid-colour PNG (placeholder art)."""
import struct, sys, zlib
def png(path, w, h, rgb):
    r, g, b = bytes.fromhex(rgb)
    raw = b''.join(b'\x00' + bytes([r, g, b]) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)
if __name__ == '__main__':
    w, h = map(int, sys.argv[2].split('x'))
    png(sys.argv[1], w, h, sys.argv[3])
