/*
 * Translates a sound or scene name, shown in the app's current language, back into fixed
 * identifiers. It does this by comparing the name against string resources one at a time, through
 * a shared Resolver instance that keeps no state. getDisplayName gives a title-case English label,
 * and getSceneName gives a lowercase underscore key for the same set of sounds. getSceneKey uses a
 * separate, shorter list that mixes scene-only strings with some sound strings. All three methods
 * compare with exact, case-sensitive String.equals, return on the first match, and return the
 * input unchanged when nothing matches, so they can be called in any order.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;

import relax.sleep.relaxation.sleepingsounds.R;

/**
 * Maps localized sound and scene names to fixed English names and keys.
 */
public final class SoundNames {

    /**
     * Display-name resolution and stable-key helpers for sounds.
     */
    public static final Resolver INSTANCE = new Resolver();

    /**
     * The class has no fields, so one instance can serve every caller. Each result depends only on
     * the name and on the strings the given Context resolves at the time of the call.
     */
    public static final class Resolver {
        /**
         * Because this constructor is private, other classes cannot create more Resolvers and must
         * reach these methods through SoundNames.INSTANCE.
         */
        private Resolver() {
            // only INSTANCE is used
        }

    /**
     * Returns the English display name for a localized sound name,
     * or the given name itself when it is not known.
     */
    public final String getDisplayName(Context ctx, String name) {
        // Rainfall
        if (name.equals(ctx.getString(R.string.light_rain))) return "Light Rain";
        // Each check fetches its resource through ctx, so the comparison follows that Context's
        // current locale. A name produced under a different language setting matches nothing and
        // comes back unchanged. A null name throws NullPointerException at the first equals call.
        if (name.equals(ctx.getString(R.string.heavy_rain))) return "Heavy Rain";
        if (name.equals(ctx.getString(R.string.thunder))) return "Thunder";
        if (name.equals(ctx.getString(R.string.rain_on_umbrella))) return "Rain on Umbrella";
        if (name.equals(ctx.getString(R.string.rain_on_window))) return "Rain on Window";
        if (name.equals(ctx.getString(R.string.snow))) return "Snow";

        // Nature
        if (name.equals(ctx.getString(R.string.ocean))) return "Wave";
        // The ocean resource checked just above gives "Wave", not "Ocean", and getSceneName pairs
        // it with "wave", so both methods agree on that sound.
        if (name.equals(ctx.getString(R.string.forest))) return "Forest";
        if (name.equals(ctx.getString(R.string.creek))) return "Creek";
        if (name.equals(ctx.getString(R.string.wind))) return "Wind";
        if (name.equals(ctx.getString(R.string.dripping))) return "Drip";
        if (name.equals(ctx.getString(R.string.lake))) return "Lake";
        if (name.equals(ctx.getString(R.string.wind_leaves))) return "Wind Leaves";
        if (name.equals(ctx.getString(R.string.waterfall))) return "Waterfall";
        if (name.equals(ctx.getString(R.string.underwater))) return "Underwater";
        if (name.equals(ctx.getString(R.string.farm))) return "Farm";
        if (name.equals(ctx.getString(R.string.grassland))) return "Grassland";
        if (name.equals(ctx.getString(R.string.fire))) return "Fire";

        // Animals
        if (name.equals(ctx.getString(R.string.bird))) return "Bird";
        if (name.equals(ctx.getString(R.string.frog))) return "Frog";
        if (name.equals(ctx.getString(R.string.cricket))) return "Cricket";
        if (name.equals(ctx.getString(R.string.cat_purring))) return "Cat Purring";
        if (name.equals(ctx.getString(R.string.whale))) return "Whale";
        if (name.equals(ctx.getString(R.string.owl))) return "Owl";

        // City life
        if (name.equals(ctx.getString(R.string.cafe))) return "Cafe";
        // Checks run from top to bottom and the first equal resource wins. If two resources ever
        // have the same text in one locale, the earlier line decides, so moving lines can change
        // results.
        if (name.equals(ctx.getString(R.string.crowd))) return "Crowd";
        if (name.equals(ctx.getString(R.string.heartbeat))) return "Heartbeat";
        if (name.equals(ctx.getString(R.string.construction_site))) return "Construction Site";

        // Noise
        if (name.equals(ctx.getString(R.string.white_noise))) return "White Noise";
        if (name.equals(ctx.getString(R.string.brown_noise))) return "Brown Noise";
        if (name.equals(ctx.getString(R.string.pink_noise))) return "Pink Noise";

        // Traffic
        if (name.equals(ctx.getString(R.string.train))) return "Train";
        if (name.equals(ctx.getString(R.string.car))) return "Car";
        if (name.equals(ctx.getString(R.string.airplane))) return "Airplane";

        // Tools
        if (name.equals(ctx.getString(R.string.clock))) return "Clock";
        if (name.equals(ctx.getString(R.string.keyboard))) return "Keyboard";
        if (name.equals(ctx.getString(R.string.fan))) return "Fan";

        // Instruments
        if (name.equals(ctx.getString(R.string.guitar))) return "Guitar";
        if (name.equals(ctx.getString(R.string.piano))) return "Piano";
        if (name.equals(ctx.getString(R.string.flute))) return "Flute";

        // Home & Rain
        if (name.equals(ctx.getString(R.string.rain_on_roof))) return "Rain on Roof";
        if (name.equals(ctx.getString(R.string.rain_on_tent))) return "Rain on Tent";
        if (name.equals(ctx.getString(R.string.rain_on_puddle))) return "Rain on Puddle";

        // Others
        if (name.equals(ctx.getString(R.string.lullaby))) return "Lullaby";
        if (name.equals(ctx.getString(R.string.dryer))) return "Dryer";
        if (name.equals(ctx.getString(R.string.violin))) return "Violin";
        if (name.equals(ctx.getString(R.string.harp))) return "Harp";
        if (name.equals(ctx.getString(R.string.wind_chime))) return "Wind Chime";

        // Birds
        if (name.equals(ctx.getString(R.string.bird2))) return "Bird2";
        // These labels keep the digit with no space. For example, a name equal to the localized
        // bird2 text gives "Bird2" here and "bird2" from getSceneName.
        if (name.equals(ctx.getString(R.string.bird3))) return "Bird3";
        if (name.equals(ctx.getString(R.string.seagull))) return "Seagull";

        // Tools
        if (name.equals(ctx.getString(R.string.hair_dryer))) return "Hair Dryer";
        // An unknown name costs 54 getString lookups and comparisons before it reaches the
        // fallback.
        if (name.equals(ctx.getString(R.string.vacuum_cleaner))) return "Vacuum Cleaner";

        // Meditation Bell
        if (name.equals(ctx.getString(R.string.meditation_bell))) return "Meditation Bell";

        // Default fallback
        return name;
    }

    /**
     * Convert localized sound name to internal sound key
     */
    public final String getSceneName(Context ctx, String name) {
        // Rainfall
        if (name.equals(ctx.getString(R.string.light_rain))) return "light_rain";
        // This method covers the same sounds in the same order as getDisplayName, but returns
        // lowercase keys with underscores. A sound added to only one method resolves there and
        // comes back as the raw localized name from the other.
        if (name.equals(ctx.getString(R.string.heavy_rain))) return "heavy_rain";
        if (name.equals(ctx.getString(R.string.thunder))) return "thunder";
        if (name.equals(ctx.getString(R.string.rain_on_umbrella))) return "rain_on_umbrella";
        if (name.equals(ctx.getString(R.string.rain_on_window))) return "rain_on_window";
        if (name.equals(ctx.getString(R.string.snow))) return "snow";

        // Nature
        if (name.equals(ctx.getString(R.string.ocean))) return "wave";
        if (name.equals(ctx.getString(R.string.forest))) return "forest";
        if (name.equals(ctx.getString(R.string.creek))) return "creek";
        if (name.equals(ctx.getString(R.string.wind))) return "wind";
        if (name.equals(ctx.getString(R.string.dripping))) return "dripping";
        if (name.equals(ctx.getString(R.string.lake))) return "lake";
        if (name.equals(ctx.getString(R.string.wind_leaves))) return "wind_leaves";
        if (name.equals(ctx.getString(R.string.waterfall))) return "waterfall";
        // Given a name equal to the localized underwater text, this returns "underwater", which is
        // also what getSceneKey returns for that name.
        if (name.equals(ctx.getString(R.string.underwater))) return "underwater";
        if (name.equals(ctx.getString(R.string.farm))) return "farm";
        if (name.equals(ctx.getString(R.string.grassland))) return "grassland";
        if (name.equals(ctx.getString(R.string.fire))) return "fire";

        // Animals
        if (name.equals(ctx.getString(R.string.bird))) return "bird";
        if (name.equals(ctx.getString(R.string.frog))) return "frog";
        if (name.equals(ctx.getString(R.string.cricket))) return "cricket";
        if (name.equals(ctx.getString(R.string.cat_purring))) return "cat_purring";
        if (name.equals(ctx.getString(R.string.whale))) return "whale";
        if (name.equals(ctx.getString(R.string.owl))) return "owl";

        // City life
        if (name.equals(ctx.getString(R.string.cafe))) return "cafe";
        if (name.equals(ctx.getString(R.string.crowd))) return "crowd";
        if (name.equals(ctx.getString(R.string.heartbeat))) return "heartbeat";
        if (name.equals(ctx.getString(R.string.construction_site))) return "construction_site";

        // Noise
        if (name.equals(ctx.getString(R.string.white_noise))) return "white_noise";
        if (name.equals(ctx.getString(R.string.brown_noise))) return "brown_noise";
        if (name.equals(ctx.getString(R.string.pink_noise))) return "pink_noise";

        // Traffic
        if (name.equals(ctx.getString(R.string.train))) return "train";
        if (name.equals(ctx.getString(R.string.car))) return "car";
        if (name.equals(ctx.getString(R.string.airplane))) return "ariplane";

        // Tools
        if (name.equals(ctx.getString(R.string.clock))) return "clock";
        if (name.equals(ctx.getString(R.string.keyboard))) return "keyboard";
        if (name.equals(ctx.getString(R.string.fan))) return "fan";

        // Instruments
        if (name.equals(ctx.getString(R.string.guitar))) return "guitar";
        if (name.equals(ctx.getString(R.string.piano))) return "piano";
        if (name.equals(ctx.getString(R.string.flute))) return "flute";

        // Home & Rain
        if (name.equals(ctx.getString(R.string.rain_on_roof))) return "rain_on_roof";
        if (name.equals(ctx.getString(R.string.rain_on_tent))) return "rain_on_tent";
        if (name.equals(ctx.getString(R.string.rain_on_puddle))) return "rain_on_puddle";

        // Others
        if (name.equals(ctx.getString(R.string.lullaby))) return "lullaby";
        if (name.equals(ctx.getString(R.string.dryer))) return "dryer";
        if (name.equals(ctx.getString(R.string.violin))) return "violin";
        if (name.equals(ctx.getString(R.string.harp))) return "harp";
        if (name.equals(ctx.getString(R.string.wind_chime))) return "wind_chime";

        // Birds
        if (name.equals(ctx.getString(R.string.bird2))) return "bird2";
        if (name.equals(ctx.getString(R.string.bird3))) return "bird3";
        if (name.equals(ctx.getString(R.string.seagull))) return "seagull";

        // Tools
        if (name.equals(ctx.getString(R.string.hair_dryer))) return "hair_dryer";
        // Once the last check fails, the name is returned unchanged, so a caller cannot tell a
        // miss from a hit whose key equals the input. For example, if the localized vacuum_cleaner
        // text were "vacuum_cleaner", the result would look the same either way.
        if (name.equals(ctx.getString(R.string.vacuum_cleaner))) return "vacuum_cleaner";

        // Meditation Bell
        if (name.equals(ctx.getString(R.string.meditation_bell))) return "meditation_bell";

        // Default fallback
        return name;
    }

    /**
     * Get scene key from localized name
     */
    public final String getSceneKey(Context ctx, String name) {
        // Nature
        if (name.equals(ctx.getString(R.string.ocean))) return "ocean";
        // Here the ocean string gives "ocean", while getSceneName gives "wave" for the same
        // localized name, so keys from the two methods are not interchangeable.
        if (name.equals(ctx.getString(R.string.forest))) return "forest";
        // The rain, night, desert and cave strings, along with the travel and wellness strings
        // below, are checked only in this method. The other two methods return those names
        // unchanged.
        if (name.equals(ctx.getString(R.string.rain))) return "rain";
        if (name.equals(ctx.getString(R.string.creek))) return "creek";
        if (name.equals(ctx.getString(R.string.night))) return "night";
        if (name.equals(ctx.getString(R.string.desert))) return "desert";
        if (name.equals(ctx.getString(R.string.cave))) return "cave";

        // Nature-based scenes (mapping sound names to scene keys)
        if (name.equals(ctx.getString(R.string.fire))) return "fire";
        // These six sound strings resolve to the same key here as in getSceneName. For example,
        // the localized fire text gives "fire" from either method.
        if (name.equals(ctx.getString(R.string.lake))) return "lake";
        if (name.equals(ctx.getString(R.string.waterfall))) return "waterfall";
        if (name.equals(ctx.getString(R.string.grassland))) return "grassland";
        if (name.equals(ctx.getString(R.string.underwater))) return "underwater";
        if (name.equals(ctx.getString(R.string.farm))) return "farm";

        // Travel
        if (name.equals(ctx.getString(R.string.train_journey))) return "train_journey";
        // Plain sounds such as train and airplane are not checked here, so their localized names
        // pass through unchanged. Only the two travel scene strings map to keys.
        if (name.equals(ctx.getString(R.string.air_travel))) return "air_travel";

        // City
        if (name.equals(ctx.getString(R.string.cafe))) return "cafe";

        // Wellness & Meditation
        if (name.equals(ctx.getString(R.string.harmony))) return "harmony";
        // This method has 19 checks in all, so an unknown name is returned as it is after 19
        // lookups.
        if (name.equals(ctx.getString(R.string.hope_for_better))) return "hope_for_better";
        if (name.equals(ctx.getString(R.string.look_within))) return "look_within";

        // Default fallback
        return name;
    }
}

}
