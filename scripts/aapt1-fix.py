#!/usr/bin/env python3
"""Rewrites, in an unpacked AAR's res/ folder, the aapt2-only forms that Debian's aapt v1 rejects."""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) >= 31:
        shutil.rmtree(os.path.join(res, d))
for root, _, files in os.walk(res):
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(root, f)
        s = t = open(p, encoding='utf-8').read()
        if os.path.basename(root).startswith('values'):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            s = re.sub(r'(<declare-styleable.*?</declare-styleable>)',
                       lambda m: re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"\s*(format="[^"]*")?', r'<attr name="\2"', m.group(1)), s, flags=re.S)
        elif os.path.basename(root).startswith('layout'):
            s = re.sub(r'"@id/', '"@+id/', s)
        if s != t:
            open(p, 'w', encoding='utf-8').write(s)
