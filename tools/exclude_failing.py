#!/usr/bin/env python3
"""Adds to excluded-sources.txt every file of src/main/java that a Maven build log reports an error in
(kotlinc 'e:'/[ERROR] file://... lines and javac [ERROR] /...java:[l,c] lines). Prints how many it added.
usage: exclude_failing.py LOG   (run at the repository root)"""
import re, sys, os
log = open(sys.argv[1], errors='replace').read()
marker = '/target/src-main/'
bad = set()
for m in re.finditer(r'(?:file://)?(/\S+?\.(?:kt|java))(?::\d+:\d+|:\[\d+,\d+\])', log):
    p = m.group(1)
    if marker in p:
        bad.add(p.split(marker, 1)[1])
path = 'excluded-sources.txt'
have = set(l.strip() for l in open(path) if l.strip()) if os.path.exists(path) else set()
new = sorted(bad - have)
open(path, 'w').write(''.join(l + '\n' for l in sorted(have | bad)))
print(len(new))
