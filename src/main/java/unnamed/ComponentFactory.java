/*
 * Supplies ModelProvider callbacks that turn a Widget2 into ModelData, each from one source: an
 * NPC entity in Constants.currentScene.npcs, an NpcDefinition or TextTable entry keyed by the
 * widget's modelId, an Options entry keyed by slotIndex, the empty PlayerComposition, or the Npc
 * returned by ModelLoader.findTarget. The NPC paths resolve a transformed definition when
 * configIds is present, pair it with an animator and the target's settings, and hand all of it to
 * Widget2.buildModel. Methods with a try/catch rethrow RuntimeExceptions through ErrorWrapper.wrap
 * with a method tag. A static helper draws a sprite marker rotated by the camera angle.
 */
package unnamed;

public class ComponentFactory implements ModelProvider {

    public static final int DEFAULT_SIZE = 15;
    static final int BASE_OFFSET = 2340;
	public static final int MAX_SIZE = 15;

    @Override
    public ModelData buildNpcModel(Widget2 component, Cache npcDefLoader, int sequenceId, boolean wearable) {
        NpcDefinition npcDef = null;
        ModelAnimator animator = null;
        int entityId = component.id * -1623159427;
        if (entityId >= 0) {
            NpcEntity entity = (NpcEntity) Constants.currentScene.npcs.lookup(entityId);
            if (null != entity && null != entity.definition) {
                npcDef = entity.definition;
                // When configIds is present, the definition from resolveTransform, not the
                // entity's own, is what reaches buildModel.
                if (npcDef.configIds != null) {
                    npcDef = npcDef.resolveTransform(652890385);
                }
                animator = NpcEntity.animatorFor(entity, (byte) -29);
            }
        }

        Npc npc = ModelLoader.findTarget(1598569583);
        SettingsPanel partialOverride = npc == null ? null : npc.settings;
        return component.buildModel(npcDefLoader, sequenceId, wearable, partialOverride, npcDef, animator, -2128070697);
    }

    @Override
    public ModelData optionsModel(Widget2 self, byte flag) {
        try {
            Options options = Alphabet.getDefinition(2073671441 * self.slotIndex, (byte) -23);
            if (options != null) {
                return options.load(self.storedValue * 1190987649, 898030122).withFlags(1, -724913995);
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bo.az(" + ')');
        }
    }

    @Override
    public ModelData emptyOrCurrent(Widget2 self, byte flag) {
        try {
            if (0 == -759306091 * self.modelId) {
                if (flag != 4) {
                    throw new IllegalStateException();
                } else {
                    return PlayerComposition.empty.load(null, -1, null, -1, (byte) 1);
                }
            } else {
                Npc npc = ModelLoader.findTarget(-259687461);
                if (npc != null) {
                    if (flag != 4) {
                        throw new IllegalStateException();
                    } else {
                        return npc.getModel();
                    }
                } else {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bo.af(" + ')');
        }
    }

    @Override
    public ModelData loaderModel(Widget2 self, byte flag) {
        try {
            Npc npc = ModelLoader.findTarget(752730330);
            if (npc != null) {
                if (flag <= 0) {
                    throw new IllegalStateException();
                } else {
                    return npc.composition.load(null, -1, LookupTable.lookup(npc.animation.sequenceId, 1530482058), npc.animation.frame, (byte) 1);
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bo.ae(" + ')');
        }
    }

    @Override
    public ModelData textModel(Widget2 self, Cache fetcher, int widgetId) {
        if (-1 != -759306091 * self.modelId) {
            return TextTable.getDefinition(self.modelId * -759306091, 2027127927).build(10, 0, (int[][]) null, 0, 0, 0, fetcher, widgetId, -1135264680);
        } else {
            return null;
        }
    }

    @Override
    public ModelData charModel(Widget2 self, Cache fetcher, int widgetId, byte flag) {
        try {
            if (-1 != -759306091 * self.modelId) {
                if (flag != 43) {
                    throw new IllegalStateException();
                } else {
                    return NpcDefinition.getNpcDefinition(self.modelId * -759306091).renderModel(AnimationSequence.of(fetcher), widgetId, null, -1, null, -191422442);
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bo.ag(" + ')');
        }
    }

    @Override
    public ModelData npcModelIndexed(Widget2 self, Cache fetcher, int widgetId, boolean flag, int marker) {
        try {
            NpcDefinition npcDef = null;
            ModelAnimator animator = null;
            int id = self.modelId * -759306091;
            if (id >= 0) {
                if (marker == -908076843) {
                    throw new IllegalStateException();
                }

                NpcEntity entity = (NpcEntity) Constants.currentScene.npcs.lookup(id);
                if (null != entity && null != entity.definition) {
                    if (marker == -908076843) {
                        throw new IllegalStateException();
                    }

                    npcDef = entity.definition;
                    if (npcDef.configIds != null) {
                        if (marker == -908076843) {
                            throw new IllegalStateException();
                        }

                        npcDef = npcDef.resolveTransform(652890385);
                    }

                    animator = NpcEntity.animatorFor(entity, (byte) -4);
                }
            }

            Npc npc = ModelLoader.findTarget(42398432);
            SettingsPanel partialOverride;
            if (npc == null) {
                if (marker == -908076843) {
                    throw new IllegalStateException();
                }

                partialOverride = null;
            } else {
                partialOverride = npc.settings;
            }

            SettingsPanel settingsCopy = partialOverride;
            return self.buildModel(fetcher, widgetId, flag, settingsCopy, npcDef, animator, -2075288880);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bo.as(" + ')');
        }
    }

    @Override
    public ModelData currentLoaderModel(Widget2 self) {
        Npc npc = ModelLoader.findTarget(2070538627);
        if (npc != null) {
            return npc.composition.load(null, -1, LookupTable.lookup(npc.animation.sequenceId, 1313111908), npc.animation.frame, (byte) 1);
        } else {
            return null;
        }
    }

    @Override
    public ModelData charDefModel(Widget2 self, Cache fetcher, int widgetId, boolean flag) {
        NpcDefinition npcDef = NpcDefinition.getNpcDefinition(self.modelId * -759306091);
        if (null != npcDef.configIds) {
            npcDef = npcDef.resolveTransform(652890385);
        }

        Npc npc = ModelLoader.findTarget(1225397356);
        SettingsPanel partialOverride = npc == null ? null : npc.settings;
        return self.buildModel(fetcher, widgetId, flag, partialOverride, npcDef, null, -2068731694);
    }

    @Override
    public ModelData optionsOnly(Widget2 self) {
        Options options = Alphabet.getDefinition(2073671441 * self.slotIndex, (byte) -46);
        if (options != null) {
            return options.load(self.storedValue * 1190987649, 1190594093).withFlags(1, -1898977711);
        } else {
            return null;
        }
    }

    @Override
    public ModelData textModelSafe(Widget2 self, Cache fetcher, int widgetId, byte flag) {
        try {
            if (-1 != -759306091 * self.modelId) {
                return TextTable.getDefinition(self.modelId * -759306091, 1543312346).build(10, 0, (int[][]) null, 0, 0, 0, fetcher, widgetId, -1135264680);
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bo.ab(" + ')');
        }
    }

    @Override
    public ModelData optionsAlt(Widget2 self) {
        Options options = Alphabet.getDefinition(2073671441 * self.slotIndex, (byte) 37);
        if (options != null) {
            return options.load(self.storedValue * 1190987649, 1943896797).withFlags(1, -859986762);
        } else {
            return null;
        }
    }

    @Override
    public ModelData emptyOrActive(Widget2 self) {
        if (0 == -759306091 * self.modelId) {
            return PlayerComposition.empty.load(null, -1, null, -1, (byte) 1);
        } else {
            Npc npc = ModelLoader.findTarget(-1277868466);
            if (npc != null) {
                return npc.getModel();
            } else {
                return null;
            }
        }
    }

    @Override
    public ModelData emptyOrActiveAlt(Widget2 self) {
        if (0 == -759306091 * self.modelId) {
            return PlayerComposition.empty.load(null, -1, null, -1, (byte) 1);
        } else {
            Npc npc = ModelLoader.findTarget(-1648313017);
            if (npc != null) {
                return npc.getModel();
            } else {
                return null;
            }
        }
    }

    @Override
    public ModelData charDefModelAlt(Widget2 self, Cache fetcher, int widgetId, boolean flag) {
        NpcDefinition npcDef = NpcDefinition.getNpcDefinition(self.modelId * -759306091);
        if (null != npcDef.configIds) {
            npcDef = npcDef.resolveTransform(652890385);
        }

        Npc npc = ModelLoader.findTarget(1891500084);
        SettingsPanel partialOverride = npc == null ? null : npc.settings;
        return self.buildModel(fetcher, widgetId, flag, partialOverride, npcDef, null, -2135461722);
    }

    @Override
    public ModelData loaderModelAlt(Widget2 self) {
        Npc npc = ModelLoader.findTarget(210080967);
        if (npc != null) {
            return npc.composition.load(null, -1, LookupTable.lookup(npc.animation.sequenceId, -387895459), npc.animation.frame, (byte) 1);
        } else {
            return null;
        }
    }

    @Override
    public ModelData currentNpcModel(Widget2 self, Cache fetcher, int widgetId, boolean flag, byte flagByte) {
        try {
            Npc npc = ModelLoader.findTarget(1636756859);
            SettingsPanel partialOverride = null == npc ? null : npc.settings;
            return self.buildModel(fetcher, widgetId, flag, partialOverride, null, null, -2095627363);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bo.ac(" + ')');
        }
    }

    @Override
    public ModelData optionsAlt2(Widget2 self) {
        Options options = Alphabet.getDefinition(2073671441 * self.slotIndex, (byte) 88);
        if (options != null) {
            return options.load(1190987649 * self.storedValue, 1301631379).withFlags(1, 167763939);
        } else {
            return null;
        }
    }

    @Override
    public ModelData textModelAlt(Widget2 self, Cache fetcher, int widgetId) {
        if (-1 != -759306091 * self.modelId) {
            return TextTable.getDefinition(-759306091 * self.modelId, 1543666079).build(10, 0, (int[][]) null, 0, 0, 0, fetcher, widgetId, -1135264680);
        } else {
            return null;
        }
    }

    @Override
    public ModelData charModelAlt(Widget2 self, Cache fetcher, int widgetId) {
        if (-1 != -759306091 * self.modelId) {
            return NpcDefinition.getNpcDefinition(-759306091 * self.modelId).renderModel(AnimationSequence.of(fetcher), widgetId, null, -1, null, -1282499361);
        } else {
            return null;
        }
    }

    @Override
    public ModelData loaderModelAlt2(Widget2 self) {
        Npc npc = ModelLoader.findTarget(-1241901958);
        if (npc != null) {
            return npc.composition.load(null, -1, LookupTable.lookup(npc.animation.sequenceId, 1205347347), npc.animation.frame, (byte) 1);
        } else {
            return null;
        }
    }

    @Override
    public ModelData currentModel(Widget2 self, Cache fetcher, int widgetId, boolean flag) {
        Npc npc = ModelLoader.findTarget(1551788044);
        SettingsPanel partialOverride = null == npc ? null : npc.settings;
        return self.buildModel(fetcher, widgetId, flag, partialOverride, null, null, -1997278196);
    }

    @Override
    public ModelData currentModelAlt(Widget2 self, Cache fetcher, int widgetId, boolean flag) {
        Npc npc = ModelLoader.findTarget(254090120);
        SettingsPanel partialOverride = null == npc ? null : npc.settings;
        return self.buildModel(fetcher, widgetId, flag, partialOverride, null, null, -2131794464);
    }

    @Override
    public ModelData charDefModelB(Widget2 self, Cache fetcher, int widgetId, boolean flag) {
        NpcDefinition npcDef = NpcDefinition.getNpcDefinition(-759306091 * self.modelId);
        if (null != npcDef.configIds) {
            npcDef = npcDef.resolveTransform(652890385);
        }

        Npc npc = ModelLoader.findTarget(44931239);
        SettingsPanel partialOverride = npc == null ? null : npc.settings;
        return self.buildModel(fetcher, widgetId, flag, partialOverride, npcDef, null, -2116691410);
    }

    @Override
    public ModelData charDefModelC(Widget2 self, Cache fetcher, int widgetId, boolean flag) {
        NpcDefinition npcDef = NpcDefinition.getNpcDefinition(-759306091 * self.modelId);
        if (null != npcDef.configIds) {
            npcDef = npcDef.resolveTransform(652890385);
        }

        Npc npc = ModelLoader.findTarget(829754392);
        SettingsPanel partialOverride = npc == null ? null : npc.settings;
        return self.buildModel(fetcher, widgetId, flag, partialOverride, npcDef, null, -2014186838);
    }

    ComponentFactory() {
    }

    @Override
    public ModelData currentModelB(Widget2 self, Cache fetcher, int widgetId, boolean flag) {
        Npc npc = ModelLoader.findTarget(-618768134);
        SettingsPanel partialOverride = null == npc ? null : npc.settings;
        return self.buildModel(fetcher, widgetId, flag, partialOverride, null, null, -2067405629);
    }

    @Override
    public ModelData charDefModelD(Widget2 self, Cache fetcher, int widgetId, boolean flag, int marker) {
        try {
            NpcDefinition npcDef = NpcDefinition.getNpcDefinition(-759306091 * self.modelId);
            if (null != npcDef.configIds) {
                if (marker >= 557073924) {
                    throw new IllegalStateException();
                }

                npcDef = npcDef.resolveTransform(652890385);
            }

            Npc npc = ModelLoader.findTarget(1071084469);
            SettingsPanel partialOverride;
            if (npc == null) {
                if (marker >= 557073924) {
                    throw new IllegalStateException();
                }

                partialOverride = null;
            } else {
                partialOverride = npc.settings;
            }

            SettingsPanel settingsCopy = partialOverride;
            return self.buildModel(fetcher, widgetId, flag, settingsCopy, npcDef, null, -2090734718);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bo.ax(" + ')');
        }
    }

    @Override
    public ModelData charModelB(Widget2 self, Cache fetcher, int widgetId) {
        if (-1 != -759306091 * self.modelId) {
            return NpcDefinition.getNpcDefinition(-759306091 * self.modelId).renderModel(AnimationSequence.of(fetcher), widgetId, null, -1, null, -206370015);
        } else {
            return null;
        }
    }

    @Override
    public ModelData buildNpcModelAlt(Widget2 component, Cache npcDefLoader, int sequenceId, boolean wearable) {
        NpcDefinition npcDef = null;
        ModelAnimator animator = null;
        int entityId = -1623159427 * component.id;
        if (entityId >= 0) {
            NpcEntity entity = (NpcEntity) Constants.currentScene.npcs.lookup(entityId);
            if (null != entity && null != entity.definition) {
                npcDef = entity.definition;
                if (npcDef.configIds != null) {
                    npcDef = npcDef.resolveTransform(652890385);
                }

                animator = NpcEntity.animatorFor(entity, (byte) -101);
            }
        }

        Npc npc = ModelLoader.findTarget(2141103279);
        SettingsPanel partialOverride = npc == null ? null : npc.settings;
        return component.buildModel(npcDefLoader, sequenceId, wearable, partialOverride, npcDef, animator, -2037475463);
    }

    /**
     * Draws the sprite at the camera-rotated offset (dx, dy) from the centre of the converter's
     * area. If the squared length exceeds 6400 (beyond 80), nothing is drawn. Above 2500 (beyond
     * 50), drawScaled gets x and y as separate arguments with the converter's size, tint and mode.
     * At 2500 or less, the sprite is drawn directly at x, y plus the centred position. For
     * example, dx=30, dy=40 gives 2500 and a direct draw, while dx=60, dy=0 gives 3600 and a
     * scaled draw.
     */
    static void drawMinimapMarker(int x, int y, int dx, int dy, Camera camera, Bitmap sprite, ValueConverter converter, byte flag) {
        try {
            ValueConverter conv = converter;
            Bitmap spr = sprite;
            Camera cam = camera;
            int offsetY = dy;
            int offsetX = dx;
            int baseY = y;
            int baseX = x;
            int threshold = 57;

            try {
                // A null sprite returns before the camera or converter is touched.
                if (spr == null) {
                    if (threshold <= 2) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                int distSq = offsetY * offsetY + offsetX * offsetX;
                if (distSq <= 6400) {
                    // rotate the offset by the camera angle (16.16 fixed point)
                    int sin = cam.getSineIndex(1456319041);
                    int cos = Camera.normalizedOf(cam, (byte) -80);
                    // With sin 0 and cos 65536 the shift gives sx = dx and sy = dy unchanged.
                    // Below, sx is added to the horizontal position and sy is subtracted from the
                    // vertical one.
                    int sx = offsetY * sin + offsetX * cos >> 16;
                    int sy = cos * offsetY - sin * offsetX >> 16;
                    if (distSq > 2500) {
                        if (threshold <= 2) {
                            return;
                        }

                        spr.drawScaled(-1246906611 * conv.width / 2 + sx - spr.width / 2,
                            conv.height * -1637380195 / 2 - sy - spr.height / 2, baseX, baseY,
                            -1246906611 * conv.width, conv.height * -1637380195, conv.tint, conv.mode);
                        return;
                    }

                    // Centres the sprite and offsets it by x and y. For example, a derived
                    // converter width of 100, sx of 10 and sprite width of 8 give x + 56.
                    Bitmap.draw(spr, baseX + -1246906611 * conv.width / 2 + sx - spr.width / 2,
                        baseY + conv.height * -1637380195 / 2 - sy - spr.height / 2);
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "bo.as(" + ')');
            }
        } catch (Exception ignored) {
            return;
        }
    }
}
