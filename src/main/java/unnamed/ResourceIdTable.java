/*
 * Holds fixed lookup tables: several hundred int constants with values from 0 to 123, and int
 * arrays of id values, each non-empty one listed in strictly ascending order. Nothing here
 * computes. There are no methods and every member is static, so callers read names such as
 * ResourceIdTable.attrIdsSetA directly, and the abstract modifier prevents creating an instance.
 * An index constant only has meaning together with the array it is used on: array position n holds
 * an id, and the constant supplies that n. Because positions depend on order, inserting or
 * removing an id shifts every later position and quietly changes what existing constants select.
 */
package unnamed;

// Attribute id arrays and the indexes of single attributes within them.
public abstract class ResourceIdTable {

    /**
     * Each styleIndex field is a compile-time constant, so javac copies its value into every class
     * that reads it, and editing a value here only reaches those classes once they are recompiled.
     * These values are array positions, not ids. A value must lie between 0 and the array length
     * minus one, or the read throws ArrayIndexOutOfBoundsException. The first pair, 1 then 0,
     * covers both positions of a two-entry array such as attrIdsSetD.
     */
    public static final int styleIndex1 = 1;
    public static final int styleIndex2 = 0;
    /**
     * From here most values count down in runs that end at 0. A run starting at k needs an array
     * of at least k + 1 entries. For example, 4 down to 0 covers five positions, so styleIndex3 =
     * 4 would be out of range against the four-entry attrIdsSetC, where the last valid position is
     * 3.
     */
    public static final int styleIndex3 = 4;
    public static final int styleIndex4 = 3;
    public static final int styleIndex5 = 2;
    public static final int styleIndex6 = 1;
    public static final int styleIndex7 = 0;
    /**
     * The run from 10 down to 0 spans eleven positions, the length of layoutIdsSet, attrIdsSetG,
     * attrIdsSetH and attrIdsSetAE. Nothing in the class ties a constant to one array, so the
     * pairing exists only in the code that reads both.
     */
    public static final int styleIndex8 = 10;
    public static final int styleIndex9 = 9;
    public static final int styleIndex10 = 8;
    public static final int styleIndex11 = 7;
    public static final int styleIndex12 = 6;
    public static final int styleIndex13 = 5;
    public static final int styleIndex14 = 4;
    public static final int styleIndex15 = 3;
    public static final int styleIndex16 = 2;
    public static final int styleIndex17 = 1;
    public static final int styleIndex18 = 0;
    /**
     * The run from 11 down to 0 names twelve positions, which fits twelve-entry arrays such as
     * attrIdsSetL and attrIdsSetAD. In a twelve-entry array, styleIndex19 = 11 reads the last id.
     */
    public static final int styleIndex19 = 11;
    public static final int styleIndex20 = 10;
    public static final int styleIndex21 = 9;
    public static final int styleIndex22 = 8;
    public static final int styleIndex23 = 7;
    public static final int styleIndex24 = 6;
    public static final int styleIndex25 = 5;
    public static final int styleIndex26 = 4;
    public static final int styleIndex27 = 3;
    public static final int styleIndex28 = 2;
    public static final int styleIndex29 = 1;
    public static final int styleIndex30 = 0;
    /**
     * Values repeat freely: styleIndex31 and styleIndex33 are both 0. Once compiled, they are
     * indistinguishable, so choosing the wrong name still compiles and runs and simply reads
     * whatever sits at that position. A run also need not cover every position. For example, 4 and
     * 3 are followed by 1 and 0 with no 2 between them.
     */
    public static final int styleIndex31 = 0;
    public static final int styleIndex32 = 1;
    public static final int styleIndex33 = 0;
    public static final int styleIndex34 = 4;
    public static final int styleIndex35 = 3;
    public static final int styleIndex36 = 1;
    public static final int styleIndex37 = 0;
    /**
     * This descending run, 18 to 0, names nineteen positions, the length of attrIdsSetJ and
     * attrIdsSetY. Reading an eighteen-entry or shorter array with styleIndex38 = 18 would throw.
     */
    public static final int styleIndex38 = 18;
    public static final int styleIndex39 = 17;
    public static final int styleIndex40 = 16;
    public static final int styleIndex41 = 15;
    public static final int styleIndex42 = 14;
    public static final int styleIndex43 = 13;
    public static final int styleIndex44 = 12;
    public static final int styleIndex45 = 11;
    public static final int styleIndex46 = 10;
    public static final int styleIndex47 = 9;
    public static final int styleIndex48 = 8;
    public static final int styleIndex49 = 7;
    public static final int styleIndex50 = 6;
    public static final int styleIndex51 = 5;
    public static final int styleIndex52 = 4;
    public static final int styleIndex53 = 3;
    public static final int styleIndex54 = 2;
    public static final int styleIndex55 = 1;
    public static final int styleIndex56 = 0;
    /**
     * These short groups, 1 to 0, then 2 to 0, then 1 to 0, each fit arrays of two or three
     * entries. In a two-entry array the only valid values are 0 and 1.
     */
    public static final int styleIndex57 = 1;
    public static final int styleIndex58 = 0;
    public static final int styleIndex59 = 2;
    public static final int styleIndex60 = 1;
    public static final int styleIndex61 = 0;
    public static final int styleIndex62 = 1;
    public static final int styleIndex63 = 0;
    /**
     * The run from 5 down to 0 covers six positions, matching six-entry arrays such as attrIdsSetP
     * and attrIdsSetU.
     */
    public static final int styleIndex64 = 5;
    public static final int styleIndex65 = 4;
    public static final int styleIndex66 = 3;
    public static final int styleIndex67 = 2;
    public static final int styleIndex68 = 1;
    public static final int styleIndex69 = 0;
    /**
     * This sequence starts at 24, so it needs an array of at least 25 entries. attrIdsSetT has
     * exactly 25, and attrIdsSetA, B, E, F and O are longer. It skips 21, 17, 16, 15 and 1, and
     * adds 14, 13 and 12 after reaching 0, so some positions in this stretch have no name.
     */
    public static final int styleIndex70 = 24;
    public static final int styleIndex71 = 23;
    public static final int styleIndex72 = 22;
    public static final int styleIndex73 = 20;
    public static final int styleIndex74 = 19;
    public static final int styleIndex75 = 18;
    public static final int styleIndex76 = 11;
    public static final int styleIndex77 = 10;
    public static final int styleIndex78 = 9;
    public static final int styleIndex79 = 8;
    public static final int styleIndex80 = 7;
    public static final int styleIndex81 = 6;
    public static final int styleIndex82 = 5;
    public static final int styleIndex83 = 4;
    public static final int styleIndex84 = 3;
    public static final int styleIndex85 = 2;
    public static final int styleIndex86 = 0;
    public static final int styleIndex87 = 14;
    public static final int styleIndex88 = 13;
    public static final int styleIndex89 = 12;
    /**
     * From here values come in triples whose members step down together: (29, 60, 90), (27, 59,
     * 89), (26, 58, 88), (25, 57, 87). The second and third members fall by one each time, while
     * the first sometimes jumps, for example 25 to 22, then 22 to 19.
     */
    public static final int styleIndex90 = 29;
    public static final int styleIndex91 = 60;
    public static final int styleIndex92 = 90;
    public static final int styleIndex93 = 27;
    public static final int styleIndex94 = 59;
    public static final int styleIndex95 = 89;
    public static final int styleIndex96 = 26;
    public static final int styleIndex97 = 58;
    public static final int styleIndex98 = 88;
    public static final int styleIndex99 = 25;
    public static final int styleIndex100 = 57;
    public static final int styleIndex101 = 87;
    public static final int styleIndex102 = 22;
    public static final int styleIndex103 = 56;
    public static final int styleIndex104 = 86;
    public static final int styleIndex105 = 19;
    public static final int styleIndex106 = 55;
    public static final int styleIndex107 = 85;
    public static final int styleIndex108 = 18;
    public static final int styleIndex109 = 54;
    public static final int styleIndex110 = 84;
    public static final int styleIndex111 = 17;
    public static final int styleIndex112 = 53;
    public static final int styleIndex113 = 83;
    public static final int styleIndex114 = 16;
    public static final int styleIndex115 = 52;
    public static final int styleIndex116 = 82;
    public static final int styleIndex117 = 15;
    public static final int styleIndex118 = 51;
    public static final int styleIndex119 = 81;
    public static final int styleIndex120 = 14;
    public static final int styleIndex121 = 50;
    public static final int styleIndex122 = 80;
    /**
     * The first member falls from 14 to 6 here while the others keep falling by one (49, 79). This
     * shows that the three interleaved counters are independent, and a gap in one says nothing
     * about the others.
     */
    public static final int styleIndex123 = 6;
    public static final int styleIndex124 = 49;
    public static final int styleIndex125 = 79;
    public static final int styleIndex126 = 5;
    public static final int styleIndex127 = 48;
    public static final int styleIndex128 = 78;
    public static final int styleIndex129 = 4;
    public static final int styleIndex130 = 47;
    public static final int styleIndex131 = 77;
    public static final int styleIndex132 = 3;
    public static final int styleIndex133 = 46;
    public static final int styleIndex134 = 76;
    public static final int styleIndex135 = 2;
    public static final int styleIndex136 = 45;
    public static final int styleIndex137 = 75;
    public static final int styleIndex138 = 1;
    public static final int styleIndex139 = 44;
    public static final int styleIndex140 = 74;
    public static final int styleIndex141 = 0;
    public static final int styleIndex142 = 43;
    public static final int styleIndex143 = 73;
    /**
     * The leading counter ended at 0 in styleIndex141, so these triples briefly shrink to pairs,
     * (42, 72). A new leading counter then starts at 123 in the next constant.
     */
    public static final int styleIndex144 = 42;
    public static final int styleIndex145 = 72;
    /**
     * 123 is the largest value in the class and needs an array of at least 124 entries.
     * attrIdsSetA, with exactly 124, is the only array here that long (attrIdsSetF has 123 and
     * attrIdsSetB has 115), so this value can only land on attrIdsSetA's last entry, 2130969898.
     */
    public static final int styleIndex146 = 123;
    public static final int styleIndex147 = 41;
    public static final int styleIndex148 = 71;
    public static final int styleIndex149 = 122;
    public static final int styleIndex150 = 40;
    public static final int styleIndex151 = 70;
    public static final int styleIndex152 = 121;
    public static final int styleIndex153 = 39;
    public static final int styleIndex154 = 69;
    public static final int styleIndex155 = 120;
    public static final int styleIndex156 = 38;
    public static final int styleIndex157 = 68;
    public static final int styleIndex158 = 119;
    public static final int styleIndex159 = 37;
    public static final int styleIndex160 = 67;
    public static final int styleIndex161 = 118;
    public static final int styleIndex162 = 36;
    public static final int styleIndex163 = 66;
    public static final int styleIndex164 = 117;
    public static final int styleIndex165 = 35;
    public static final int styleIndex166 = 65;
    public static final int styleIndex167 = 116;
    public static final int styleIndex168 = 34;
    public static final int styleIndex169 = 64;
    /**
     * The 123-based counter skips 115, going from 116 to 114, so position 115 has no name in this
     * sequence, while its partners still step 34 to 33 and 64 to 63.
     */
    public static final int styleIndex170 = 114;
    public static final int styleIndex171 = 33;
    public static final int styleIndex172 = 63;
    public static final int styleIndex173 = 113;
    public static final int styleIndex174 = 32;
    public static final int styleIndex175 = 62;
    public static final int styleIndex176 = 112;
    public static final int styleIndex177 = 31;
    public static final int styleIndex178 = 61;
    public static final int styleIndex179 = 111;
    public static final int styleIndex180 = 30;
    /**
     * The triples end here and a longer repeating group begins, each member falling by about one
     * per round. The member 75, 74, 73, 72, 71 recurs at styleIndex187, 198, 207, 218 and 227,
     * roughly every ten constants. Reading the group is easiest by following one counter rather
     * than neighbouring lines.
     */
    public static final int styleIndex181 = 109;
    public static final int styleIndex182 = 23;
    public static final int styleIndex183 = 4;
    public static final int styleIndex184 = 1;
    public static final int styleIndex185 = 6;
    public static final int styleIndex186 = 3;
    public static final int styleIndex187 = 75;
    public static final int styleIndex188 = 108;
    public static final int styleIndex189 = 0;
    public static final int styleIndex190 = 32;
    public static final int styleIndex191 = 85;
    public static final int styleIndex192 = 23;
    /**
     * 107 is also the value of styleIndex292 further down. Equal values select the same position,
     * but because nothing binds either name to an array, they need not select the same id.
     */
    public static final int styleIndex193 = 22;
    public static final int styleIndex194 = 3;
    public static final int styleIndex195 = 0;
    public static final int styleIndex196 = 5;
    public static final int styleIndex197 = 2;
    public static final int styleIndex198 = 74;
    public static final int styleIndex199 = 107;
    public static final int styleIndex200 = 31;
    public static final int styleIndex201 = 83;
    public static final int styleIndex202 = 22;
    public static final int styleIndex203 = 21;
    public static final int styleIndex204 = 2;
    public static final int styleIndex205 = 4;
    public static final int styleIndex206 = 1;
    public static final int styleIndex207 = 73;
    public static final int styleIndex208 = 106;
    public static final int styleIndex209 = 3;
    public static final int styleIndex210 = 30;
    public static final int styleIndex211 = 82;
    public static final int styleIndex212 = 21;
    public static final int styleIndex213 = 20;
    public static final int styleIndex214 = 0;
    public static final int styleIndex215 = 18;
    public static final int styleIndex216 = 3;
    public static final int styleIndex217 = 0;
    public static final int styleIndex218 = 72;
    public static final int styleIndex219 = 105;
    public static final int styleIndex220 = 2;
    public static final int styleIndex221 = 29;
    public static final int styleIndex222 = 81;
    public static final int styleIndex223 = 20;
    public static final int styleIndex224 = 19;
    public static final int styleIndex225 = 17;
    public static final int styleIndex226 = 2;
    public static final int styleIndex227 = 71;
    public static final int styleIndex228 = 104;
    public static final int styleIndex229 = 1;
    public static final int styleIndex230 = 28;
    public static final int styleIndex231 = 80;
    public static final int styleIndex232 = 19;
    public static final int styleIndex233 = 18;
    /**
     * A further counter enters the group at 10, here styleIndex234. It continues 9, 8, 7, 6, 5, 4,
     * 3, 2, 1, 0 at styleIndex245, 255, 265, 275, 284, 294, 305, 316, 327 and 338.
     */
    public static final int styleIndex234 = 10;
    public static final int styleIndex235 = 15;
    public static final int styleIndex236 = 1;
    public static final int styleIndex237 = 20;
    public static final int styleIndex238 = 70;
    public static final int styleIndex239 = 102;
    public static final int styleIndex240 = 0;
    public static final int styleIndex241 = 26;
    public static final int styleIndex242 = 79;
    public static final int styleIndex243 = 18;
    public static final int styleIndex244 = 17;
    public static final int styleIndex245 = 9;
    public static final int styleIndex246 = 14;
    public static final int styleIndex247 = 0;
    public static final int styleIndex248 = 18;
    public static final int styleIndex249 = 69;
    public static final int styleIndex250 = 101;
    public static final int styleIndex251 = 25;
    public static final int styleIndex252 = 78;
    public static final int styleIndex253 = 17;
    public static final int styleIndex254 = 16;
    public static final int styleIndex255 = 8;
    public static final int styleIndex256 = 13;
    public static final int styleIndex257 = 17;
    public static final int styleIndex258 = 68;
    public static final int styleIndex259 = 100;
    /**
     * 114 reappears here, after styleIndex170. The descending counter it belongs to continues 113,
     * 112, 111, 110, 109 in the following rounds.
     */
    public static final int styleIndex260 = 114;
    public static final int styleIndex261 = 24;
    public static final int styleIndex262 = 77;
    public static final int styleIndex263 = 16;
    public static final int styleIndex264 = 15;
    public static final int styleIndex265 = 7;
    public static final int styleIndex266 = 12;
    public static final int styleIndex267 = 15;
    public static final int styleIndex268 = 67;
    public static final int styleIndex269 = 99;
    public static final int styleIndex270 = 113;
    public static final int styleIndex271 = 23;
    public static final int styleIndex272 = 76;
    public static final int styleIndex273 = 15;
    public static final int styleIndex274 = 14;
    public static final int styleIndex275 = 6;
    public static final int styleIndex276 = 11;
    public static final int styleIndex277 = 14;
    public static final int styleIndex278 = 66;
    public static final int styleIndex279 = 98;
    public static final int styleIndex280 = 112;
    public static final int styleIndex281 = 22;
    public static final int styleIndex282 = 75;
    public static final int styleIndex283 = 13;
    public static final int styleIndex284 = 5;
    public static final int styleIndex285 = 10;
    public static final int styleIndex286 = 13;
    public static final int styleIndex287 = 65;
    public static final int styleIndex288 = 97;
    public static final int styleIndex289 = 111;
    public static final int styleIndex290 = 21;
    public static final int styleIndex291 = 74;
    public static final int styleIndex292 = 107;
    public static final int styleIndex293 = 8;
    public static final int styleIndex294 = 4;
    public static final int styleIndex295 = 9;
    public static final int styleIndex296 = 20;
    public static final int styleIndex297 = 12;
    public static final int styleIndex298 = 64;
    public static final int styleIndex299 = 96;
    public static final int styleIndex300 = 110;
    public static final int styleIndex301 = 20;
    public static final int styleIndex302 = 73;
    public static final int styleIndex303 = 106;
    public static final int styleIndex304 = 7;
    public static final int styleIndex305 = 3;
    public static final int styleIndex306 = 8;
    public static final int styleIndex307 = 19;
    public static final int styleIndex308 = 11;
    public static final int styleIndex309 = 63;
    public static final int styleIndex310 = 95;
    public static final int styleIndex311 = 109;
    public static final int styleIndex312 = 19;
    public static final int styleIndex313 = 72;
    public static final int styleIndex314 = 105;
    public static final int styleIndex315 = 6;
    public static final int styleIndex316 = 2;
    public static final int styleIndex317 = 7;
    public static final int styleIndex318 = 18;
    public static final int styleIndex319 = 10;
    public static final int styleIndex320 = 62;
    public static final int styleIndex321 = 94;
    public static final int styleIndex322 = 108;
    public static final int styleIndex323 = 18;
    public static final int styleIndex324 = 71;
    public static final int styleIndex325 = 104;
    public static final int styleIndex326 = 5;
    public static final int styleIndex327 = 1;
    public static final int styleIndex328 = 6;
    public static final int styleIndex329 = 17;
    public static final int styleIndex330 = 9;
    public static final int styleIndex331 = 61;
    public static final int styleIndex332 = 93;
    public static final int styleIndex333 = 107;
    public static final int styleIndex334 = 17;
    public static final int styleIndex335 = 70;
    public static final int styleIndex336 = 103;
    /**
     * Counters that reach 0 drop out of the round. styleIndex338 = 0 ends the counter that began
     * at 10, and the next rounds carry one fewer member until a new one starts.
     */
    public static final int styleIndex337 = 4;
    public static final int styleIndex338 = 0;
    public static final int styleIndex339 = 5;
    public static final int styleIndex340 = 16;
    public static final int styleIndex341 = 8;
    public static final int styleIndex342 = 60;
    public static final int styleIndex343 = 92;
    public static final int styleIndex344 = 106;
    public static final int styleIndex345 = 16;
    public static final int styleIndex346 = 69;
    public static final int styleIndex347 = 102;
    public static final int styleIndex348 = 3;
    public static final int styleIndex349 = 4;
    public static final int styleIndex350 = 15;
    public static final int styleIndex351 = 7;
    public static final int styleIndex352 = 59;
    public static final int styleIndex353 = 91;
    public static final int styleIndex354 = 105;
    public static final int styleIndex355 = 15;
    public static final int styleIndex356 = 68;
    public static final int styleIndex357 = 101;
    public static final int styleIndex358 = 2;
    public static final int styleIndex359 = 10;
    public static final int styleIndex360 = 3;
    public static final int styleIndex361 = 14;
    public static final int styleIndex362 = 6;
    public static final int styleIndex363 = 58;
    public static final int styleIndex364 = 90;
    public static final int styleIndex365 = 104;
    public static final int styleIndex366 = 14;
    public static final int styleIndex367 = 67;
    public static final int styleIndex368 = 100;
    public static final int styleIndex369 = 1;
    public static final int styleIndex370 = 9;
    public static final int styleIndex371 = 2;
    public static final int styleIndex372 = 13;
    public static final int styleIndex373 = 5;
    public static final int styleIndex374 = 57;
    public static final int styleIndex375 = 89;
    public static final int styleIndex376 = 103;
    public static final int styleIndex377 = 13;
    public static final int styleIndex378 = 66;
    public static final int styleIndex379 = 98;
    public static final int styleIndex380 = 0;
    public static final int styleIndex381 = 8;
    public static final int styleIndex382 = 1;
    public static final int styleIndex383 = 12;
    public static final int styleIndex384 = 4;
    public static final int styleIndex385 = 56;
    public static final int styleIndex386 = 88;
    public static final int styleIndex387 = 102;
    public static final int styleIndex388 = 8;
    public static final int styleIndex389 = 65;
    public static final int styleIndex390 = 97;
    public static final int styleIndex391 = 7;
    public static final int styleIndex392 = 0;
    public static final int styleIndex393 = 11;
    public static final int styleIndex394 = 3;
    public static final int styleIndex395 = 55;
    public static final int styleIndex396 = 87;
    public static final int styleIndex397 = 101;
    public static final int styleIndex398 = 7;
    public static final int styleIndex399 = 64;
    public static final int styleIndex400 = 96;
    public static final int styleIndex401 = 10;
    public static final int styleIndex402 = 6;
    public static final int styleIndex403 = 10;
    public static final int styleIndex404 = 2;
    public static final int styleIndex405 = 54;
    public static final int styleIndex406 = 86;
    public static final int styleIndex407 = 100;
    public static final int styleIndex408 = 6;
    public static final int styleIndex409 = 60;
    public static final int styleIndex410 = 95;
    public static final int styleIndex411 = 9;
    public static final int styleIndex412 = 5;
    public static final int styleIndex413 = 13;
    public static final int styleIndex414 = 9;
    public static final int styleIndex415 = 1;
    /**
     * This counter starts at 35, then moves to 33 at styleIndex427 and to 32 after that. 34 is
     * skipped here and appears only later, as styleIndex483, in another part of the sequence.
     */
    public static final int styleIndex416 = 35;
    public static final int styleIndex417 = 85;
    public static final int styleIndex418 = 99;
    public static final int styleIndex419 = 5;
    public static final int styleIndex420 = 59;
    public static final int styleIndex421 = 94;
    public static final int styleIndex422 = 8;
    public static final int styleIndex423 = 4;
    public static final int styleIndex424 = 12;
    public static final int styleIndex425 = 8;
    public static final int styleIndex426 = 0;
    public static final int styleIndex427 = 33;
    public static final int styleIndex428 = 84;
    public static final int styleIndex429 = 98;
    public static final int styleIndex430 = 4;
    public static final int styleIndex431 = 58;
    public static final int styleIndex432 = 92;
    public static final int styleIndex433 = 7;
    public static final int styleIndex434 = 3;
    public static final int styleIndex435 = 11;
    public static final int styleIndex436 = 7;
    public static final int styleIndex437 = 32;
    public static final int styleIndex438 = 83;
    public static final int styleIndex439 = 97;
    public static final int styleIndex440 = 3;
    public static final int styleIndex441 = 57;
    public static final int styleIndex442 = 91;
    public static final int styleIndex443 = 6;
    public static final int styleIndex444 = 2;
    public static final int styleIndex445 = 10;
    public static final int styleIndex446 = 6;
    public static final int styleIndex447 = 11;
    public static final int styleIndex448 = 31;
    public static final int styleIndex449 = 82;
    public static final int styleIndex450 = 96;
    public static final int styleIndex451 = 2;
    public static final int styleIndex452 = 56;
    public static final int styleIndex453 = 90;
    public static final int styleIndex454 = 5;
    public static final int styleIndex455 = 1;
    public static final int styleIndex456 = 9;
    public static final int styleIndex457 = 5;
    public static final int styleIndex458 = 10;
    public static final int styleIndex459 = 30;
    public static final int styleIndex460 = 81;
    public static final int styleIndex461 = 95;
    public static final int styleIndex462 = 1;
    public static final int styleIndex463 = 55;
    public static final int styleIndex464 = 89;
    public static final int styleIndex465 = 4;
    public static final int styleIndex466 = 0;
    public static final int styleIndex467 = 8;
    public static final int styleIndex468 = 4;
    public static final int styleIndex469 = 9;
    public static final int styleIndex470 = 29;
    public static final int styleIndex471 = 80;
    public static final int styleIndex472 = 94;
    public static final int styleIndex473 = 0;
    public static final int styleIndex474 = 54;
    public static final int styleIndex475 = 88;
    public static final int styleIndex476 = 3;
    public static final int styleIndex477 = 7;
    public static final int styleIndex478 = 3;
    public static final int styleIndex479 = 8;
    public static final int styleIndex480 = 28;
    public static final int styleIndex481 = 79;
    public static final int styleIndex482 = 93;
    public static final int styleIndex483 = 34;
    public static final int styleIndex484 = 87;
    public static final int styleIndex485 = 2;
    public static final int styleIndex486 = 28;
    public static final int styleIndex487 = 6;
    public static final int styleIndex488 = 2;
    public static final int styleIndex489 = 7;
    public static final int styleIndex490 = 26;
    public static final int styleIndex491 = 78;
    public static final int styleIndex492 = 92;
    public static final int styleIndex493 = 1;
    public static final int styleIndex494 = 33;
    public static final int styleIndex495 = 1;
    public static final int styleIndex496 = 27;
    public static final int styleIndex497 = 5;
    /**
     * From about here the pattern reverses. Values that fell now climb, for example 4, 5, 6, 7 at
     * styleIndex504, 505, 507 and 510, alongside 25, 26, 27 and 59, 60.
     */
    public static final int styleIndex498 = 25;
    public static final int styleIndex499 = 77;
    public static final int styleIndex500 = 91;
    public static final int styleIndex501 = 24;
    public static final int styleIndex502 = 24;
    public static final int styleIndex503 = 76;
    public static final int styleIndex504 = 4;
    public static final int styleIndex505 = 5;
    public static final int styleIndex506 = 25;
    public static final int styleIndex507 = 6;
    public static final int styleIndex508 = 26;
    public static final int styleIndex509 = 59;
    public static final int styleIndex510 = 7;
    public static final int styleIndex511 = 27;
    public static final int styleIndex512 = 60;
    /**
     * The climbing groups read as (0, 8, 28, 61), (1, 9, 29, 62), (2, 10, 30, 64), with each
     * member one higher than in the previous group. 63 is skipped between 62 and 64.
     */
    public static final int styleIndex513 = 0;
    public static final int styleIndex514 = 8;
    public static final int styleIndex515 = 28;
    public static final int styleIndex516 = 61;
    public static final int styleIndex517 = 1;
    public static final int styleIndex518 = 9;
    public static final int styleIndex519 = 29;
    public static final int styleIndex520 = 62;
    public static final int styleIndex521 = 2;
    public static final int styleIndex522 = 10;
    public static final int styleIndex523 = 30;
    public static final int styleIndex524 = 64;
    public static final int styleIndex525 = 3;
    public static final int styleIndex526 = 11;
    public static final int styleIndex527 = 31;
    public static final int styleIndex528 = 65;
    public static final int styleIndex529 = 4;
    public static final int styleIndex530 = 12;
    public static final int styleIndex531 = 32;
    public static final int styleIndex532 = 66;
    public static final int styleIndex533 = 5;
    public static final int styleIndex534 = 33;
    public static final int styleIndex535 = 67;
    public static final int styleIndex536 = 6;
    public static final int styleIndex537 = 0;
    public static final int styleIndex538 = 34;
    public static final int styleIndex539 = 68;
    public static final int styleIndex540 = 7;
    public static final int styleIndex541 = 1;
    public static final int styleIndex542 = 37;
    public static final int styleIndex543 = 69;
    public static final int styleIndex544 = 2;
    public static final int styleIndex545 = 38;
    public static final int styleIndex546 = 71;
    /**
     * Several new counters start at 0 in this stretch and climb in step: 0, 1, 2, 3, 4, 5 at
     * styleIndex553, 557, 561, 565, 569 and 573, interleaved with 41, 42, 43 and so on.
     */
    public static final int styleIndex547 = 0;
    public static final int styleIndex548 = 3;
    public static final int styleIndex549 = 39;
    public static final int styleIndex550 = 1;
    public static final int styleIndex551 = 4;
    public static final int styleIndex552 = 40;
    public static final int styleIndex553 = 0;
    public static final int styleIndex554 = 5;
    public static final int styleIndex555 = 41;
    public static final int styleIndex556 = 1;
    public static final int styleIndex557 = 0;
    public static final int styleIndex558 = 6;
    public static final int styleIndex559 = 42;
    public static final int styleIndex560 = 2;
    public static final int styleIndex561 = 1;
    public static final int styleIndex562 = 7;
    public static final int styleIndex563 = 43;
    public static final int styleIndex564 = 3;
    public static final int styleIndex565 = 2;
    public static final int styleIndex566 = 8;
    public static final int styleIndex567 = 44;
    public static final int styleIndex568 = 4;
    public static final int styleIndex569 = 3;
    public static final int styleIndex570 = 9;
    public static final int styleIndex571 = 45;
    public static final int styleIndex572 = 5;
    public static final int styleIndex573 = 4;
    public static final int styleIndex574 = 10;
    public static final int styleIndex575 = 46;
    public static final int styleIndex576 = 5;
    public static final int styleIndex577 = 11;
    public static final int styleIndex578 = 47;
    public static final int styleIndex579 = 0;
    public static final int styleIndex580 = 7;
    public static final int styleIndex581 = 12;
    public static final int styleIndex582 = 48;
    public static final int styleIndex583 = 1;
    public static final int styleIndex584 = 8;
    public static final int styleIndex585 = 13;
    public static final int styleIndex586 = 49;
    public static final int styleIndex587 = 2;
    public static final int styleIndex588 = 9;
    public static final int styleIndex589 = 15;
    public static final int styleIndex590 = 50;
    public static final int styleIndex591 = 3;
    public static final int styleIndex592 = 10;
    public static final int styleIndex593 = 16;
    public static final int styleIndex594 = 51;
    public static final int styleIndex595 = 4;
    public static final int styleIndex596 = 11;
    public static final int styleIndex597 = 17;
    public static final int styleIndex598 = 52;
    public static final int styleIndex599 = 5;
    public static final int styleIndex600 = 12;
    public static final int styleIndex601 = 18;
    public static final int styleIndex602 = 53;
    public static final int styleIndex603 = 6;
    public static final int styleIndex604 = 13;
    public static final int styleIndex605 = 19;
    public static final int styleIndex606 = 54;
    public static final int styleIndex607 = 7;
    public static final int styleIndex608 = 14;
    /**
     * The counter that went 18, 19 jumps to 22 here, skipping 20 and 21, then continues 23, 24.
     */
    public static final int styleIndex609 = 22;
    public static final int styleIndex610 = 55;
    public static final int styleIndex611 = 8;
    public static final int styleIndex612 = 15;
    public static final int styleIndex613 = 23;
    public static final int styleIndex614 = 56;
    public static final int styleIndex615 = 9;
    public static final int styleIndex616 = 16;
    public static final int styleIndex617 = 24;
    public static final int styleIndex618 = 58;
    /**
     * Last index constant. It ends the counter 13, 14, 15, 16, 17 at styleIndex604, 608, 612, 616
     * and 619.
     */
    public static final int styleIndex619 = 17;

    /**
     * Eleven consecutive ids, 2130968750 through 2130968760, so position p holds 2130968750 + p.
     * For example, position 4 holds 2130968754. The final modifier fixes only the reference: the
     * elements are one shared array, so any write to an element is seen by every reader, and
     * callers must treat the contents as read-only.
     */
    public static final int[] layoutIdsSet = {
            2130968750, 2130968751, 2130968752, 2130968753, 2130968754,
            2130968755, 2130968756, 2130968757, 2130968758, 2130968759,
            2130968760
    };

    /**
     * Holds 124 ids, positions 0 to 123, in ascending order. The smaller values therefore all come
     * first and the larger ones follow. A position constant written for this array must be
     * recounted if any id is added or removed before it.
     */
    public static final int[] attrIdsSetA = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630,
            2130968633, 2130968686, 2130968687, 2130968688, 2130968762, 2130968899,
            2130968900, 2130968983, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
            2130969091, 2130969092, 2130969093, 2130969095, 2130969096, 2130969097,
            2130969098, 2130969099, 2130969132, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248,
            2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
            2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
            2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969292, 2130969293, 2130969294, 2130969295, 2130969298, 2130969303,
            2130969448, 2130969449, 2130969494, 2130969502, 2130969511, 2130969524,
            2130969525, 2130969526, 2130969873, 2130969875, 2130969877, 2130969898
    };

    /**
     * Holds 115 ids, many shared with attrIdsSetA but at different positions. For example,
     * 2130968686 sits at position 29 in attrIdsSetA and at 25 here, so a position taken from one
     * array cannot be reused on the other.
     */
    public static final int[] attrIdsSetB = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701,
            16843702, 16843840, 16844091, 16844092, 2130968686, 2130968687, 2130968688,
            2130968762, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805,
            2130968896, 2130968899, 2130968900, 2130969081, 2130969082, 2130969083,
            2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
            2130969090, 2130969091, 2130969092, 2130969093, 2130969095, 2130969096,
            2130969097, 2130969098, 2130969099, 2130969132, 2130969232, 2130969240,
            2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
            2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
            2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969287, 2130969288, 2130969289,
            2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969298, 2130969299, 2130969303
    };

    /**
     * Four consecutive ids, 2130969535 to 2130969538, valid at positions 0 to 3.
     */
    public static final int[] attrIdsSetC = {
            2130969535, 2130969536, 2130969537, 2130969538
    };

    /**
     * Two ids, so only positions 0 and 1 are valid.
     */
    public static final int[] attrIdsSetD = {
            2130968902, 2130969506
    };

    /**
     * Holds 108 ids. It shares its last id, 2130969898, with attrIdsSetA, but that id is at
     * position 107 here and 123 there.
     */
    public static final int[] attrIdsSetE = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968630, 2130968633, 2130968686, 2130968687, 2130968688, 2130968762,
            2130968899, 2130968983, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
            2130969091, 2130969092, 2130969093, 2130969095, 2130969096, 2130969097,
            2130969098, 2130969099, 2130969132, 2130969240, 2130969241, 2130969242,
            2130969246, 2130969250, 2130969251, 2130969252, 2130969255, 2130969256,
            2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969269, 2130969274,
            2130969275, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969287, 2130969288, 2130969289,
            2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969298, 2130969303, 2130969448, 2130969449, 2130969450, 2130969494,
            2130969502, 2130969511, 2130969524, 2130969525, 2130969526, 2130969873,
            2130969875, 2130969877, 2130969898
    };

    /**
     * Holds 123 ids and closely tracks attrIdsSetA but diverges early. Position 13 holds 16843551
     * in attrIdsSetA but 16843189 here, because this array has extra ids before it.
     */
    public static final int[] attrIdsSetF = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190,
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630,
            2130968633, 2130968686, 2130968687, 2130968688, 2130968762, 2130968895, 2130968899,
            2130968900, 2130968967, 2130968983, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
            2130969092, 2130969093, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
            2130969132, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
            2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969298, 2130969303,
            2130969448, 2130969449, 2130969494, 2130969502, 2130969511, 2130969526, 2130969665,
            2130969875, 2130969877
    };

    /**
     * Eleven ids: 2130968642, then 2130968945 to 2130968950, then 2130968952 to 2130968954
     * (2130968951 is absent), then 2130969396.
     */
    public static final int[] attrIdsSetG = {
            2130968642, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949,
            2130968950, 2130968952, 2130968953, 2130968954, 2130969396
    };

    /**
     * Eleven consecutive ids from 2130969121 to 2130969131, so position p holds 2130969121 + p.
     */
    public static final int[] attrIdsSetH = {
            2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126,
            2130969127, 2130969128, 2130969129, 2130969130, 2130969131
    };

    /**
     * Fourteen ids in ascending order, positions 0 to 13.
     */
    public static final int[] attrIdsSetI = {
            2130968629, 2130968701, 2130968723, 2130968918, 2130968940, 2130969171, 2130969172,
            2130969173, 2130969174, 2130969476, 2130969554, 2130969555, 2130969556, 2130969901
    };

    /**
     * Nineteen ids, positions 0 to 18, the size a run from 18 down to 0 fits.
     */
    public static final int[] attrIdsSetJ = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968944, 2130969115, 2130969448,
            2130969450, 2130969873, 2130969875, 2130969877
    };

    /**
     * Twenty-one ids, nearly the same as attrIdsSetM. The two arrays differ from position 16 on:
     * here position 16 holds 2130969903, in attrIdsSetM it holds 2130969902, and only this array
     * ends with 2130969907.
     */
    public static final int[] attrIdsSetK = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968944, 2130969115, 2130969448, 2130969450,
            2130969875, 2130969877, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907
    };

    /**
     * Zero length, so every index, 0 included, throws ArrayIndexOutOfBoundsException, and a loop
     * over it runs no times. Each array initializer creates its own object, so this and the other
     * two empty arrays are distinct under ==.
     */
    public static final int[] emptyIdsSetA = {
    };

    public static final int[] emptyIdsSetB = {
    };

    public static final int[] emptyIdsSetC = {
    };

    /**
     * Twelve ids, positions 0 to 11.
     */
    public static final int[] attrIdsSetL = {
            2130968944, 2130968983, 2130969115, 2130969221, 2130969450, 2130969494, 2130969497,
            2130969498, 2130969499, 2130969500, 2130969635, 2130969875
    };

    /**
     * Twenty-one ids. It holds 2130969902 at position 16 and ends with 2130969906, one position
     * ahead of attrIdsSetK's matching ids.
     */
    public static final int[] attrIdsSetM = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968944, 2130969115, 2130969448, 2130969450,
            2130969875, 2130969877, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906
    };

    /**
     * Thirteen ids, positions 0 to 12.
     */
    public static final int[] attrIdsSetN = {
            2130969115, 2130969450, 2130969451, 2130969452, 2130969468, 2130969470,
            2130969471, 2130969879, 2130969880, 2130969881, 2130969895, 2130969896, 2130969897
    };

    /**
     * Seventy-six ids, positions 0 to 75. A run starting above 75 cannot be used on it.
     */
    public static final int[] attrIdsSetO = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968686, 2130968687, 2130968688, 2130968762, 2130968899,
            2130968900, 2130969132, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
            2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
            2130969272, 2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
            2130969295, 2130969298, 2130969303, 2130969386, 2130969391, 2130969397, 2130969401
    };

    /**
     * Six consecutive ids, 2130969402 to 2130969407.
     */
    public static final int[] attrIdsSetP = {
            2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407
    };

    /**
     * Ten ids, positions 0 to 9.
     */
    public static final int[] attrIdsSetQ = {
            2130968630, 2130968633, 2130968983, 2130969447, 2130969449, 2130969494,
            2130969524, 2130969525, 2130969526, 2130969875
    };

    /**
     * Eight consecutive ids, 2130969437 to 2130969444, so position p holds 2130969437 + p.
     */
    public static final int[] attrIdsSetR = {
            2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442,
            2130969443, 2130969444
    };

    public static final int[] attrIdsSetS = {
            2130969469, 2130969472
    };

    /**
     * Twenty-five ids, positions 0 to 24. This is the shortest array able to take the value 24
     * that begins styleIndex70's sequence.
     */
    public static final int[] attrIdsSetT = {
            16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692,
            16844085, 2130968702, 2130968703, 2130969557, 2130969773, 2130969774,
            2130969775, 2130969776, 2130969777, 2130969791, 2130969792, 2130969793,
            2130969794, 2130969796, 2130969797, 2130969798, 2130969799
    };

    /**
     * Six ids, positions 0 to 5.
     */
    public static final int[] attrIdsSetU = {
            2130968637, 2130968941, 2130969232, 2130969408, 2130969448, 2130969596
    };

    public static final int[] attrIdsSetV = {
            2130968959, 2130969233
    };

    /**
     * Three consecutive ids, 2130969732 to 2130969734.
     */
    public static final int[] attrIdsSetW = {
            2130969732, 2130969733, 2130969734
    };

    public static final int[] attrIdsSetX = {
            2130968807, 2130969731
    };

    /**
     * Nineteen ids, positions 0 to 18.
     */
    public static final int[] attrIdsSetY = {
            2130968644, 2130968980, 2130968981, 2130968982, 2130969307, 2130969382,
            2130969390, 2130969453, 2130969461, 2130969474, 2130969553, 2130969650,
            2130969651, 2130969652, 2130969653, 2130969654, 2130969855, 2130969856,
            2130969857
    };

    /**
     * Five ids, all of which also appear in attrIdsSetA. For example, 2130969274 is at position 2
     * here but at position 89 in attrIdsSetA.
     */
    public static final int[] attrIdsSetZ = {
            16842972, 16843551, 2130969274, 2130969448, 2130969898
    };

    public static final int[] attrIdsSetAA = {
            16842960, 2130968901
    };

    /**
     * A single id, so 0 is its only valid position.
     */
    public static final int[] attrIdsSetAB = {
            2130968963
    };

    /**
     * Fourteen ids, positions 0 to 13.
     */
    public static final int[] attrIdsSetAC = {
            16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108,
            16843692, 2130968702, 2130968703, 2130969781, 2130969791, 2130969792
    };

    /**
     * Twelve ids, positions 0 to 11.
     */
    public static final int[] attrIdsSetAD = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969873
    };

    /**
     * Eleven ids, positions 0 to 10.
     */
    public static final int[] attrIdsSetAE = {
            16842960, 2130968652, 2130968897, 2130968898, 2130968999,
            2130969233, 2130969445, 2130969494, 2130969657, 2130969874, 2130969876
    };

    /**
     * Five ids, positions 0 to 4.
     */
    public static final int[] attrIdsSetAF = {
            2130968901, 2130969540, 2130969541, 2130969542, 2130969543
    };

    /**
     * Fifteen ids, positions 0 to 14.
     */
    public static final int[] attrIdsSetAG = {
            16842960, 2130968576, 2130968577, 2130968806, 2130968999, 2130969166,
            2130969167, 2130969445, 2130969450, 2130969473, 2130969494, 2130969576,
            2130969874, 2130969884, 2130969894
    };

    /**
     * A single id, 2130968896, which also sits at position 34 of attrIdsSetB. Here only position 0
     * is valid.
     */
    public static final int[] attrIdsSetAH = {
            2130968896
    };

}
