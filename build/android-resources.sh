#!/usr/bin/env bash
# Part of the Maven build (generate-sources): makes the AARs that Maven resolved usable.
# Their classes.jar and libs/*.jar go into target/classes, where the compilers and surefire look;
# their res folders and src/main/res go through Debian's aapt into one resource table
# (target/resources.ap_, which Robolectric loads) and the R classes of the library packages.
set -euo pipefail
shopt -s nullglob
framework_res=$1
target=target
aars=$target/aars
stamp=$target/aars.stamp
list=$(cat $target/aar-paths.txt)

if [ ! -f $stamp ] || [ "$(cat $stamp)" != "$list" ]; then
  rm -rf $aars $target/res-libs $target/classes
  mkdir -p $aars $target/classes $target/res-libs
  IFS=: read -ra paths <<< "$list"
  for aar in "${paths[@]}"; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    mkdir -p $dir
    unzip -qo "$aar" -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $target/classes
    done
    if [ -d $dir/res ]; then
      # aapt 1 takes the unqualified, density and -vNN folders up to its API, with <id/> written as <item type="id"/>
      # and without attributes newer than its framework (API 29).
      for folder in $dir/res/*/; do
        folder=${folder%/}
        base=$(basename $folder)
        if [[ $base =~ ^[a-z]+(-[a-z]*dpi)?(-v([0-9]+))?$ && ${BASH_REMATCH[3]:-0} -le 29 ]]; then
          mkdir -p $target/res-libs/$name/$base
          cp -r $folder/. $target/res-libs/$name/$base/
        fi
      done
      [ -d $target/res-libs/$name ] && find $target/res-libs/$name -name '*.xml' -path '*values*' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
      sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1 > $dir/package.txt
    fi
  done
  echo "$list" > $stamp
fi

packages=$(cat $aars/*/package.txt 2>/dev/null | sort -u | paste -sd:)
res_args=(-S src/main/res)
for res in $target/res-libs/*; do res_args+=(-S $res); done
assets_args=()
[ -d src/main/assets ] && assets_args=(-A src/main/assets)
rm -rf $target/generated-sources/r
mkdir -p $target/generated-sources/r src/main/res
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets_args[@]}" -I "$framework_res" \
  -J $target/generated-sources/r -F $target/resources.ap_
# The app's own R.java is committed with its ids; aapt keeps them through res/values/public.xml.
rm -f $target/generated-sources/r/com/cysanix/R.java
