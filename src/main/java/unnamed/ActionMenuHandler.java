/*
 * Turns the client's current selection state and a set of widgets or tagged scene entries into
 * menu entries, and forwards many listener callbacks to single static helpers. For a widget, the
 * object callbacks choose entries from its type value. When the widget uses actions, they add
 * either one spell-on-widget entry or one entry per option slot, with nested sub-actions.
 * onRectUpdated, onAreaChanged and onRectFilled decode each tag, resolve its scene and plane, and
 * add entries for objects, NPCs, players, ground items and world entities. The entries depend on
 * static state in client, SpellTarget, ScaleSetting and WidgetNodeEntry at call time. The local
 * player's entry is always added after every other tag.
 */
package unnamed;

/**
 * Holds no instance fields, so each callback works only on its arguments and on static state held
 * by other classes. Many callbacks are one-line forwards to a single static helper. The
 * menu-building callbacks append entries through LocationConstants, MenuBuilder, QuickMenu,
 * SubMenu, SortType, DateRangeEntry and BoundsCheck.
 */
public class ActionMenuHandler implements MapElementListener {
    static final int ENTITY_OPTION_BASE = 19;
    static final int MAX_OPTION_SLOTS = 101;
    static int[] cachedIndexArray;
    static final int NO_INDEX = 0;
    static int[][][] tileFlagGrid;

    @Override
    public void onObjectRemoved(Widget2 widget) {
        // Type value 1 adds the widget's own buttonText with opcode 24 and an empty target string,
        // located by the widget's id and slot index.
        if (1 == widget.type * -851058883) {
            LocationConstants.addEntry(widget.buttonText, "", 24, 0, 0, -1163656551 * widget.id,
                    widget.slotIndex * 2073671441, -1923026805);
        }

        // Type value 2 is offered only while no spell is selected. The text comes from
        // WidgetNodeHelper and may be null; in that case no entry is added, and the method still
        // goes on to the later checks.
        if (-851058883 * widget.type == 2 && !client.isSpellSelected) {
            String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -91);
            if (null != text) {
                // The target string is the colour tag followed by targetName. Opcode 25 is also
                // used for the target entry inside the option loop below, but here -1 is passed
                // where that call passes the childKey.
                LocationConstants.addEntry(text, new StringBuilder().append(ColorTags.colorTag(65280, (byte) 119))
                        .append(widget.targetName).toString(), 25, 0, -1, -1163656551 * widget.id,
                        2073671441 * widget.slotIndex, -2018058017);
            }
        }

        // Type value 3 adds the shared close text with opcode 26, located only by the widget id.
        if (3 == -851058883 * widget.type) {
            QuickMenu.addOption(StringConstants.closeText, "", 26, 0, 0, widget.id * -1163656551, (byte) 27);
        }

        // Types 4 and 5 both reuse buttonText and differ only in opcode, 28 versus 29.
        if (widget.type * -851058883 == 4) {
            QuickMenu.addOption(widget.buttonText, "", 28, 0, 0, widget.id * -1163656551, (byte) 71);
        }

        if (5 == -851058883 * widget.type) {
            QuickMenu.addOption(widget.buttonText, "", 29, 0, 0, widget.id * -1163656551, (byte) 0);
        }

        // Type value 6 also needs WidgetNodeHelper.isIdle to be true. When it is false, the widget
        // gets no type entry, but it can still get action entries below.
        if (-851058883 * widget.type == 6 && WidgetNodeHelper.isIdle(GameState.instance, (byte) 78)) {
            QuickMenu.addOption(widget.buttonText, "", 30, 0, -1, widget.id * -1163656551, (byte) -21);
        }

        // Action entries do not depend on the type value. Any widget with usesActions set reaches
        // this block, including one that already received a type entry above.
        if (widget.usesActions) {
            // While a spell is selected, the widget's own options and the continue entry are not
            // listed. The only possible entry is the spell-on-widget entry.
            if (client.isSpellSelected) {
                // Shift binds tighter than &, so this reads bit 21 of the size value. A value of
                // 0x200000 shifts to 1 and passes; 0x100000 shifts to 0 and fails.
                boolean targetable = (GameState.instance.getSize(widget, (byte) 0) >> 21 & 1) != 0;
                // Both tests must pass: the widget's bit 21, and bit 5 (value 32) of the spell's
                // flags. A flags value of 0x21 passes, while 0x1F does not.
                if (targetable && (1547634457 * SpellTarget.flags & 0x20) == 32) {
                    // The target text joins the spell name, a space, the shared separator, a space
                    // and the widget's opBase, and is added with opcode 58.
                    LocationConstants.addEntry(client.selectedSpellAction, new StringBuilder()
                                    .append(client.selectedSpellName).append(" ")
                                    .append(Strings.separator).append(" ").append(widget.opBase).toString(),
                            58, 0, widget.childKey * 63131743, -1163656551 * widget.id,
                            widget.slotIndex * 2073671441, -1884162094);
                }
            } else {
                // Visits the 32 option slots from 31 down to 0, so higher slots are added first. A
                // slot for which getTextAt returns null adds nothing.
                for (int option = 31; option >= 0; option--) {
                    // When the countdown reaches targetOptionIndex, the target entry (opcode 25)
                    // is added just before that slot's own action. A targetOptionIndex outside 0
                    // to 31 never matches, so the target entry is then never added.
                    if (option == 2085260293 * widget.targetOptionIndex) {
                        String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -70);
                        if (null != text) {
                            LocationConstants.addEntry(text, widget.opBase, 25, 0, 63131743 * widget.childKey,
                                    widget.id * -1163656551, widget.slotIndex * 2073671441, -2080429073);
                        }
                    }

                    // A null action leaves the slot empty and also skips its sub-actions, because
                    // those attach to the entry created for the action.
                    String action = GameState.instance.getTextAt(widget, option, -1760527185);
                    if (null != action) {
                        int opcode;
                        int entry;
                        // Slots above targetOptionIndex use LocationConstants.addEntry with opcode
                        // 1007. That slot and those below use MenuBuilder.insertEntry with opcode
                        // 57 and the widget's highPriority flag. Both record 1 + option, so slot 0
                        // is passed as 1 and slot 31 as 32. With targetOptionIndex 3, slot 5 takes
                        // the 1007 path and slot 2 the 57 path.
                        if (option > 2085260293 * widget.targetOptionIndex) {
                            opcode = 1007;
                            entry = LocationConstants.addEntry(action, widget.opBase, opcode, 1 + option,
                                    63131743 * widget.childKey, -1163656551 * widget.id,
                                    widget.slotIndex * 2073671441, -2026483121);
                        } else {
                            opcode = 57;
                            entry = MenuBuilder.insertEntry(action, widget.opBase, opcode, 1 + option,
                                    widget.childKey * 63131743, -1163656551 * widget.id,
                                    widget.slotIndex * 2073671441, widget.highPriority, 0, -324749371);
                        }

                        // The three checks run in order: the outer array exists, the slot is
                        // within its length, and that row is non-null. Short-circuit && stops
                        // before an out-of-range index or a null row is read.
                        if (null != widget.subActions && option < widget.subActions.length
                                && widget.subActions[option] != null) {
                            String[] subActions = widget.subActions[option];

                            // Walks the row from its last element back to 0. For sub 2 of option 3
                            // the identifier is (3 << 16) | 4 = 196612, because + binds tighter
                            // than << and << tighter than |. Both halves start at 1, so no pair
                            // produces 0.
                            for (int sub = subActions.length - 1; sub >= 0; sub--) {
                                // sub-action index in the high half, option index in the low half
                                int identifier = sub + 1 << 16 | option + 1;
                                // Null and empty strings are skipped, so a row may contain gaps.
                                // Each kept sub-action is attached under the entry index returned
                                // above and reuses its parent's opcode.
                                if (subActions[sub] != null && !subActions[sub].isEmpty()) {
                                    SubMenu.addEntry(entry, subActions[sub], "", opcode, identifier,
                                            63131743 * widget.childKey, widget.id * -1163656551,
                                            2073671441 * widget.slotIndex, 0, -1739941876);
                                }
                            }
                        }
                    }
                }

                // Bit 0 of the same size value decides the continue entry. An odd value such as
                // 0x200001 adds it with opcode 30; an even value does not. It comes after all
                // option entries and only when no spell is selected.
                boolean continuable = 0 != (GameState.instance.getSize(widget, (byte) 0) & 1);
                if (continuable) {
                    QuickMenu.addOption(StringConstants.continueText, "", 30, 0,
                            63131743 * widget.childKey, -1163656551 * widget.id, (byte) 51);
                }
            }
        }
    }

    @Override
    public void onLevelChange(int check) {
        try {
            ViewState.reset((byte) 39);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.az(" + ')');
        }
    }

    /**
     * Package-private, so only code in the same package can create a handler. It sets nothing
     * because the class has no per-instance state.
     */
    ActionMenuHandler() {
    }

    @Override
    public void onObjectUpdated(Widget2 widget, byte b) {
        try {
            if (1 == widget.type * -851058883) {
                // For a type-1 widget, b of 1 or more throws instead of adding the button entry.
                // The catch at the end rethrows it wrapped.
                if (b >= 1) {
                    throw new IllegalStateException();
                }

                LocationConstants.addEntry(widget.buttonText, "", 24, 0, 0, -1163656551 * widget.id,
                        widget.slotIndex * 2073671441, -2137960400);
            }

            if (-851058883 * widget.type == 2 && !client.isSpellSelected) {
                // This return ends the whole callback. With b of 1 or more, a type-2 widget
                // therefore also gets no close, button or action entries.
                if (b >= 1) {
                    return;
                }

                String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -75);
                if (null != text) {
                    LocationConstants.addEntry(text, new StringBuilder().append(ColorTags.colorTag(65280, (byte) 82))
                            .append(widget.targetName).toString(), 25, 0, -1, -1163656551 * widget.id,
                            2073671441 * widget.slotIndex, -2110413438);
                }
            }

            if (3 == -851058883 * widget.type) {
                if (b >= 1) {
                    return;
                }

                QuickMenu.addOption(StringConstants.closeText, "", 26, 0, 0, widget.id * -1163656551, (byte) 26);
            }

            if (widget.type * -851058883 == 4) {
                if (b >= 1) {
                    return;
                }

                QuickMenu.addOption(widget.buttonText, "", 28, 0, 0, widget.id * -1163656551, (byte) -61);
            }

            if (5 == -851058883 * widget.type) {
                if (b >= 1) {
                    throw new IllegalStateException();
                }

                QuickMenu.addOption(widget.buttonText, "", 29, 0, 0, widget.id * -1163656551, (byte) -18);
            }

            // This branch does not test b, so a type-6 widget gets its entry whatever b holds,
            // provided isIdle is true.
            if (-851058883 * widget.type == 6 && WidgetNodeHelper.isIdle(GameState.instance, (byte) 35)) {
                QuickMenu.addOption(widget.buttonText, "", 30, 0, -1, widget.id * -1163656551, (byte) 107);
            }

            if (widget.usesActions) {
                if (client.isSpellSelected) {
                    // With a spell selected and b of 1 or more, the method returns before the
                    // targetable bit is read, so no spell entry is added.
                    if (b >= 1) {
                        return;
                    }

                    boolean targetable;
                    // Same bit-21 test as in onObjectRemoved, split into an if/else so that b can
                    // be tested on the true path.
                    if ((GameState.instance.getSize(widget, (byte) 0) >> 21 & 1) != 0) {
                        if (b >= 1) {
                            return;
                        }
                        targetable = true;
                    } else {
                        targetable = false;
                    }

                    if (targetable) {
                        if (b >= 1) {
                            throw new IllegalStateException();
                        }

                        if ((1547634457 * SpellTarget.flags & 0x20) == 32) {
                            if (b >= 1) {
                                throw new IllegalStateException();
                            }

                            LocationConstants.addEntry(client.selectedSpellAction, new StringBuilder()
                                            .append(client.selectedSpellName).append(" ")
                                            .append(Strings.separator).append(" ").append(widget.opBase).toString(),
                                    58, 0, widget.childKey * 63131743, -1163656551 * widget.id,
                                    widget.slotIndex * 2073671441, -1892911211);
                        }
                    }
                } else {
                    // b is tested at the top of each pass. With b of 1 or more, the first pass
                    // throws before any action, target or continue entry is added.
                    for (int option = 31; option >= 0; option--) {
                        if (b >= 1) {
                            throw new IllegalStateException();
                        }

                        if (option == 2085260293 * widget.targetOptionIndex) {
                            if (b >= 1) {
                                throw new IllegalStateException();
                            }

                            String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -74);
                            if (null != text) {
                                if (b >= 1) {
                                    return;
                                }

                                LocationConstants.addEntry(text, widget.opBase, 25, 0, 63131743 * widget.childKey,
                                        widget.id * -1163656551, widget.slotIndex * 2073671441, -1948501537);
                            }
                        }

                        String action = GameState.instance.getTextAt(widget, option, -1760527185);
                        if (null != action) {
                            if (b >= 1) {
                                throw new IllegalStateException();
                            }

                            int opcode;
                            int entry;
                            // Same opcode split as onObjectRemoved: 1007 through
                            // LocationConstants.addEntry above targetOptionIndex, 57 through
                            // MenuBuilder.insertEntry otherwise. The option is again recorded as 1
                            // + option.
                            if (option > 2085260293 * widget.targetOptionIndex) {
                                if (b >= 1) {
                                    throw new IllegalStateException();
                                }

                                opcode = 1007;
                                entry = LocationConstants.addEntry(action, widget.opBase, opcode, 1 + option,
                                        63131743 * widget.childKey, -1163656551 * widget.id,
                                        widget.slotIndex * 2073671441, -2076642034);
                            } else {
                                opcode = 57;
                                entry = MenuBuilder.insertEntry(action, widget.opBase, opcode, 1 + option,
                                        widget.childKey * 63131743, -1163656551 * widget.id,
                                        widget.slotIndex * 2073671441, widget.highPriority, 0, -324749371);
                            }

                            if (null != widget.subActions) {
                                if (b >= 1) {
                                    throw new IllegalStateException();
                                }

                                if (option < widget.subActions.length) {
                                    if (b >= 1) {
                                        throw new IllegalStateException();
                                    }

                                    if (widget.subActions[option] != null) {
                                        if (b >= 1) {
                                            return;
                                        }

                                        String[] subActions = widget.subActions[option];

                                        for (int sub = subActions.length - 1; sub >= 0; sub--) {
                                            if (b >= 1) {
                                                throw new IllegalStateException();
                                            }

                                            int identifier = sub + 1 << 16 | option + 1;
                                            if (subActions[sub] != null && !subActions[sub].isEmpty()) {
                                                SubMenu.addEntry(entry, subActions[sub], "", opcode, identifier,
                                                        63131743 * widget.childKey, widget.id * -1163656551,
                                                        2073671441 * widget.slotIndex, 0, -1739941876);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    boolean continuable;
                    // Same bit-0 test as in onObjectRemoved, split so that b can be tested once
                    // the bit is known to be set.
                    if (0 != (GameState.instance.getSize(widget, (byte) 0) & 1)) {
                        if (b >= 1) {
                            throw new IllegalStateException();
                        }
                        continuable = true;
                    } else {
                        continuable = false;
                    }

                    if (continuable) {
                        if (b >= 1) {
                            throw new IllegalStateException();
                        }

                        QuickMenu.addOption(StringConstants.continueText, "", 30, 0,
                                63131743 * widget.childKey, -1163656551 * widget.id, (byte) 14);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Wraps any failure from the branches above, including the IllegalStateExceptions
            // thrown for b, so callers see only the wrapper from ErrorWrapper.wrap.
            throw ErrorWrapper.wrap(e, "de.ae(" + ')');
        }
    }

    /**
     * Passes the rectangle and text to RecordComparator.sendSettingPacket unchanged and wraps a
     * RuntimeException. onLabelChanged, onLabelUpdated, onTextUpdated and onLabelRemoved make the
     * same call without the wrapping.
     */
    @Override
    public void onTextAdded(int x, int y, int width, int height, String text, int check) {
        try {
            RecordComparator.sendSettingPacket(x, y, width, height, text, -746579000);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.ab(" + ')');
        }
    }

    @Override
    public void onLabelAdded(int x, int y, int width, int height, String name, String targetName, byte b) {
        try {
            HintDisplay.show(x, y, width, height, name, targetName, -2085845878);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.ag(" + ')');
        }
    }

    @Override
    public void onModeChanged(byte b) {
        try {
            Container.refresh((byte) -18);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.as(" + ')');
        }
    }

    @Override
    public void onDataLoaded() {
        BitReader.applyClientSelection(388459967);
    }

    @Override
    public void onPointMoved(int x, int y, byte b) {
        try {
            MenuState.setPosition(x, y, (byte) 1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.ac(" + ')');
        }
    }

    @Override
    public void onTileUpdate(Job job, int check) {
        try {
            BoundsMath.applyLayout(job, -1176057113);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.aa(" + ')');
        }
    }

    @Override
    public void onTileRemoved(Job job, int check) {
        try {
            LayoutEngine.schedule(job, 5000000, 0, (byte) -76);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.ao(" + ')');
        }
    }

    @Override
    public void onMarkerMoved(int x, int y, int check) {
        try {
            FriendManager.sendClick(x, y, 1535715072);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.aq(" + ')');
        }
    }

    @Override
    public void onObjectProgress(Widget2 widget, int check) {
        try {
            if (widget == null) {
                if (check <= 1664618047) {
                    return;
                }

                client.focusTracker.clear((byte) 29);
            } else {
                TextEditor textEditor = widget.getTextEditor(-444850991);
                if (textEditor != null && textEditor.isFocusable(-880967958)) {
                    if (check <= 1664618047) {
                        return;
                    }

                    // Focus is set on the tracker before the editor is activated, so the widget is
                    // already the tracker's focus when setActive(true) runs.
                    client.focusTracker.focus(widget, (byte) -6);
                    textEditor.setActive(true, 1979854656);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.aj(" + ')');
        }
    }

    @Override
    public void onObjectLinked(Widget2 widget, Widget2 target, int check) {
        try {
            WidgetLinker.link(widget, target, 1238625483);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.ay(" + ')');
        }
    }

    @Override
    public void onObjectSwapped(Widget2 widget, Widget2 target) {
        WidgetLinker.link(widget, target, 1238625483);
    }

    @Override
    public void onRectUpdated(int originX, int originY, int dirty0, int dirty1) {
        if (0 == client.itemSelectionState * 1246897865 && !client.isSpellSelected) {
            // The point passed is the origin shifted back by the two dirty offsets. An origin of
            // (300, 200) with offsets (40, 15) gives (260, 185).
            ConstantsA.handleClick(originX - dirty0, originY - dirty1, 1247962170);
        }

        long selectedTag = -1L;
        int selectedWorldView = 0;

        // The bound adds 1, so the loop covers indices 0 through the entry count inclusive; a
        // count of 3 visits four indices.
        for (int index = 0; index < ColorHelper.entryCount * 613116963 + 1; index++) {
            long tag = DateRule.getEntryTag(index, -1627477799);
            // A tag of -1 marks an empty slot and is skipped.
            if (tag != -1L) {
                // The shift by 0 changes nothing, and the mask keeps the low seven bits, so x lies
                // in 0 to 127. A tag whose low bits are 0x1C5 yields 0x45, which is 69.
                int x = (int) (tag >>> 0 & 0x7fL);
                int y = ColorTable2.extractY(tag);
                int kind = PositionVector.extractPlane(tag);
                int id = Hash.extractId(tag);
                int worldViewId = LabelHolder.extractWorldView(tag);
                Scene view = null;
                CacheKey worldEntity = null;
                // World view 0 selects the shared scene. Any other id is looked up in the shared
                // scene's table of world entities.
                if (0 == worldViewId) {
                    view = AbstractEntry.sharedCache;
                } else {
                    // An unknown id leaves both view and worldEntity null, so the tag adds
                    // nothing. A removed entity is skipped with continue.
                    worldEntity = AbstractEntry.sharedCache.table.get(worldViewId);
                    if (worldEntity != null) {
                        if (worldEntity.isRemoved(2046690355)) {
                            continue;
                        }

                        view = worldEntity.scene;
                    }
                }

                if (null != view) {
                    // -1 means no plane could be chosen, and the tag then adds nothing.
                    int plane = -1;
                    // A tag belonging to the active world view uses its scene's own plane.
                    if (client.activeWorldViewId * -2034209657 == worldViewId) {
                        plane = view.plane * -483624883;
                    } else if (0 == client.activeWorldViewId * -2038496211) {
                        plane = WorldEntityConfig.getPlane(worldEntity.config, -1821270104);
                    } else {
                        // Last case: a plane is taken only when ParserState's current entity has
                        // its scene plane equal to its config plane. A shared-scene tag then uses
                        // current.getPlane(), and an entity tag uses its own config plane.
                        CacheKey current = ParserState.getCurrent((byte) 0);
                        if (current != null && -483624883 * current.scene.plane
                                == WorldEntityConfig.getPlane(current.config, -1821270104)) {
                            if (0 == worldViewId) {
                                plane = current.getPlane((byte) -8);
                            } else {
                                plane = WorldEntityConfig.getPlane(worldEntity.config, -1821270104);
                            }
                        }
                    }

                    if (plane != -1) {
                        // Kind 2 entries are added only when CollisionMap.findObject finds the
                        // tagged object at this plane, x and y. A negative result drops the tag.
                        if (2 == kind && CollisionMap.findObject(view.world, plane, x, y, tag) >= 0) {
                            ConfigDef def = TextTable.getDefinition(id, 1718652496);
                            // A definition with transforms is replaced by ConfigDef.transform's
                            // result, which may be null. A null definition ends this tag with
                            // continue.
                            if (def.transforms != null) {
                                def = ConfigDef.transform(def, 1271988919);
                            }

                            if (null == def) {
                                continue;
                            }

                            // Searches the view's path steps for one matching this tag's plane,
                            // coordinates and id. The first match becomes the override that can
                            // hide or rename options; with no match, every option uses the
                            // definition's own text.
                            PathStep override = null;
                            for (PathStep step = (PathStep) view.pathSteps.head(); step != null;
                                    step = (PathStep) view.pathSteps.next()) {
                                if (plane == 1181548283 * step.type && (x == -1779660971 * step.id
                                        && (y == 363793528 * step.subId && id == 1490231037 * step.slot))) {
                                    override = step;
                                    break;
                                }
                            }

                            // Item use, spell use and plain options are tried in that order. The
                            // first branch also needs objectOptionsHidden to be false. With
                            // options hidden and an item selected, control therefore reaches the
                            // later branches.
                            if (!ScaleSetting.objectOptionsHidden && 1 == -512792823 * client.itemSelectionState) {
                                MenuBuilder.insertEntry(StringConstants.useText, new StringBuilder()
                                                .append(client.selectedItemName).append(" ")
                                                .append(Strings.separator).append(" ")
                                                .append(ColorTags.colorTag(167336952, (byte) 103))
                                                .append(def.getName((short) -8369)).toString(), 1,
                                        id, x, y, -1, false, worldViewId, -324749371);
                            } else if (client.isSpellSelected) {
                                // The spell branch adds at most one entry, with opcode 2. When its
                                // test fails, the object gets nothing at all while a spell is
                                // selected, not even examine.
                                if (!ScaleSetting.objectOptionsHidden && (1883831468 * SpellTarget.flags & 4) == 4) {
                                    MenuBuilder.insertEntry(client.selectedSpellAction, new StringBuilder()
                                                    .append(client.selectedSpellName).append(" ")
                                                    .append(Strings.separator).append(" ")
                                                    .append(ColorTags.colorTag(-1181657652, (byte) 80))
                                                    .append(def.getName((short) -31095)).toString(), 2, id,
                                            x, y, -1, false, worldViewId, -324749371);
                                }
                            } else {
                                // Options are listed only when the action set reports at least
                                // one. The examine entry below is added either way.
                                if (def.getActionSet((byte) 64).hasAny((byte) 0)) {
                                    // Options run from 4 down to 0. An option must be visible:
                                    // there is no override, or the override allows it. Its text
                                    // comes from the action set for the current VarLookup state,
                                    // is replaced by the override's own text when it has one, and
                                    // is optionally rewritten. A null result skips the option.
                                    for (int option = 4; option >= 0; option--) {
                                        if (!ScaleSetting.objectOptionsHidden
                                                && (override == null || override.isActionVisible(option, -1621303750))) {
                                            String action = def.getActionSet((byte) 25)
                                                    .get(option, VarLookup.current, (byte) -49);
                                            if (override != null && PathStep.hasActionOverride(override, option, 881207265)) {
                                                action = override.getAction(option, -1175792767);
                                            }

                                            if (client.optionRewriteEnabled) {
                                                action = Promise.rewriteOption(action, option, (byte) -114);
                                            }

                                            if (action != null) {
                                                // Option index maps to opcode 0→3, 1→4, 2→5, 3→6 and
                                                // 4→1001, so option 2 is added with opcode 5. The
                                                // loop only yields 0 to 4, so the starting 0 is
                                                // always replaced.
                                                int opcode = 0;
                                                if (0 == option) {
                                                    opcode = 3;
                                                }

                                                if (1 == option) {
                                                    opcode = 4;
                                                }

                                                if (option == 2) {
                                                    opcode = 5;
                                                }

                                                if (3 == option) {
                                                    opcode = 6;
                                                }

                                                if (4 == option) {
                                                    opcode = 1001;
                                                }

                                                // insertEntry's returned index goes straight to
                                                // SortType.addSubOptions with the action set and
                                                // option. Any sub-options are therefore attached
                                                // under the entry just created and share its opcode,
                                                // id and coordinates.
                                                SortType.addSubOptions(MenuBuilder.insertEntry(action, new StringBuilder()
                                                                .append(ColorTags.colorTag(65535, (byte) 70))
                                                                .append(def.getName((short) -2969)).toString(), opcode, id,
                                                                x, y, -1, false, worldViewId, -324749371),
                                                        def.getActionSet((byte) 51), option, new StringBuilder()
                                                                .append(ColorTags.colorTag(-187943981, (byte) 31))
                                                                .append(def.getName((short) -325)).toString(), opcode, id,
                                                        x, y, worldViewId, -1533141989);
                                            }
                                        }
                                    }
                                }

                                // Examine uses opcode 1002 and the definition's own id. After a
                                // transform, that id can differ from the tagged id.
                                MenuBuilder.insertEntry(StringConstants.examineText, new StringBuilder()
                                                .append(ColorTags.colorTag(65535, (byte) 86))
                                                .append(def.getName((short) -11956)).toString(), 1002,
                                        -1391169667 * def.id, x, y, -1, false, worldViewId, -324749371);
                            }
                        }

                        // Kind 1 is an NPC looked up by id in the view. A missing NPC ends this
                        // tag with continue.
                        if (1 == kind) {
                            NpcEntity npc = (NpcEntity) view.npcs.get(id);
                            if (null == npc) {
                                continue;
                            }

                            if (-743625358 * npc.definition.size == 1 && 64 == (npc.localX * -1547553299 & 0x7f)
                                    && (1216928792 * npc.localY & 0x1f0b7cbc) == 1488619198) {
                                for (int i = 0; i < IntStack2.depth(view.npcIndices, (byte) 10); i++) {
                                    NpcEntity other = (NpcEntity) view.npcs.get(view.npcIndices.get(i, 1740067311));
                                    if (null != other && (other != npc && (1 == -1560125940 * other.definition.size
                                            && other.localX * -846840256 == -130276445 * npc.localX
                                            && npc.localY * -1272026483 == -1272026483 * other.localY))) {
                                        DateRangeEntry.addNpcOptions(other, other.index * -948999146, x, y,
                                                worldViewId, -1272411425);
                                    }
                                }

                                // Players come from the first count entries of
                                // client.playerUpdater's active list and are resolved in this
                                // view. An index with no player in the view is skipped.
                                int count = -2087374717 * client.playerUpdater.activeCount;
                                int[] indices = client.playerUpdater.activeList;

                                for (int i = 0; i < count; i++) {
                                    Npc player = (Npc) view.players.get(indices[i]);
                                    if (player != null && npc.localX * -1547553299 == -1547553299 * player.localX
                                            && -1272026483 * npc.localY == -1272026483 * player.localY) {
                                        BoundsCheck.addPlayerOptions(player, indices[i], x, y, worldViewId, (byte) 105);
                                    }
                                }
                            }

                            // The tagged NPC's own options are added after any stacked entries,
                            // whether or not the stacking checks ran.
                            DateRangeEntry.addNpcOptions(npc, id, x, y, worldViewId, -1899678684);
                        }

                        if (kind == 0) {
                            // Kind 0 is a player looked up by id in the view. A missing player
                            // ends this tag.
                            Npc player = (Npc) view.players.get(id);
                            if (player == null) {
                                continue;
                            }

                            if ((878961075 * player.localX & 0xef621808) == -1544910622
                                    && 1670126444 == (player.localY * -65813981 & 0xb852edcb)) {
                                for (int i = 0; i < IntStack2.depth(view.npcIndices, (byte) 10); i++) {
                                    NpcEntity npc = (NpcEntity) view.npcs.get(view.npcIndices.get(i, 2087684651));
                                    if (null != npc && (1 == -1216348145 * npc.definition.size
                                            && -1760754110 * player.localX == npc.localX * 1689465376
                                            && -1272026483 * player.localY == npc.localY * 1349220952)) {
                                        DateRangeEntry.addNpcOptions(npc, view.npcIndices.get(i, 1645664100),
                                                x, y, worldViewId, -1916761897);
                                    }
                                }

                                int count = client.playerUpdater.activeCount * -2087374717;
                                int[] indices = client.playerUpdater.activeList;

                                for (int i = 0; i < count; i++) {
                                    Npc other = (Npc) view.players.get(indices[i]);
                                    if (other != null && other != player && (-252901333 * other.localX
                                            == player.localX * -1547553299
                                            && 489838422 * other.localY == -1272026483 * player.localY)) {
                                        BoundsCheck.addPlayerOptions(other, indices[i], x, y, worldViewId, (byte) 77);
                                    }
                                }
                            }

                            // Another player's options are added now. A tag naming the local
                            // player is only recorded, and if several do, the last one wins.
                            if (331439937 * client.localPlayerIndex != id) {
                                BoundsCheck.addPlayerOptions(player, id, x, y, worldViewId, (byte) 43);
                            } else {
                                selectedTag = tag;
                                selectedWorldView = worldViewId;
                            }
                        }

                        if (kind == 3) {
                            // Kind 3 reads the item queue at [plane][x][y], so the plane chosen
                            // above is used as an array index. A null cell adds nothing.
                            LinkedQueue items = view.groundItems[plane][x][y];
                            if (items != null) {
                                for (DefaultWidget item = (DefaultWidget) items.first(); item != null;
                                        item = (DefaultWidget) items.next()) {
                                    Options itemDef = Alphabet.getDefinition(-1078363104 * item.itemId, (byte) 5);
                                    // Ground items are gated by WidgetNodeEntry.debugEnabled
                                    // rather than by ScaleSetting.objectOptionsHidden. Item
                                    // selection gives opcode 16, a spell whose flags have bit 0
                                    // set gives 17, and otherwise each visible option plus examine
                                    // is added.
                                    if (!WidgetNodeEntry.debugEnabled && client.itemSelectionState * 1515841483 == 1) {
                                        MenuBuilder.insertEntry(StringConstants.useText, new StringBuilder()
                                                        .append(client.selectedItemName).append(" ")
                                                        .append(Strings.separator).append(" ")
                                                        .append(ColorTags.colorTag(16748608, (byte) 19))
                                                        .append(Options.getName(itemDef, 1248604557)).toString(),
                                                16, -1370204663 * item.itemId, x, y, -1, false, worldViewId,
                                                -324749371);
                                    } else if (client.isSpellSelected) {
                                        if (!WidgetNodeEntry.debugEnabled && (1547634457 * SpellTarget.flags & 1) == 1) {
                                            MenuBuilder.insertEntry(client.selectedSpellAction, new StringBuilder()
                                                            .append(client.selectedSpellName).append(" ")
                                                            .append(Strings.separator).append(" ")
                                                            .append(ColorTags.colorTag(-1547193816, (byte) 26))
                                                            .append(Options.getName(itemDef, 1248604557)).toString(),
                                                    17, 1638531669 * item.itemId, x, y, -1, false, worldViewId,
                                                    -324749371);
                                        }
                                    } else {
                                        // Item options follow the object pattern. They run from 4
                                        // down to 0, visibility comes from the item itself, text
                                        // from the definition's action set, and an optional
                                        // rewrite may change it. Options 0 to 4 use opcodes 18 to
                                        // 22.
                                        for (int option = 4; option >= 0; option--) {
                                            if (!WidgetNodeEntry.debugEnabled && item.isActionVisible(option, 1426573798)) {
                                                String action = Options.getActionSet(itemDef, (byte) 68)
                                                        .get(option, VarLookup.current, (byte) 70);
                                                if (client.optionRewriteEnabled) {
                                                    action = Promise.rewriteOption(action, option, (byte) -124);
                                                }

                                                if (action != null) {
                                                    int opcode = 0;
                                                    if (0 == option) {
                                                        opcode = 18;
                                                    }

                                                    if (1 == option) {
                                                        opcode = 19;
                                                    }

                                                    if (option == 2) {
                                                        opcode = 20;
                                                    }

                                                    if (3 == option) {
                                                        opcode = 21;
                                                    }

                                                    if (option == 4) {
                                                        opcode = 22;
                                                    }

                                                    SortType.addSubOptions(MenuBuilder.insertEntry(action, new StringBuilder()
                                                                    .append(ColorTags.colorTag(273770505, (byte) 122))
                                                                    .append(Options.getName(itemDef, 1248604557)).toString(),
                                                                    opcode, -1370204663 * item.itemId, x, y, -1, false,
                                                                    worldViewId, -324749371),
                                                            Options.getActionSet(itemDef, (byte) 70), option,
                                                            new StringBuilder()
                                                                    .append(ColorTags.colorTag(16748608, (byte) 17))
                                                                    .append(Options.getName(itemDef, 1248604557)).toString(),
                                                            opcode, item.itemId * -1370204663, x, y, worldViewId,
                                                            -1533141989);
                                                }
                                            }
                                        }

                                        MenuBuilder.insertEntry(StringConstants.examineText, new StringBuilder()
                                                        .append(ColorTags.colorTag(16748608, (byte) 78))
                                                        .append(Options.getName(itemDef, 1248604557)).toString(),
                                                -767147577, -1370204663 * item.itemId, x, y, -1, false, worldViewId,
                                                -324749371);
                                    }
                                }
                            }
                        }

                        if (kind == 4) {
                            // Kind 4 is a world entity in the view's table, and a missing entity
                            // adds nothing. With a spell selected, it gets no entry, not even
                            // examine.
                            CacheKey entity = view.table.get(id);
                            if (entity != null) {
                                WorldEntityConfig config = entity.config;
                                if (1 == client.itemSelectionState * -512792823) {
                                    MenuBuilder.insertEntry(StringConstants.useText, new StringBuilder()
                                                    .append(client.selectedItemName).append(" ")
                                                    .append(Strings.separator).append(" ")
                                                    .append(ColorTags.colorTag(-1069629520, (byte) 63))
                                                    .append(config.name).toString(), -1592091818,
                                            id, x, y, -1, false, worldViewId, -324749371);
                                } else if (!client.isSpellSelected) {
                                    // Each entity option needs CacheKey.hasAction to be true and a
                                    // non-null name at that index of config.actions. When
                                    // config.actions is null, only examine is added.
                                    String[] actions = config.actions;
                                    if (actions != null) {
                                        for (int option = 4; option >= 0; option--) {
                                            if (CacheKey.hasAction(entity, option, (byte) 96) && actions[option] != null) {
                                                int opcode = 0;
                                                if (option == 0) {
                                                    opcode = -330540535;
                                                }

                                                if (1 == option) {
                                                    opcode = -1759116192;
                                                }

                                                if (2 == option) {
                                                    opcode = 65;
                                                }

                                                if (option == 3) {
                                                    opcode = 66;
                                                }

                                                if (option == 4) {
                                                    opcode = 67;
                                                }

                                                MenuBuilder.insertEntry(actions[option], new StringBuilder()
                                                                .append(ColorTags.colorTag(15574765, (byte) 58))
                                                                .append(config.name).toString(), opcode, id,
                                                        x, y, -1, false, worldViewId, -324749371);
                                            }
                                        }
                                    }

                                    // Examine uses opcode 1013 and the config's id rather than the
                                    // tagged id.
                                    MenuBuilder.insertEntry(StringConstants.examineText, new StringBuilder()
                                                    .append(ColorTags.colorTag(15574765, (byte) 83))
                                                    .append(config.name).toString(), 1013,
                                            config.getId((byte) -77), x, y, -1, false, worldViewId, -324749371);
                                }
                            }
                        }
                    }
                }
            }
        }

        // the local player's own options are added last
        if (selectedTag != -1L) {
            // The recorded tag is decoded again for x and y only, because the player is already
            // known to be the local one.
            int x = (int) (selectedTag >>> 0 & 0x7fL);
            int y = ColorTable2.extractY(selectedTag);
            // Here the local player is looked up in client.players; onRectFilled searches the
            // shared scene's players instead. A null result adds nothing.
            Npc localPlayer = EntityLookup.find(client.localPlayerIndex * -1749610311, client.players, -700951001);
            if (null != localPlayer) {
                BoundsCheck.addPlayerOptions(localPlayer, -2130951373 * client.localPlayerIndex, x, y,
                        selectedWorldView, (byte) 4);
            }
        }
    }

    @Override
    public void onSizeChanged(int x, int y) {
        // Same forward as onPointMoved and onPositionChanged.
        MenuState.setPosition(x, y, (byte) -53);
    }

    @Override
    public void onObjectEnabled(Widget2 widget) {
        if (1 == widget.type * -1642853798) {
            LocationConstants.addEntry(widget.buttonText, "", 24, 0, 0, -1347153358 * widget.id,
                    widget.slotIndex * -1292404675, -2007679801);
        }

        if (-851058883 * widget.type == 2 && !client.isSpellSelected) {
            String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) 1);
            if (null != text) {
                LocationConstants.addEntry(text, new StringBuilder().append(ColorTags.colorTag(-913980542, (byte) 101))
                        .append(widget.targetName).toString(), 25, 0, -1, -1163656551 * widget.id,
                        2073671441 * widget.slotIndex, -1956535645);
            }
        }

        if (3 == 1011250338 * widget.type) {
            QuickMenu.addOption(StringConstants.closeText, "", 26, 0, 0, widget.id * -755207048, (byte) 44);
        }

        if (widget.type * 1725765931 == 4) {
            QuickMenu.addOption(widget.buttonText, "", 28, 0, 0, widget.id * -2063359329, (byte) -46);
        }

        if (5 == -1533546012 * widget.type) {
            QuickMenu.addOption(widget.buttonText, "", 29, 0, 0, widget.id * -1163656551, (byte) 44);
        }

        if (-851058883 * widget.type == 6 && WidgetNodeHelper.isIdle(GameState.instance, (byte) 121)) {
            QuickMenu.addOption(widget.buttonText, "", 30, 0, -1, widget.id * -1478771511, (byte) 14);
        }

        // As elsewhere, usesActions is checked after and independently of the type branches.
        if (widget.usesActions) {
            if (client.isSpellSelected) {
                boolean targetable = (GameState.instance.getSize(widget, (byte) 0) >> 21 & 1) != 0;
                if (targetable && (1547634457 * SpellTarget.flags & 0x20) == 32) {
                    LocationConstants.addEntry(client.selectedSpellAction, new StringBuilder()
                                    .append(client.selectedSpellName).append(" ")
                                    .append(Strings.separator).append(" ").append(widget.opBase).toString(),
                            58, 0, widget.childKey * 63131743, -1896183749 * widget.id,
                            widget.slotIndex * 1064234788, -2109866013);
                }
            } else {
                for (int option = 1144502211; option >= 0; option--) {
                    if (option == -1208090548 * widget.targetOptionIndex) {
                        String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -78);
                        if (null != text) {
                            LocationConstants.addEntry(text, widget.opBase, 25, 0, -1976660504 * widget.childKey,
                                    widget.id * 1446734397, widget.slotIndex * 396419694, -2132978866);
                        }
                    }

                    String action = GameState.instance.getTextAt(widget, option, -1760527185);
                    if (null != action) {
                        int opcode;
                        int entry;
                        if (option > 2085260293 * widget.targetOptionIndex) {
                            opcode = 926126659;
                            entry = LocationConstants.addEntry(action, widget.opBase, opcode, 1 + option,
                                    -579896293 * widget.childKey, -1163656551 * widget.id,
                                    widget.slotIndex * 2073671441, -1947879650);
                        } else {
                            opcode = 57;
                            entry = MenuBuilder.insertEntry(action, widget.opBase, opcode, 1 + option,
                                    widget.childKey * -1807322069, -1163656551 * widget.id,
                                    widget.slotIndex * -257059502, widget.highPriority, 0, -324749371);
                        }

                        // Sub-actions are read only when the outer array exists, the option is
                        // within its length and that row is non-null.
                        if (null != widget.subActions && (option < widget.subActions.length
                                && widget.subActions[option] != null)) {
                            String[] subActions = widget.subActions[option];

                            for (int sub = subActions.length - 1; sub >= 0; sub--) {
                                int identifier = sub + 1 << 16 | option + 1;
                                if (subActions[sub] != null && !subActions[sub].isEmpty()) {
                                    SubMenu.addEntry(entry, subActions[sub], "", opcode, identifier,
                                            458369137 * widget.childKey, widget.id * -1163656551,
                                            -1614165918 * widget.slotIndex, 0, -1739941876);
                                }
                            }
                        }
                    }
                }

                // Bit 0 of the size value gates the continue entry, which is added after the
                // option loop.
                boolean continuable = 0 != (GameState.instance.getSize(widget, (byte) 0) & 1);
                if (continuable) {
                    QuickMenu.addOption(StringConstants.continueText, "", 30, 0,
                            -1112617167 * widget.childKey, -1163656551 * widget.id, (byte) 10);
                }
            }
        }
    }

    @Override
    public void onObjectActivated(Widget2 widget) {
        if (1 == widget.type * -851058883) {
            LocationConstants.addEntry(widget.buttonText, "", 24, 0, 0, -1163656551 * widget.id,
                    widget.slotIndex * -1935250509, -1915855589);
        }

        if (-851058883 * widget.type == 2 && !client.isSpellSelected) {
            String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -117);
            if (null != text) {
                LocationConstants.addEntry(text, new StringBuilder().append(ColorTags.colorTag(65280, (byte) 97))
                        .append(widget.targetName).toString(), 25, 0, -1, 94792626 * widget.id,
                        -2099944960 * widget.slotIndex, -2068459732);
            }
        }

        if (3 == -851058883 * widget.type) {
            QuickMenu.addOption(StringConstants.closeText, "", 26, 0, 0, widget.id * -1775087592, (byte) 3);
        }

        if (widget.type * -851058883 == 4) {
            QuickMenu.addOption(widget.buttonText, "", 28, 0, 0, widget.id * -223408938, (byte) -18);
        }

        if (5 == -851058883 * widget.type) {
            QuickMenu.addOption(widget.buttonText, "", 29, 0, 0, widget.id * 964775103, (byte) 47);
        }

        if (-502014269 * widget.type == 6 && WidgetNodeHelper.isIdle(GameState.instance, (byte) 14)) {
            QuickMenu.addOption(widget.buttonText, "", 30, 0, -1, widget.id * 414843339, (byte) 65);
        }

        if (widget.usesActions) {
            if (client.isSpellSelected) {
                // Spell targeting again reads bit 21 of the size value together with bit 5 of the
                // spell flags.
                boolean targetable = (GameState.instance.getSize(widget, (byte) 0) >> 21 & 1) != 0;
                if (targetable && (1547634457 * SpellTarget.flags & 0x20) == 32) {
                    LocationConstants.addEntry(client.selectedSpellAction, new StringBuilder()
                                    .append(client.selectedSpellName).append(" ")
                                    .append(Strings.separator).append(" ").append(widget.opBase).toString(),
                            58, 0, widget.childKey * 63131743, -889012711 * widget.id,
                            widget.slotIndex * 2073671441, -1980877138);
                }
            } else {
                for (int option = -1549650590; option >= 0; option--) {
                    if (option == 2085260293 * widget.targetOptionIndex) {
                        String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -54);
                        if (null != text) {
                            LocationConstants.addEntry(text, widget.opBase, 25, 0, 63131743 * widget.childKey,
                                    widget.id * 132602113, widget.slotIndex * -1163952009, -1994122768);
                        }
                    }

                    String action = GameState.instance.getTextAt(widget, option, -1760527185);
                    if (null != action) {
                        int entry;
                        int opcode;
                        if (option > 2085260293 * widget.targetOptionIndex) {
                            opcode = 1007;
                            entry = LocationConstants.addEntry(action, widget.opBase, opcode, 1 + option,
                                    63131743 * widget.childKey, 1683958939 * widget.id,
                                    widget.slotIndex * 1638715783, -2117526800);
                        } else {
                            opcode = 1395894348;
                            entry = MenuBuilder.insertEntry(action, widget.opBase, opcode, 1 + option,
                                    widget.childKey * 63131743, -58237279 * widget.id,
                                    widget.slotIndex * 2073671441, widget.highPriority, 0, -324749371);
                        }

                        // The same three checks guard the sub-action row as in the other widget
                        // callbacks, so no out-of-range or null row is read.
                        if (null != widget.subActions && option < widget.subActions.length
                                && widget.subActions[option] != null) {
                            String[] subActions = widget.subActions[option];

                            for (int sub = subActions.length - 1; sub >= 0; sub--) {
                                int identifier = sub + 1 << 16 | option + 1;
                                if (subActions[sub] != null && !subActions[sub].isEmpty()) {
                                    SubMenu.addEntry(entry, subActions[sub], "", opcode, identifier,
                                            2101716183 * widget.childKey, widget.id * 1761621469,
                                            2073671441 * widget.slotIndex, 0, -1739941876);
                                }
                            }
                        }
                    }
                }

                boolean continuable = 0 != (GameState.instance.getSize(widget, (byte) 0) & 1);
                if (continuable) {
                    QuickMenu.addOption(StringConstants.continueText, "", 30, 0,
                            63131743 * widget.childKey, -491203284 * widget.id, (byte) 58);
                }
            }
        }
    }

    @Override
    public void onTileHighlighted(Job job) {
        // Schedules the job with 5000000 and 0, like onTileRemoved.
        LayoutEngine.schedule(job, 5000000, 0, (byte) -6);
    }

    @Override
    public void onCoordinateSet(int x, int y) {
        FriendManager.sendClick(x, y, 851336019);
    }

    @Override
    public void onUpdateEnd() {
        ViewState.reset((byte) -80);
    }

    @Override
    public void onIconAdded(int x, int y, int width, int height, String text, String target) {
        HintDisplay.show(x, y, width, height, text, target, -2085845878);
    }

    @Override
    public void onLabelChanged(int x, int y, int width, int height, String text) {
        RecordComparator.sendSettingPacket(x, y, width, height, text, -425967447);
    }

    @Override
    public void onLabelUpdated(int x, int y, int width, int height, String text) {
        RecordComparator.sendSettingPacket(x, y, width, height, text, -1477558090);
    }

    @Override
    public void onTileDeselected(Job job) {
        LayoutEngine.schedule(job, 539961741, 0, (byte) -60);
    }

    @Override
    public void onIconUpdated(int x, int y, int width, int height, String text, String target) {
        HintDisplay.show(x, y, width, height, text, target, -2085845878);
    }

    @Override
    public void onRefresh() {
        BitReader.applyClientSelection(2113559562);
    }

    @Override
    public void onTileSelected(Job job) {
        BoundsMath.applyLayout(job, -1593182478);
    }

    @Override
    public void onObjectFlag(Widget2 widget, byte b) {
        try {
            if (null != widget) {
                if (b != 127) {
                    throw new IllegalStateException();
                }

                if (widget.getScriptHandler(-1626603432) == null) {
                    if (b != 127) {
                        throw new IllegalStateException();
                    }
                } else {
                    // getScriptHandler is called again for the script and again for the arguments,
                    // so each value comes from whatever handler the widget returns on that call.
                    TextTable.invokeScript(widget.getScriptHandler(-1626603432).getScript((byte) 1), 1,
                            widget.getScriptHandler(-1626603432).getArguments(-662365790), (byte) 10);
                    // Resume type 0 passes the widget's resume id to ResumeHandler.resume, and
                    // type 1 may queue a target packet. Any other type ends the call once the
                    // script has run.
                    switch (widget.getResumeType(1614596444)) {
                        case 0:
                            ResumeHandler.resume(widget.getResumeId(1730107948), (byte) 19);
                            break;
                        case 1: {
                            boolean targetable;
                            // Bit 22 of the size value gates targeting. 0x400000 passes, while
                            // 0x200000, which is bit 21, does not.
                            if ((GameState.instance.getSize(widget, (byte) 0) >> 22 & 1) != 0) {
                                if (b != 127) {
                                    throw new IllegalStateException();
                                }
                                targetable = true;
                            } else {
                                targetable = false;
                            }

                            if (targetable) {
                                // No packet is built when the widget has no target parameters.
                                int[] params = widget.getTargetParams((byte) 106);
                                if (params != null) {
                                    if (b != 127) {
                                        throw new IllegalStateException();
                                    }

                                    // The write order fixes the byte layout. params[1] goes as a
                                    // short, params[0] and params[2] as little-endian shorts, then
                                    // the child id as a short, childKey as an int and the widget
                                    // id as a short: 14 bytes at two bytes per short. Reordering
                                    // these writes changes the layout the reader sees.
                                    OutPacket message = SceneLayer.createBuffer(PacketType.targetWidget,
                                            client.packetWriter.handler, (byte) -1);
                                    message.buffer.writeShort(params[1], 1932252672);
                                    ByteBuffer.writeShortLe(message.buffer, params[0], (byte) 0);
                                    message.buffer.writeShortLE(params[2]);
                                    message.buffer.writeShort(widget.getChildId((byte) -3), -209054070);
                                    message.buffer.writeInt(63131743 * widget.childKey, 0);
                                    message.buffer.writeShort(-1163656551 * widget.id, -528334131);
                                    // The message is queued on client.packetWriter with addPending
                                    // rather than written out here.
                                    client.packetWriter.addPending(message, 0);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.al(" + ')');
        }
    }

    @Override
    public void onPositionChanged(int x, int y) {
        // Same forward as onPointMoved.
        MenuState.setPosition(x, y, (byte) -82);
    }

    @Override
    public void onObjectSelected(Widget2 widget) {
        if (1 == widget.type * -851058883) {
            LocationConstants.addEntry(widget.buttonText, "", 24, 0, 0, -1163656551 * widget.id,
                    widget.slotIndex * 2073671441, -2002789384);
        }

        if (-851058883 * widget.type == 2 && !client.isSpellSelected) {
            String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -101);
            if (null != text) {
                LocationConstants.addEntry(text, new StringBuilder().append(ColorTags.colorTag(65280, (byte) 78))
                        .append(widget.targetName).toString(), 25, 0, -1, -1163656551 * widget.id,
                        2073671441 * widget.slotIndex, -2028942514);
            }
        }

        if (3 == -851058883 * widget.type) {
            QuickMenu.addOption(StringConstants.closeText, "", 26, 0, 0, widget.id * -1163656551, (byte) 33);
        }

        if (widget.type * -851058883 == 4) {
            QuickMenu.addOption(widget.buttonText, "", 28, 0, 0, widget.id * -1163656551, (byte) -53);
        }

        if (5 == -851058883 * widget.type) {
            QuickMenu.addOption(widget.buttonText, "", 29, 0, 0, widget.id * -1163656551, (byte) 111);
        }

        if (-851058883 * widget.type == 6 && WidgetNodeHelper.isIdle(GameState.instance, (byte) 68)) {
            QuickMenu.addOption(widget.buttonText, "", 30, 0, -1, widget.id * -1163656551, (byte) 40);
        }

        if (widget.usesActions) {
            if (client.isSpellSelected) {
                boolean targetable = (GameState.instance.getSize(widget, (byte) 0) >> 21 & 1) != 0;
                if (targetable && (1547634457 * SpellTarget.flags & 0x20) == 32) {
                    LocationConstants.addEntry(client.selectedSpellAction, new StringBuilder()
                                    .append(client.selectedSpellName).append(" ")
                                    .append(Strings.separator).append(" ").append(widget.opBase).toString(),
                            58, 0, widget.childKey * 63131743, -1163656551 * widget.id,
                            widget.slotIndex * 2073671441, -1994913413);
                }
            } else {
                // Slots 31 down to 0 again, with the target entry placed just before the slot
                // equal to targetOptionIndex.
                for (int option = 31; option >= 0; option--) {
                    if (option == 2085260293 * widget.targetOptionIndex) {
                        String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -85);
                        if (null != text) {
                            LocationConstants.addEntry(text, widget.opBase, 25, 0, 63131743 * widget.childKey,
                                    widget.id * -1163656551, widget.slotIndex * 2073671441, -2107349943);
                        }
                    }

                    String action = GameState.instance.getTextAt(widget, option, -1760527185);
                    if (null != action) {
                        int opcode;
                        int entry;
                        // Above targetOptionIndex, opcode 1007 through LocationConstants.addEntry;
                        // otherwise opcode 57 through MenuBuilder.insertEntry with the
                        // highPriority flag.
                        if (option > 2085260293 * widget.targetOptionIndex) {
                            opcode = 1007;
                            entry = LocationConstants.addEntry(action, widget.opBase, opcode, 1 + option,
                                    63131743 * widget.childKey, -1163656551 * widget.id,
                                    widget.slotIndex * 2073671441, -2026467997);
                        } else {
                            opcode = 57;
                            entry = MenuBuilder.insertEntry(action, widget.opBase, opcode, 1 + option,
                                    widget.childKey * 63131743, -1163656551 * widget.id,
                                    widget.slotIndex * 2073671441, widget.highPriority, 0, -324749371);
                        }

                        if (null != widget.subActions && option < widget.subActions.length
                                && widget.subActions[option] != null) {
                            String[] subActions = widget.subActions[option];

                            for (int sub = subActions.length - 1; sub >= 0; sub--) {
                                int identifier = sub + 1 << 16 | option + 1;
                                if (subActions[sub] != null && !subActions[sub].isEmpty()) {
                                    SubMenu.addEntry(entry, subActions[sub], "", opcode, identifier,
                                            63131743 * widget.childKey, widget.id * -1163656551,
                                            2073671441 * widget.slotIndex, 0, -1739941876);
                                }
                            }
                        }
                    }
                }

                boolean continuable = 0 != (GameState.instance.getSize(widget, (byte) 0) & 1);
                if (continuable) {
                    QuickMenu.addOption(StringConstants.continueText, "", 30, 0,
                            63131743 * widget.childKey, -1163656551 * widget.id, (byte) -7);
                }
            }
        }
    }

    @Override
    public void onObjectShown(Widget2 widget) {
        if (1 == widget.type * -851058883) {
            LocationConstants.addEntry(widget.buttonText, "", 24, 0, 0, -1163656551 * widget.id,
                    widget.slotIndex * 2073671441, -2029541147);
        }

        if (-851058883 * widget.type == 2 && !client.isSpellSelected) {
            String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -102);
            if (null != text) {
                LocationConstants.addEntry(text, new StringBuilder().append(ColorTags.colorTag(65280, (byte) 124))
                        .append(widget.targetName).toString(), 25, 0, -1, -1163656551 * widget.id,
                        2073671441 * widget.slotIndex, -2118604915);
            }
        }

        if (3 == -851058883 * widget.type) {
            QuickMenu.addOption(StringConstants.closeText, "", 26, 0, 0, widget.id * -1163656551, (byte) 39);
        }

        if (widget.type * -851058883 == 4) {
            QuickMenu.addOption(widget.buttonText, "", 28, 0, 0, widget.id * -1163656551, (byte) 22);
        }

        if (5 == -851058883 * widget.type) {
            QuickMenu.addOption(widget.buttonText, "", 29, 0, 0, widget.id * -1163656551, (byte) 33);
        }

        if (-851058883 * widget.type == 6 && WidgetNodeHelper.isIdle(GameState.instance, (byte) 52)) {
            QuickMenu.addOption(widget.buttonText, "", 30, 0, -1, widget.id * -1163656551, (byte) -32);
        }

        if (widget.usesActions) {
            if (client.isSpellSelected) {
                boolean targetable = (GameState.instance.getSize(widget, (byte) 0) >> 21 & 1) != 0;
                if (targetable && (1547634457 * SpellTarget.flags & 0x20) == 32) {
                    LocationConstants.addEntry(client.selectedSpellAction, new StringBuilder()
                                    .append(client.selectedSpellName).append(" ")
                                    .append(Strings.separator).append(" ").append(widget.opBase).toString(),
                            58, 0, widget.childKey * 63131743, -1163656551 * widget.id,
                            widget.slotIndex * 2073671441, -1946258191);
                }
            } else {
                for (int option = 31; option >= 0; option--) {
                    if (option == 2085260293 * widget.targetOptionIndex) {
                        String text = WidgetNodeHelper.getTextForNode(GameState.instance, widget, (byte) -125);
                        if (null != text) {
                            LocationConstants.addEntry(text, widget.opBase, 25, 0, 63131743 * widget.childKey,
                                    widget.id * -1163656551, widget.slotIndex * 2073671441, -2026623781);
                        }
                    }

                    String action = GameState.instance.getTextAt(widget, option, -1760527185);
                    if (null != action) {
                        int opcode;
                        int entry;
                        if (option > 2085260293 * widget.targetOptionIndex) {
                            opcode = 1007;
                            entry = LocationConstants.addEntry(action, widget.opBase, opcode, 1 + option,
                                    63131743 * widget.childKey, -1163656551 * widget.id,
                                    widget.slotIndex * 2073671441, -1930726539);
                        } else {
                            opcode = 57;
                            entry = MenuBuilder.insertEntry(action, widget.opBase, opcode, 1 + option,
                                    widget.childKey * 63131743, -1163656551 * widget.id,
                                    widget.slotIndex * 2073671441, widget.highPriority, 0, -324749371);
                        }

                        if (null != widget.subActions && option < widget.subActions.length
                                && widget.subActions[option] != null) {
                            String[] subActions = widget.subActions[option];

                            for (int sub = subActions.length - 1; sub >= 0; sub--) {
                                int identifier = sub + 1 << 16 | option + 1;
                                if (subActions[sub] != null && !subActions[sub].isEmpty()) {
                                    SubMenu.addEntry(entry, subActions[sub], "", opcode, identifier,
                                            63131743 * widget.childKey, widget.id * -1163656551,
                                            2073671441 * widget.slotIndex, 0, -1739941876);
                                }
                            }
                        }
                    }
                }

                // The continue entry depends only on bit 0 of the size value and is added last.
                boolean continuable = 0 != (GameState.instance.getSize(widget, (byte) 0) & 1);
                if (continuable) {
                    QuickMenu.addOption(StringConstants.continueText, "", 30, 0,
                            63131743 * widget.childKey, -1163656551 * widget.id, (byte) 21);
                }
            }
        }
    }

    @Override
    public void onTileFocused(Job job) {
        // Schedules the job like onTileRemoved, with a different value in the second position.
        LayoutEngine.schedule(job, 1948865235, 0, (byte) 0);
    }

    @Override
    public void onFrameStart() {
        // Same refresh as onModeChanged, without the wrapping.
        Container.refresh((byte) -5);
    }

    @Override
    public void onFrameEnd() {
        Container.refresh((byte) -81);
    }

    @Override
    public void onObjectDetached(Widget2 widget) {
        if (null != widget && widget.getScriptHandler(-1626603432) != null) {
            TextTable.invokeScript(widget.getScriptHandler(-1626603432).getScript((byte) -66), 1,
                    widget.getScriptHandler(-1626603432).getArguments(1174920141), (byte) 10);
            switch (widget.getResumeType(2100872111)) {
                case 0:
                    ResumeHandler.resume(widget.getResumeId(1971700019), (byte) 118);
                    break;
                case 1:
                    boolean targetable = (GameState.instance.getSize(widget, (byte) 0) >> 22 & 1) != 0;
                    if (targetable) {
                        int[] params = widget.getTargetParams((byte) 120);
                        if (params != null) {
                            // Same 14-byte layout as in onObjectFlag, queued with addPending.
                            OutPacket message = SceneLayer.createBuffer(PacketType.targetWidget,
                                    client.packetWriter.handler, (byte) -50);
                            message.buffer.writeShort(params[1], 340587824);
                            ByteBuffer.writeShortLe(message.buffer, params[0], (byte) 0);
                            message.buffer.writeShortLE(params[2]);
                            message.buffer.writeShort(widget.getChildId((byte) -118), 1596445826);
                            message.buffer.writeInt(63131743 * widget.childKey, 0);
                            message.buffer.writeShort(-1163656551 * widget.id, 24552);
                            client.packetWriter.addPending(message, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onObjectHidden(Widget2 widget) {
        if (null != widget && widget.getScriptHandler(-1626603432) != null) {
            TextTable.invokeScript(widget.getScriptHandler(-1626603432).getScript((byte) 6), 1,
                    widget.getScriptHandler(-1626603432).getArguments(-909541264), (byte) 10);
            switch (widget.getResumeType(365562534)) {
                case 0:
                    ResumeHandler.resume(widget.getResumeId(1103888816), (byte) 30);
                    break;
                case 1:
                    boolean targetable = (GameState.instance.getSize(widget, (byte) 0) >> 22 & 1) != 0;
                    if (targetable) {
                        int[] params = widget.getTargetParams((byte) 44);
                        if (params != null) {
                            OutPacket message = SceneLayer.createBuffer(PacketType.targetWidget,
                                    client.packetWriter.handler, (byte) -25);
                            message.buffer.writeShort(params[1], -868942297);
                            ByteBuffer.writeShortLe(message.buffer, params[0], (byte) 0);
                            message.buffer.writeShortLE(params[2]);
                            message.buffer.writeShort(widget.getChildId((byte) -71), 1452091200);
                            message.buffer.writeInt(63131743 * widget.childKey, 0);
                            message.buffer.writeShort(-1163656551 * widget.id, 2141115132);
                            client.packetWriter.addPending(message, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onObjectStateChanged(Widget2 widget) {
        if (widget == null) {
            client.focusTracker.clear((byte) 79);
        } else {
            TextEditor textEditor = widget.getTextEditor(-122010138);
            if (textEditor != null && textEditor.isFocusable(-880967958)) {
                client.focusTracker.focus(widget, (byte) 56);
                textEditor.setActive(true, 2138752399);
            }
        }
    }

    @Override
    public void onObjectDisabled(Widget2 widget) {
        if (widget == null) {
            client.focusTracker.clear((byte) 52);
        } else {
            TextEditor textEditor = widget.getTextEditor(-934857128);
            if (textEditor != null && textEditor.isFocusable(-880967958)) {
                client.focusTracker.focus(widget, (byte) 70);
                textEditor.setActive(true, 1991845528);
            }
        }
    }

    @Override
    public void onTileDetached(Job job) {
        LayoutEngine.schedule(job, 5000000, 0, (byte) -114);
    }

    @Override
    public void onObjectMerged(Widget2 widget, Widget2 target) {
        // Same link call as onObjectLinked, without the wrapping.
        WidgetLinker.link(widget, target, 1238625483);
    }

    @Override
    public void onAreaChanged(int originX, int originY, int dirty0, int dirty1, int b) {
        try {
            // With nothing selected, b is tested before the spell check, so a large b throws even
            // while a spell is selected.
            if (0 == client.itemSelectionState * -512792823) {
                if (b >= 120041229) {
                    throw new IllegalStateException();
                }

                if (!client.isSpellSelected) {
                    ConstantsA.handleClick(originX - dirty0, originY - dirty1, 1135279228);
                }
            }

            long selectedTag = -1L;
            int selectedWorldView = 0;

            for (int index = 0; index < ColorHelper.entryCount * 613116963 + 1; index++) {
                long tag = DateRule.getEntryTag(index, -1831332723);
                if (tag == -1L) {
                    if (b >= 120041229) {
                        throw new IllegalStateException();
                    }
                } else {
                    int x = (int) (tag >>> 0 & 0x7fL);
                    int y = ColorTable2.extractY(tag);
                    int kind = PositionVector.extractPlane(tag);
                    int id = Hash.extractId(tag);
                    int worldViewId = LabelHolder.extractWorldView(tag);
                    Scene view = null;
                    CacheKey worldEntity = null;
                    if (0 == worldViewId) {
                        if (b >= 120041229) {
                            throw new IllegalStateException();
                        }

                        view = AbstractEntry.sharedCache;
                    } else {
                        worldEntity = AbstractEntry.sharedCache.table.get(worldViewId);
                        if (worldEntity != null) {
                            if (b >= 120041229) {
                                throw new IllegalStateException();
                            }

                            if (worldEntity.isRemoved(1954640952)) {
                                if (b >= 120041229) {
                                    throw new IllegalStateException();
                                }
                                continue;
                            }

                            view = worldEntity.scene;
                        }
                    }

                    // A null view, from an unknown world entity, moves on to the next tag when b
                    // is below the threshold.
                    if (null == view) {
                        if (b >= 120041229) {
                            return;
                        }
                    } else {
                        int plane = -1;
                        if (client.activeWorldViewId * -2034209657 == worldViewId) {
                            if (b >= 120041229) {
                                throw new IllegalStateException();
                            }

                            plane = view.plane * -483624883;
                        } else if (0 == client.activeWorldViewId * -2034209657) {
                            if (b >= 120041229) {
                                throw new IllegalStateException();
                            }

                            plane = WorldEntityConfig.getPlane(worldEntity.config, -1821270104);
                        } else {
                            CacheKey current = ParserState.getCurrent((byte) 0);
                            if (current != null) {
                                if (b >= 120041229) {
                                    throw new IllegalStateException();
                                }

                                if (-483624883 * current.scene.plane
                                        == WorldEntityConfig.getPlane(current.config, -1821270104)) {
                                    if (b >= 120041229) {
                                        throw new IllegalStateException();
                                    }

                                    if (0 == worldViewId) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }

                                        plane = current.getPlane((byte) -60);
                                    } else {
                                        plane = WorldEntityConfig.getPlane(worldEntity.config, -1821270104);
                                    }
                                }
                            }
                        }

                        // With no usable plane, the tag is skipped when b is below the threshold.
                        if (plane == -1) {
                            if (b >= 120041229) {
                                return;
                            }
                        } else {
                            if (2 == kind) {
                                if (b >= 120041229) {
                                    throw new IllegalStateException();
                                }

                                if (CollisionMap.findObject(view.world, plane, x, y, tag) >= 0) {
                                    if (b >= 120041229) {
                                        return;
                                    }

                                    ConfigDef def = TextTable.getDefinition(id, 1870995068);
                                    if (def.transforms != null) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }

                                        def = ConfigDef.transform(def, 659445715);
                                    }

                                    if (null == def) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }
                                        continue;
                                    }

                                    PathStep override = null;
                                    for (PathStep step = (PathStep) view.pathSteps.head(); step != null;
                                            step = (PathStep) view.pathSteps.next()) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }

                                        // The override match is split into nested ifs on plane and
                                        // x, then y, then id. All four must match before the step
                                        // is taken.
                                        if (plane == -1436432311 * step.type && x == -1779660971 * step.id) {
                                            if (b >= 120041229) {
                                                throw new IllegalStateException();
                                            }

                                            if (y == -522576623 * step.subId) {
                                                if (b >= 120041229) {
                                                    return;
                                                }

                                                if (id == 1490231037 * step.slot) {
                                                    if (b >= 120041229) {
                                                        throw new IllegalStateException();
                                                    }

                                                    override = step;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // An extra guard: with options shown and b at or above the
                                    // threshold, the method stops before any object entry is
                                    // added.
                                    if (!ScaleSetting.objectOptionsHidden && b >= 120041229) {
                                        return;
                                    }

                                    if (!ScaleSetting.objectOptionsHidden && 1 == -512792823 * client.itemSelectionState) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }

                                        MenuBuilder.insertEntry(StringConstants.useText, new StringBuilder()
                                                        .append(client.selectedItemName).append(" ")
                                                        .append(Strings.separator).append(" ")
                                                        .append(ColorTags.colorTag(65535, (byte) 111))
                                                        .append(def.getName((short) -12777)).toString(), 1,
                                                id, x, y, -1, false, worldViewId, -324749371);
                                    } else if (client.isSpellSelected) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }

                                        if (!ScaleSetting.objectOptionsHidden) {
                                            if (b >= 120041229) {
                                                throw new IllegalStateException();
                                            }

                                            if ((1547634457 * SpellTarget.flags & 4) == 4) {
                                                MenuBuilder.insertEntry(client.selectedSpellAction, new StringBuilder()
                                                                .append(client.selectedSpellName).append(" ")
                                                                .append(Strings.separator).append(" ")
                                                                .append(ColorTags.colorTag(65535, (byte) 109))
                                                                .append(def.getName((short) -4192)).toString(), 2,
                                                        id, x, y, -1, false, worldViewId, -324749371);
                                            }
                                        }
                                    } else {
                                        if (def.getActionSet((byte) 97).hasAny((byte) 0)) {
                                            if (b >= 120041229) {
                                                throw new IllegalStateException();
                                            }

                                            for (int option = 4; option >= 0; option--) {
                                                if (b >= 120041229) {
                                                    throw new IllegalStateException();
                                                }

                                                if (!ScaleSetting.objectOptionsHidden) {
                                                    if (b >= 120041229) {
                                                        throw new IllegalStateException();
                                                    }

                                                    // The visibility test is unrolled here. A hidden
                                                    // option moves straight to the next option, as the
                                                    // combined condition does in onRectFilled.
                                                    if (override != null) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (!override.isActionVisible(option, -2035539133)) {
                                                            if (b >= 120041229) {
                                                                throw new IllegalStateException();
                                                            }
                                                            continue;
                                                        }
                                                    }

                                                    String action = def.getActionSet((byte) 92)
                                                            .get(option, VarLookup.current, (byte) -13);
                                                    if (override != null
                                                            && PathStep.hasActionOverride(override, option, 156968958)) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }

                                                        action = override.getAction(option, -1148961647);
                                                    }

                                                    if (client.optionRewriteEnabled) {
                                                        if (b >= 120041229) {
                                                            return;
                                                        }

                                                        action = Promise.rewriteOption(action, option, (byte) -29);
                                                    }

                                                    if (action != null) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }

                                                        int opcode = 0;
                                                        if (0 == option) {
                                                            if (b >= 120041229) {
                                                                throw new IllegalStateException();
                                                            }

                                                            opcode = 3;
                                                        }

                                                        if (1 == option) {
                                                            if (b >= 120041229) {
                                                                throw new IllegalStateException();
                                                            }

                                                            opcode = 4;
                                                        }

                                                        if (option == 2) {
                                                            if (b >= 120041229) {
                                                                return;
                                                            }

                                                            opcode = 5;
                                                        }

                                                        if (3 == option) {
                                                            if (b >= 120041229) {
                                                                return;
                                                            }

                                                            opcode = 6;
                                                        }

                                                        if (4 == option) {
                                                            opcode = 1001;
                                                        }

                                                        SortType.addSubOptions(MenuBuilder.insertEntry(action, new StringBuilder()
                                                                        .append(ColorTags.colorTag(65535, (byte) 75))
                                                                        .append(def.getName((short) -24839)).toString(),
                                                                        opcode, id, x, y, -1, false, worldViewId, -324749371),
                                                                def.getActionSet((byte) 47), option, new StringBuilder()
                                                                        .append(ColorTags.colorTag(65535, (byte) 95))
                                                                        .append(def.getName((short) -4775)).toString(),
                                                                opcode, id, x, y, worldViewId, -1533141989);
                                                    }
                                                }
                                            }
                                        }

                                        MenuBuilder.insertEntry(StringConstants.examineText, new StringBuilder()
                                                        .append(ColorTags.colorTag(65535, (byte) 31))
                                                        .append(def.getName((short) -23232)).toString(), 1002,
                                                -381960671 * def.id, x, y, -1, false, worldViewId, -324749371);
                                    }
                                }
                            }

                            if (1 == kind) {
                                if (b >= 120041229) {
                                    return;
                                }

                                NpcEntity npc = (NpcEntity) view.npcs.get(id);
                                if (null == npc) {
                                    if (b >= 120041229) {
                                        return;
                                    }
                                    continue;
                                }

                                // Stacking applies to a size-1 NPC whose local X and Y both have
                                // 64 in their low seven bits. Other NPCs and players on the same
                                // coordinates are offered before the NPC itself.
                                if (-1216348145 * npc.definition.size == 1) {
                                    if (b >= 120041229) {
                                        throw new IllegalStateException();
                                    }

                                    if (64 == (npc.localX * -1547553299 & 0x7f)) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }

                                        if ((-1272026483 * npc.localY & 0x7f) == 64) {
                                            for (int i = 0; i < IntStack2.depth(view.npcIndices, (byte) 10); i++) {
                                                if (b >= 120041229) {
                                                    throw new IllegalStateException();
                                                }

                                                NpcEntity other = (NpcEntity) view.npcs.get(view.npcIndices.get(i, 1562229847));
                                                if (null != other) {
                                                    if (b >= 120041229) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (other != npc) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (1 == -1216348145 * other.definition.size
                                                                && other.localX * -1547553299 == -1547553299 * npc.localX) {
                                                            if (b >= 120041229) {
                                                                return;
                                                            }

                                                            if (npc.localY * -1272026483 == -1272026483 * other.localY) {
                                                                if (b >= 120041229) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                DateRangeEntry.addNpcOptions(other, other.index * -1315528093,
                                                                        x, y, worldViewId, -1340115537);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            int count = -2087374717 * client.playerUpdater.activeCount;
                                            int[] indices = client.playerUpdater.activeList;

                                            for (int i = 0; i < count; i++) {
                                                if (b >= 120041229) {
                                                    throw new IllegalStateException();
                                                }

                                                Npc player = (Npc) view.players.get(indices[i]);
                                                if (player != null) {
                                                    if (b >= 120041229) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (npc.localX * -1547553299 == -1547553299 * player.localX) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (-1272026483 * npc.localY == -1272026483 * player.localY) {
                                                            if (b >= 120041229) {
                                                                return;
                                                            }

                                                            BoundsCheck.addPlayerOptions(player, indices[i], x, y,
                                                                    worldViewId, (byte) 35);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                DateRangeEntry.addNpcOptions(npc, id, x, y, worldViewId, -832884634);
                            }

                            if (kind == 0) {
                                if (b >= 120041229) {
                                    throw new IllegalStateException();
                                }

                                Npc player = (Npc) view.players.get(id);
                                if (player == null) {
                                    continue;
                                }

                                if ((-1547553299 * player.localX & 0x7f) == 64) {
                                    if (b >= 120041229) {
                                        throw new IllegalStateException();
                                    }

                                    if (64 == (player.localY * -1272026483 & 0x7f)) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }

                                        for (int i = 0; i < IntStack2.depth(view.npcIndices, (byte) 10); i++) {
                                            if (b >= 120041229) {
                                                throw new IllegalStateException();
                                            }

                                            NpcEntity npc = (NpcEntity) view.npcs.get(view.npcIndices.get(i, 1917329195));
                                            if (null != npc && 1 == -1216348145 * npc.definition.size
                                                    && -1547553299 * player.localX == npc.localX * -1547553299
                                                    && -1272026483 * player.localY == npc.localY * -1272026483) {
                                                if (b >= 120041229) {
                                                    throw new IllegalStateException();
                                                }

                                                DateRangeEntry.addNpcOptions(npc, view.npcIndices.get(i, 1717660553),
                                                        x, y, worldViewId, -1159596289);
                                            }
                                        }

                                        int count = client.playerUpdater.activeCount * -2087374717;
                                        int[] indices = client.playerUpdater.activeList;

                                        for (int i = 0; i < count; i++) {
                                            if (b >= 120041229) {
                                                throw new IllegalStateException();
                                            }

                                            Npc other = (Npc) view.players.get(indices[i]);
                                            if (other != null) {
                                                if (b >= 120041229) {
                                                    throw new IllegalStateException();
                                                }

                                                if (other != player) {
                                                    if (b >= 120041229) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (-1547553299 * other.localX == player.localX * -1547553299) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (-1272026483 * other.localY == -1272026483 * player.localY) {
                                                            BoundsCheck.addPlayerOptions(other, indices[i], x, y,
                                                                    worldViewId, (byte) 50);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Another player's options are added now, and the local player's
                                // tag is recorded for after the loop.
                                if (-2130951373 * client.localPlayerIndex != id) {
                                    if (b >= 120041229) {
                                        return;
                                    }

                                    BoundsCheck.addPlayerOptions(player, id, x, y, worldViewId, (byte) 126);
                                } else {
                                    selectedTag = tag;
                                    selectedWorldView = worldViewId;
                                }
                            }

                            if (kind == 3) {
                                if (b >= 120041229) {
                                    return;
                                }

                                LinkedQueue items = view.groundItems[plane][x][y];
                                if (items != null) {
                                    if (b >= 120041229) {
                                        throw new IllegalStateException();
                                    }

                                    for (DefaultWidget item = (DefaultWidget) items.first(); item != null;
                                            item = (DefaultWidget) items.next()) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }

                                        Options itemDef = Alphabet.getDefinition(-1370204663 * item.itemId, (byte) 41);
                                        if (!WidgetNodeEntry.debugEnabled) {
                                            if (b >= 120041229) {
                                                throw new IllegalStateException();
                                            }

                                            if (client.itemSelectionState * -512792823 == 1) {
                                                if (b >= 120041229) {
                                                    throw new IllegalStateException();
                                                }

                                                MenuBuilder.insertEntry(StringConstants.useText, new StringBuilder()
                                                                .append(client.selectedItemName).append(" ")
                                                                .append(Strings.separator).append(" ")
                                                                .append(ColorTags.colorTag(16748608, (byte) 115))
                                                                .append(Options.getName(itemDef, 1248604557)).toString(),
                                                        16, -1370204663 * item.itemId, x, y, -1, false, worldViewId,
                                                        -324749371);
                                                // continue moves to the next item in this cell. An
                                                // item-use entry therefore excludes spell, option
                                                // and examine entries for that item, as the else-if
                                                // chain does in onRectFilled.
                                                continue;
                                            }
                                        }

                                        if (client.isSpellSelected) {
                                            if (b >= 120041229) {
                                                throw new IllegalStateException();
                                            }

                                            if (!WidgetNodeEntry.debugEnabled) {
                                                if (b >= 120041229) {
                                                    throw new IllegalStateException();
                                                }

                                                if ((1547634457 * SpellTarget.flags & 1) == 1) {
                                                    if (b >= 120041229) {
                                                        throw new IllegalStateException();
                                                    }

                                                    MenuBuilder.insertEntry(client.selectedSpellAction, new StringBuilder()
                                                                    .append(client.selectedSpellName).append(" ")
                                                                    .append(Strings.separator).append(" ")
                                                                    .append(ColorTags.colorTag(16748608, (byte) 117))
                                                                    .append(Options.getName(itemDef, 1248604557)).toString(),
                                                            17, -1370204663 * item.itemId, x, y, -1, false, worldViewId,
                                                            -324749371);
                                                }
                                            }
                                        } else {
                                            for (int option = 4; option >= 0; option--) {
                                                if (b >= 120041229) {
                                                    throw new IllegalStateException();
                                                }

                                                if (!WidgetNodeEntry.debugEnabled) {
                                                    if (b >= 120041229) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (!item.isActionVisible(option, 1443781489)) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }
                                                    } else {
                                                        String action = Options.getActionSet(itemDef, (byte) 108)
                                                                .get(option, VarLookup.current, (byte) 46);
                                                        if (client.optionRewriteEnabled) {
                                                            if (b >= 120041229) {
                                                                throw new IllegalStateException();
                                                            }

                                                            action = Promise.rewriteOption(action, option, (byte) -3);
                                                        }

                                                        if (action != null) {
                                                            if (b >= 120041229) {
                                                                throw new IllegalStateException();
                                                            }

                                                            int opcode = 0;
                                                            if (0 == option) {
                                                                if (b >= 120041229) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                opcode = 18;
                                                            }

                                                            if (1 == option) {
                                                                if (b >= 120041229) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                opcode = 19;
                                                            }

                                                            if (option == 2) {
                                                                opcode = 20;
                                                            }

                                                            if (3 == option) {
                                                                if (b >= 120041229) {
                                                                    return;
                                                                }

                                                                opcode = 21;
                                                            }

                                                            if (option == 4) {
                                                                opcode = 22;
                                                            }

                                                            SortType.addSubOptions(MenuBuilder.insertEntry(action, new StringBuilder()
                                                                            .append(ColorTags.colorTag(16748608, (byte) 17))
                                                                            .append(Options.getName(itemDef, 1248604557)).toString(),
                                                                            opcode, -1370204663 * item.itemId, x, y, -1, false,
                                                                            worldViewId, -324749371),
                                                                    Options.getActionSet(itemDef, (byte) 45), option,
                                                                    new StringBuilder()
                                                                            .append(ColorTags.colorTag(16748608, (byte) 60))
                                                                            .append(Options.getName(itemDef, 1248604557)).toString(),
                                                                    opcode, item.itemId * -1370204663, x, y, worldViewId,
                                                                    -1533141989);
                                                        }
                                                    }
                                                }
                                            }

                                            MenuBuilder.insertEntry(StringConstants.examineText, new StringBuilder()
                                                            .append(ColorTags.colorTag(16748608, (byte) 124))
                                                            .append(Options.getName(itemDef, 1248604557)).toString(), 1004,
                                                    -1370204663 * item.itemId, x, y, -1, false, worldViewId, -324749371);
                                        }
                                    }
                                }
                            }

                            if (kind == 4) {
                                if (b >= 120041229) {
                                    return;
                                }

                                CacheKey entity = view.table.get(id);
                                if (entity == null) {
                                    if (b >= 120041229) {
                                        throw new IllegalStateException();
                                    }
                                } else {
                                    WorldEntityConfig config = entity.config;
                                    if (1 == client.itemSelectionState * -512792823) {
                                        if (b >= 120041229) {
                                            throw new IllegalStateException();
                                        }

                                        MenuBuilder.insertEntry(StringConstants.useText, new StringBuilder()
                                                        .append(client.selectedItemName).append(" ")
                                                        .append(Strings.separator).append(" ")
                                                        .append(ColorTags.colorTag(15574765, (byte) 120))
                                                        .append(config.name).toString(), 61, id, x, y,
                                                -1, false, worldViewId, -324749371);
                                    } else if (!client.isSpellSelected) {
                                        String[] actions = config.actions;
                                        if (actions != null) {
                                            if (b >= 120041229) {
                                                throw new IllegalStateException();
                                            }

                                            for (int option = 4; option >= 0; option--) {
                                                if (b >= 120041229) {
                                                    return;
                                                }

                                                // An option without hasAction is skipped, and one
                                                // with hasAction but a null name adds nothing.
                                                if (!CacheKey.hasAction(entity, option, (byte) 127)) {
                                                    if (b >= 120041229) {
                                                        return;
                                                    }
                                                } else if (actions[option] != null) {
                                                    if (b >= 120041229) {
                                                        throw new IllegalStateException();
                                                    }

                                                    int opcode = 0;
                                                    if (option == 0) {
                                                        if (b >= 120041229) {
                                                            return;
                                                        }

                                                        opcode = 63;
                                                    }

                                                    if (1 == option) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }

                                                        opcode = 64;
                                                    }

                                                    if (2 == option) {
                                                        opcode = 65;
                                                    }

                                                    if (option == 3) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }

                                                        opcode = 66;
                                                    }

                                                    if (option == 4) {
                                                        if (b >= 120041229) {
                                                            throw new IllegalStateException();
                                                        }

                                                        opcode = 67;
                                                    }

                                                    MenuBuilder.insertEntry(actions[option], new StringBuilder()
                                                                    .append(ColorTags.colorTag(15574765, (byte) 56))
                                                                    .append(config.name).toString(), opcode, id, x, y,
                                                            -1, false, worldViewId, -324749371);
                                                }
                                            }
                                        }

                                        MenuBuilder.insertEntry(StringConstants.examineText, new StringBuilder()
                                                        .append(ColorTags.colorTag(15574765, (byte) 18))
                                                        .append(config.name).toString(), 1013,
                                                config.getId((byte) -80), x, y, -1, false, worldViewId, -324749371);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (selectedTag != -1L) {
                int x = (int) (selectedTag >>> 0 & 0x7fL);
                int y = ColorTable2.extractY(selectedTag);
                // Unlike onRectFilled, the local player is fetched from client.players.
                Npc localPlayer = EntityLookup.find(client.localPlayerIndex * -2130951373, client.players, -360499318);
                if (null != localPlayer) {
                    if (b >= 120041229) {
                        throw new IllegalStateException();
                    }

                    BoundsCheck.addPlayerOptions(localPlayer, -2130951373 * client.localPlayerIndex, x, y,
                            selectedWorldView, (byte) 18);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.af(" + ')');
        }
    }

    @Override
    public void onCoordinateCleared(int x, int y) {
        // Same forward as onMarkerMoved.
        FriendManager.sendClick(x, y, 1359175481);
    }

    @Override
    public void onCoordinateShifted(int x, int y) {
        FriendManager.sendClick(x, y, 1030015873);
    }

    @Override
    public void onScrollChanged(int x, int y) {
        FriendManager.sendClick(x, y, 1894478385);
    }

    @Override
    public void onFlagsChanged(byte b) {
        try {
            BitReader.applyClientSelection(1606376156);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.ax(" + ')');
        }
    }

    @Override
    public void onReset() {
        // Same reset as onLevelChange, without the wrapping.
        ViewState.reset((byte) -85);
    }

    @Override
    public void onRectFilled(int originX, int originY, int dirty0, int dirty1) {
        if (0 == client.itemSelectionState * -512792823 && !client.isSpellSelected) {
            // Only with no item and no spell selected is the shifted point passed to
            // ConstantsA.handleClick. Origin (300, 200) with offsets (40, 15) gives (260, 185).
            ConstantsA.handleClick(originX - dirty0, originY - dirty1, -1309353332);
        }

        long selectedTag = -1L;
        int selectedWorldView = 0;

        // The loop runs from 0 to the entry count inclusive. A count of 2 visits indices 0, 1 and
        // 2.
        for (int index = 0; index < ColorHelper.entryCount * 613116963 + 1; index++) {
            long tag = DateRule.getEntryTag(index, -878362327);
            if (tag != -1L) {
                // The low seven bits give x in 0 to 127; a tag ending in 0x1C5 gives 69. The other
                // parts come from their own extractor helpers.
                int x = (int) (tag >>> 0 & 0x7fL);
                int y = ColorTable2.extractY(tag);
                int kind = PositionVector.extractPlane(tag);
                int id = Hash.extractId(tag);
                int worldViewId = LabelHolder.extractWorldView(tag);
                Scene view = null;
                CacheKey worldEntity = null;
                // Tags for world view 0 use the shared scene directly. Other ids need a live,
                // non-removed world entity, whose scene is used instead.
                if (0 == worldViewId) {
                    view = AbstractEntry.sharedCache;
                } else {
                    worldEntity = AbstractEntry.sharedCache.table.get(worldViewId);
                    if (worldEntity != null) {
                        if (worldEntity.isRemoved(1925836606)) {
                            continue;
                        }

                        view = worldEntity.scene;
                    }
                }

                if (null != view) {
                    int plane = -1;
                    if (client.activeWorldViewId * -2034209657 == worldViewId) {
                        plane = view.plane * -483624883;
                    } else if (0 == client.activeWorldViewId * -2034209657) {
                        plane = WorldEntityConfig.getPlane(worldEntity.config, -1821270104);
                    } else {
                        // The current entity's planes must agree before any plane is taken.
                        // Otherwise plane stays -1 and the tag adds nothing.
                        CacheKey current = ParserState.getCurrent((byte) 0);
                        if (current != null && -483624883 * current.scene.plane
                                == WorldEntityConfig.getPlane(current.config, -1821270104)) {
                            if (0 == worldViewId) {
                                plane = current.getPlane((byte) -85);
                            } else {
                                plane = WorldEntityConfig.getPlane(worldEntity.config, -1821270104);
                            }
                        }
                    }

                    if (plane != -1) {
                        // An object is listed only when findObject locates it at the chosen plane
                        // and coordinates. A negative result adds nothing for this tag.
                        if (2 == kind && CollisionMap.findObject(view.world, plane, x, y, tag) >= 0) {
                            ConfigDef def = TextTable.getDefinition(id, 1561567370);
                            if (def.transforms != null) {
                                def = ConfigDef.transform(def, -45020966);
                            }

                            if (null == def) {
                                continue;
                            }

                            PathStep override = null;
                            for (PathStep step = (PathStep) view.pathSteps.head(); step != null;
                                    step = (PathStep) view.pathSteps.next()) {
                                // All four keys must match: the step's plane, id, subId and slot,
                                // read through their multipliers, must equal this tag's plane, x,
                                // y and id. The first such step wins.
                                if (plane == -1436432311 * step.type && x == -1779660971 * step.id
                                        && (y == -522576623 * step.subId && id == 1490231037 * step.slot)) {
                                    override = step;
                                    break;
                                }
                            }

                            // An item selection gives one use entry with opcode 1. With options
                            // hidden, control passes to the spell branch.
                            if (!ScaleSetting.objectOptionsHidden && 1 == -512792823 * client.itemSelectionState) {
                                MenuBuilder.insertEntry(StringConstants.useText, new StringBuilder()
                                                .append(client.selectedItemName).append(" ")
                                                .append(Strings.separator).append(" ")
                                                .append(ColorTags.colorTag(65535, (byte) 120))
                                                .append(def.getName((short) -30543)).toString(), 1,
                                        id, x, y, -1, false, worldViewId, -324749371);
                            } else if (client.isSpellSelected) {
                                // A spell gives an opcode-2 entry only when options are shown and
                                // bit 2 (value 4) of the spell flags is set; a flags value of 5
                                // passes, while 3 does not.
                                if (!ScaleSetting.objectOptionsHidden && (1547634457 * SpellTarget.flags & 4) == 4) {
                                    MenuBuilder.insertEntry(client.selectedSpellAction, new StringBuilder()
                                                    .append(client.selectedSpellName).append(" ")
                                                    .append(Strings.separator).append(" ")
                                                    .append(ColorTags.colorTag(65535, (byte) 87))
                                                    .append(def.getName((short) -21592)).toString(), 2, id,
                                            x, y, -1, false, worldViewId, -324749371);
                                }
                            } else {
                                if (def.getActionSet((byte) 86).hasAny((byte) 0)) {
                                    // From option 4 down to 0, a visible option's text is taken
                                    // from the action set, replaced by the override's text when it
                                    // has one, and optionally rewritten. A null result adds
                                    // nothing.
                                    for (int option = 4; option >= 0; option--) {
                                        if (!ScaleSetting.objectOptionsHidden
                                                && (override == null || override.isActionVisible(option, -1066604047))) {
                                            String action = def.getActionSet((byte) 102)
                                                    .get(option, VarLookup.current, (byte) -51);
                                            if (override != null && PathStep.hasActionOverride(override, option, -62587769)) {
                                                action = override.getAction(option, -616194689);
                                            }

                                            if (client.optionRewriteEnabled) {
                                                action = Promise.rewriteOption(action, option, (byte) -9);
                                            }

                                            if (action != null) {
                                                int opcode = 0;
                                                // Mapping 0→3, 1→4, 2→5, 3→6, 4→1001; option 4
                                                // therefore uses opcode 1001.
                                                if (0 == option) {
                                                    opcode = 3;
                                                }

                                                if (1 == option) {
                                                    opcode = 4;
                                                }

                                                if (option == 2) {
                                                    opcode = 5;
                                                }

                                                if (3 == option) {
                                                    opcode = 6;
                                                }

                                                if (4 == option) {
                                                    opcode = 1001;
                                                }

                                                // Sub-options are attached to the index that
                                                // insertEntry returns, with the same opcode, id,
                                                // coordinates and world view.
                                                SortType.addSubOptions(MenuBuilder.insertEntry(action, new StringBuilder()
                                                                .append(ColorTags.colorTag(65535, (byte) 61))
                                                                .append(def.getName((short) -30277)).toString(), opcode, id,
                                                                x, y, -1, false, worldViewId, -324749371),
                                                        def.getActionSet((byte) 119), option, new StringBuilder()
                                                                .append(ColorTags.colorTag(65535, (byte) 76))
                                                                .append(def.getName((short) -31825)).toString(), opcode, id,
                                                        x, y, worldViewId, -1533141989);
                                            }
                                        }
                                    }
                                }

                                // Examine (opcode 1002) is added even when no option was, using
                                // the definition's id.
                                MenuBuilder.insertEntry(StringConstants.examineText, new StringBuilder()
                                                .append(ColorTags.colorTag(65535, (byte) 65))
                                                .append(def.getName((short) -8482)).toString(), 1002,
                                        -381960671 * def.id, x, y, -1, false, worldViewId, -324749371);
                            }
                        }

                        if (1 == kind) {
                            NpcEntity npc = (NpcEntity) view.npcs.get(id);
                            if (null == npc) {
                                continue;
                            }

                            // Stacking applies to a size-1 NPC whose local X and Y both have 64 in
                            // their low seven bits. localX 0x1C0 and localY 0x2C0 both give 0x40,
                            // which is 64, and qualify; 0x1C1 does not.
                            if (-1216348145 * npc.definition.size == 1 && (64 == (npc.localX * -1547553299 & 0x7f)
                                    && (-1272026483 * npc.localY & 0x7f) == 64)) {
                                // IntStack2.depth is re-evaluated on each pass. Each other NPC is
                                // fetched by its stored index and added with its own index as the
                                // id. The tagged NPC itself is excluded.
                                for (int i = 0; i < IntStack2.depth(view.npcIndices, (byte) 10); i++) {
                                    NpcEntity other = (NpcEntity) view.npcs.get(view.npcIndices.get(i, 2128307644));
                                    if (null != other && (other != npc && (1 == -1216348145 * other.definition.size
                                            && other.localX * -1547553299 == -1547553299 * npc.localX))
                                            && npc.localY * -1272026483 == -1272026483 * other.localY) {
                                        DateRangeEntry.addNpcOptions(other, other.index * -1315528093, x, y,
                                                worldViewId, -1588262171);
                                    }
                                }

                                int count = -2087374717 * client.playerUpdater.activeCount;
                                int[] indices = client.playerUpdater.activeList;

                                // Every active player whose local X and Y equal the NPC's gets
                                // options next, before the NPC's own.
                                for (int i = 0; i < count; i++) {
                                    Npc player = (Npc) view.players.get(indices[i]);
                                    if (player != null && (npc.localX * -1547553299 == -1547553299 * player.localX
                                            && -1272026483 * npc.localY == -1272026483 * player.localY)) {
                                        BoundsCheck.addPlayerOptions(player, indices[i], x, y, worldViewId, (byte) 67);
                                    }
                                }
                            }

                            // The tagged NPC's own options come last for this tag.
                            DateRangeEntry.addNpcOptions(npc, id, x, y, worldViewId, -1777651759);
                        }

                        if (kind == 0) {
                            Npc player = (Npc) view.players.get(id);
                            if (player == null) {
                                continue;
                            }

                            // A player with 64 in the low seven bits of both coordinates gets the
                            // same stacking. Size-1 NPCs on the same coordinates come first, then
                            // other players, then the player itself.
                            if ((-1547553299 * player.localX & 0x7f) == 64 && 64 == (player.localY * -1272026483 & 0x7f)) {
                                for (int i = 0; i < IntStack2.depth(view.npcIndices, (byte) 10); i++) {
                                    NpcEntity npc = (NpcEntity) view.npcs.get(view.npcIndices.get(i, 1649978556));
                                    if (null != npc && (1 == -1216348145 * npc.definition.size
                                            && -1547553299 * player.localX == npc.localX * -1547553299
                                            && -1272026483 * player.localY == npc.localY * -1272026483)) {
                                        DateRangeEntry.addNpcOptions(npc, view.npcIndices.get(i, 1699354202),
                                                x, y, worldViewId, -1921242026);
                                    }
                                }

                                int count = client.playerUpdater.activeCount * -2087374717;
                                int[] indices = client.playerUpdater.activeList;

                                for (int i = 0; i < count; i++) {
                                    Npc other = (Npc) view.players.get(indices[i]);
                                    // The tagged player is excluded so that it is not listed
                                    // twice.
                                    if (other != null && other != player
                                            && -1547553299 * other.localX == player.localX * -1547553299
                                            && -1272026483 * other.localY == -1272026483 * player.localY) {
                                        BoundsCheck.addPlayerOptions(other, indices[i], x, y, worldViewId, (byte) 8);
                                    }
                                }
                            }

                            // For the local player, only the tag and world view are recorded, and
                            // its options are added after the loop.
                            if (-2130951373 * client.localPlayerIndex != id) {
                                BoundsCheck.addPlayerOptions(player, id, x, y, worldViewId, (byte) 63);
                            } else {
                                selectedTag = tag;
                                selectedWorldView = worldViewId;
                            }
                        }

                        if (kind == 3) {
                            // The item queue is read at [plane][x][y] and walked in queue order.
                            // Each item yields its own group of entries.
                            LinkedQueue items = view.groundItems[plane][x][y];
                            if (items != null) {
                                for (DefaultWidget item = (DefaultWidget) items.first(); item != null;
                                        item = (DefaultWidget) items.next()) {
                                    Options itemDef = Alphabet.getDefinition(-1370204663 * item.itemId, (byte) -20);
                                    // Item use (opcode 16) and spell use (opcode 17, flag bit 0)
                                    // both depend on debugEnabled being false.
                                    if (!WidgetNodeEntry.debugEnabled && client.itemSelectionState * -512792823 == 1) {
                                        MenuBuilder.insertEntry(StringConstants.useText, new StringBuilder()
                                                        .append(client.selectedItemName).append(" ")
                                                        .append(Strings.separator).append(" ")
                                                        .append(ColorTags.colorTag(16748608, (byte) 54))
                                                        .append(Options.getName(itemDef, 1248604557)).toString(),
                                                16, -1370204663 * item.itemId, x, y, -1, false, worldViewId,
                                                -324749371);
                                    } else if (client.isSpellSelected) {
                                        if (!WidgetNodeEntry.debugEnabled && (1547634457 * SpellTarget.flags & 1) == 1) {
                                            MenuBuilder.insertEntry(client.selectedSpellAction, new StringBuilder()
                                                            .append(client.selectedSpellName).append(" ")
                                                            .append(Strings.separator).append(" ")
                                                            .append(ColorTags.colorTag(16748608, (byte) 80))
                                                            .append(Options.getName(itemDef, 1248604557)).toString(),
                                                    17, -1370204663 * item.itemId, x, y, -1, false, worldViewId,
                                                    -324749371);
                                        }
                                    } else {
                                        // Options 4 down to 0 use opcodes 18 to 22 when the item
                                        // reports the option visible and its text is non-null.
                                        for (int option = 4; option >= 0; option--) {
                                            if (!WidgetNodeEntry.debugEnabled && item.isActionVisible(option, 1837644683)) {
                                                String action = Options.getActionSet(itemDef, (byte) 40)
                                                        .get(option, VarLookup.current, (byte) 17);
                                                if (client.optionRewriteEnabled) {
                                                    action = Promise.rewriteOption(action, option, (byte) -10);
                                                }

                                                if (action != null) {
                                                    int opcode = 0;
                                                    if (0 == option) {
                                                        opcode = 18;
                                                    }

                                                    if (1 == option) {
                                                        opcode = 19;
                                                    }

                                                    if (option == 2) {
                                                        opcode = 20;
                                                    }

                                                    if (3 == option) {
                                                        opcode = 21;
                                                    }

                                                    if (option == 4) {
                                                        opcode = 22;
                                                    }

                                                    SortType.addSubOptions(MenuBuilder.insertEntry(action, new StringBuilder()
                                                                    .append(ColorTags.colorTag(16748608, (byte) 81))
                                                                    .append(Options.getName(itemDef, 1248604557)).toString(),
                                                                    opcode, -1370204663 * item.itemId, x, y, -1, false,
                                                                    worldViewId, -324749371),
                                                            Options.getActionSet(itemDef, (byte) 57), option,
                                                            new StringBuilder()
                                                                    .append(ColorTags.colorTag(16748608, (byte) 18))
                                                                    .append(Options.getName(itemDef, 1248604557)).toString(),
                                                            opcode, item.itemId * -1370204663, x, y, worldViewId,
                                                            -1533141989);
                                                }
                                            }
                                        }

                                        // Examine uses opcode 1004 and the item id.
                                        MenuBuilder.insertEntry(StringConstants.examineText, new StringBuilder()
                                                        .append(ColorTags.colorTag(16748608, (byte) 15))
                                                        .append(Options.getName(itemDef, 1248604557)).toString(), 1004,
                                                -1370204663 * item.itemId, x, y, -1, false, worldViewId, -324749371);
                                    }
                                }
                            }
                        }

                        if (kind == 4) {
                            // A world entity in the view's table gets a use entry (opcode 61) when
                            // an item is selected. With a spell selected it gets none.
                            CacheKey entity = view.table.get(id);
                            if (entity != null) {
                                WorldEntityConfig config = entity.config;
                                if (1 == client.itemSelectionState * -512792823) {
                                    MenuBuilder.insertEntry(StringConstants.useText, new StringBuilder()
                                                    .append(client.selectedItemName).append(" ")
                                                    .append(Strings.separator).append(" ")
                                                    .append(ColorTags.colorTag(15574765, (byte) 15))
                                                    .append(config.name).toString(), 61,
                                            id, x, y, -1, false, worldViewId, -324749371);
                                } else if (!client.isSpellSelected) {
                                    String[] actions = config.actions;
                                    if (actions != null) {
                                        // Options need hasAction and a non-null name, and map 0 to
                                        // 4 onto opcodes 63 to 67.
                                        for (int option = 4; option >= 0; option--) {
                                            if (CacheKey.hasAction(entity, option, (byte) 73) && actions[option] != null) {
                                                int opcode = 0;
                                                if (option == 0) {
                                                    opcode = 63;
                                                }

                                                if (1 == option) {
                                                    opcode = 64;
                                                }

                                                if (2 == option) {
                                                    opcode = 65;
                                                }

                                                if (option == 3) {
                                                    opcode = 66;
                                                }

                                                if (option == 4) {
                                                    opcode = 67;
                                                }

                                                MenuBuilder.insertEntry(actions[option], new StringBuilder()
                                                                .append(ColorTags.colorTag(15574765, (byte) 69))
                                                                .append(config.name).toString(), opcode, id,
                                                        x, y, -1, false, worldViewId, -324749371);
                                            }
                                        }
                                    }

                                    // Examine uses opcode 1013 and the config's own id.
                                    MenuBuilder.insertEntry(StringConstants.examineText, new StringBuilder()
                                                    .append(ColorTags.colorTag(15574765, (byte) 31))
                                                    .append(config.name).toString(), 1013,
                                            config.getId((byte) -24), x, y, -1, false, worldViewId, -324749371);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The recorded local-player tag is decoded for x and y, and the entry is added last, after
        // every other tag.
        if (selectedTag != -1L) {
            int x = (int) (selectedTag >>> 0 & 0x7fL);
            int y = ColorTable2.extractY(selectedTag);
            // The local player is fetched from the shared view's players (where the scene keeps
            // them) rather than from the view the tag came from. If find returns null, no entry
            // is added.
            Npc localPlayer = EntityLookup.find(client.localPlayerIndex * -2130951373, AbstractEntry.sharedCache.players, -237129264);
            if (null != localPlayer) {
                BoundsCheck.addPlayerOptions(localPlayer, -2130951373 * client.localPlayerIndex, x, y,
                        selectedWorldView, (byte) 96);
            }
        }
    }

    @Override
    public void onTextUpdated(int x, int y, int width, int height, String text) {
        // Same forward as onTextAdded, without the wrapping.
        RecordComparator.sendSettingPacket(x, y, width, height, text, -1646017699);
    }

    @Override
    public void onClear() {
        // Same refresh as onModeChanged.
        Container.refresh((byte) -45);
    }

    @Override
    public void onLabelRemoved(int x, int y, int width, int height, String text) {
        RecordComparator.sendSettingPacket(x, y, width, height, text, 449433322);
    }

    // splits a duration in milliseconds into the parts shown for the given unit ("m", "h" or "d")
    static TimeSpan parseTimeSpan(long millis, String unit, int check) {
        // All counts come from millis by truncating division: seconds = millis / 1000, minutes =
        // seconds / 60, hours = minutes / 60. For 93,784,005 ms, 'm' gives 1563 minutes and 4
        // seconds. 'h' gives 26 hours, 3 minutes and 4 seconds. 'd' gives 1 day, 2 hours, 3
        // minutes and 4 seconds. The 5 leftover ms are set in each case.
        try {
            TimeSpan timeParts = new TimeSpan();
            // Each part is stored after multiplication by its field's constant, so the fields hold
            // those products rather than the plain counts.
            timeParts.millis = millis % 1000L * 1535572724674340763L;
            // Java division and remainder truncate toward zero, so negative input gives negative
            // parts. -1500 ms gives -1 second and -500 ms, and 0 minutes.
            long seconds = millis / 1000L;
            long minutes = seconds / 60L;
            long hours = minutes / 60L;

            // unit.equals is called on unit, so a null unit throws NullPointerException, which is
            // wrapped. Any other string leaves only the millisecond part set here.
            if (unit.equals("m")) {
                // Only the 'm' branch tests check. Any value other than -765485579 throws
                // IllegalStateException, which the catch wraps.
                if (check != -765485579) {
                    throw new IllegalStateException();
                }
                // In 'm' mode, minutes are not reduced, so 90 minutes stays 90 rather than
                // becoming 1 hour 30.
                timeParts.minutes = -8050594295617501823L * minutes;
                timeParts.seconds = seconds % 60L * -503644033987797831L;
            } else if (unit.equals("h")) {
                // 'h' keeps total hours, so 26 hours stay 26, while minutes and seconds are
                // reduced modulo 60.
                timeParts.hours = -8919200205680249099L * hours;
                timeParts.minutes = minutes % 60L * -8050594295617501823L;
                timeParts.seconds = -503644033987797831L * (seconds % 60L);
            } else if (unit.equals("d")) {
                // 'd' splits hours into days and hours modulo 24, so 50 hours give 2 days and 2
                // hours.
                timeParts.days = hours / 24L * -7447662746889974663L;
                timeParts.hours = -8919200205680249099L * (hours % 24L);
                timeParts.minutes = minutes % 60L * -8050594295617501823L;
                timeParts.seconds = seconds % 60L * -503644033987797831L;
            }

            // The same new TimeSpan is returned for every unit. Fields not set by the chosen
            // branch keep whatever the constructor gave them.
            return timeParts;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "de.as(" + ')');
        }
    }
}
