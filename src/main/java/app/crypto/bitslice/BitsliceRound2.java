/*
 * Applies one fixed sequence of bitwise AND, OR, XOR and AND-NOT steps to the named words of a
 * shared BitsliceState, so each bit position runs the same Boolean circuit on its own, alongside
 * every other position. All work goes through the state object given at construction. Many words
 * serve as both inputs and scratch registers: a word is overwritten with an intermediate, read by
 * later steps, then reassigned, so the order of the statements decides the result. Most groups end
 * by XOR-ing a derived value into one word, which then drives the next group, and whatever a call
 * leaves in the state is what the next call on the same object starts from.
 */
package app.crypto.bitslice;

/**
 * One step of the bitsliced circuit: mixes the words of the shared state in place.
 * The byte arrays passed in are not touched.
 */
final class BitsliceRound2 implements BlockTransform {
    /**
     * Every read and write in permute goes through this reference, so the words left in it after a
     * call are the result, and they are also the starting values of the next call on the same
     * object.
     */
    private final BitsliceState state;

    /**
     * The reference is stored as given. A null state only shows up as a NullPointerException when
     * permute first runs.
     */
    BitsliceRound2(final BitsliceState state) {
        this.state = state;
    }

    /**
     * The method has no locking and no return value; two calls sharing one state object at the
     * same time would interleave their field updates. Words such as w28, w14, w89, w57, w5, w59,
     * w8, w33 and w126 are updated with ^= and then drive the following group of temporaries, so
     * each group must run after the updates it reads.
     */
    @Override
    public final void permute(byte[] input, byte[] output) {
        // In a lane where w32 is 1 the old w63 bit is cleared, so w63 becomes (w130 | w98) ^ w65;
        // with w130 = 0, w98 = 0 and w65 = 1 that lane ends as 1. Where w32 is 0 the old w63 bit
        // passes into the XOR.
        state.w63 &= ~state.w32;
        state.w63 ^= state.w130;
        state.w63 |= state.w98;
        state.w63 ^= state.w65;

        // The new w63 flows into w60 and then into w41; w41 is read again when w74 becomes w41 ^
        // w27 and throughout the w49 group, so this must stay ahead of them.
        state.w60 ^= state.w63;
        state.w41 ^= state.w60;

        // w32 here is the value held on entry; it is only XORed with w69 later in the method, so
        // moving this group below that update would change w106.
        state.w106 |= state.w8;
        state.w106 ^= state.w87;

        state.w106 |= state.w32;
        state.w106 ^= state.w142;

        // w15 is read before it absorbs w109 much further down, and the resulting w89 is folded
        // into w40, which later gates w150, w121, w31 and w72.
        state.w89 ^= state.w106;

        state.w89 &= state.w15;
        state.w89 ^= state.w132;

        state.w40 ^= state.w89;

        // w74 first absorbs the old w108, w28 then absorbs that sum, and only after that is w74
        // replaced by w28 & w6. Any other order would feed w28 a different value, and w108 must be
        // read here before it is overwritten just below.
        state.w74 ^= state.w108;
        state.w28 ^= state.w74;
        state.w74 = state.w28 & state.w6;

        // w74 now holds w28 & w6, and each line in this run combines it with w58 or w50 into a
        // fresh temporary; all of them read w74 before it is reused for another value further
        // down.
        state.w108 = state.w58 & ~state.w74;

        state.w89 = state.w58 & state.w74;

        // w132 ends as w50 & ~(w58 & w74): with w50 = 1, w58 = 1 and w74 = 1 the lane is 0, and it
        // is 1 whenever w50 is 1 and either of the other two is 0.
        state.w132 = state.w58 & state.w74;
        state.w132 = state.w50 & ~state.w132;

        state.w106 = state.w50 & state.w74;

        // Because w74 is w28 & w6, w6 & ~w74 reduces to w6 & ~w28; for w6 = 1 and w28 = 0 this
        // gives w74 = 0 and w142 = 1. The next lines each reuse w58 & ~w142, and w142 itself is
        // narrowed to that product only after they have read it.
        state.w142 = state.w6 & ~state.w74;

        state.w87 = state.w58 & ~state.w142;

        state.w60 = state.w58 & ~state.w142;
        state.w60 = state.w28 ^ state.w60;

        state.w63 = state.w58 & ~state.w142;
        state.w63 = state.w74 ^ state.w63;
        state.w63 |= state.w50;

        state.w142 = state.w58 & ~state.w142;

        // w65 is scratch here: it is consumed into w130 a few lines down and then rebuilt, while
        // w130 keeps its value until it is XORed into w89.
        state.w65 = state.w28 | state.w149;
        state.w65 ^= state.w152;
        state.w65 ^= state.w36;

        state.w130 = state.w101 & ~state.w28;
        state.w130 &= state.w36;
        state.w130 ^= state.w152;
        state.w130 &= ~state.w11;
        state.w130 ^= state.w65;

        state.w65 = state.w149 & ~state.w28;
        state.w65 ^= state.w55;
        state.w65 &= state.w36;

        // w90 holds w28 | w6 for this run only; w108 absorbs that w90 before w90 is reassigned to
        // w108 ^ w50, so those two lines cannot swap. w106 also takes w103 before w103 is narrowed
        // by w50.
        state.w90 = state.w28 | state.w6;

        state.w81 = state.w58 & ~state.w90;
        state.w81 ^= state.w90;
        state.w81 = state.w50 & ~state.w81;

        state.w103 = state.w58 & state.w90;
        state.w103 ^= state.w28;
        state.w106 ^= state.w103;
        state.w106 |= state.w36;
        state.w103 = state.w50 & state.w103;

        state.w151 = state.w90 | state.w50;

        state.w108 ^= state.w90;
        state.w90 = state.w108 ^ state.w50;

        // w18 = w28 & ~w6 is read by the w142, w121, w89 and w108 updates below while it still has
        // this value; it is narrowed to w58 & w18 only afterwards.
        state.w18 = state.w28 & ~state.w6;
        state.w142 ^= state.w18;
        state.w142 &= ~state.w50;
        state.w142 ^= state.w143;

        state.w121 = state.w18 ^ state.w58;
        state.w103 ^= state.w121;

        state.w121 = state.w18 & ~state.w50;
        state.w121 ^= state.w108;
        state.w121 |= state.w36;

        state.w89 ^= state.w18;

        state.w108 = state.w58 & state.w18;
        state.w108 ^= state.w74;
        state.w108 = state.w50 & ~state.w108;
        state.w108 ^= state.w89;
        state.w108 &= ~state.w36;
        state.w108 ^= state.w90;

        state.w18 = state.w58 & state.w18;

        // w90 is reused for w28 ^ w6; w18 and w63 pick it up, and w63 is then masked so that every
        // lane where w36 is 1 becomes 0.
        state.w90 = state.w28 ^ state.w6;
        state.w18 ^= state.w90;
        state.w63 ^= state.w18;
        state.w63 &= ~state.w36;

        state.w89 = state.w58 & state.w90;
        state.w89 ^= state.w74;

        state.w92 = state.w58 & ~state.w90;
        state.w92 ^= state.w74;

        // (w56 & ~w28) ^ w56 equals w56 & w28: with w56 = 1 it gives 0 ^ 1 = 1 when w28 is 1 and 1
        // ^ 1 = 0 when w28 is 0. In a lane where w11 is 1 the AND-NOT clears the value, the final
        // XOR leaves w28, and w74 ends as w2 & ~w28.
        state.w74 = state.w56 & ~state.w28;
        state.w74 ^= state.w56;
        state.w74 &= state.w36;
        state.w74 ^= state.w28;
        state.w74 &= ~state.w11;
        state.w74 ^= state.w28;
        state.w74 = state.w2 & ~state.w74;

        // w138 = w6 & ~w28 is kept across the next groups and is read again when w87 is rebuilt;
        // w135 and w92 each start from w58 & w138, and w92 is reassigned three times around it.
        state.w138 = state.w6 & ~state.w28;

        state.w135 = state.w58 & state.w138;

        state.w62 = state.w50 & ~state.w135;
        state.w62 ^= state.w60;
        state.w62 |= state.w36;
        state.w62 ^= state.w103;

        state.w135 = state.w50 & state.w135;
        state.w135 ^= state.w92;

        state.w92 = state.w58 & state.w138;
        state.w92 ^= state.w90;
        state.w132 ^= state.w92;
        state.w132 |= state.w36;

        state.w92 = state.w58 & state.w138;
        state.w92 ^= state.w138;
        state.w92 = state.w50 & state.w92;
        state.w92 ^= state.w18;

        // The finished w121 is XORed into w112, which then updates w150 and w72 and is read by
        // many later groups; w146 is read here with its entry value, before it is rebuilt in the
        // w47 group.
        state.w121 ^= state.w92;
        state.w121 &= state.w42;
        state.w121 ^= state.w62;

        state.w112 ^= state.w121;

        state.w150 |= state.w112;

        state.w72 &= ~state.w112;

        state.w121 = state.w112 | state.w146;

        // w62 is built, gated by w42 and folded into w14; right after, w62 is reused for w14 &
        // w125, so w14 must be updated first. w128 absorbs that new w62 before w62 is reassigned
        // again.
        state.w62 = state.w50 & state.w138;
        state.w62 ^= state.w143;
        state.w62 &= ~state.w36;
        state.w62 ^= state.w135;
        state.w62 = state.w42 & ~state.w62;
        state.w62 ^= state.w108;
        state.w14 ^= state.w62;
        state.w62 = state.w14 & state.w125;
        state.w108 = state.w62 & ~state.w107;

        state.w135 = state.w62 & ~state.w107;

        state.w128 ^= state.w62;

        // For this part w62 holds w14 & ~w125 and w92 = w62 ^ w107. Where w83 is 1, w18 receives
        // the complement of w92 and w90 receives w92; both are 0 where w83 is 0, before w90
        // absorbs w128.
        state.w62 = state.w14 & ~state.w125;
        state.w143 = state.w62 & ~state.w107;
        state.w143 ^= state.w62;

        state.w92 = state.w62 ^ state.w107;
        state.w18 = state.w83 & ~state.w92;
        state.w90 = state.w83 & state.w92;
        state.w90 ^= state.w128;
        state.w62 = state.w62 & state.w83;
        state.w62 ^= state.w143;

        // w143 = w125 ^ w14 is read into w128 and w141 here and again at the end of this group, so
        // it keeps this value until w141 is finished.
        state.w143 = state.w125 ^ state.w14;
        state.w128 = state.w143 & ~state.w83;
        state.w141 ^= state.w143;
        state.w103 = state.w83 & state.w141;
        state.w60 = state.w83 & ~state.w141;
        state.w60 ^= state.w14;

        // w70 = w125 | w14 and w115 = w70 & ~w14, which equals w125 & ~w14, feed w134, w153, w108
        // and w80; w153 is masked by w83 only after it has absorbed the old w115 and produced the
        // new one.
        state.w70 = state.w125 | state.w14;
        state.w115 = state.w70 & ~state.w14;

        state.w134 = state.w83 | state.w115;
        state.w134 ^= state.w92;

        state.w153 ^= state.w115;
        state.w115 = state.w153 & state.w83;
        state.w115 ^= state.w14;

        state.w153 &= state.w83;

        state.w108 ^= state.w70;
        state.w153 ^= state.w108;

        state.w80 ^= state.w70;
        state.w80 &= ~state.w83;

        // w108 is rebuilt from w14 and w107, cleared where w83 is 1 and then XORed with w141,
        // which still holds its w143-updated value at this point.
        state.w108 = state.w14 & ~state.w107;
        state.w108 ^= state.w125;
        state.w108 &= ~state.w83;
        state.w108 ^= state.w141;

        // w141 takes three values here: w125 & ~w14, which feeds w135, w18, w103 and w128; then
        // that value with w107 cleared and w14 XORed in, which goes into w147; and finally (w83 |
        // (w14 ^ w107)) ^ w143.
        state.w141 = state.w125 & ~state.w14;
        state.w135 ^= state.w141;

        state.w18 ^= state.w135;
        state.w135 = state.w141 & ~state.w107;
        state.w135 ^= state.w70;

        state.w103 ^= state.w135;
        state.w128 ^= state.w135;

        state.w141 &= ~state.w107;
        state.w141 ^= state.w14;

        state.w147 ^= state.w141;

        state.w141 = state.w14 ^ state.w107;
        state.w141 = state.w83 | state.w141;
        state.w141 ^= state.w143;

        // w87 still holds w58 & ~w142 from the first group; combining it with w138 and w50 and
        // folding it into w63 completes w63 for the w106 step further on.
        state.w87 ^= state.w138;
        state.w87 = state.w50 & state.w87;
        state.w87 ^= state.w89;

        state.w63 ^= state.w87;

        // w87 and w61 are rebuilt from w117 and w56, both depending on w28 and w11; w61 waits
        // until it is combined with w71 and w2 much later, and w87 until it takes w65.
        state.w87 = state.w117 ^ state.w28;
        state.w87 &= ~state.w36;
        state.w87 ^= state.w117;
        state.w87 |= state.w11;

        state.w117 = state.w56 & ~state.w28;
        state.w61 ^= state.w117;
        state.w61 |= state.w11;

        // w89 takes its final value here; w31 is read with its entry value, since w31 is only
        // reassigned in the w5 group. The rest of this stretch branches on w89 against w39, w53
        // and w9.
        state.w89 = state.w117 & state.w36;
        state.w89 ^= state.w152;
        state.w89 |= state.w11;
        state.w89 ^= state.w117;
        state.w89 = state.w2 & state.w89;
        state.w89 ^= state.w130;
        state.w89 ^= state.w31;

        state.w153 &= ~state.w89;
        state.w153 ^= state.w128;

        // With w39 = 0 and w89 = 1 in a lane, w128 = w89 & ~w39 is 1 here; after the later
        // reassignment w128 = w39 | w89 is also 1, while w122 = w89 & w39 is 0 and w99 = w39 ^ w89
        // is 1.
        state.w128 = state.w89 & ~state.w39;
        state.w130 = state.w53 & state.w128;
        state.w128 ^= state.w53;
        state.w1 ^= state.w128;

        state.w147 |= state.w89;

        state.w128 = state.w39 | state.w89;
        state.w117 = state.w53 & ~state.w128;
        state.w117 ^= state.w89;
        state.w117 &= state.w9;

        state.w152 = state.w53 & state.w128;

        state.w138 = state.w53 & ~state.w128;
        state.w143 = state.w9 & ~state.w138;
        state.w143 ^= state.w119;

        state.w119 = state.w128 & ~state.w89;

        state.w135 = state.w128 ^ state.w53;
        state.w70 = state.w9 | state.w135;

        // w122 here, and w68 and w140 a bit further on, read their entry values before being
        // reassigned, so they act as inputs to this group as well as outputs.
        state.w122 = state.w128 ^ state.w122;
        state.w117 ^= state.w122;

        state.w122 = state.w89 & state.w39;

        state.w92 = state.w9 | state.w122;

        state.w93 = state.w122 ^ state.w53;
        state.w93 ^= state.w9;

        state.w129 = state.w89 & ~state.w122;
        state.w130 ^= state.w129;

        state.w68 ^= state.w129;
        state.w68 = state.w9 | state.w68;
        state.w68 ^= state.w53;

        state.w140 ^= state.w129;
        state.w129 = state.w9 & ~state.w140;

        state.w99 = state.w39 ^ state.w89;

        state.w152 ^= state.w99;
        state.w152 = state.w9 | state.w152;

        state.w145 = state.w53 & state.w99;
        state.w145 ^= state.w122;
        state.w145 &= ~state.w9;
        state.w145 ^= state.w140;

        state.w140 = state.w53 & state.w99;
        state.w140 ^= state.w119;
        state.w140 = state.w9 & ~state.w140;

        state.w99 = state.w53 & ~state.w99;
        state.w99 ^= state.w128;
        state.w99 = state.w9 | state.w99;
        state.w99 ^= state.w138;

        // w75 absorbs w89 and is then folded into both w152 and w118; w118 waits until the w45
        // group to be combined with w68.
        state.w75 ^= state.w89;
        state.w152 ^= state.w75;

        state.w118 ^= state.w75;

        // w115, w62, w18, w60, w141, w103 and w80 are each set or cleared where w89 is 1 and then
        // XORed with a word from the w14 group, finishing values used in the w59 group.
        state.w115 = state.w89 | state.w115;
        state.w115 ^= state.w62;

        state.w62 = state.w9 & ~state.w89;
        state.w62 ^= state.w130;

        state.w18 &= ~state.w89;
        state.w18 ^= state.w90;

        state.w60 &= ~state.w89;
        state.w60 ^= state.w141;

        state.w141 = state.w53 & ~state.w89;
        state.w141 ^= state.w89;
        state.w140 ^= state.w141;

        state.w141 = state.w9 | state.w141;

        state.w103 &= ~state.w89;
        state.w103 ^= state.w108;

        state.w80 = state.w89 | state.w80;
        state.w80 ^= state.w134;

        // The entry values of w55 and w149 are read here, before w55 is rebuilt and before w149 is
        // replaced by w28 ^ w58, which then feeds w151, w132 and w81.
        state.w134 = state.w71 & ~state.w28;
        state.w134 ^= state.w55;

        state.w55 = state.w134 & state.w36;

        state.w67 ^= state.w134;

        state.w134 = state.w101 & ~state.w28;
        state.w134 ^= state.w149;
        state.w55 ^= state.w134;
        state.w55 = state.w11 | state.w55;

        state.w71 = state.w71 & ~state.w28;
        state.w71 ^= state.w101;

        state.w71 = state.w71 & state.w36;
        state.w149 = state.w28 ^ state.w58;

        state.w151 ^= state.w149;
        state.w132 ^= state.w151;

        state.w81 ^= state.w149;

        // The completed w106 is gated by w42, XORed with w63 and folded into w4, which is next
        // read when w149 is masked near the end.
        state.w106 ^= state.w81;
        state.w106 = state.w42 & ~state.w106;
        state.w106 ^= state.w63;
        state.w4 ^= state.w106;

        state.w106 = state.w28 | state.w56;
        state.w106 ^= state.w85;

        state.w65 ^= state.w106;

        state.w71 ^= state.w106;

        state.w55 ^= state.w71;

        // w71 ends as w2 & ~(...), so it can be 1 only in lanes where w2 is 1; it stays unchanged
        // until it is XORed with w101 on the way to w51.
        state.w71 = state.w28 | state.w56;
        state.w71 ^= state.w21;
        state.w71 &= ~state.w36;
        state.w71 = state.w11 | state.w71;
        state.w71 ^= state.w65;
        state.w71 = state.w2 & ~state.w71;

        state.w65 = state.w28 | state.w101;
        state.w65 = state.w36 & state.w65;
        state.w65 ^= state.w134;

        // w27 is updated from w87 and w74 and then drives the group below; w74 is reused for w41 ^
        // w27 only once w27 has taken it.
        state.w87 ^= state.w65;

        state.w74 ^= state.w87;

        state.w27 ^= state.w74;

        state.w74 = state.w41 ^ state.w27;

        // w88 and w105 read their entry values, are merged with w27 and split on w112 before being
        // folded into w32 and w139; w32 therefore changes only after the w106 group at the top has
        // read it.
        state.w88 |= state.w27;
        state.w88 ^= state.w69;

        state.w69 = state.w88 & ~state.w112;
        state.w88 = state.w112 & ~state.w88;

        state.w105 &= ~state.w27;
        state.w105 ^= state.w102;
        state.w69 ^= state.w105;

        state.w32 ^= state.w69;
        state.w88 ^= state.w105;

        state.w139 ^= state.w88;

        // w136 and w100 follow the same pattern: masked or set by w27, merged with another input,
        // split on w112, and folded into w58 and w48. Only the groups after this point see the new
        // w58.
        state.w136 &= ~state.w27;
        state.w136 ^= state.w79;

        state.w79 = state.w136 & ~state.w112;

        state.w136 = state.w112 & ~state.w136;
        // w88, w105, w69, w102, w87, w65, w134 and w136 become masks of w41 against w27 and w35
        // that the w49 group combines later; w134 = (w27 | w41) & ~w27 equals w41 & ~w27.
        state.w88 = state.w41 & ~state.w27;
        state.w105 = state.w88 & ~state.w35;

        state.w69 = state.w88 & ~state.w35;

        state.w102 = state.w41 & state.w27;

        state.w87 = state.w27 & ~state.w102;

        state.w65 = state.w35 | state.w87;

        state.w134 = state.w27 | state.w41;
        state.w134 &= ~state.w27;

        state.w100 |= state.w27;
        state.w100 ^= state.w111;
        state.w79 ^= state.w100;

        state.w58 ^= state.w79;

        state.w136 ^= state.w100;

        state.w48 ^= state.w136;

        state.w136 = state.w27 & ~state.w41;

        // w113 reads its entry value before being reset to a product of w3, w57 and w29, and w57
        // takes its new value from w64 before the group built on it starts.
        state.w113 ^= state.w28;
        state.w64 ^= state.w113;
        state.w64 &= ~state.w36;
        state.w64 ^= state.w142;
        state.w64 = state.w42 & state.w64;
        state.w64 ^= state.w132;
        state.w57 ^= state.w64;

        // From here w57 is crossed with w3, w22, w29, w12 and w37; w100, w130, w124, w63 and w142
        // are reassigned more than once, and each reader below sees the most recent assignment
        // above it.
        state.w64 = state.w29 | state.w57;

        state.w132 = state.w3 & ~state.w57;

        state.w142 = state.w3 & ~state.w57;

        state.w113 = state.w3 & state.w57;
        state.w113 = state.w29 & ~state.w113;

        state.w124 ^= state.w57;

        state.w100 = state.w57 & ~state.w22;
        state.w79 = state.w3 & state.w100;

        state.w111 = state.w57 & ~state.w100;

        state.w106 = state.w29 & ~state.w111;

        state.w85 = state.w3 & ~state.w100;
        state.w85 ^= state.w100;

        state.w63 = state.w57 & state.w22;

        state.w81 = state.w63 ^ state.w3;
        state.w64 ^= state.w81;

        state.w81 &= state.w29;

        state.w149 = state.w3 & state.w57;

        // w131 is read with its entry value inside w151 before w131 is reassigned to (w3 & ~w57) ^
        // w100, so these two statements cannot swap.
        state.w151 = state.w3 & ~state.w57;
        state.w151 &= state.w29;
        state.w151 ^= state.w131;
        state.w151 = state.w12 & ~state.w151;

        state.w131 = state.w3 & ~state.w57;
        state.w131 ^= state.w100;

        state.w100 = state.w3 & state.w57;
        state.w100 ^= state.w63;

        state.w108 = state.w100 & state.w29;

        // (w100 & ~w29) ^ w100 equals w100 & w29: with w100 = 1 and w29 = 1 it is 0 ^ 1 = 1, and
        // with w29 = 0 it is 1 ^ 1 = 0. The result is gated by w12 and then OR-ed with w37.
        state.w90 = state.w100 & ~state.w29;
        state.w90 ^= state.w100;
        state.w90 = state.w12 & state.w90;
        state.w90 = state.w37 | state.w90;

        state.w100 = state.w3 & state.w57;

        state.w130 = state.w3 & ~state.w57;
        state.w130 ^= state.w63;
        state.w130 &= state.w29;
        state.w130 ^= state.w124;
        state.w130 = state.w12 & state.w130;

        state.w124 = state.w22 ^ state.w57;
        state.w100 ^= state.w124;
        state.w100 &= ~state.w29;
        state.w100 ^= state.w131;

        state.w63 = state.w3 & ~state.w124;
        state.w63 &= state.w29;

        state.w132 ^= state.w124;
        state.w108 ^= state.w132;
        state.w108 = state.w12 & state.w108;
        state.w108 ^= state.w64;

        state.w81 ^= state.w124;
        state.w127 ^= state.w81;

        state.w81 = state.w57 & ~state.w102;

        state.w124 = state.w22 & ~state.w57;
        state.w64 = state.w29 & ~state.w124;
        state.w64 ^= state.w131;
        state.w64 = state.w12 & state.w64;

        // w142 is first widened with w124 and then used twice through w29 & ~w142, once for w131
        // and once for its own replacement; the w64 result goes into w46, which the w24 and w0
        // groups read.
        state.w142 ^= state.w124;
        state.w131 = state.w29 & ~state.w142;
        state.w131 ^= state.w111;
        state.w64 ^= state.w131;
        state.w64 &= ~state.w37;
        state.w64 ^= state.w108;
        state.w46 ^= state.w64;

        state.w142 = state.w29 & ~state.w142;
        state.w142 ^= state.w85;
        state.w151 ^= state.w142;

        // w113 collects w149, w106, w37, w127 and w26; it is next read when w11 is combined with
        // it near the end.
        state.w142 = state.w124 | state.w57;
        state.w149 ^= state.w142;
        state.w113 ^= state.w149;
        state.w113 = state.w12 & state.w113;
        state.w113 ^= state.w106;
        state.w113 |= state.w37;
        state.w113 ^= state.w127;
        state.w113 ^= state.w26;

        // w130 ends in w50, so w50 has a new value for the w6 group near the end, while every
        // earlier group read its entry value.
        state.w79 ^= state.w142;
        state.w63 ^= state.w79;
        state.w130 ^= state.w63;
        state.w130 &= ~state.w37;
        state.w130 ^= state.w151;
        state.w50 ^= state.w130;

        // This last use of w124, still w22 & ~w57, gives w130 = w12 & ~(w124 & ~w3); through w90
        // it reaches w30, which the w16 group reads.
        state.w130 = state.w3 & state.w124;
        state.w130 ^= state.w124;
        state.w130 = state.w12 & ~state.w130;
        state.w130 ^= state.w100;
        state.w90 ^= state.w130;

        state.w30 ^= state.w90;

        // w101 reads its entry value here, giving a temporary that w71 absorbs on the way to w51;
        // w44 and w84 then take w51 together with their own entry values.
        state.w101 &= ~state.w28;
        state.w101 ^= state.w56;
        state.w101 &= state.w36;
        state.w101 |= state.w11;
        state.w101 ^= state.w67;

        state.w71 ^= state.w101;

        state.w51 ^= state.w71;

        state.w44 &= ~state.w51;

        state.w84 = state.w51 & ~state.w84;

        // w61, saved from the w87 step, is completed with this w71, gated by w2 and merged with
        // w55 before reaching w47, and w133 takes w47 on top of its entry value.
        state.w71 = state.w28 | state.w56;
        state.w71 = state.w36 & ~state.w71;

        state.w61 ^= state.w71;
        state.w61 = state.w2 & state.w61;

        state.w61 ^= state.w55;

        state.w47 ^= state.w61;

        state.w133 ^= state.w47;

        // From here w47 is crossed with w10, w25 and w112; w71 = w47 & ~w10 and, later, w71 = w10
        // & ~w47 are the two halves of w10 ^ w47, which w63 holds.
        state.w61 = state.w10 | state.w47;

        state.w55 = state.w25 | state.w61;

        state.w55 |= state.w112;

        state.w61 = state.w25 | state.w61;

        state.w71 = state.w47 & ~state.w10;

        state.w101 = state.w71 & ~state.w25;

        state.w67 = state.w71 & ~state.w112;

        state.w90 = state.w71 ^ state.w25;
        state.w90 ^= state.w112;

        state.w130 = state.w47 & ~state.w71;

        // w100 = w47 ^ (w112 | w130): for w47 = 1, w112 = 0 and w130 = 1 the lane is 0; it is next
        // read when w72 is finished.
        state.w100 = state.w112 | state.w130;

        state.w100 = state.w47 ^ state.w100;

        // w124 and w61 are finished here and wait until the w33 group; w146 is read with its entry
        // value before it is reassigned to w25 | w71.
        state.w124 = state.w130 ^ state.w25;

        state.w124 &= ~state.w112;

        state.w124 ^= state.w146;

        state.w61 = state.w130 ^ state.w61;

        state.w61 &= ~state.w112;

        state.w61 = state.w47 ^ state.w61;

        state.w130 = state.w71 & ~state.w25;

        // w146 serves twice as scratch: first as w25 | w71 for w72, then as w47 & ~w25, which is
        // widened by w63 and w112 and later XORed with w151.
        state.w146 = state.w25 | state.w71;
        state.w72 ^= state.w146;

        state.w146 = state.w47 & ~state.w25;

        state.w151 = state.w47 & state.w10;

        state.w63 = state.w10 ^ state.w47;
        state.w79 = state.w63 & ~state.w25;

        state.w79 ^= state.w151;

        state.w150 ^= state.w79;

        state.w79 = state.w63 & ~state.w25;
        state.w79 ^= state.w71;

        state.w146 ^= state.w63;
        state.w146 |= state.w112;

        state.w71 = state.w10 & ~state.w47;
        state.w151 = state.w25 | state.w71;
        state.w151 ^= state.w63;
        state.w146 ^= state.w151;

        state.w151 = state.w25 | state.w71;
        state.w151 = state.w10 ^ state.w151;

        state.w142 = state.w112 | state.w151;

        state.w67 ^= state.w151;

        // w151 = w71 | w47 equals w10 | w47 here, since w71 holds w10 & ~w47; w151 & ~w25 starts
        // w127 three times, feeding w121, w55, w142 and finally w127 itself.
        state.w151 = state.w71 | state.w47;
        state.w127 = state.w151 & ~state.w25;
        state.w121 ^= state.w127;

        state.w55 ^= state.w127;

        state.w127 = state.w151 & ~state.w25;
        state.w127 ^= state.w47;
        state.w142 ^= state.w127;

        state.w127 = state.w151 & ~state.w25;
        state.w127 ^= state.w63;
        state.w127 |= state.w112;

        state.w130 ^= state.w151;
        state.w127 ^= state.w130;

        // w130 picks up w133, so the w47 update reaches it; w101 takes w71 and w112 and waits for
        // the w33 group.
        state.w130 = state.w71 & ~state.w25;
        state.w130 ^= state.w63;
        state.w130 |= state.w112;
        state.w130 ^= state.w133;

        state.w101 ^= state.w71;
        state.w101 ^= state.w112;

        // w7 and w23 read their entry values before being reassigned; w23 is gated by the entry
        // w31, which is still unchanged because w31 is rebuilt only further down in this group.
        state.w7 = state.w17 & ~state.w7;
        state.w23 = state.w7 & ~state.w23;
        state.w23 = state.w31 & ~state.w23;
        state.w76 ^= state.w23;
        state.w76 |= state.w59;

        state.w76 ^= state.w96;

        // w5 takes its new value here, and the words below in this run mix this w5 with w0, w94,
        // w34, w104, w137, w20 and w26.
        state.w5 ^= state.w76;

        state.w76 = state.w5 & ~state.w94;
        state.w76 &= ~state.w34;

        state.w96 = state.w5 & state.w0;
        state.w96 ^= state.w20;

        state.w23 = state.w0 ^ state.w5;

        state.w31 = state.w5 & ~state.w104;
        state.w31 ^= state.w104;
        state.w31 |= state.w34;

        state.w7 = state.w5 & state.w0;
        state.w7 ^= state.w66;

        // w66 = (w5 & ~w137) ^ w104 is copied into w17 with w34 and w23 before w66 itself is
        // widened by w34, w7 and w26, so w17 depends on the narrower form.
        state.w66 = state.w5 & ~state.w137;
        state.w66 ^= state.w104;
        state.w17 = state.w66 | state.w34;
        state.w17 ^= state.w23;

        state.w66 |= state.w34;
        state.w66 ^= state.w7;
        state.w66 |= state.w26;

        state.w7 = state.w5 & ~state.w20;
        state.w7 ^= state.w91;
        state.w31 ^= state.w7;

        state.w97 = state.w5 & state.w97;
        state.w97 |= state.w34;

        state.w7 = state.w5 & ~state.w0;
        state.w7 ^= state.w137;
        state.w97 ^= state.w7;

        state.w66 ^= state.w97;
        // w120 reads its entry value, and w137 is read in its entry form for w66 and w120 before
        // being replaced by (w5 & w137) ^ w104, which w73 and later w82 take.
        state.w120 = state.w5 & ~state.w120;
        state.w120 ^= state.w94;
        state.w76 ^= state.w120;

        state.w120 = state.w5 & ~state.w137;
        state.w120 &= ~state.w34;
        state.w120 ^= state.w96;
        state.w120 &= ~state.w26;
        state.w120 ^= state.w17;

        state.w137 = state.w5 & state.w137;
        state.w137 ^= state.w104;
        state.w73 ^= state.w137;
        state.w73 |= state.w26;
        state.w73 ^= state.w31;

        // w54 is read with its entry value here, when w73 is narrowed again and in the w82 step;
        // w54 itself is replaced only in the w33 step.
        state.w31 = state.w54 & ~state.w73;

        state.w31 ^= state.w66;
        state.w59 ^= state.w31;

        // w59 now drives this group with w29, w37, w51 and w43; w31 is reused as w29 & ~w59, and
        // w94, w97, w23, w91 and w104 are rebuilt from it.
        state.w31 = state.w29 & ~state.w59;
        state.w104 = state.w37 & ~state.w31;

        state.w17 = state.w31 ^ state.w37;

        state.w17 &= ~state.w51;

        state.w96 = state.w37 & state.w31;
        state.w96 &= ~state.w51;
        state.w96 ^= state.w31;

        state.w94 = state.w29 & ~state.w31;

        // (w37 & ~w94) ^ w94 equals w37 | w94: a lane with w37 = 0 and w94 = 1 gives 0 ^ 1 = 1,
        // and w37 = 1, w94 = 0 gives 1 ^ 0 = 1.
        state.w97 = state.w37 & ~state.w94;
        state.w97 ^= state.w94;

        state.w94 = state.w37 & ~state.w94;
        state.w94 |= state.w51;

        state.w7 = state.w37 & ~state.w31;

        state.w91 = state.w59 ^ state.w29;

        state.w23 = state.w37 & state.w91;
        state.w23 ^= state.w31;

        state.w133 = state.w37 & state.w91;

        state.w63 = state.w91 ^ state.w37;
        state.w63 &= ~state.w51;

        // w104 is rebuilt as its own value w37 & ~w31 XORed with w91, and w94 picks it up; w44,
        // holding its value from the w51 step, then absorbs w91 and is masked by w43.
        state.w104 = state.w91 ^ state.w104;

        state.w94 ^= state.w104;

        state.w91 = state.w37 & ~state.w91;
        state.w91 ^= state.w31;
        state.w44 ^= state.w91;
        state.w44 = state.w43 & ~state.w44;

        state.w91 = state.w59 & state.w29;
        state.w91 = state.w37 & state.w91;
        state.w91 ^= state.w29;
        state.w91 |= state.w51;

        state.w31 = state.w37 & ~state.w59;
        state.w91 ^= state.w31;

        // w5 is updated a second time here with w115, and w28 a second time with w153; every line
        // after these two sees the new values, including the w56 and w21 groups.
        state.w115 = state.w59 & ~state.w115;
        state.w115 ^= state.w60;
        state.w5 ^= state.w115;

        state.w153 = state.w153 & ~state.w59;
        state.w153 ^= state.w80;

        state.w28 ^= state.w153;

        state.w153 = state.w59 | state.w29;

        state.w109 = state.w153 ^ state.w109;

        state.w115 = state.w51 & ~state.w109;
        state.w115 ^= state.w97;

        state.w115 = state.w43 & ~state.w115;
        state.w109 |= state.w51;

        state.w60 = state.w51 & ~state.w153;
        state.w60 ^= state.w104;

        state.w60 = state.w43 & state.w60;
        state.w104 = state.w37 & state.w59;

        state.w103 = state.w59 & ~state.w103;
        state.w103 ^= state.w80;

        // w24 takes w103 and is crossed with w32, which now holds its value from the w27 group;
        // w80, w31, w151, w106, w149 and w85 are the resulting masks used in the w98 group.
        state.w24 ^= state.w103;

        state.w103 = state.w46 & state.w24;
        state.w80 = state.w32 ^ state.w24;
        state.w31 = state.w32 & state.w24;

        state.w151 = state.w32 & ~state.w24;

        state.w106 = state.w24 | state.w151;

        state.w149 = state.w24 & ~state.w32;

        state.w85 = state.w24 | state.w32;

        state.w64 = state.w37 & ~state.w59;
        state.w64 = state.w59 ^ state.w64;

        state.w108 = state.w64 & ~state.w51;

        // w147 is narrowed to lanes where w59 is 1 and then XORed with w18 before reaching w38;
        // w114 and w84 read their entry values and take w59 on the way to w63.
        state.w147 = state.w59 & state.w147;

        state.w147 = state.w18 ^ state.w147;
        state.w38 ^= state.w147;

        state.w114 ^= state.w59;

        state.w84 ^= state.w114;

        state.w63 ^= state.w114;
        state.w63 = state.w43 & state.w63;
        state.w63 ^= state.w84;

        // w84 now holds w59 & ~w29 and is reused through w133, w116, w104 and w7 before it is
        // widened by w29 and reset again for w109.
        state.w84 = state.w59 & ~state.w29;

        state.w133 ^= state.w84;

        state.w17 ^= state.w133;

        state.w44 ^= state.w17;

        // w116 reads its entry value, passes through w84, w51, w23 and w43, is set to 1 wherever
        // w83 is 1 and then reaches w13 together with w104.
        state.w116 ^= state.w84;
        state.w116 &= ~state.w51;
        state.w116 ^= state.w23;
        state.w116 = state.w43 & state.w116;
        state.w116 ^= state.w96;
        state.w116 |= state.w83;

        state.w104 ^= state.w84;
        state.w104 = state.w43 & ~state.w104;

        state.w104 ^= state.w94;
        state.w116 ^= state.w104;
        state.w13 ^= state.w116;

        state.w116 = state.w37 & state.w84;
        state.w116 ^= state.w84;
        state.w116 &= ~state.w51;
        state.w116 ^= state.w153;

        state.w115 ^= state.w116;
        state.w115 &= ~state.w83;
        state.w115 ^= state.w44;
        state.w115 ^= state.w54;

        state.w7 ^= state.w84;
        state.w108 ^= state.w7;
        state.w60 ^= state.w108;

        state.w84 = state.w29 | state.w84;

        // w108 is rebuilt from w84, w37, w51, w64 and w43, set where w83 is 1 and XORed with w63
        // before reaching w56; the lines after combine the new w56 with the updated w28.
        state.w108 = state.w84 ^ state.w37;
        state.w108 &= ~state.w51;
        state.w108 ^= state.w64;
        state.w108 = state.w43 & ~state.w108;

        state.w108 ^= state.w91;
        state.w108 |= state.w83;
        state.w108 ^= state.w63;

        state.w56 ^= state.w108;

        state.w108 = state.w28 | state.w56;
        state.w108 ^= state.w56;

        state.w63 = state.w56 & ~state.w28;
        state.w91 = state.w56 & ~state.w113;
        state.w64 = state.w56 & ~state.w28;

        state.w7 = state.w28 | state.w56;

        state.w44 = state.w56 & ~state.w28;
        // w84 is rebuilt once more as (w37 & w84) ^ w153 and shared by w109 and a widened copy;
        // w109 is gated by w43, cleared where w83 is 1 and completed with w60 before reaching w15.
        state.w84 = state.w37 & state.w84;
        state.w84 ^= state.w153;
        state.w109 ^= state.w84;

        state.w109 = state.w43 & state.w109;

        state.w84 = state.w51 | state.w84;
        state.w84 ^= state.w97;

        state.w109 ^= state.w84;
        state.w109 &= ~state.w83;
        state.w109 ^= state.w60;

        state.w15 ^= state.w109;

        // w73 is narrowed with the entry w54 and completed by w66 from the w5 group before
        // reaching w49.
        state.w73 &= ~state.w54;
        state.w73 ^= state.w66;
        state.w49 ^= state.w73;

        // w49 now drives this group with w27, w41, w35, w57 and w12, reading masks prepared in the
        // w27 group such as w102, w136, w88 and w87.
        state.w73 = state.w27 ^ state.w49;
        state.w73 &= ~state.w35;

        state.w66 = state.w49 & state.w102;
        state.w66 &= ~state.w35;

        state.w109 = state.w49 & state.w136;
        state.w109 ^= state.w74;
        state.w109 &= ~state.w35;

        state.w60 = state.w49 & state.w74;
        state.w60 ^= state.w74;

        state.w84 = state.w49 & ~state.w27;
        state.w84 &= state.w35;

        state.w97 = state.w49 & ~state.w41;

        state.w105 ^= state.w97;
        state.w105 &= state.w57;

        state.w97 = state.w49 & ~state.w41;
        state.w97 ^= state.w87;
        state.w109 ^= state.w97;

        state.w105 ^= state.w109;
        state.w105 |= state.w12;

        // w109 = w88 ^ w49 ^ w35, where w88 still holds w41 & ~w27 from the w27 group; it is next
        // read when w87 is rebuilt.
        state.w109 = state.w88 ^ state.w49;
        state.w109 ^= state.w35;

        state.w97 = state.w49 & ~state.w27;
        state.w97 = state.w27 ^ state.w97;

        state.w153 = state.w97 & ~state.w35;
        state.w153 ^= state.w74;

        state.w97 = state.w35 | state.w97;
        state.w97 = state.w49 ^ state.w97;
        state.w97 = state.w57 & state.w97;
        state.w97 ^= state.w153;

        state.w105 ^= state.w97;

        // w8 takes w105 and is crossed with w139, w151, w15, w80 and w149; w15 here already has
        // its update from w109.
        state.w8 ^= state.w105;

        state.w105 = state.w8 & ~state.w139;
        state.w97 = state.w8 & ~state.w139;
        state.w153 = state.w151 & state.w8;
        state.w153 |= state.w15;

        // (w8 & ~w139) ^ w8 equals w8 & w139: with w8 = 1 it is 1 ^ 1 = 0 when w139 is 0 and 0 ^ 1
        // = 1 when w139 is 1; the value is later cleared where w126 is 1.
        state.w116 = state.w8 & ~state.w139;
        state.w116 ^= state.w8;

        state.w104 = state.w80 & ~state.w8;

        state.w94 = state.w8 & ~state.w149;
        state.w94 &= ~state.w15;

        // w96 and w23 are scratch values: w96 first passes w102 into w69, then is rebuilt as (w49
        // & w102) ^ w74 for w88 and w144.
        state.w96 = state.w49 & ~state.w27;
        state.w96 ^= state.w102;
        state.w69 ^= state.w96;
        state.w69 = state.w57 & state.w69;

        state.w96 = state.w49 & state.w102;
        state.w96 ^= state.w74;

        state.w23 = state.w49 & state.w41;
        state.w84 ^= state.w23;
        state.w84 = state.w57 & state.w84;
        state.w84 ^= state.w66;
        state.w84 |= state.w12;

        state.w23 |= state.w35;
        state.w23 ^= state.w60;
        state.w69 ^= state.w23;

        // w88 is reused twice: once with w27 for w65, which is gated by w57, and once with w134
        // and w35 for w81 and then w84, which reaches w0.
        state.w88 = state.w49 & state.w88;
        state.w88 ^= state.w27;
        state.w65 ^= state.w88;
        state.w65 = state.w57 & ~state.w65;

        state.w136 ^= state.w49;

        state.w88 = state.w49 & ~state.w102;
        state.w88 ^= state.w134;
        state.w88 = state.w35 & ~state.w88;
        state.w88 ^= state.w96;
        state.w81 ^= state.w88;

        state.w84 ^= state.w81;

        state.w0 ^= state.w84;

        state.w84 = state.w5 & state.w0;

        // From here w0 is crossed with w24 and w46; w134 = w0 & ~w24 and w23 = w0 & ~w134, which
        // equals w0 & w24.
        state.w81 = state.w0 & state.w24;
        state.w88 = state.w46 & state.w81;

        state.w103 ^= state.w81;

        state.w134 = state.w0 & ~state.w24;
        state.w23 = state.w0 & ~state.w134;
        state.w60 = state.w46 & ~state.w23;

        state.w66 = state.w46 & ~state.w134;

        state.w17 = state.w46 & state.w134;

        state.w133 = state.w46 & state.w134;

        state.w114 = state.w46 & state.w134;
        state.w114 ^= state.w24;

        state.w88 ^= state.w134;

        state.w147 = state.w46 & state.w134;

        state.w134 = state.w46 & ~state.w134;
        state.w134 ^= state.w24;

        state.w18 = state.w46 & ~state.w0;
        state.w18 ^= state.w0;

        // w131 = w24 ^ w0 and w128 = (w24 & ~w0) | w0, which equals w24 | w0, are reused by
        // several outputs; w119 and w122 both start from w46 & w128.
        state.w131 = state.w24 ^ state.w0;

        state.w66 ^= state.w131;

        state.w111 = state.w46 & ~state.w131;
        state.w111 ^= state.w81;

        state.w81 = state.w46 & state.w131;
        state.w81 ^= state.w23;

        state.w23 = state.w24 | state.w0;

        state.w147 ^= state.w23;

        state.w60 ^= state.w23;

        state.w132 = state.w46 & ~state.w0;
        state.w132 ^= state.w131;

        state.w75 = state.w46 & ~state.w0;
        state.w75 ^= state.w23;

        state.w23 = state.w24 & ~state.w0;

        state.w138 = state.w46 & state.w23;

        state.w133 ^= state.w23;

        state.w128 = state.w23 | state.w0;

        state.w119 = state.w46 & state.w128;
        state.w119 ^= state.w131;

        state.w122 = state.w46 & state.w128;
        state.w122 ^= state.w24;

        // w144 reads w87 in its w27 & ~w102 form before w87 is rebuilt just below; the result
        // reaches w16 through w65 and w69, gated by w12.
        state.w144 = state.w49 & ~state.w87;
        state.w144 ^= state.w74;
        state.w144 |= state.w35;
        state.w144 ^= state.w96;

        state.w65 ^= state.w144;
        state.w65 &= ~state.w12;
        state.w65 ^= state.w69;
        state.w16 ^= state.w65;

        // (w16 & ~w30) ^ w30 equals w16 | w30: w16 = 1, w30 = 0 gives 1 ^ 0 = 1, w16 = 0, w30 = 1
        // gives 0 ^ 1 = 1, and both 0 give 0. w69, w144 and w96 are the other masks of w16 and
        // w30, and w69 and w144 are later narrowed by w6.
        state.w65 = state.w16 & ~state.w30;
        state.w65 ^= state.w30;

        state.w69 = state.w16 & ~state.w30;

        state.w144 = state.w30 ^ state.w16;

        state.w96 = state.w16 & state.w30;

        // w87 is rebuilt from w49 and w102 and folded into w73, which is then split on w57 into
        // w87 and w73 before w21 takes the result.
        state.w87 = state.w49 & ~state.w87;
        state.w87 ^= state.w102;
        state.w73 ^= state.w87;

        state.w87 = state.w57 & ~state.w73;
        state.w87 ^= state.w109;

        state.w73 = state.w57 & state.w73;

        state.w109 = state.w41 ^ state.w49;
        state.w109 &= ~state.w35;

        state.w109 ^= state.w136;
        state.w73 ^= state.w109;
        state.w73 &= ~state.w12;

        state.w73 ^= state.w87;
        state.w21 ^= state.w73;

        // w21 is crossed with w56 and w28 into a set of masks; w73 is reassigned three times, and
        // w109 = w21 & w56 is shared by w136, w102, w74 and w77.
        state.w73 = state.w56 | state.w21;

        state.w44 ^= state.w73;

        state.w87 = state.w73 & ~state.w56;
        state.w87 = state.w28 | state.w87;

        state.w109 = state.w21 & state.w56;
        state.w136 = state.w28 | state.w109;
        state.w136 ^= state.w73;

        state.w102 = state.w28 | state.w109;

        state.w74 = state.w56 & ~state.w109;

        state.w123 = state.w74 ^ state.w28;

        state.w64 ^= state.w21;

        state.w78 = state.w21 ^ state.w56;

        state.w77 = state.w28 | state.w78;
        state.w77 ^= state.w109;

        state.w95 = state.w78 & ~state.w28;
        state.w95 ^= state.w73;

        state.w73 = state.w21 & ~state.w56;
        state.w102 ^= state.w73;

        state.w52 = state.w73 & ~state.w28;
        state.w52 ^= state.w56;

        state.w110 = state.w73 & ~state.w28;

        state.w73 = state.w73 & ~state.w28;
        state.w73 ^= state.w78;

        // w82 reads its entry value with the rebuilt w137, is set wherever w26 is 1 and takes w76;
        // both w82 and w120 are read again in the w54 step.
        state.w82 ^= state.w137;
        state.w82 = state.w26 | state.w82;
        state.w82 ^= state.w76;

        state.w76 = state.w54 & ~state.w82;
        state.w76 ^= state.w120;

        state.w45 ^= state.w76;

        // w45 now drives this group: w129, w68, w140, w135, w70, w145, w1 and w141 are each set or
        // cleared by w45 and combined with w125 or other inputs, folding into w2, w6, w34 and w98.
        state.w129 |= state.w45;
        state.w129 ^= state.w92;
        state.w129 = state.w125 | state.w129;

        state.w68 |= state.w45;
        state.w68 ^= state.w118;

        state.w140 |= state.w45;
        state.w140 ^= state.w62;
        state.w140 &= ~state.w125;

        state.w135 &= ~state.w45;
        state.w135 ^= state.w93;

        state.w70 |= state.w45;
        state.w70 ^= state.w99;
        state.w70 |= state.w125;
        state.w70 ^= state.w135;

        // w70 is folded into w2 and then reused as w2 | w28; w135 = w7 & ~w2 uses the w7 that
        // holds w28 | w56.
        state.w2 ^= state.w70;
        state.w70 = state.w2 | state.w28;

        state.w135 = state.w7 & ~state.w2;

        state.w145 |= state.w45;
        state.w145 ^= state.w152;

        state.w129 ^= state.w145;

        state.w6 ^= state.w129;

        // w6 is now updated, and w50 carries its value from the w57 group; several words below
        // receive the same w50 & ~w6 mask, with w93 and w118 then narrowed by w28.
        state.w129 = state.w30 & ~state.w6;
        state.w129 = state.w13 & ~state.w129;

        state.w145 = state.w50 & ~state.w6;
        state.w152 = state.w50 & ~state.w6;
        state.w99 = state.w50 & state.w6;
        state.w93 = state.w50 & state.w6;
        state.w93 = state.w28 & ~state.w93;
        state.w62 = state.w50 & ~state.w6;
        state.w69 &= state.w6;
        state.w144 &= ~state.w6;
        state.w118 = state.w50 & ~state.w6;
        state.w118 &= state.w28;
        state.w92 = state.w50 & ~state.w6;

        // w1 is finished from its entry value with w143 and w68 and reaches w34; w141 likewise
        // reaches w98 through w140.
        state.w1 &= ~state.w45;
        state.w1 ^= state.w143;
        state.w1 |= state.w125;
        state.w1 ^= state.w68;

        state.w34 ^= state.w1;
        state.w141 &= ~state.w45;
        state.w141 ^= state.w117;
        state.w140 ^= state.w141;

        state.w98 ^= state.w140;
        // w98 is crossed with w32, w24, w8, w15 and the masks w149, w106, w85, w80 and w151 from
        // the w24 group; w117, w140, w85 and w1 are rebuilt several times, each reader taking the
        // latest assignment above it.
        state.w140 = state.w98 & state.w149;
        state.w140 &= ~state.w8;

        state.w141 = state.w149 ^ state.w98;
        state.w141 = state.w8 | state.w141;

        state.w117 = state.w98 & state.w32;
        state.w117 ^= state.w31;
        state.w31 = state.w117 & ~state.w8;

        state.w1 = state.w98 & state.w106;
        state.w1 = state.w8 | state.w1;

        state.w68 = state.w98 & ~state.w85;
        state.w68 ^= state.w80;
        state.w104 ^= state.w68;
        state.w104 &= ~state.w15;
        state.w104 ^= state.w140;

        state.w140 = state.w98 & ~state.w32;
        state.w140 ^= state.w80;
        state.w1 ^= state.w140;

        // (w98 & w32) ^ w32 equals w32 & ~w98: with w32 = 1 it gives 0 when w98 is 1 and 1 when
        // w98 is 0; the OR with w8 then sets every lane where w8 is 1.
        state.w140 = state.w98 & state.w32;
        state.w140 = state.w32 ^ state.w140;
        state.w140 = state.w8 | state.w140;

        state.w151 = state.w98 & state.w151;
        state.w141 ^= state.w151;
        state.w141 |= state.w15;

        state.w151 = state.w98 & state.w32;
        state.w151 = state.w149 ^ state.w151;
        state.w151 &= ~state.w8;
        state.w151 = state.w117 ^ state.w151;
        state.w151 &= ~state.w15;
        state.w151 = state.w1 ^ state.w151;

        state.w1 = state.w8 | state.w98;
        state.w1 = state.w15 & state.w1;

        state.w117 = state.w98 & ~state.w80;
        state.w117 = state.w32 ^ state.w117;

        state.w143 = state.w8 | state.w117;

        state.w76 = state.w98 & ~state.w32;
        state.w76 = state.w8 | state.w76;
        state.w76 = state.w117 ^ state.w76;

        state.w85 = state.w98 & ~state.w85;
        state.w85 = state.w149 ^ state.w85;

        state.w117 = state.w98 & state.w149;
        state.w117 = state.w24 ^ state.w117;
        state.w117 = state.w8 | state.w117;
        state.w117 = state.w68 ^ state.w117;
        state.w94 ^= state.w117;

        state.w117 = state.w98 & ~state.w24;
        state.w117 = state.w80 ^ state.w117;

        state.w140 ^= state.w117;
        state.w1 ^= state.w140;

        state.w140 = state.w15 | state.w140;
        state.w140 ^= state.w76;

        state.w31 ^= state.w117;
        state.w31 |= state.w15;
        state.w31 ^= state.w85;

        state.w85 = state.w98 & ~state.w149;
        state.w85 = state.w32 ^ state.w85;
        state.w85 &= ~state.w8;
        state.w141 ^= state.w85;

        state.w106 = state.w98 & state.w106;

        state.w106 = state.w149 ^ state.w106;
        state.w143 ^= state.w106;

        // w153 is completed here and is XORed into w94 after w94 has been cleared where w126 is 1.
        state.w153 ^= state.w143;

        // w54 = w82 & ~w54 reads the entry w54 for the last time, and w120 ^ that result reaches
        // w33; w150 is then set where w33 is 1, XORed with w124 and gated by w40.
        state.w54 = state.w82 & ~state.w54;
        state.w54 = state.w120 ^ state.w54;
        state.w33 ^= state.w54;
        state.w150 |= state.w33;
        state.w150 = state.w124 ^ state.w150;
        state.w150 &= state.w40;

        state.w61 &= ~state.w33;
        state.w61 ^= state.w101;

        // w90 is reassigned to w19 & ~w33 after its old value is used for w71, so w101 = w19 &
        // ~w90 equals w19 & w33.
        state.w71 = state.w33 | state.w71;
        state.w71 = state.w90 ^ state.w71;
        state.w90 = state.w19 & ~state.w33;
        state.w101 = state.w19 & ~state.w90;
        state.w124 = state.w9 | state.w101;
        state.w54 = state.w25 | state.w101;

        state.w101 = state.w25 | state.w101;
        state.w101 = state.w53 & state.w101;
        state.w120 = state.w90 & ~state.w25;
        state.w120 ^= state.w90;
        state.w120 = state.w53 & state.w120;
        // w146 is finished with w33 and w142 and folded into w150, which reaches w11; w11 is then
        // combined with w113 and w56 into w150, w146, w142, w143 and w82.
        state.w146 &= ~state.w33;
        state.w146 ^= state.w142;
        state.w150 ^= state.w146;
        state.w11 ^= state.w150;
        // (w11 | w113) ^ w113 equals w11 & ~w113: a lane with w11 = 1, w113 = 0 gives 1 ^ 0 = 1,
        // and w11 = 1, w113 = 1 gives 1 ^ 1 = 0.
        state.w150 = state.w11 | state.w113;
        state.w150 ^= state.w113;

        state.w146 = state.w150 & state.w56;

        state.w150 &= state.w56;
        state.w142 = state.w56 & ~state.w11;
        state.w142 = state.w48 & ~state.w142;
        state.w82 = state.w11 | state.w113;
        state.w143 = state.w82 & ~state.w56;

        state.w82 = state.w56 | state.w82;

        // w149 is rebuilt from w33, w25, w19 and w53, widened with w9, XORed with w120 and cleared
        // wherever w4, updated in the w106 step, is 1.
        state.w106 = state.w33 ^ state.w25;
        state.w106 = state.w53 & state.w106;
        state.w149 = state.w33 & ~state.w25;
        state.w149 = state.w19 ^ state.w149;
        state.w149 = state.w53 & ~state.w149;
        state.w149 = state.w19 ^ state.w149;

        state.w149 = state.w9 | state.w149;
        state.w149 ^= state.w120;
        state.w149 &= ~state.w4;

        // w121 collects w33, w55 and w40 and reaches w126, which then clears lanes of w141, w94
        // and w116 and sets lanes of w104 and w31 before they are finished.
        state.w121 |= state.w33;
        state.w121 ^= state.w55;
        state.w121 = state.w40 & ~state.w121;
        state.w121 ^= state.w61;

        state.w126 ^= state.w121;

        // These steps finish w37, w41 and w125; w31 takes w140 and w40 after being set where w126
        // is 1.
        state.w141 &= ~state.w126;
        state.w141 ^= state.w1;
        state.w37 ^= state.w141;
        state.w94 &= ~state.w126;
        state.w94 ^= state.w153;
        state.w41 ^= state.w94;

        state.w94 = state.w8 & ~state.w126;

        state.w104 |= state.w126;
        state.w104 ^= state.w151;
        state.w125 ^= state.w104;

        state.w31 |= state.w126;

        state.w31 ^= state.w140;
        state.w31 ^= state.w40;

        state.w116 &= ~state.w126;

        // w72 holds its value from the w47 group, takes w33 and w100 and is gated by w40; only
        // then is w100 reused for w33 ^ w19, which reaches w148.
        state.w72 |= state.w33;
        state.w72 ^= state.w100;
        state.w72 &= state.w40;
        state.w100 = state.w33 ^ state.w19;
        state.w148 ^= state.w100;

        state.w140 = state.w148 ^ state.w53;
        state.w148 |= state.w53;

        state.w104 = state.w33 & ~state.w19;
        state.w151 = state.w104 ^ state.w25;
        state.w151 ^= state.w53;
        state.w86 ^= state.w104;
        state.w101 ^= state.w86;

        state.w101 &= ~state.w9;

        state.w153 = state.w104 & ~state.w25;
        state.w141 = state.w104 & ~state.w25;
        state.w141 ^= state.w90;
        state.w54 ^= state.w104;

        // w54 here is w25 | w101, taken while w101 held w19 & w33, then XORed with w104; together
        // with w53 and w141 it gives w1, which w101 takes after being cleared where w9 is 1.
        state.w1 = state.w53 & ~state.w54;
        state.w1 ^= state.w141;
        state.w101 ^= state.w1;

        state.w54 &= state.w53;

        // w1 is rebuilt twice from w33 & ~w25: first XORed with w90 for w106, which is then
        // cleared where w9 is 1, and then as w53 & ~(w33 & ~w25).
        state.w1 = state.w33 & ~state.w25;
        state.w1 ^= state.w90;
        state.w106 ^= state.w1;

        state.w106 &= ~state.w9;

        state.w1 = state.w33 & ~state.w25;
        state.w1 = state.w53 & ~state.w1;

        // The last words, w141 = (w25 | w33) ^ w90 and w121 = w141 | w53, stay in the state when
        // the method returns.
        state.w141 = state.w25 | state.w33;
        state.w141 ^= state.w90;
        state.w121 = state.w141 | state.w53;
    }
}
