/*
 * Holds a value that is produced on first request from a source in a LazyState and then kept, with
 * the source cleared. A null state marks the holder as empty, and every accessor then answers null
 * or true. The accessors differ only in locking: some wait on state.lock, some use tryLock and
 * return null when another thread holds it, and the resolve helpers take no lock at all. The file
 * also carries static drawing helpers that share OverlayRenderer's projected coordinates:
 * renderEntity stacks overhead text, health bars, names, icons and hitsplats above an entity, and
 * updateCameraCentre projects a scene point into those coordinates.
 */
package unnamed;

import unnamed.LazyState;
import unnamed.Producible;
import unnamed.Producer;
import unnamed.EventQueue2;
import unnamed.PositionVector;
import unnamed.Scene;
import unnamed.ActorVisibility;
import unnamed.OverlayRenderer;
import unnamed.NpcDefinition;
import unnamed.Bitmap;
import unnamed.Rasterizer;
import unnamed.AngleMath;
import unnamed.LinkedEntry;
import unnamed.InputModifierSet;
import unnamed.ErrorWrapper;
import unnamed.Archives;
import unnamed.Fonts;

/**
 * Each instance owns at most one LazyState, and all instance accessors read it through the state
 * field without replacing it.
 */
public class LazyHolder extends LinkedEntry {


    public final static int CAP_LIMIT = 1009;

    /**
     * Null means the holder has nothing to give; isReleased, isEmpty and isDetached report this
     * and every getter checks it before touching the lock.
     */
    LazyState state;

    static final int FLAG_TWO = 2;

    public final static int FLAG_TWENTY_NINE = 29;

    static final int FLAG_ONE_SEVEN = 117;

    static final int FLAG_FIFTEEN = 15;

    static final int FLAG_FORTY_TWO = 42;

    /**
     * Produces the value once: while state.value is null it calls state.source.produce(null),
     * stores the result and drops the source, so later calls return the stored value without
     * producing again. Requires a non-null state. Every call in this file passes z above 50554122,
     * so the guard exception is not reached from here; any RuntimeException, including the
     * guard's, leaves wrapped by ErrorWrapper with this method's label.
     */
    Producible resolveValue(int z) {
        try {
            if (state.value == null) {
                if (z <= 50554122) {
                    throw new IllegalStateException();
                }
                // The value is stored before the source is cleared, so a produce call that throws
                // leaves both fields unchanged and the next call tries again.
                state.value = state.source.produce(null);
                state.source = null;
            }
            return state.value;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "au.ab(" + ')');
        }
    }

    /**
     * With a non-null state this returns false for any z. With a null state it returns true only
     * when z is 918580135, and for any other z it throws an exception that the catch below wraps.
     */
    public boolean isDetached(int z) {
        try {
            if (null == state && z != 918580135) {
                throw new IllegalStateException();
            }
            return (null == state);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "au.az(" + ')');
        }
    }

    /**
     * Passes the given Producible as the second LazyState argument with null as the first, the
     * reverse of the Producer constructor further down.
     */
    public LazyHolder(Producible producibleEntity) {
        state = new LazyState(null, producibleEntity);
    }

    /**
     * Blocks until state.lock is free, so two threads that call this together cause at most one
     * produce call, and the second thread gets the stored value. The unlock sits in finally, so a
     * failing produce still releases the lock. Returns null for an empty holder.
     */
    public Producible getLocked() {
        if (null != state) {
            state.lock.lock();
            Object result;
            try {
                result = resolveValue(1790508884);
            } finally {
                state.lock.unlock();
            }
            return (Producible) result;
        }
        return null;
    }

    /**
     * Reads the definition's name field directly, without the transform resolution that
     * renderEntity applies to definitions with configIds.
     */
    public static String getLabel(NpcDefinition entityDefinition) {
        return entityDefinition.name;
    }

    /**
     * Works like getLocked but checks z first: a value of 883542634 or less throws before the lock
     * is taken, so that path never leaves the lock held. An empty holder returns null without
     * looking at z.
     */
    public Producible getBlocking(int z) {
        try {
            if (null != state) {
                if (z <= 883542634) {
                    throw new IllegalStateException();
                }
                state.lock.lock();
                Object result;
                try {
                    result = resolveValue(1896592008);
                } finally {
                    state.lock.unlock();
                }
                return (Producible) result;
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "au.ae(" + ')');
        }
    }

    /**
     * Never waits. Returns null both when the holder is empty and when another thread holds the
     * lock, so a null result alone does not tell the caller which case happened; isReleased
     * separates them.
     */
    public Producible tryGet() {
        if (null != state && state.lock.tryLock()) {
            Object object;
            try {
                object = resolveValue(207218594);
            } finally {
                state.lock.unlock();
            }
            return (Producible) object;
        }
        return null;
    }

    /**
     * Same test as isEmpty and as isDetached called with 918580135.
     */
    public boolean isReleased() {
        return null == state;
    }

    /**
     * Draws the overlays of one entity, stacking them upward with the running value offset:
     * overhead text (queued in OverlayRenderer rather than drawn), health bars, a name, head and
     * skull icons or sprite icons, target markers, then hitsplats. Each group first calls
     * OverlayRenderer.drawActorBase at some model height and then reads
     * OverlayRenderer.projectedX/Y, where a projectedX of -1 or less means off screen. Every read
     * of a shared field here uses the same constant factor as the other reads of that field, so a
     * new access must copy that factor exactly.
     */
    static void renderEntity(Scene gameScene, Entity entity, int entityIndex, int originX, int originY, int sceneWidth, int sceneHeight, int tick, byte unused) {
        // Invisible entities get nothing. Inside, any RuntimeException is wrapped with this
        // method's label.
        if (ActorVisibility.isVisible(entity, true)) {
            try {
                if (entity != null && entity.isReady((byte) 117)) {
                    // An NPC whose definition has configIds is resolved through resolveTransform.
                    // A null result means the entity has nothing to show, so no overlay at all is
                    // drawn.
                    if (entity instanceof NpcEntity) {
                        NpcDefinition entityDefinition = ((NpcEntity) entity).definition;
                        if (entityDefinition.configIds != null) {
                            entityDefinition = entityDefinition.resolveTransform(652890385);
                        }
                        if (null == entityDefinition) {
                            return;
                        }
                    }
                    PlayerUpdater entityUpdater = client.playerUpdater;
                    ModelArchive fontDefaultFallback = FontRegistry.plainFont;
                    ModelArchive fontDefaultFallbackBold12 = RequestGroup.sharedInstance;
                    // Name display mode used by the overhead text test below.
                    int mode = client.nameDisplayMode * 2102667627;
                    Cursor queue = client.cursor;
                    int npcCount = -2087374717 * client.playerUpdater.activeCount;
                    int[] npcIndexes = entityUpdater.activeList;
                    // Indices below the updater's active count are treated as Npc, cast and
                    // matched against activeList. Higher indices are treated as NpcEntity, and
                    // their scene index is entityIndex minus that count.
                    boolean bool = entityIndex < npcCount;
                    // Vertical stacking offset above the anchor. It only grows, so a value still
                    // at -2 after the health bar section means neither text nor a bar was placed.
                    int offset = -2;
                    // Text is queued when overlays are enabled, text exists, and either the entity
                    // is in the NpcEntity range or it is not textBlocked and the mode allows it.
                    // Mode 4 shows all text. Modes 0 and 3 show text that is not textRestricted.
                    // Mode 1 shows unrestricted text from friends only. Any other mode hides it.
                    if (client.overlaysEnabled(1) && null != entity.overheadText && (!bool || !(entity.textBlocked || (mode != 4 && (entity.textRestricted || (mode != 0 && 3 != mode && (1 != mode || !((Npc) entity).isFriend(1616991476)))))))) {
                        OverlayRenderer.drawActorBase(gameScene, entity, entity.getModelHeight());
                        // An entry is written only when the point projected on screen and the
                        // entry arrays are not full. All the parallel arrays are filled at the
                        // same index before the count advances, so they stay aligned.
                        if (OverlayRenderer.projectedX * 1269689307 > -1 && OverlayRenderer.entryCount * 1111851887 < -1479123829 * OverlayRenderer.capacity) {
                            // Stores half the text width, so the entry can be centred on the
                            // projected x.
                            OverlayRenderer.entryWidths[OverlayRenderer.entryCount * 1111851887] = fontDefaultFallback.stringWidth(entity.overheadText) / 2;
                            OverlayRenderer.entryHeights[OverlayRenderer.entryCount * 1111851887] = fontDefaultFallback.ascent;
                            OverlayRenderer.entryX[1111851887 * OverlayRenderer.entryCount] = 1269689307 * OverlayRenderer.projectedX;
                            OverlayRenderer.entryY[OverlayRenderer.entryCount * 1111851887] = -690353985 * OverlayRenderer.projectedY - offset;
                            OverlayRenderer.entryStyles[1111851887 * OverlayRenderer.entryCount] = 414414391 * entity.textColor;
                            OverlayRenderer.entryKinds[1111851887 * OverlayRenderer.entryCount] = 1831374229 * entity.textEffect;
                            OverlayRenderer.entryTimers[1111851887 * OverlayRenderer.entryCount] = 317527437 * entity.textCycle;
                            OverlayRenderer.entryLines[OverlayRenderer.entryCount * 1111851887] = entity.textColors;
                            OverlayRenderer.entryTexts[OverlayRenderer.entryCount * 1111851887] = entity.overheadText;
                            OverlayRenderer.entryCount += 867122063;
                            // Lifts the next overlay 12 pixels above the text: the offset goes
                            // from -2 to 10.
                            offset += 12;
                        }
                    }

                    // If the entity's world view is found and reported hidden, the method stops
                    // here. Any text queued above still stays in the overlay arrays.
                    CacheKey entityEntry = PathLookup.findEntry(client.scenes, entity.worldViewId * -1105444433, -673053785);
                    if (null != entityEntry && entityEntry.isHidden(1352269382)) {
                        return;
                    }

                    if (!entity.healthBars.isEmpty()) {
                        // Bars anchor 15 units above the model height. When the overlay flag
                        // 1073741824 is off, the method returns here, which also skips names,
                        // icons and hitsplats, but only for entities that have bars.
                        OverlayRenderer.drawActorBase(gameScene, entity, 15 + entity.getModelHeight());
                        if (!client.overlaysEnabled(1073741824)) {
                            return;
                        }
                        // Walks the bar list through first and nextOf. A bar with no current
                        // update and an empty queue is unlinked during the walk.
                        for (EventQueue2 hitmark = (EventQueue2) entity.healthBars.first(); hitmark != null; hitmark = (EventQueue2) LinkedListUtil.nextOf(entity.healthBars)) {
                            // Returns the update that applies at this tick, or null when there is
                            // none.
                            PositionVector splitHit = hitmark.pollUpTo(tick, -1606368617);
                            if (splitHit != null) {
                                Scene2 cacheDat = hitmark.scene;
                                Bitmap spite = cacheDat.getFrontSprite((byte) -90);
                                Bitmap hpBar = cacheDat.getBackSprite(782773199);
                                int hpMaskWidth = 0;
                                int hpBarWidth;
                                // With both sprites, the inner fill width is the back sprite's
                                // width minus a padding margin on each side, and the margin is
                                // used only when it is narrower than the sprite. Without both
                                // sprites, the configured width is used and later drawn as plain
                                // rectangles.
                                if (spite != null && null != hpBar) {
                                    if (545947590 * cacheDat.padding < hpBar.width) {
                                        hpMaskWidth = -1874509853 * cacheDat.padding;
                                    }
                                    hpBarWidth = hpBar.width - 2 * hpMaskWidth;
                                } else {
                                    hpBarWidth = cacheDat.width * -1485258143;
                                }
                                int perc = 255;
                                int t = -1;

                                // Ticks elapsed since the update started.
                                int worseHPProgress = tick - 1576496181 * splitHit.originX;
                                // Target fill, scaled from the configured width to the bar width.
                                // For example, a value of 15 on a configured width of 30 with a
                                // 60-pixel bar gives 30.
                                int actualHpAmount = splitHit.originZ * -808970489 * hpBarWidth / (cacheDat.width * -1485258143);
                                int hpBarRemainder;
                                // While the transition runs, the fill moves from the start width
                                // toward the target. Elapsed time is rounded down to a multiple of
                                // step, so the bar moves in jumps when step is nonzero. Example:
                                // start 60, target 30, duration 20, step 5, elapsed 12 gives 10
                                // counted ticks and a fill of 60 + (-30 * 10) / 20 = 45.
                                if (splitHit.plane * -425086145 > worseHPProgress) {
                                    int currentServicedLoops = cacheDat.step * -822457041 != 0 ? (worseHPProgress / (cacheDat.step * -822457041)) * (cacheDat.step * -822457041) : 0;
                                    int startValueWidth = (splitHit.originY * -545900307 * hpBarWidth) / (cacheDat.width * -1485258143);
                                    hpBarRemainder = startValueWidth + ((actualHpAmount - startValueWidth) * currentServicedLoops) / (splitHit.plane * -425086145);
                                } else {
                                    // After the transition the fill holds the target, and the bar
                                    // fades over the time left. Example: duration 20, fadeTime 30,
                                    // fadeStart 10, elapsed 40 leaves 10 ticks, and (10 << 8) /
                                    // (30 - 10) = 128 gives half alpha.
                                    hpBarRemainder = actualHpAmount;
                                    int lastLeftLoopAmount = splitHit.plane * -425086145 + cacheDat.fadeTime * -1486866911 - worseHPProgress;
                                    if (597861161 * cacheDat.fadeStart >= 0) {
                                        perc = (lastLeftLoopAmount << 8) / (cacheDat.fadeTime * -1486866911 - 597861161 * cacheDat.fadeStart);
                                    }
                                }
                                // A nonzero target always shows at least one pixel of fill, even
                                // when the division rounds down to zero.
                                if (splitHit.originZ * -808970489 > 0 && hpBarRemainder < 1) {
                                    hpBarRemainder = 1;
                                }
                                if (null != spite && hpBar != null) {
                                    // The clip width covers the left margin plus the fill. It also
                                    // covers the right margin only when the fill spans the whole
                                    // inner width.
                                    int actualHpAmount2 = hpBarWidth == hpBarRemainder ? hpBarRemainder + hpMaskWidth * 2 : hpBarRemainder + hpMaskWidth;
                                    int spiteHeight = spite.height;
                                    // The offset grows by the sprite height before y is computed,
                                    // so each bar is drawn above the previous overlay.
                                    offset += spiteHeight;
                                    int x = originX + OverlayRenderer.projectedX * 1269689307 - (hpBarWidth >> 1);
                                    int y = originY + -690353985 * OverlayRenderer.projectedY - offset;
                                    int maskStart = x - hpMaskWidth;
                                    // Only perc values from 0 to 254 take the blended path. The
                                    // starting 255 and any out-of-range value are drawn opaque.
                                    if (perc >= 0 && perc < 255) {
                                        Bitmap.drawAlpha(spite, maskStart, y, perc);
                                        // The clip cuts the back sprite down to the filled part.
                                        // The line after the draw restores the full viewport clip,
                                        // without which every later draw would be cut to this bar.
                                        RasterBase.clipTo(maskStart, y, maskStart + actualHpAmount2, y + spiteHeight);
                                        Bitmap.drawAlpha(hpBar, maskStart, y, perc);
                                    } else {
                                        Bitmap.draw(spite, maskStart, y);
                                        RasterBase.clipTo(maskStart, y, maskStart + actualHpAmount2, y + spiteHeight);
                                        Bitmap.draw(hpBar, maskStart, y);
                                    }
                                    RasterBase.setClip(originX, originY, originX + sceneWidth, originY + sceneHeight);
                                    offset += 2;
                                } else {
                                    // Without sprites, a 5-pixel-high bar is drawn as two
                                    // rectangles: the filled part in RGB 0x00FF00 and the rest in
                                    // 0xFF0000.
                                    offset += 5;
                                    if (OverlayRenderer.projectedX * 1269689307 > -1) {
                                        int startX = originX + OverlayRenderer.projectedX * 1269689307 - (hpBarWidth >> 1);
                                        int startY = originY + OverlayRenderer.projectedY * -690353985 - offset;
                                        RasterBase.fillRect(startX, startY, hpBarRemainder, 5, 65280);
                                        RasterBase.fillRect(startX + hpBarRemainder, startY, hpBarWidth - hpBarRemainder, 5, 16711680);
                                    }
                                    offset += 2;
                                }
                            } else if (hitmark.isEmpty((byte) 32)) {
                                hitmark.unlinkSelf();
                            }
                        }
                    }

                    // With no text and no bar, the offset is raised to 5, so the name and icons
                    // keep a small gap above the anchor.
                    if (offset == -2) {
                        offset += 7;
                    }

                    // Names are drawn only for the Npc range and only on the tick equal to the
                    // entity's nameCycle.
                    if (bool && tick == -741500243 * entity.nameCycle) {
                        Npc npc = (Npc) entity;
                        boolean shouldDraw;
                        // Zero stateFlags hides all names. Another player's name shows if
                        // showAllNames is set, or bit 0 of stateFlags is set and they are a
                        // friend, or the client flag is set and they are a clan member. The local
                        // player's own name depends only on showOwnName.
                        if (0 == -1072700981 * client.stateFlags) {
                            shouldDraw = false;
                        } else if (-1315528093 * npc.index != client.localPlayerIndex * -2130951373) {
                            boolean matches = ClientState4.showAllNames((byte) -5);
                            if (!matches) {
                                matches = (((client.stateFlags * -1072700981 & 1) != 0) && npc.isFriend(-7537203));
                            }
                            if (!matches) {
                                matches = (InputModifierSet.isClientFlagSet(-811881628) && Npc.isClanMember(npc, -2018184281));
                            }
                            shouldDraw = matches;
                        } else {
                            shouldDraw = AnimationDef.showOwnName(-1600093149);
                        }

                        if (shouldDraw) {
                            npc = (Npc) entity;
                            if (bool) {
                                OverlayRenderer.drawActorBase(gameScene, entity, 15 + entity.getModelHeight());
                                offset += 4;
                                // Text is centred on the projected point in colour 16777215 (RGB
                                // 0xFFFFFF). The offset grows by 4 before drawing and by 18 after,
                                // so the icons sit above the name.
                                fontDefaultFallbackBold12.drawCentered(npc.definition.getLabel(1749335415), originX + 1269689307 * OverlayRenderer.projectedX, originY + -690353985 * OverlayRenderer.projectedY - offset, 16777215, 0);
                                offset += 18;
                            }
                        }
                    }

                    if (bool) {
                        Npc npc = (Npc) entity;
                        // A hidden Npc gets no icons, target marker or hitsplats.
                        if (npc.hidden) {
                            return;
                        }
                        // The head icon and the skull each lift the stack by 25 pixels. With both
                        // present, the skull is drawn above the head icon.
                        if (-1 != npc.headIcon * 1605395471 || -325171935 * npc.skullIcon != -1) {
                            OverlayRenderer.drawActorBase(gameScene, entity, 15 + entity.getModelHeight());
                            if (OverlayRenderer.projectedX * 1269689307 > -1) {
                                if (1605395471 * npc.headIcon != -1) {
                                    offset += 25;
                                    Bitmap.draw(IconTable.headIcons[npc.headIcon * 1605395471], 1269689307 * OverlayRenderer.projectedX + originX - 12, originY + -690353985 * OverlayRenderer.projectedY - offset);
                                }
                                if (-1 != npc.skullIcon * -325171935) {
                                    offset += 25;
                                    Bitmap.draw(OverlayRenderer.skullSprites[-325171935 * npc.skullIcon], OverlayRenderer.projectedX * 1269689307 + originX - 12, OverlayRenderer.projectedY * -690353985 + originY - offset);
                                }
                            }
                        }
                        // When the cursor is of type 3 and targets this entity's activeList index,
                        // hitSprites[1] is drawn just above the current stack. This does not
                        // change offset.
                        if (entityIndex >= 0 && queue.getType(44499372) == 3 && queue.getTargetIndex(-1230988124) == npcIndexes[entityIndex]) {
                            OverlayRenderer.drawActorBase(gameScene, entity, 15 + entity.getModelHeight());
                            if (1269689307 * OverlayRenderer.projectedX > -1) {
                                int yPosition = offset + OverlayRenderer.hitSprites[1].height;
                                Bitmap.draw(OverlayRenderer.hitSprites[1], originX + 1269689307 * OverlayRenderer.projectedX - 12, originY + -690353985 * OverlayRenderer.projectedY - yPosition);
                            }
                        }

                    } else {
                        // Sprite icons come from two parallel arrays: an archive id per slot, and
                        // an index into the sprites loaded from that archive. A slot is used only
                        // when both values are non-negative.
                        NpcEntity draw = (NpcEntity) entity;
                        int[] spriteIds = draw.getIconArchiveIds(-1005955860);
                        short[] spriteColors = NpcEntity.getIconSpriteIds(draw, 869496718);
                        if (null != spriteColors && null != spriteIds) {
                            for (int slot = 0; slot < spriteColors.length; ++slot) {
                                if (spriteColors[slot] >= 0 && spriteIds[slot] >= 0) {
                                    // The cache key packs the archive id above the low 8 bits that
                                    // hold the frame index. Example: id 5 with frame 3 gives 5 <<
                                    // 8 | 3 = 1283.
                                    long spriteKey = (long) spriteIds[slot] << 8 | (long) spriteColors[slot];
                                    Bitmap sprite = (Bitmap) OverlayRenderer.spriteCache.get(spriteKey, (byte) 35);
                                    if (null == sprite) {
                                        // On a miss, the sprites are loaded from
                                        // IntEntry.spriteArchive. Only a frame that exists is
                                        // cached, so a miss that finds nothing stores nothing and
                                        // the load is tried again on the next call.
                                        Bitmap[] newSprites = NamedEntry.loadSprites(IntEntry.spriteArchive, spriteIds[slot], 0, -1253680523);
                                        if (null != newSprites && spriteColors[slot] < newSprites.length) {
                                            sprite = newSprites[spriteColors[slot]];
                                            OverlayRenderer.spriteCache.put(spriteKey, sprite, (byte) 1);
                                        }
                                    }

                                    if (null != sprite) {
                                        OverlayRenderer.drawActorBase(gameScene, entity, entity.getModelHeight() + 15);
                                        if (1269689307 * OverlayRenderer.projectedX > -1) {
                                            Bitmap.draw(sprite, originX + 1269689307 * OverlayRenderer.projectedX - (sprite.width >> 1), -690353985 * OverlayRenderer.projectedY + ((-sprite.height + originY - 2) * (slot + 1) - sprite.height) - 4);
                                        }
                                    }
                                }
                            }
                        }

                        // A cursor of type 1 targeting this entity's scene index, entityIndex
                        // minus the Npc count, shows hitSprites[0]. The test tick % 20 < 10 makes
                        // it blink, visible for 10 ticks out of every 20.
                        if (1 == queue.getType(-1345505790) && queue.getTargetIndex(-354054755) == gameScene.npcIndices.get(entityIndex - npcCount, 1586536531) && tick % 20 < 10) {
                            OverlayRenderer.drawActorBase(gameScene, entity, entity.getModelHeight() + 15);
                            if (OverlayRenderer.projectedX * 1269689307 > -1) {
                                Bitmap sprite = OverlayRenderer.hitSprites[0];
                                Bitmap.draw(sprite, OverlayRenderer.projectedX * 1269689307 + originX - 12, -690353985 * OverlayRenderer.projectedY + originY - 28);
                            }
                        }
                    }

                    // With no hitsplats there is nothing more to draw. Hitsplats anchor at half
                    // the model height instead of above the model.
                    if (entity.hitsplats.isEmpty()) {
                        return;
                    }

                    OverlayRenderer.drawActorBase(gameScene, entity, entity.getModelHeight() / 2);

                    for (int hitIndex = 0; hitIndex < entity.hitsplats.size(); ++hitIndex) {
                        Hitmark hitDamage = entity.hitsplats.get(hitIndex);
                        // Hitsplats whose end cycle is at or before the current tick are skipped,
                        // not removed.
                        if (hitDamage.getEndCycle(1750402749) <= tick) {
                            continue;
                        }

                        // Hitsplat types that have variants resolve to a concrete type. If none
                        // applies, that hitsplat is skipped.
                        Object customHitmarkFormat = BufferedOutput.loadFromArchive(hitDamage.getTypeId(-1499119738), (byte) 6);
                        if (((CachedFile) customHitmarkFormat).variants != null) {
                            customHitmarkFormat = HitType.resolveCached((CachedFile) customHitmarkFormat);
                            if (customHitmarkFormat == null) {
                                continue;
                            }
                        }

                        // A hitsplat is shown only inside the last duration ticks before its end
                        // cycle.
                        if (hitDamage.getEndCycle(1597161256) - -265436849 * ((CachedFile) customHitmarkFormat).duration <= tick) {
                            int defSprite = 2;
                            Bitmap leftSprite = ((CachedFile) customHitmarkFormat).getLeftSprite(-528056669);
                            Bitmap rightSprite = ((CachedFile) customHitmarkFormat).getRightSprite(1009762333);
                            Bitmap middleSprite = ((CachedFile) customHitmarkFormat).getMiddleSprite(194562629);
                            Bitmap midMiddleSprite = CachedFile.getEndSprite((CachedFile) customHitmarkFormat, 21303142);
                            ModelArchive font = ((CachedFile) customHitmarkFormat).getFont(943769960);
                            if (null == font) {
                                font = FontRegistry.plainFont;
                            }

                            int width = font.stringWidth(CachedFile.formatValue((CachedFile) customHitmarkFormat, hitDamage.getValue((short) 8173), 1842947557));
                            int spriteMask = 0;
                            // Middle tiles must cover the text, so the count is width / tileWidth
                            // + 1. Example: text 23 wide with 8-wide tiles gives 3 tiles, 24
                            // pixels. With no right sprite and no end sprite, one tile is used.
                            if (null != middleSprite) {
                                if (rightSprite != null) {
                                    spriteMask = width / middleSprite.width + 1;
                                } else if (midMiddleSprite == null) {
                                    spriteMask = 1;
                                } else {
                                    spriteMask = width / middleSprite.width + 1;
                                }
                            }

                            // Layout from left to right: the left sprite, a 2-pixel gap, the right
                            // sprite, the tiled middle (or the bare text width), then the end
                            // sprite. Each offset records where its part starts, and totalWidth
                            // ends as the full width.
                            int totalWidth = 0;
                            if (leftSprite != null) {
                                totalWidth = leftSprite.width;
                            }

                            totalWidth += 2;
                            int rightOffset = totalWidth;
                            if (null != rightSprite) {
                                totalWidth += rightSprite.width;
                            }

                            int middleOffset = totalWidth;
                            int textOffset = totalWidth;
                            if (middleSprite != null) {
                                totalWidth += middleSprite.width * spriteMask;
                                // Centres the text over the tiled middle. Example: 24 pixels of
                                // tiles and text 23 wide shift the text by 0.
                                textOffset += (middleSprite.width * spriteMask - width) / 2;
                            } else {
                                totalWidth += width;
                            }

                            int endOffset = totalWidth;
                            if (null != midMiddleSprite) {
                                totalWidth += midMiddleSprite.width;
                            }

                            // Each hitsplat slot takes an x,y adjustment pair from
                            // OffsetTable.hitmarkOffsets at 2*index and 2*index+1, so simultaneous
                            // hitsplats do not overlap.
                            byte xAdjustment = OffsetTable.hitmarkOffsets[hitIndex << 1];
                            byte yAdjustment = OffsetTable.hitmarkOffsets[hitIndex << 1 | 1];
                            int x = OverlayRenderer.projectedX * 1269689307 + xAdjustment;
                            int y = -690353985 * OverlayRenderer.projectedY + yAdjustment;
                            // Ticks left before the end cycle.
                            int duration = hitDamage.getEndCycle(259837900) - tick;
                            // The scroll grows from 0 when display starts to the full scrollX, and
                            // to minus scrollY vertically, at the end. Example: duration 50,
                            // scrollX 20, 25 ticks left gives 20 - 25 * 20 / 50 = 10.
                            int shiftX = -175799565 * ((CachedFile) customHitmarkFormat).scrollX - duration * (-175799565 * ((CachedFile) customHitmarkFormat).scrollX) / (-265436849 * ((CachedFile) customHitmarkFormat).duration);
                            int shiftY = -(525276423 * ((CachedFile) customHitmarkFormat).scrollY) + 525276423 * ((CachedFile) customHitmarkFormat).scrollY * duration / (((CachedFile) customHitmarkFormat).duration * -265436849);
                            // The hitsplat is centred horizontally on the projected point. The
                            // text baseline sits 15 pixels below the top plus the type's
                            // textOffsetY.
                            int drawX = x + originX - (totalWidth >> 1) + shiftX;
                            int drawY = shiftY + (y + originY - 12);
                            int textDrawY = drawY + 15 + ((CachedFile) customHitmarkFormat).textOffsetY * 1496284667;
                            int alpha = 255;
                            // Fading applies when fadeStart is non-negative. Example: duration 50,
                            // fadeStart 30, 10 ticks left gives (10 << 8) / 20 = 128. Values of
                            // 255 or more, reached here with 20 or more ticks left, draw opaque.
                            if (585026425 * ((CachedFile) customHitmarkFormat).fadeStart >= 0) {
                                alpha = (duration << 8) / (((CachedFile) customHitmarkFormat).duration * -265436849 - ((CachedFile) customHitmarkFormat).fadeStart * 585026425);
                            }

                            if (alpha >= 0 && alpha < 255) {
                                if (leftSprite != null) {
                                    // Each sprite's spriteId field is subtracted from its x
                                    // position, in both the blended and opaque paths.
                                    Bitmap.drawAlpha(leftSprite, drawX - leftSprite.spriteId, drawY, alpha);
                                }

                                if (rightSprite != null) {
                                    Bitmap.drawAlpha(rightSprite, rightOffset + drawX - rightSprite.spriteId, drawY, alpha);
                                }

                                if (null != middleSprite) {
                                    for (int segment = 0; segment < spriteMask; ++segment) {
                                        Bitmap.drawAlpha(middleSprite, middleOffset + drawX - middleSprite.spriteId + segment * middleSprite.width, drawY, alpha);
                                    }
                                }

                                if (null != midMiddleSprite) {
                                    Bitmap.drawAlpha(midMiddleSprite, drawX + endOffset - midMiddleSprite.spriteId, drawY, alpha);
                                }

                                FontMetrics.drawTextAlpha(font, CachedFile.formatValue((CachedFile) customHitmarkFormat, hitDamage.getValue((short) 7461), 530831433), drawX + textOffset, textDrawY, 682377569 * ((CachedFile) customHitmarkFormat).textColor, 0, alpha);

                            } else {
                                if (leftSprite != null) {
                                    Bitmap.draw(leftSprite, drawX - leftSprite.spriteId, drawY);
                                }

                                if (null != rightSprite) {
                                    Bitmap.draw(rightSprite, rightOffset + drawX - rightSprite.spriteId, drawY);
                                }

                                if (null != middleSprite) {
                                    for (int segment = 0; segment < spriteMask; ++segment) {
                                        Bitmap.draw(middleSprite, middleOffset + drawX - middleSprite.spriteId + middleSprite.width * segment, drawY);
                                    }
                                }

                                if (midMiddleSprite != null) {
                                    Bitmap.draw(midMiddleSprite, drawX + endOffset - midMiddleSprite.spriteId, drawY);
                                }

                                // Opaque text ORs 0xFF000000 into the colour, setting the top
                                // byte. The blended path instead passes the colour and alpha
                                // separately.
                                font.drawTextOpaque(CachedFile.formatValue((CachedFile) customHitmarkFormat, hitDamage.getValue((short) -6749), -1354391897), drawX + textOffset, textDrawY, 682377569 * ((CachedFile) customHitmarkFormat).textColor | 0xFF000000, 0);
                            }
                        }
                    }
                }
            } catch (RuntimeException runtimeexception) {
                throw ErrorWrapper.wrap(runtimeexception, "au.as(" + ')');
            }
        }
    }


    /**
     * Same behaviour as tryGet: it never waits, and returns null when the holder is empty or the
     * lock is taken.
     */
    public Producible pollValue() {
        if (null != state && state.lock.tryLock()) {
            Object object;
            try {
                object = resolveValue(1213681298);
            } finally {
                state.lock.unlock();
            }
            return (Producible) object;
        }
        return null;
    }

    /**
     * Same behaviour as tryGet and pollValue.
     */
    public Producible pollCached() {
        if (null != state && state.lock.tryLock()) {
            Object object;
            try {
                object = resolveValue(2143594419);
            } finally {
                state.lock.unlock();
            }
            return (Producible) object;
        }
        return null;
    }


    /**
     * Creates an empty holder. The getters return null and isReleased returns true.
     */
    public LazyHolder() {
        state = null;
    }

    /**
     * A null producer leaves state null, so the holder starts empty rather than failing. Otherwise
     * the Producer is the first LazyState argument.
     */
    LazyHolder(Producer producer) {
        if (producer == null) {
            return;
        }
        state = new LazyState(producer, null);

    }

    /**
     * Same resolution as resolveValue, but with no guard, no wrapper and no lock. State must be
     * non-null, and callers that may race with other threads must hold state.lock, or produce can
     * run more than once.
     */
    Producible resolveQuiet() {

        if (state.value == null) {
            state.value = state.source.produce(null);
            state.source = null;
        }

        return state.value;
    }


    /**
     * Identical to resolveQuiet, with the same preconditions: non-null state and the lock held
     * when other threads may resolve.
     */
    Producible resolveNoLock() {

        if (state.value == null) {
            state.value = state.source.produce(null);
            state.source = null;
        }

        return state.value;

    }


    /**
     * Identical to resolveQuiet and resolveNoLock.
     */
    Producible resolveFast() {

        if (state.value == null) {
            state.value = state.source.produce(null);
            state.source = null;
        }

        return state.value;
    }


    /**
     * Static form of getLocked for a given holder. It waits on the lock, releases it in finally,
     * and returns null for an empty holder.
     */
    public static Producible getSafe(LazyHolder optionalBox) {
        if (null != optionalBox.state) {
            optionalBox.state.lock.lock();
            Object result;
            try {
                result = optionalBox.resolveValue(946478713);
            } finally {
                optionalBox.state.lock.unlock();
            }

            return (Producible) result;
        }

        return null;
    }

    /**
     * Sums two products and drops 16 fraction bits, the same fixed-point step the rotation in
     * updateCameraCentre uses. Example: a = 65536, c = 3, b = 0 gives 3. Each product must fit in
     * an int.
     */
    static final int mulShift(int a, int b, int c, int d, int e) {
        try {
            return (d * b + c * a) >> 16;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "au.az(" + ')');
        }
    }

    /**
     * Projects a scene point into viewport coordinates in OverlayRenderer.projectedX/Y. Points
     * outside the scene bounds, or too close to or behind the camera, get the same off-screen
     * pair.
     */
    static void updateCameraCentre(int sampleMinX, int sampleMinY, int sampleMaxX, int sampleMaxY) {
        try {
            // Valid samples lie between 128 and the local coordinate of the shared cache size
            // minus 2 on each axis.
            int minX = 128;
            int minY = 128;

            int maxX = Coordinate.toLocal(AbstractEntry.sharedCache.width * 1296729483 - 2, 289463597);
            int maxY = Coordinate.toLocal(AbstractEntry.sharedCache.height * -1269171107 - 2, 283219116);

            // When sampleMinX is at least 128 and sampleMaxY is at most -278083205, this throws,
            // and the catch below wraps the exception.
            if (sampleMinX >= minX && sampleMaxY <= -278083205) {
                throw new IllegalStateException();
            }

            // The bounds test uses only sampleMinX and sampleMinY. sampleMaxX is used as the
            // height coordinate, compared with the camera's Y.
            if (sampleMinX < minX || maxX < sampleMinX || sampleMinY < minY || maxY < sampleMinY) {
                OverlayRenderer.projectedX = -562042963;
                OverlayRenderer.projectedY = -854419263;
                return;
            }

            // Coordinates relative to the camera position.
            int plMidX = sampleMinX - -325062789 * CameraPos.cameraX;
            int plMidZ = sampleMaxX - CameraPosY.cameraY * 1615527037;
            int plMidY = sampleMinY - VorbisDecoder.nextId * 1343311673;

            int sinAlpha = client.cameraPitch.getSineIndex(378090433);
            int cosAlpha = Camera.normalizedOf(client.cameraPitch, (byte) -40);
            int sinBeta = client.cameraYaw.getSineIndex(882641471);
            int cosBeta = Camera.normalizedOf(client.cameraYaw, (byte) 5);

            // Rotates by yaw, then by pitch. The >> 16 treats the sine and cosine values as fixed
            // point with 16 fraction bits. rotCY ends as depth and rotCZ as the vertical screen
            // term.
            int rotBX = plMidY * sinBeta + plMidX * cosBeta >> 16;
            int rotBY = plMidY * cosBeta - sinBeta * plMidX >> 16;

            int rotCZ = cosAlpha * plMidZ - sinAlpha * rotBY >> 16;
            int rotCY = plMidZ * sinAlpha + cosAlpha * rotBY >> 16;

            // Points with a depth under 50, meaning too near or behind the camera, get the
            // off-screen pair. Otherwise screenX = zoom * rotBX / rotCY + viewportWidth / 2.
            // Example: zoom 512, rotBX 100, depth 200, width 512 gives 256 + 256 = 512.
            if (rotCY >= 50) {
                // project the rotated point onto the viewport
                OverlayRenderer.projectedX = 562042963 * (1129651895 * client.viewportZoom * rotBX / rotCY + client.viewportWidth * 27064125 / 2);

                OverlayRenderer.projectedY = 854419263 * (client.viewportHeight * 1158148203 / 2 + 1129651895 * client.viewportZoom * rotCZ / rotCY);

            } else {
                OverlayRenderer.projectedX = -562042963;
                OverlayRenderer.projectedY = -854419263;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "au.aa(" + ')');
        }
    }

    /**
     * Example: "abc" gives 4. The offset argument does not affect the result.
     */
    public static int lengthPlusOne(String string, byte offset) {
        try {
            return string.length() + 1;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "au.bd(" + ')');
        }
    }

    /**
     * Same behaviour as tryGet: never waits, null when empty or contended.
     */
    public Producible pollResult() {
        if (null != state && state.lock.tryLock()) {
            Object object;
            try {
                object = resolveValue(1346589853);
            } finally {
                state.lock.unlock();
            }
            return (Producible) object;
        }
        return null;
    }


    /**
     * The z check runs only after tryLock succeeds. A value of 2698021 or less throws, and the
     * catch wraps it. An empty holder, or a lock already held by another thread, returns null
     * without checking z.
     */
    public Producible tryGetChecked(int z) {
        try {
            if (null != state && state.lock.tryLock()) {
                if (z <= 2698021) {
                    throw new IllegalStateException();
                }
                Object result;
                try {
                    result = resolveValue(682434643);
                } finally {
                    state.lock.unlock();
                }
                return (Producible) result;
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "au.af(" + ')');
        }
    }


    /**
     * For a non-null holder this does the same as tryGetChecked on it, with the same z threshold.
     */
    public static Producible getOrTry(LazyHolder lazybox, int z) {
        if (lazybox == null) {
            return lazybox.tryGetChecked(z);
        }
        try {
            if (null != lazybox.state && lazybox.state.lock.tryLock()) {
                if (z <= 2698021) {
                    throw new IllegalStateException();
                }
                Object result;
                try {
                    result = lazybox.resolveValue(682434643);
                } finally {
                    lazybox.state.lock.unlock();
                }
                return (Producible) result;
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "au.af(" + ')');
        }
    }


    /**
     * Same null-state test as isReleased.
     */
    public boolean isEmpty() {
        return null == state;
    }

}
