#!/usr/bin/env python3
"""Rewrites the libraries' res/ folders under argv[1] into what Debian's aapt 1 accepts."""
import os, re, shutil, sys

root = sys.argv[1]
macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>')


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([-0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def strings(m):
        body = m.group(2)
        if 'formatted=' not in m.group(1) and len(re.findall(r'%[sd]', body)) >= 2:
            return '<string formatted="false"' + m.group(1) + '>' + body + '</string>'
        return m.group(0)
    return re.sub(r'<string((?:\s+[a-zA-Z:]+="[^"]*")*)\s*>(.*?)</string>', strings, text, flags=re.S)


for lib in os.listdir(root):
    res = os.path.join(root, lib, 'res')
    if not os.path.isdir(res):
        continue
    macros = {}
    for folder in os.listdir(res):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    for folder in os.listdir(res):
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if not name.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            if folder.startswith('values'):
                for k, v in macro_re.findall(text):
                    macros[k] = v.strip()
                text = macro_re.sub('', text)
                text = fix_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(path, 'w', encoding='utf-8').write(text)
    if macros:
        for folder in os.listdir(res):
            for name in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, name)
                if name.endswith('.xml'):
                    text = open(path, encoding='utf-8').read()
                    new = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                    if new != text:
                        open(path, 'w', encoding='utf-8').write(new)
