/*
 * Moves a WorldPosition from a start snapshot to an end snapshot over a time span. render, paintTo
 * and updateState copy the current position and the tile state's destination into the two owned
 * snapshots and set elapsed and duration. checkTile, hasSlot and testAt then write into the
 * caller's position either the end snapshot, once elapsed is not below duration, or an
 * interpolated point. They return true when the movement is complete. fillRow, resize and moveTo
 * pass the same offsets to both snapshots.
 */
package unnamed;

public class Tween extends TileRenderer {

    /**
     * Start time of the movement, stored as a constant times (ticks - 1) and always compared
     * through a different multiplier.
     */
    int elapsed;
    /**
     * Evaluated once when the class initialises; each restart adds it, through a multiplier, to
     * the state's duration.
     */
    static final int SEED = client.transitionBase * 1683728927 + 1831209147;
    /**
     * Target snapshot, copied out unchanged once time runs out.
     */
    final WorldPosition endPos;
    /**
     * Stored scaled like elapsed; read through 823938901 wherever compared.
     */
    int duration;
    /**
     * Where the movement began, captured by render, paintTo and updateState.
     */
    final WorldPosition startPos;

    /**
     * Passes t through ClientState.clamp with bounds 0 and 1. It then moves x and y from from
     * toward to by t times their difference, with each step cast to int so it truncates toward
     * zero, and adds t times Midpoint.angleDelta to from's angle. With x going from 100 to 200 and
     * t 0.25, out.x is 125. interpolatePos and interpolatePosAlt take the same steps.
     */
    static void lerpPosition(WorldPosition from, WorldPosition to, float t, WorldPosition out) {
        t = ClientState.clamp(0.0F, 1.0F, t, 1649794621);
        int deltaX = to.getX(877192080) - from.getX(299508150);
        int deltaY = WorldPosition.yOf(to, 1690676705) - WorldPosition.yOf(from, 1690676705);
        WorldPosition.setPosition(out, from.getX(286070242) + (int) (deltaX * t), WorldPosition.yOf(from, 1690676705) + (int) (deltaY * t), (byte) 5);
        int deltaYaw = (int) (Midpoint.angleDelta(from.getAngle(1305253738), to.getAngle(1866390882), (byte) 112) * t);
        out.setAngle(from.getAngle(1220177858) + deltaYaw, 229110535);
    }

    /**
     * Restarts the tween from pos toward state.destination. copyFrom is called on the tween's own
     * WorldPosition objects, so the fields never point at pos or the destination. paintTo and
     * updateState do the same steps.
     */
    @Override
    void render(WorldPosition pos, Tile state, int ticks, byte z) {
        try {
            this.startPos.copyFrom(pos, 521750869);
            this.endPos.copyFrom(state.destination, 104573632);
            this.elapsed = -782499801 * (ticks - 1);
            this.duration = SEED * 1285481973 + state.duration * 1771193875;
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown through ErrorWrapper.wrap, tagged with a label for
            // this method.
            throw ErrorWrapper.wrap(e, "sc.af(" + ')');
        }
    }

    /**
     * Always flushes EffectQueue first. Action 1 then calls Npc.reset. Action 2 sets
     * DisplayManager mode 24 and opens the CacheKey named by the StringConstants archive, group
     * and file. Any other action only flushes.
     */
    static final void dispatchAction(int action, int actionParam) {
        try {
            EffectQueue.flush((byte) 75);
            if (action == 1) {
                Npc.reset(1450325754);
            }

            if (action == 2) {
                DisplayManager.setMode(24, 2130611027);
                CacheKey.open(StringConstants.keyArchive, StringConstants.keyGroup, StringConstants.keyFile, (byte) -96);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sc.ak(" + ')');
        }
    }

    /**
     * Same blend as lerpPosition, done inline in double precision. t is clamped to 0..1 by hand,
     * x, y and angle are read and written through their field multipliers, and each step is cast
     * to int. With x going from 10 to 20 and t 0.55, deltaX is 10 and stepX is 5, giving 15.
     */
    public static void interpolatePosDouble(WorldPosition from, WorldPosition to, double t, WorldPosition out) {
        if (t < 0.0D) {
            t = 0.0D;
        }
        if (t > 1.0D) {
            t = 1.0D;
        }
        int deltaX = to.x * -787916131 - from.x * -787916131;
        int deltaY = to.y * -478154003 - from.y * -478154003;
        int stepX = (int) (t * deltaX);
        int stepY = (int) (t * deltaY);
        out.x = (from.x * -787916131 + stepX) * 1397226421;
        out.y = (from.y * -478154003 + stepY) * 1296710373;
        // Angles wrap at 2048; take the shorter way round.
        int deltaAngle = to.angle * 1859166197 - from.angle * 1859166197 & 2047;
        // Masking with 2047 gives a forward difference of 0 to 2047, and anything above 1024
        // becomes negative. From 2000 to 48, (48 - 2000) & 2047 is 96, a forward turn. From 48 to
        // 2000 the difference is 1952, which becomes -96. A difference of exactly 1024 stays
        // positive.
        if (deltaAngle > 1024) {
            deltaAngle -= 2048;
        }
        int stepAngle = (int) (t * deltaAngle);
        // Masking again wraps the sum into 0..2047, so 2000 plus a step of 48 gives 0.
        out.angle = (from.angle * 1859166197 + stepAngle & 2047) * -429665187;
    }

    /**
     * Applies the same shift to both snapshots so the path keeps its shape.
     */
    @Override
    void fillRow(int startCol, int y, int endCol) {
        try {
            this.startPos.shift(startCol, y, (byte) 107);
            this.endPos.shift(startCol, y, (byte) 125);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sc.ab(" + ')');
        }
    }

    @Override
    void resize(int newWidth, int newHeight) {
        this.startPos.shift(newWidth, newHeight, (byte) 105);
        this.endPos.shift(newWidth, newHeight, (byte) 102);
    }

    /**
     * Once elapsed is not below duration, copies endPos into pos and reports completion without
     * computing progress. Otherwise it asks ObjectCacheBase.progress for t from time, elapsed and
     * duration, and lets Lerp.interpolate write the blend into pos. It reports completion only
     * when t has reached 1.
     */
    @Override
    boolean checkTile(WorldPosition pos, int time, int deltaTime, int threshold) {
        try {
            if (this.elapsed * -1143115881 >= this.duration * 823938901) {
                // Both completing branches throw IllegalStateException unless threshold is above
                // 517141950. Unfinished steps return false without checking it.
                if (threshold <= 517141950) {
                    throw new IllegalStateException();
                }

                pos.copyFrom(this.endPos, -148868463);
                return true;
            } else {
                float t = ObjectCacheBase.progress(time, this.elapsed * -1143115881, 823938901 * this.duration, 862332991);
                Lerp.interpolate(this.startPos, this.endPos, t, pos, (short) 246);
                boolean done;
                if (t >= 1.0F) {
                    if (threshold <= 517141950) {
                        throw new IllegalStateException();
                    }

                    done = true;
                } else {
                    done = false;
                }

                return done;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sc.ae(" + ')');
        }
    }

    /**
     * Same steps as lerpPosition.
     */
    static void interpolatePos(WorldPosition from, WorldPosition to, float t, WorldPosition out) {
        t = ClientState.clamp(0.0F, 1.0F, t, -1186059843);
        int deltaX = to.getX(1941607674) - from.getX(977605635);
        int deltaY = WorldPosition.yOf(to, 1690676705) - WorldPosition.yOf(from, 1690676705);
        WorldPosition.setPosition(out, from.getX(536377897) + (int) (deltaX * t), WorldPosition.yOf(from, 1690676705) + (int) (deltaY * t), (byte) 5);
        int span = Midpoint.angleDelta(from.getAngle(2008553523), to.getAngle(1870037958), (byte) 115);
        int yawDelta = (int) (span * t);
        out.setAngle(from.getAngle(1662433654) + yawDelta, -534132521);
    }

    /**
     * Same restart as render, without exception wrapping.
     */
    @Override
    void paintTo(WorldPosition pos, Tile state, int ticks) {
        this.startPos.copyFrom(pos, 1578416802);
        this.endPos.copyFrom(state.destination, -699182635);
        this.elapsed = -782499801 * (ticks - 1);
        this.duration = SEED * 1285481973 + state.duration * 1771193875;
    }

    /**
     * Same restart as render, without exception wrapping.
     */
    @Override
    void updateState(WorldPosition pos, Tile state, int ticks) {
        this.startPos.copyFrom(pos, -1724473401);
        this.endPos.copyFrom(state.destination, 1514411741);
        this.elapsed = -782499801 * (ticks - 1);
        this.duration = SEED * 1285481973 + state.duration * 1771193875;
    }

    /**
     * Same steps as checkTile, without the threshold requirement.
     */
    @Override
    boolean hasSlot(WorldPosition pos, int time, int deltaTime) {
        if (this.elapsed * -1143115881 >= this.duration * 823938901) {
            pos.copyFrom(this.endPos, -1216196930);
            return true;
        }

        float t = ObjectCacheBase.progress(time, this.elapsed * -1143115881, 823938901 * this.duration, 1880698948);
        Lerp.interpolate(this.startPos, this.endPos, t, pos, (short) 246);
        return t >= 1.0F;
    }

    /**
     * Gives the position of value within start..end as a ratio, so 20 in 10..30 gives 0.5. Values
     * outside the range give results below 0 or above 1. With start equal to end, the double
     * division yields infinity or NaN rather than throwing.
     */
    public static double fraction(double value, int start, int end) {
        return (value - start) / (end - start);
    }


    /**
     * Each tween owns its two WorldPosition objects. With both counters zero, a tween that was
     * never restarted reports completion at once and hands out the end snapshot.
     */
    Tween() {
        this.startPos = new WorldPosition();
        this.endPos = new WorldPosition();
        this.elapsed = 0;
        this.duration = 0;
    }

    /**
     * Shifts both snapshots by the same x and y, as fillRow and resize do.
     */
    @Override
    void moveTo(int x, int y) {
        this.startPos.shift(x, y, (byte) 104);
        this.endPos.shift(x, y, (byte) 123);
    }

    /**
     * Same steps as lerpPosition.
     */
    static void interpolatePosAlt(WorldPosition from, WorldPosition to, float t, WorldPosition out) {
        t = ClientState.clamp(0.0F, 1.0F, t, -1981250567);
        int dx = to.getX(389090945) - from.getX(234244656);
        int dy = WorldPosition.yOf(to, 1690676705) - WorldPosition.yOf(from, 1690676705);

        WorldPosition.setPosition(out, from.getX(-312504964) + (int)(dx * t), WorldPosition.yOf(from, 1690676705) + (int)(dy * t), (byte) 5);

        int yawDelta = (int)(Midpoint.angleDelta(from.getAngle(1364128016), to.getAngle(1206933441), (byte) 69) * t);

        out.setAngle(from.getAngle(1504179727) + yawDelta, -152012751);
    }

    /**
     * Double-precision counterpart of hasSlot: t is a time, turned into a ratio by fraction and
     * blended by interpolatePosDouble, which clamps it. The early return covers every case where
     * duration is not above elapsed, so fraction's denominator is positive whenever it is reached.
     */
    @Override
    public boolean testAt(WorldPosition pos, double t, int threshold) {
        if (elapsed * -1143115881 >= duration * 823938901) {
            pos.assign(endPos);
            return true;
        }

        // With elapsed 10, duration 30 and t 25, the ratio is 0.75. With t 40 the ratio is 1.5,
        // which is clamped to the end point and also returns true.
        double ratio = fraction(t, elapsed * -1143115881, duration * 823938901);
        interpolatePosDouble(startPos, endPos, ratio, pos);
        return ratio >= 1.0D;
    }

}
