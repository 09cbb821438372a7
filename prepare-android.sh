#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources, working directory = project base directory),
# after maven-dependency-plugin has copied every resolved AAR to target/aar:
# 1. unpacks each AAR to target/aar-x/<groupId>.<artifactId>/ and its classes.jar into
#    target/classes, which is on both the compile and the test class path;
# 2. compiles src/main/res together with the AARs' res/ folders with Debian's aapt into
#    target/resources.ap_ (Robolectric's binary resources, see test_config.properties), and
#    writes R.java for the app, for com.bridarix and for every AAR that has resources of its own.
set -euo pipefail
rm -rf target/aar-x target/generated-sources/r
mkdir -p target/classes target/generated-sources/r
res=() pkgs=(com.bridarix)
for aar in target/aar/*.aar; do
  dir=target/aar-x/$(basename "$aar" .aar)
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d target/classes
  # androidx.core is there for PermissionsDispatcher's classes alone: its res clash with support 28's
  if [[ $dir != */androidx.* ]] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# The first -S wins on a name clash: the app's res, then the AARs (in name order).
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
# the checked-in com.selbetor.jl.jlyf.Manifest stands for the one aapt writes for the custom permissions
rm -f target/generated-sources/r/com/selbetor/jl/jlyf/Manifest.java
