/*
 * Translates a sound or scene name, given in the device's current language, into a fixed
 * identifier or a fixed English label. Each of the three lookup methods on the nested Companion
 * fetches candidate texts from the app's string resources through the supplied Context. It
 * compares the input against them one by one, from top to bottom. The first equal text decides the
 * result, and an input that matches nothing comes back unchanged. No state is kept between calls,
 * so the methods can be called in any order; the Context only supplies the resource strings to
 * compare against.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;

import relax.sleep.relaxation.sleepingsounds.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no instance members; all behaviour lives on the static Companion instance, so Java callers
 * reach it as SoundNameMapper.Companion.getSoundKey(ctx, name), and likewise for the other two
 * methods.
 */
public final class SoundNameMapper {
    /**
     * Created once when the class is initialised; the null argument only selects the marker-taking
     * constructor below, which hands off to the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Keeps no fields, so the one shared instance can be used by any caller without setup or
     * ordering concerns.
     */
    public static final class Companion {
        /**
         * Private so that only this class can build the instance held in the Companion field.
         */
        private Companion() {
        }

        /**
         * Returns a lowercase identifier for a sound whose name is given in the Context's current
         * language. Comparison is exact and case-sensitive through Intrinsics.areEqual, so a name
         * with extra spaces or different letter case falls through to the final return. For
         * example, if name equals the text of R.string.thunder, the light_rain and heavy_rain
         * checks fail and the third check returns "thunder". A name that matches nothing costs 61
         * resource lookups before it is returned.
         */
        public final String getSoundKey(Context ctx, String name) {
            // Throws at once if ctx or name is null, before any resource is read.
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(name, "name");
            // Each branch reads the string afresh from ctx, so the match follows whatever language
            // ctx resolves to. A name taken from a different language will not match and is
            // returned as is.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.light_rain))) {
                return "light_rain";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.heavy_rain))) {
                return "heavy_rain";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.thunder))) {
                return "thunder";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_umbrella))) {
                return "rain_on_umbrella";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_window))) {
                return "rain_on_window";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.snow))) {
                return "snow";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wave))) {
                return "wave";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.forest))) {
                return "forest";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.creek))) {
                return "creek";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wind))) {
                return "wind";
            }
            // The identifier returned here is "dripping", not the resource name drip, so
            // identifiers cannot be derived from resource names by a simple rule.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.drip))) {
                return "dripping";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.lake))) {
                return "lake";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wind_leaves))) {
                return "wind_leaves";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.waterfall))) {
                return "waterfall";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.underwater))) {
                return "underwater";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.farm))) {
                return "farm";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.grassland))) {
                return "grassland";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.fire))) {
                return "fire";
            }
            // If two resources ever resolve to the same text in one language, the earlier branch
            // wins and the later one can never be reached for that language.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.bird))) {
                return "bird";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.frog))) {
                return "frog";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cricket))) {
                return "cricket";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cat_purring))) {
                return "cat_purring";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.whale))) {
                return "whale";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.owl))) {
                return "owl";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cafe))) {
                return "cafe";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.crowd))) {
                return "crowd";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.heartbeat))) {
                return "heartbeat";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.construction_site))) {
                return "construction_site";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.white_noise))) {
                return "white_noise";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.brown_noise))) {
                return "brown_noise";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.pink_noise))) {
                return "pink_noise";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.train))) {
                return "train";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.car))) {
                return "car";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.airplane))) {
                return "ariplane";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.clock))) {
                return "clock";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.keyboard))) {
                return "keyboard";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.fan))) {
                return "fan";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.guitar))) {
                return "guitar";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.piano))) {
                return "piano";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.flute))) {
                return "flute";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_roof))) {
                return "rain_on_roof";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_tent))) {
                return "rain_on_tent";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_puddle))) {
                return "rain_on_puddle";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.lullaby))) {
                return "lullaby";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.dryer))) {
                return "dryer";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.violin))) {
                return "violin";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.harp))) {
                return "harp";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wind_chime))) {
                return "wind_chime";
            }
            // The numbered variants have their own identifiers: "bird2" and "bird3" are distinct
            // from "bird" above, and "frog2" from "frog".
            if (Intrinsics.areEqual(name, ctx.getString(R.string.bird2))) {
                return "bird2";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.bird3))) {
                return "bird3";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.frog2))) {
                return "frog2";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.seagull))) {
                return "seagull";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.hair_dryer))) {
                return "hair_dryer";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.vacuum_cleaner))) {
                return "vacuum_cleaner";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.meditation_bell))) {
                return "meditation_bell";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cicada))) {
                return "cicada";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wolf))) {
                return "wolf";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.loon))) {
                return "loon";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wiper))) {
                return "wiper";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cars_passing))) {
                return "cars_passing";
            }
            // Last explicit case. A sound added to this list also needs a branch in getDisplayName
            // to get an English label, because the two methods check the same resources in the
            // same order but share no table.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.guzheng))) {
                return "guzheng";
            }
            // Unmatched input is returned unchanged, so the caller gets back the localized name
            // itself and cannot tell from the result alone whether a match happened.
            return name;
        }

        /**
         * Maps a scene name in the Context's language to a lowercase scene identifier, using up to
         * 19 comparisons. Several identifiers differ from the resource names: the text of
         * R.string.wave gives "ocean", R.string.sea_sea gives "night" and
         * R.string.sound_of_harmony gives "harmony". Resources such as wave, forest and fire are
         * also checked in getSoundKey, so the same input text can give a sound identifier there
         * and a scene identifier here; for wave these differ ("wave" versus "ocean").
         */
        public final String getSceneName(Context ctx, String name) {
            // Same null checks as getSoundKey; a null ctx or name throws before any lookup.
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(name, "name");
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wave))) {
                return "ocean";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.forest))) {
                return "forest";
            }
            // R.string.rain is a separate resource from light_rain and heavy_rain, and neither of
            // those is checked here. The text of R.string.light_rain passes every branch and is
            // returned unchanged, while the text of R.string.rain gives "rain".
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain))) {
                return "rain";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.creek))) {
                return "creek";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.sea_sea))) {
                return "night";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.desert))) {
                return "desert";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cave))) {
                return "cave";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.fire))) {
                return "fire";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.lake))) {
                return "lake";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.waterfall))) {
                return "waterfall";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.grassland))) {
                return "grassland";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.underwater))) {
                return "underwater";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.farm))) {
                return "farm";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.train_journey))) {
                return "train_journey";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.air_travel))) {
                return "air_travel";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cafe))) {
                return "cafe";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.sound_of_harmony))) {
                return "harmony";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.hope_for_better))) {
                return "hope_for_better";
            }
            // Last scene case; the list is much shorter than the sound list, so most sound names
            // fall through to the return below.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.look_within))) {
                return "look_within";
            }
            // As in getSoundKey, unmatched input comes back unchanged, so a caller may receive a
            // localized text rather than a scene identifier.
            return name;
        }

        /**
         * Returns a fixed English label for a sound name given in the Context's language, checking
         * the same 61 resources in the same order as getSoundKey. The labels are literals, so they
         * stay English whatever language ctx uses. For example, if ctx resolves
         * R.string.cat_purring to a non-English text and name equals it, the result is still "Cat
         * Purring".
         */
        public final String getDisplayName(Context ctx, String name) {
            // Null ctx or name throws here, matching the other two methods.
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(name, "name");
            // Labels use title case with spaces between words, but short joining words stay
            // lowercase, as in "Rain on Umbrella".
            if (Intrinsics.areEqual(name, ctx.getString(R.string.light_rain))) {
                return "Light Rain";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.heavy_rain))) {
                return "Heavy Rain";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.thunder))) {
                return "Thunder";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_umbrella))) {
                return "Rain on Umbrella";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_window))) {
                return "Rain on Window";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.snow))) {
                return "Snow";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wave))) {
                return "Wave";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.forest))) {
                return "Forest";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.creek))) {
                return "Creek";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wind))) {
                return "Wind";
            }
            // This label is "Drip", while getSoundKey returns "dripping" for the same input, so
            // label and identifier cannot be converted into each other by changing case or
            // spacing.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.drip))) {
                return "Drip";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.lake))) {
                return "Lake";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wind_leaves))) {
                return "Wind Leaves";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.waterfall))) {
                return "Waterfall";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.underwater))) {
                return "Underwater";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.farm))) {
                return "Farm";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.grassland))) {
                return "Grassland";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.fire))) {
                return "Fire";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.bird))) {
                return "Bird";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.frog))) {
                return "Frog";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cricket))) {
                return "Cricket";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cat_purring))) {
                return "Cat Purring";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.whale))) {
                return "Whale";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.owl))) {
                return "Owl";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cafe))) {
                return "Cafe";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.crowd))) {
                return "Crowd";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.heartbeat))) {
                return "Heartbeat";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.construction_site))) {
                return "Construction Site";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.white_noise))) {
                return "White Noise";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.brown_noise))) {
                return "Brown Noise";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.pink_noise))) {
                return "Pink Noise";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.train))) {
                return "Train";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.car))) {
                return "Car";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.airplane))) {
                return "Airplane";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.clock))) {
                return "Clock";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.keyboard))) {
                return "Keyboard";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.fan))) {
                return "Fan";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.guitar))) {
                return "Guitar";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.piano))) {
                return "Piano";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.flute))) {
                return "Flute";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_roof))) {
                return "Rain on Roof";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_tent))) {
                return "Rain on Tent";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain_on_puddle))) {
                return "Rain on Puddle";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.lullaby))) {
                return "Lullaby";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.dryer))) {
                return "Dryer";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.violin))) {
                return "Violin";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.harp))) {
                return "Harp";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wind_chime))) {
                return "Wind Chime";
            }
            // Numbered variants keep the digit with no space, giving "Bird2", "Bird3" and "Frog2".
            if (Intrinsics.areEqual(name, ctx.getString(R.string.bird2))) {
                return "Bird2";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.bird3))) {
                return "Bird3";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.frog2))) {
                return "Frog2";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.seagull))) {
                return "Seagull";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.hair_dryer))) {
                return "Hair Dryer";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.vacuum_cleaner))) {
                return "Vacuum Cleaner";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.meditation_bell))) {
                return "Meditation Bell";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cicada))) {
                return "Cicada";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wolf))) {
                return "Wolf";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.loon))) {
                return "Loon";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.wiper))) {
                return "Wiper";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cars_passing))) {
                return "Cars Passing";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.guzheng))) {
                return "Guzheng";
            }
            // Unmatched input comes back unchanged, so a name outside the list is shown in its
            // localized form rather than as an English label.
            return name;
        }

        /**
         * Used by the initialiser of the Companion field; the marker is ignored and construction
         * is handed to the private no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
