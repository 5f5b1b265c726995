/*
 * Translates a sound or scene name, as shown in the user's current locale, into a fixed English
 * form. It does this by comparing the name against the app's string resources one after another.
 * Callers reach the mapping through the single shared INSTANCE. Each of the three lookup methods
 * reads resources from the Context it is given, so results follow that Context's locale. The first
 * resource whose text equals the input decides the output, an unmatched input comes back
 * unchanged, and because no state is kept between calls the methods can be called in any order.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import relax.sleep.relaxation.sleepingsounds.R;

/**
 * Declares nothing of its own beyond the shared mapper; being abstract it is never instantiated,
 * so all work goes through INSTANCE.
 */
public abstract class SoundNames {
    /**
     * Created once when the class is loaded; passing null is fine because the marker-taking
     * constructor never reads its argument.
     */
    public static final NameMapper INSTANCE = new NameMapper(null);

    /**
     * Holds no fields, so one instance serves every caller and concurrent calls cannot interfere
     * through shared state.
     */
    public static final class NameMapper {
        /**
         * Takes the marker only to select this overload, then delegates to the private no-argument
         * constructor.
         */
        public NameMapper(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the English label for a localized sound name; for example, whatever text
         * R.string.thunder holds in the active locale maps to "Thunder". Each branch calls
         * ctx.getString afresh, so an unmatched name costs one resource lookup per branch, 61 in
         * all, before falling through to the final return.
         */
        public final String getDisplayName(Context ctx, String name) {
            // Both arguments are checked up front, so a null Context or name throws before any
            // resource is read.
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(name, "name");
            // Matching is exact and case-sensitive through equals, so a name with different casing
            // or stray spaces matches no branch and is returned as given.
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
            // The ocean resource is labelled "Wave" here, while getSceneKey maps the same input to
            // "ocean"; callers comparing results across methods must not assume they agree.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.ocean))) {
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
            if (Intrinsics.areEqual(name, ctx.getString(R.string.dripping))) {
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
            // The resource is named ariplane while the label is spelled "Airplane"; getSoundKey
            // returns "ariplane" for the same input, so label and key differ in spelling.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.ariplane))) {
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
            // Numbered variants get their own labels, so the texts of bird, bird2 and bird3 must
            // differ in every locale. If two were equal, the earliest branch, here bird, would
            // always win.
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
            // Last sound entry; a new sound must be added before the final return here and also in
            // getSoundKey to be recognized by both.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.guzheng))) {
                return "Guzheng";
            }
            // An unknown name, or an English name that no resource text equals, passes through
            // unchanged rather than causing an error.
            return name;
        }

        /**
         * Maps a localized sound name to a lowercase snake_case key, checking the same resources
         * in the same order as getDisplayName; for example, the text of R.string.light_rain yields
         * "light_rain". The two lists must be kept in step, or a sound would get a label but no
         * key, or the reverse.
         */
        public final String getSoundKey(Context ctx, String name) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(name, "name");
            // Every key is a string literal, so renaming a resource does not change the key it
            // produces, but editing a literal changes what callers receive.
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
            // As with the display label, the ocean resource yields "wave" as its sound key rather
            // than its own resource name.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.ocean))) {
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
            if (Intrinsics.areEqual(name, ctx.getString(R.string.dripping))) {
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
            // The returned key keeps the resource's spelling, "ariplane", unlike the display
            // label.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.ariplane))) {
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
            if (Intrinsics.areEqual(name, ctx.getString(R.string.guzheng))) {
                return "guzheng";
            }
            // Unmatched input is returned as is, so a caller cannot tell from the result alone
            // whether a mapping happened. A string that is already a key, such as "fire", comes
            // back unchanged only if no resource text equals it.
            return name;
        }

        /**
         * Maps a localized scene name to a scene key using a separate, shorter list of 19
         * resources. Resources shared with the sound methods, such as forest, fire and lake, give
         * the same key text here. Scene-only entries such as rain, night, desert and cave are not
         * checked by getSoundKey, which returns them unchanged unless their text happens to equal
         * some sound resource.
         */
        public final String getSceneKey(Context ctx, String name) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(name, "name");
            // Here the ocean resource gives "ocean", whereas the sound methods give "Wave" and
            // "wave" for the same input.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.ocean))) {
                return "ocean";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.forest))) {
                return "forest";
            }
            // R.string.rain is checked only in this method; the sound methods compare against
            // light_rain and heavy_rain instead, so the plain rain text is recognized only as a
            // scene.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.rain))) {
                return "rain";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.creek))) {
                return "creek";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.night))) {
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
            // Multi-word scenes get snake_case keys that match their resource names; for example,
            // the text of R.string.train_journey yields "train_journey".
            if (Intrinsics.areEqual(name, ctx.getString(R.string.train_journey))) {
                return "train_journey";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.air_travel))) {
                return "air_travel";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.cafe))) {
                return "cafe";
            }
            // The last entries are matched like all the others; branch order only matters when two
            // resources share the same text in a locale, and then the earlier one wins.
            if (Intrinsics.areEqual(name, ctx.getString(R.string.harmony))) {
                return "harmony";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.hope_for_better))) {
                return "hope_for_better";
            }
            if (Intrinsics.areEqual(name, ctx.getString(R.string.look_within))) {
                return "look_within";
            }
            // As in the other methods, an unrecognized scene name is returned unchanged, so
            // callers needing to detect a miss must compare the result with their input.
            return name;
        }

        /**
         * Private, so outside code can only build a mapper through the marker constructor, which
         * is the path INSTANCE uses.
         */
        private NameMapper() {
        }
    }
}
