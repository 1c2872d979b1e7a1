# Unpacks each AAR given (classes into target/classes, res/ and assets/ kept), then runs aapt once to make R and target/res.apk.
set -e
t=target
mkdir -p $t/aar $t/gen
for a; do
  d=$t/aar/$((i=i+1))
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && S="$S -S $d/res"
  [ -d $d/assets ] && S="$S -A $d/assets"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  unzip -p $d/classes.jar | grep -aq "$(echo $p | tr . /)/R\\$" && P=$P:$p
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen --extra-packages ${P#:} -F $t/res.apk
javac -nowarn -encoding UTF-8 -d $t/classes $(find $t/gen -name R.java)
