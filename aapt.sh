# Run by Maven (generate-sources): unpacks the AARs, puts their classes into target/classes, and has
# aapt make R.java (the app's, com.dordadex.butterfly's and each AAR's) and target/resources.ap_.
set -e
cd "$(dirname "$0")"
S=; P=com.dordadex.butterfly
for f in target/aar/*.aar; do
  a=${f%.aar}
  unzip -qo $f -d $a
  unzip -qo $a/classes.jar -d target/classes
  if [ -n "$(ls -A $a/res 2>/dev/null)" ]; then
    S="$S -S $a/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)"
  fi
done
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages $P -J target/r -F target/resources.ap_
