/*
 * Holds only static constants: 67 int values named ATTR_n, all between 0 and 50, and twelve int
 * arrays named ATTR_GROUP_n. Nothing in the class computes or links them, so any pairing between a
 * scalar and an array is up to the code that reads them. Every array lists its values in ascending
 * order, and many values recur across several arrays.
 */
package unnamed;

/**
 * Abstract although it declares no abstract members, so it cannot be created with new; every
 * member is static and is reached through the class name.
 */
public abstract class AttributeIds {
    /**
     * As static final ints with constant initializers, these are compile-time constants that Java
     * copies into the code using them, so a changed value only takes effect where that code is
     * recompiled. The names sort as text, not by number, so ATTR_10 follows ATTR_1 and ATTR_2
     * comes after ATTR_19.
     */
    public static final int ATTR_1 = 19;
    public static final int ATTR_10 = 14;
    public static final int ATTR_11 = 36;
    public static final int ATTR_12 = 8;
    public static final int ATTR_13 = 35;
    public static final int ATTR_14 = 5;
    public static final int ATTR_15 = 34;
    public static final int ATTR_16 = 33;
    public static final int ATTR_17 = 32;
    public static final int ATTR_18 = 31;
    public static final int ATTR_19 = 30;
    public static final int ATTR_2 = 3;
    public static final int ATTR_20 = 29;
    public static final int ATTR_21 = 13;
    public static final int ATTR_22 = 28;
    public static final int ATTR_23 = 12;
    public static final int ATTR_24 = 27;
    public static final int ATTR_25 = 11;
    public static final int ATTR_26 = 26;
    public static final int ATTR_27 = 10;
    public static final int ATTR_28 = 20;
    public static final int ATTR_29 = 9;
    public static final int ATTR_3 = 18;
    /**
     * Same value as ATTR_1 (19); values are not unique across names, so a value cannot be mapped
     * back to a single name.
     */
    public static final int ATTR_30 = 19;
    public static final int ATTR_31 = 8;
    public static final int ATTR_32 = 18;
    public static final int ATTR_33 = 50;
    public static final int ATTR_34 = 7;
    public static final int ATTR_35 = 17;
    public static final int ATTR_36 = 49;
    public static final int ATTR_37 = 6;
    public static final int ATTR_38 = 16;
    public static final int ATTR_39 = 45;
    public static final int ATTR_4 = 17;
    public static final int ATTR_40 = 5;
    public static final int ATTR_41 = 15;
    public static final int ATTR_42 = 42;
    public static final int ATTR_43 = 4;
    public static final int ATTR_44 = 12;
    public static final int ATTR_45 = 38;
    public static final int ATTR_46 = 3;
    public static final int ATTR_47 = 11;
    public static final int ATTR_48 = 35;
    public static final int ATTR_49 = 2;
    public static final int ATTR_5 = 41;
    public static final int ATTR_50 = 10;
    public static final int ATTR_51 = 28;
    public static final int ATTR_52 = 1;
    public static final int ATTR_53 = 9;
    public static final int ATTR_54 = 22;
    public static final int ATTR_55 = 0;
    public static final int ATTR_56 = 8;
    public static final int ATTR_57 = 16;
    public static final int ATTR_58 = 7;
    public static final int ATTR_59 = 15;
    public static final int ATTR_6 = 16;
    public static final int ATTR_60 = 6;
    public static final int ATTR_61 = 14;
    public static final int ATTR_62 = 2;
    public static final int ATTR_63 = 13;
    /**
     * Same value as ATTR_55; ATTR_12, ATTR_31 and ATTR_56 likewise all share 8.
     */
    public static final int ATTR_64 = 0;
    public static final int ATTR_65 = 9;
    public static final int ATTR_66 = 20;
    public static final int ATTR_67 = 4;
    public static final int ATTR_7 = 38;
    public static final int ATTR_8 = 15;
    public static final int ATTR_9 = 37;
    /**
     * Unlike the scalars, array contents are not compile-time constants: each array is built once
     * when the class initializes, and every use of the field refers to that one instance.
     */
    public static final int[] ATTR_GROUP_1 = {2130969549};
    public static final int[] ATTR_GROUP_10 = {2130968619, 2130968620, 2130968635, 2130968684, 2130968685, 2130968724, 2130968920, 2130969064, 2130969116, 2130969117, 2130969464, 2130969496, 2130969507, 2130969508, 2130969509, 2130969521, 2130969545, 2130969546, 2130969547, 2130969548, 2130969551, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969609, 2130969610, 2130969691, 2130969692, 2130969826, 2130969858, 2130969883, 2130969900};
    /**
     * The longest array, with 52 entries, so its positions run from 0 to 51.
     */
    public static final int[] ATTR_GROUP_11 = {2130968619, 2130968620, 2130968635, 2130968641, 2130968653, 2130968684, 2130968685, 2130968724, 2130968920, 2130968964, 2130969064, 2130969116, 2130969117, 2130969146, 2130969147, 2130969175, 2130969220, 2130969464, 2130969496, 2130969507, 2130969508, 2130969509, 2130969510, 2130969521, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969551, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969599, 2130969604, 2130969605, 2130969606, 2130969607, 2130969609, 2130969610, 2130969611, 2130969691, 2130969692, 2130969697, 2130969826, 2130969858, 2130969883, 2130969888, 2130969889, 2130969900};
    /**
     * Values fall in two bands, one near 16.8 million and one near 2.13 billion; both stay below
     * Integer.MAX_VALUE (2147483647), so each fits an int without overflow.
     */
    public static final int[] ATTR_GROUP_12 = {16842948, 16842987, 16842993, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969234, 2130969550, 2130969645, 2130969656};
    public static final int[] ATTR_GROUP_2 = {2130969529, 2130969588};
    public static final int[] ATTR_GROUP_3 = {16843173, 16843551, 16844359, 2130968627, 2130969224};
    /**
     * Every value here also appears in ATTR_GROUP_9, ATTR_GROUP_10 and ATTR_GROUP_11; nothing
     * derives one array from another, so a change meant for all of them must be repeated in each.
     */
    public static final int[] ATTR_GROUP_4 = {2130968619, 2130968620, 2130968684, 2130968685, 2130968724, 2130969508, 2130969509, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969858, 2130969883};
    public static final int[] ATTR_GROUP_5 = {2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108};
    public static final int[] ATTR_GROUP_6 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969100, 2130969109, 2130969110, 2130969111, 2130969882};
    public static final int[] ATTR_GROUP_7 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Shares its first value, 16843173, with ATTR_GROUP_3.
     */
    public static final int[] ATTR_GROUP_8 = {16843173, 16844052};
    public static final int[] ATTR_GROUP_9 = {2130968619, 2130968620, 2130968684, 2130968685, 2130968724, 2130968920, 2130969508, 2130969509, 2130969548, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969606, 2130969826, 2130969858, 2130969883};
}
