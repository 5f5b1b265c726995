#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (working dir = project basedir; $1 = target dir).
# 1. unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}
# 2. puts their classes on the class path: main -> target/classes, test-only -> target/test-classes
# 3. aapt2: compiles the app's and every AAR's res/, links them against the API 29 framework-res.apk
#    -> R.java for the app and for every library package (same ids) + binary resources apk
# 4. writes com/android/tools/test_config.properties, which Robolectric reads to load that apk
set -euo pipefail
T=${1:-target}; mkdir -p "$T"; T=$(cd "$T" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$PWD/src/main/AndroidManifest.xml
HERE=$(cd "$(dirname "$0")" && pwd)
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res: aapt2/unzip/framework-res missing, running setup-android-tools.sh" >&2
  bash "$HERE/setup-android-tools.sh"
fi

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar/flat" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$scope/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
  done
done

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(pkg_of "$MANIFEST")
lib_pkgs=$(for m in "$T"/aar/main/*/AndroidManifest.xml; do [ -e "$m" ] && pkg_of "$m"; done \
           | sort -u | grep -vx "$app_pkg" | paste -sd: - || true)

# compile each res/ dir; link with -R (overlay: the last one wins, so libraries first, the app last)
res_args=()
for r in "$T"/aar/main/*/res; do
  [ -d "$r" ] || continue
  z="$T/aar/flat/$(basename "$(dirname "$r")").zip"
  aapt2 compile --dir "$r" -o "$z"
  res_args+=(-R "$z")
done
aapt2 compile --dir src/main/res -o "$T/aar/flat/app.zip"
aapt2 link -o "$T/resources.ap_" --manifest "$MANIFEST" \
  -I "$FRAMEWORK" \
  --stable-ids src/main/stable-ids.txt --auto-add-overlay "${res_args[@]}" -R "$T/aar/flat/app.zip" \
  --java "$T/generated-sources/r" ${lib_pkgs:+--extra-packages "$lib_pkgs"}

# Sources of src/main/java kept out of the build, one path a line (the README says why for each);
# every other file there is linked into target/generated-sources/app, which javac and kotlinc compile.
OUT='
relax/sleep/relaxation/sleepingsounds/utils/SoundNames.java
relax/sleep/relaxation/sleepingsounds/utils/customcover/ImageRepository.java
unnamed/LocalAlbumBinding.java
unnamed/LocalAlbumDetailBinding.java
unnamed/TraceCompat.java
com/google/android/gms/internal/measurement/ExperimentFlags.java
com/google/android/gms/internal/measurement/ExperimentFlagsExt.java
com/google/android/gms/internal/measurement/ExperimentFlagsLite.java
com/google/firebase/components/AbstractComponentContainer.java
com/smaato/sdk/core/util/notifier/StandardChangeSender.java
com/smaato/sdk/util/ScheduledFutureDisposable.java
com/smaato/sdk/util/ScheduledTaskExecutor.java
okhttp3/internal/connection/ConnectInterceptor.java
relax/sleep/relaxation/sleepingsounds/utils/GlideUtils.java
relax/sleep/relaxation/sleepingsounds/utils/SchedulerTransformers.java
relax/sleep/relaxation/sleepingsounds/utils/SoundNameMapper.java
relax/sleep/relaxation/sleepingsounds/view/MessagePopup.java
relax/sleep/relaxation/sleepingsounds/view/ProcessDialog.java
unnamed/ActiveState.java
unnamed/ActivityCompatHelper.java
unnamed/AdRequestBuilderFactory.java
unnamed/AdRequestFactory.java
unnamed/AppInfoDecoder.java
unnamed/BackgroundPoster.java
unnamed/BaseCompat.java
unnamed/ByteRange.java
unnamed/CommandRouter.java
unnamed/ComparatorOrdering.java
unnamed/ConflatedCounter.java
unnamed/CorruptionHandler.java
unnamed/IntArrayBuilder.java
unnamed/JsonObjectSerializer.java
unnamed/MeasurementManagerCompat.java
unnamed/MeasurementManagerCreator.java
unnamed/MediaExtractorsFactory.java
unnamed/Mp3Extractor.java
unnamed/ResultDispatchTask.java
unnamed/SessionHolder.java
unnamed/TimeSource.java
unnamed/UriResourceHandler.java
relax/sleep/relaxation/sleepingsounds/activity/SaveCustomActivity.kt
relax/sleep/relaxation/sleepingsounds/activity/SetTimerActivity.kt
relax/sleep/relaxation/sleepingsounds/activity/SortSoundActivity.kt
'
A="$T/generated-sources/app"; rm -rf "$A"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | while read -r f; do
  if ! grep -qxF "$f" <<<"$OUT"; then mkdir -p "$A/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$A/$f"; fi
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-res: R for $app_pkg + $(echo "$lib_pkgs" | tr ':' '\n' | grep -c .) library packages, $T/resources.ap_"
