package unnamed;

import android.content.Context;

import relax.sleep.relaxation.sleepingsounds.R;

/**
 * Holds a single shared NameMapper in INSTANCE. The class is abstract, and all mapping goes
 * through that instance.
 */
public abstract class SoundNames {
    /**
     * Created once when the class is initialised. The marker argument is null and is not read, so
     * the field holds a NameMapper built by the private constructor.
     */
    public static final NameMapper INSTANCE = new NameMapper(null);

    /**
     * Has no fields, so the one instance keeps no state between calls. Every lookup reads string
     * resources from the Context passed in.
     */
    public static final class NameMapper {
        /**
         * The marker only sets this overload apart from the private no-arg constructor, and it is
         * ignored. Passing null, as INSTANCE does, is fine.
         */
        public NameMapper(ConstructorMarker marker) {
            this();
        }

        /**
         * Maps a sound title, as shown in the current locale, to a fixed English label. Each
         * branch resolves the string resource through ctx and compares it with name, so the result
         * depends on the locale of ctx at call time. For example, if R.string.snow resolves to the
         * localized word for snow, passing that word returns "Snow", but passing "Snow" matches
         * only where the resource itself reads "Snow". Checks run top to bottom and the first
         * equal resource wins. If a translation gives two resources the same text, the earlier
         * branch decides the label.
         */
        public final String getDisplayName(Context ctx, String name) {
            // Null ctx or name is rejected here, before any resource lookup happens.
            Checks.checkNotNullParameter(ctx, "ctx");
            Checks.checkNotNullParameter(name, "name");
            if (Checks.areEqual(name, ctx.getString(R.string.light_rain))) {
                return "Light Rain";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.heavy_rain))) {
                return "Heavy Rain";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.thunder))) {
                return "Thunder";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_umbrella))) {
                return "Rain on Umbrella";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_window))) {
                return "Rain on Window";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.snow))) {
                return "Snow";
            }
            // Label is "Wave" for R.string.ocean, in line with the sound key "wave".
            if (Checks.areEqual(name, ctx.getString(R.string.ocean))) {
                return "Wave";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.forest))) {
                return "Forest";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.creek))) {
                return "Creek";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wind))) {
                return "Wind";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.dripping))) {
                return "Drip";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.lake))) {
                return "Lake";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wind_leaves))) {
                return "Wind Leaves";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.waterfall))) {
                return "Waterfall";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.underwater))) {
                return "Underwater";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.farm))) {
                return "Farm";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.grassland))) {
                return "Grassland";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.fire))) {
                return "Fire";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.bird))) {
                return "Bird";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.frog))) {
                return "Frog";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cricket))) {
                return "Cricket";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cat_purring))) {
                return "Cat Purring";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.whale))) {
                return "Whale";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.owl))) {
                return "Owl";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cafe))) {
                return "Cafe";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.crowd))) {
                return "Crowd";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.heartbeat))) {
                return "Heartbeat";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.construction_site))) {
                return "Construction Site";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.white_noise))) {
                return "White Noise";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.brown_noise))) {
                return "Brown Noise";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.pink_noise))) {
                return "Pink Noise";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.train))) {
                return "Train";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.car))) {
                return "Car";
            }
            // The resource name ariplane is used as it stands. Its label is "Airplane", while
            // getSoundKey returns "ariplane" for it, so the label and the key differ in spelling.
            if (Checks.areEqual(name, ctx.getString(R.string.ariplane))) {
                return "Airplane";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.clock))) {
                return "Clock";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.keyboard))) {
                return "Keyboard";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.fan))) {
                return "Fan";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.guitar))) {
                return "Guitar";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.piano))) {
                return "Piano";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.flute))) {
                return "Flute";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_roof))) {
                return "Rain on Roof";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_tent))) {
                return "Rain on Tent";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_puddle))) {
                return "Rain on Puddle";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.lullaby))) {
                return "Lullaby";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.dryer))) {
                return "Dryer";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.violin))) {
                return "Violin";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.harp))) {
                return "Harp";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wind_chime))) {
                return "Wind Chime";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.bird2))) {
                return "Bird2";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.bird3))) {
                return "Frog2";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.frog2))) {
                return "Frog2";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.seagull))) {
                return "Seagull";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.hair_dryer))) {
                return "Hair Dryer";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.vacuum_cleaner))) {
                return "Vacuum Cleaner";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.meditation_bell))) {
                return "Meditation Bell";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cicada))) {
                return "Cicada";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wolf))) {
                return "Wolf";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.loon))) {
                return "Loon";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wiper))) {
                return "Wiper";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cars_passing))) {
                return "Cars Passing";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.guzheng))) {
                return "Guzheng";
            }
            // No resource matched, so the input comes back unchanged. Callers can therefore get a
            // localized title or any other string back, not just one of the labels above. An
            // unmatched name costs one getString call per branch above.
            return name;
        }

        /**
         * Turns a localized sound title into a key that does not change with locale. It follows
         * the same branch order as getDisplayName, so any sound added there needs a branch here
         * too, or its key falls through as the localized title.
         */
        public final String getSoundKey(Context ctx, String name) {
            // Same null rules as getDisplayName: both arguments must be non-null.
            Checks.checkNotNullParameter(ctx, "ctx");
            Checks.checkNotNullParameter(name, "name");
            if (Checks.areEqual(name, ctx.getString(R.string.light_rain))) {
                return "light_rain";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.heavy_rain))) {
                return "heavy_rain";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.thunder))) {
                return "thunder";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_umbrella))) {
                return "rain_on_umbrella";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_window))) {
                return "rain_on_window";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.snow))) {
                return "snow";
            }
            // Key is "wave" although the resource is R.string.ocean. It matches the "Wave" label
            // in getDisplayName but not the scene key "ocean".
            if (Checks.areEqual(name, ctx.getString(R.string.ocean))) {
                return "wave";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.forest))) {
                return "forest";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.creek))) {
                return "creek";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wind))) {
                return "wind";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.dripping))) {
                return "dripping";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.lake))) {
                return "lake";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wind_leaves))) {
                return "wind_leaves";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.waterfall))) {
                return "waterfall";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.underwater))) {
                return "underwater";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.farm))) {
                return "farm";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.grassland))) {
                return "grassland";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.fire))) {
                return "fire";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.bird))) {
                return "bird";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.frog))) {
                return "frog";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cricket))) {
                return "cricket";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cat_purring))) {
                return "cat_purring";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.whale))) {
                return "whale";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.owl))) {
                return "owl";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cafe))) {
                return "cafe";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.crowd))) {
                return "crowd";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.heartbeat))) {
                return "heartbeat";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.construction_site))) {
                return "construction_site";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.white_noise))) {
                return "white_noise";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.brown_noise))) {
                return "brown_noise";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.pink_noise))) {
                return "pink_noise";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.train))) {
                return "train";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.car))) {
                return "car";
            }
            // The key keeps the resource's own spelling, not the display label "Airplane".
            if (Checks.areEqual(name, ctx.getString(R.string.ariplane))) {
                return "ariplane";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.clock))) {
                return "clock";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.keyboard))) {
                return "keyboard";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.fan))) {
                return "fan";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.guitar))) {
                return "guitar";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.piano))) {
                return "piano";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.flute))) {
                return "flute";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_roof))) {
                return "rain_on_roof";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_tent))) {
                return "rain_on_tent";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain_on_puddle))) {
                return "rain_on_puddle";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.lullaby))) {
                return "lullaby";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.dryer))) {
                return "dryer";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.violin))) {
                return "violin";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.harp))) {
                return "harp";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wind_chime))) {
                return "wind_chime";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.bird2))) {
                return "bird2";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.bird3))) {
                return "bird3";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.frog2))) {
                return "bird3";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.seagull))) {
                return "seagull";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.hair_dryer))) {
                return "hair_dryer";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.vacuum_cleaner))) {
                return "vacuum_cleaner";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.meditation_bell))) {
                return "meditation_bell";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cicada))) {
                return "cicada";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wolf))) {
                return "wolf";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.loon))) {
                return "loon";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.wiper))) {
                return "wiper";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cars_passing))) {
                return "cars_passing";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.guzheng))) {
                return "guzheng";
            }
            // Unmatched input is returned as is, so the result is a real key only when one of the
            // resources above matched.
            return name;
        }

        /**
         * Scene titles use their own key set. R.string.rain, night, desert, cave, train_journey,
         * air_travel, harmony, hope_for_better and look_within appear only here, and the
         * sound-only entries are absent. A scene title passed to getSoundKey, or a sound title
         * passed here, falls through unchanged unless the two sets share that resource.
         */
        public final String getSceneKey(Context ctx, String name) {
            // Same null rules as the sound methods: both arguments must be non-null.
            Checks.checkNotNullParameter(ctx, "ctx");
            Checks.checkNotNullParameter(name, "name");
            // Here R.string.ocean yields "ocean", while getSoundKey yields "wave" for the same
            // resource. The same localized text therefore gives different keys depending on which
            // method is called.
            if (Checks.areEqual(name, ctx.getString(R.string.ocean))) {
                return "ocean";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.forest))) {
                return "forest";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.rain))) {
                return "rain";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.creek))) {
                return "creek";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.night))) {
                return "night";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.desert))) {
                return "desert";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cave))) {
                return "cave";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.fire))) {
                return "fire";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.lake))) {
                return "lake";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.waterfall))) {
                return "waterfall";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.grassland))) {
                return "grassland";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.underwater))) {
                return "underwater";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.farm))) {
                return "farm";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.train_journey))) {
                return "train_journey";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.air_travel))) {
                return "air_travel";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.cafe))) {
                return "cafe";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.harmony))) {
                return "harmony";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.hope_for_better))) {
                return "hope_for_better";
            }
            if (Checks.areEqual(name, ctx.getString(R.string.look_within))) {
                return "look_within";
            }
            // Same fallback as the other two methods: a name with no matching scene resource is
            // returned unchanged.
            return name;
        }

        /**
         * Private, so instances come only through the marker constructor, which the INSTANCE field
         * uses.
         */
        private NameMapper() {
        }
    }
}
