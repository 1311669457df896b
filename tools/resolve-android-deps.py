#!/usr/bin/env python3
"""Compute the full transitive closure of Android (AAR + jar) dependencies the way
Gradle would (highest requested version wins, [x] ranges read as x, KMP root modules
redirected to their -android / -jvm variant, packaging read from each POM), and write it
into pom.xml between the markers
    <!-- BEGIN android-deps (generated) -->  ...  <!-- END android-deps -->
as flat <dependency> entries with the right <type> and an exclusion of everything,
so that Maven's own (nearest-wins, type-less) transitive resolution never runs on them.

Input: android-deps.txt, lines "group:artifact:version [test] [force]".
  'force'  pins that version even if something asks for a higher one.
  'test'   root of the test-only closure (anything not already in main gets scope test).
POMs are fetched with Maven itself (dependency:resolve on a throw-away pom), then read
from the local repository.
Usage: tools/resolve-android-deps.py [deps-file] [pom.xml]
"""
import os, re, sys, subprocess, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
SKIP_GROUPS = ()               # nothing skipped
SKIP = {"org.jetbrains.kotlin:kotlin-stdlib-common",   # metadata-only, not needed on the JVM
        "org.json:json"}                               # Android itself has org.json

def vkey(v):
    parts = re.split(r"[.\-]", v)
    key = []
    for p in parts:
        if p.isdigit(): key.append((2, int(p), ""))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            q = (m.group(1).lower() if m else p)
            rank = {"alpha": -3, "beta": -2, "rc": -1}.get(q, 1)
            key.append((rank if rank < 0 else 1, int(m.group(2) or 0) if m else 0, q))
    key.append((0, 0, ""))   # a release sorts after its own -alpha/-beta/-rc
    return key

def clean_version(v):
    v = (v or "").strip()
    m = re.fullmatch(r"\[([^,\]]+)(?:,\s*\1)?\]", v)
    if m: return m.group(1)
    m = re.fullmatch(r"[\[\(]([^,]*),([^\]\)]*)[\]\)]", v)
    if m: return m.group(1) or m.group(2)
    return v

def pom_path(g, a, v):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")

def fetch_poms(gavs):
    need = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not need: return
    with tempfile.TemporaryDirectory() as d:
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            f"</exclusion></exclusions></dependency>" for g, a, v in need)
        open(os.path.join(d, "pom.xml"), "w").write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version>'
            f"<dependencies>{deps}</dependencies></project>")
        r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                           capture_output=True, text=True)
        if r.returncode != 0:   # fall back to one by one so that one missing POM names itself
            for g, a, v in need:
                subprocess.run(["mvn", "-B", "-q", "dependency:get", "-Dtransitive=false",
                                f"-Dartifact={g}:{a}:{v}:pom"], capture_output=True, text=True)

NS = "{http://maven.apache.org/POM/4.0.0}"
def parse_pom(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p): return None
    root = ET.parse(p).getroot()
    def t(el, name):
        x = el.find(NS + name)
        if x is None: x = el.find(name)
        return x.text.strip() if x is not None and x.text else ""
    packaging = t(root, "packaging") or "jar"
    deps, constraints = [], []
    for dm in root.iter():
        if dm.tag.endswith("dependencyManagement"):
            for d in dm.iter():
                if d.tag.endswith("}dependency") or d.tag == "dependency":
                    if (t(d, "scope") or "compile") != "import" and t(d, "version"):
                        constraints.append((t(d, "groupId"), t(d, "artifactId"), clean_version(t(d, "version"))))
    for dd in root.iter():
        if not dd.tag.endswith("dependencies"): continue
        # skip <dependencyManagement><dependencies>
        parent_dm = any(dd in list(dm) for dm in root.iter() if dm.tag.endswith("dependencyManagement"))
        if parent_dm: continue
        for d in dd:
            if not d.tag.endswith("dependency"): continue
            scope = t(d, "scope") or "compile"
            if scope in ("test", "provided", "system", "import"): continue
            if t(d, "optional") == "true": continue
            deps.append((t(d, "groupId"), t(d, "artifactId"), clean_version(t(d, "version")), t(d, "type") or "jar"))
    return packaging, deps, constraints

def main():
    depfile = sys.argv[1] if len(sys.argv) > 1 else "android-deps.txt"
    pomfile = sys.argv[2] if len(sys.argv) > 2 else "pom.xml"
    roots, forced = {"main": [], "test": []}, {}
    for line in open(depfile):
        line = line.split("#")[0].strip()
        if not line: continue
        f = line.split()
        g, a, v = f[0].split(":")
        roots["test" if "test" in f[1:] else "main"].append((g, a, v))
        if "force" in f[1:]: forced[(g, a)] = v
    result = {}
    for kind in ("main", "test"):
        req = {}                      # (g,a) -> set of requested versions
        for g, a, v in roots[kind] + ([] if kind == "main" else [(g, a, v) for (g, a), v in chosen_main.items()]):
            req.setdefault((g, a), set()).add(v)
        info = {}
        cons = {}                     # (g,a) -> versions asked by constraints (apply only if present)
        bad = set()
        while True:
            for ga, vs in cons.items():
                if ga in req: req[ga] |= {v for v in vs if (*ga, v) not in bad}
            for ga in req: req[ga] = {v for v in req[ga] if (*ga, v) not in bad}
            chosen = {ga: forced.get(ga) or max(vs, key=vkey) for ga, vs in req.items() if ga[0]+":"+ga[1] not in SKIP}
            todo = [(g, a, v) for (g, a), v in chosen.items() if (g, a, v) not in info]
            if not todo: break
            fetch_poms(todo)
            for g, a, v in todo:
                pr = parse_pom(g, a, v)
                if pr is None:   # not served: forget this version (e.g. a constraint asked for it) and retry
                    print(f"WARNING: no POM for {g}:{a}:{v}, falling back", file=sys.stderr)
                    req[(g, a)].discard(v); cons.get((g, a), set()).discard(v); bad.add((g, a, v))
                    if not req[(g, a)]: sys.exit(f"nothing resolvable for {g}:{a}")
                    continue
                info[(g, a, v)] = pr
                for cg, ca, cv in pr[2]:
                    cons.setdefault((cg, ca), set()).add(cv)
                for dg, da, dv, dt in pr[1]:
                    if not dv: continue   # version from an imported BOM: pin it in android-deps.txt if needed
                    req.setdefault((dg, da), set()).add(dv)
        final = {}
        for (g, a), v in chosen.items():
            packaging, deps, _ = info[(g, a, v)]
            # KMP root module: its POM points at the platform variant; keep only the variant
            variants = [d for d in deps if d[0] == g and d[1] in (a + "-android", a + "-jvm")]
            if variants: continue
            final[(g, a)] = (v, "aar" if packaging == "aar" else ("pom" if packaging == "pom" else "jar"))
        if kind == "main":
            chosen_main = dict(chosen)
            result.update({k: (*val, "compile") for k, val in final.items()})
        else:
            for k, val in final.items():
                if k not in result: result[k] = (*val, "test")
    lines = []
    for (g, a), (v, typ, scope) in sorted(result.items(), key=lambda x: (x[1][2], x[0])):
        if typ == "pom": continue
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     + (f"<type>{typ}</type>" if typ != "jar" else "")
                     + (f"<scope>{scope}</scope>" if scope != "compile" else "")
                     + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    block = "\n".join(lines)
    pom = open(pomfile).read()
    new, n = re.subn(r"(<!-- BEGIN android-deps \(generated\) -->).*?(\n\s*<!-- END android-deps -->)",
                     lambda m: m.group(1) + "\n" + block + m.group(2), pom, flags=re.S)
    if n != 1: sys.exit("markers not found in " + pomfile)
    open(pomfile, "w").write(new)
    n_aar = sum(1 for v in result.values() if v[1] == "aar")
    print(f"{len(lines)} artifacts ({n_aar} aar) written to {pomfile}")
    for (g, a), (v, typ, scope) in sorted(result.items()):
        print(f"  {scope:7} {typ:4} {g}:{a}:{v}")

if __name__ == "__main__":
    main()
