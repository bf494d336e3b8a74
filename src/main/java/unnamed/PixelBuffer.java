/*
 * Holds a software render target: an int pixel array plus an optional float depth buffer, which it
 * hands with its dimensions to RasterBase.setRaster. width and height are never used raw; every
 * reader multiplies them by a fixed constant, as getWidth and getHeight do. When enabled, the
 * depth buffer is reallocated from those products and replaces the previous array. Subclasses
 * supply fillRegion and clipRect. A static script-opcode handler for the 3300 range also lives
 * here: it pops operands from the shared IntStack through ScriptState.stackPointer and pushes
 * client state such as the cycle counter, skill stats, packed coordinates and text.
 */
package unnamed;

import net.runelite.api.BufferProvider;

public abstract class PixelBuffer implements BufferProvider {
    public int[] pixels;
    /**
     * Null while depth is disabled. applyDepth, enableDepth and allocateDepth size it as
     * getWidth() * getHeight() + 1 floats; for 765 by 503 that is 384,795 + 1 = 384,796.
     */
    protected float[] depthBuffer;
    /**
     * Raw field. Read it through getWidth, whose multiplier is the same one used wherever width
     * feeds setRaster or a depth allocation.
     */
    public int width;

    /**
     * Raw field. Read it through getHeight, whose multiplier is the same one used wherever height
     * feeds setRaster or a depth allocation.
     */
    public int height;
    final static String playPath = "public/v1/games/YOUR_GAME_ID/play";

    // Returns 1 when the opcode was handled here, 2 when it was not.
    static int executeOpcode(int opcode, ScriptContext context, boolean isSpecial, short guard) {
        // Every handled opcode pops its arguments from the int stack and pushes exactly one
        // result. 3333, 3334 and 3339 push onto the object stack instead. Any RuntimeException,
        // including the IllegalStateException that guard can raise, is rethrown through
        // ErrorWrapper.wrap with a fixed tag.
        try {
            // A push adds the push increment to ScriptState.stackPointer and writes to the slot
            // just below the new multiplied pointer, which is the new top. A guard of 1024 or less
            // makes guarded branches throw IllegalStateException before the stacks change. 3303,
            // 3309, 3312, 3318, 3327 and 3334 have no such check. 3323 and 3339 check it only on
            // some paths.
            if (opcode == 3300) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 1612595797 * client.cycle;
                return 1;
            } else if (3301 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                // Two-operand form: the pointer drops by exactly twice the push increment.
                // Operands are read from the slot at the new pointer and the one after it, so arg1
                // is the value pushed first. Pushing the result leaves the stack one slot shorter
                // overall.
                ScriptState.stackPointer -= 240082458;
                int arg1 = IntStack.ints[ScriptState.stackPointer * -324749371];
                int arg2 = IntStack.ints[-324749371 * ScriptState.stackPointer + 1];
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = FloatOps.combine(arg1, arg2, (byte) -128);
                return 1;
            } else if (opcode == 3302) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                ScriptState.stackPointer -= 240082458;
                int arg1 = IntStack.ints[ScriptState.stackPointer * -324749371];
                int arg2 = IntStack.ints[-324749371 * ScriptState.stackPointer + 1];
                // Same two operands as 3301, sent to ClientState2.resolve instead.
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = ClientState2.resolve(arg1, arg2, 1946497265);
                return 1;
            } else if (3303 == opcode) {
                ScriptState.stackPointer -= 240082458;
                int arg1 = IntStack.ints[ScriptState.stackPointer * -324749371];
                int arg2 = IntStack.ints[ScriptState.stackPointer * -324749371 + 1];
                // Same two operands again, sent to PairLookup.get. Unlike its neighbours, this
                // branch runs whatever the guard.
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = PairLookup.get(arg1, arg2, 397563969);
                return 1;
            } else if (opcode == 3304) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                // Single-operand form: popping and then pushing uses the same slot, so the result
                // overwrites the argument in place.
                int arg1 = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = Models.get(arg1, (byte) -20).count * -186032169;
                return 1;
            } else if (3305 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                int arg1 = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                // arg1 indexes currentStats with no range check. An out-of-range id raises
                // ArrayIndexOutOfBoundsException, which the catch wraps. 3306 and 3307 do the same
                // against baseStats and statExperience.
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.currentStats[arg1];
                return 1;
            } else if (3306 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                int arg1 = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.baseStats[arg1];
                return 1;
            } else if (3307 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                int arg1 = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.statExperience[arg1];
                return 1;
            } else if (opcode == 3308) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                // Takes no operands. It pushes the packed plane and region position of the
                // selected target only when one exists and isFlagged holds; every other case
                // pushes -1.
                RenderTarget chosen = TargetSelector.getSelected(1788566193);
                if (chosen != null) {
                    if (guard <= 1024) {
                        throw new IllegalStateException();
                    }
                    if (chosen.isFlagged((byte) 124)) {
                        if (guard <= 1024) {
                            throw new IllegalStateException();
                        }
                        int plane = chosen.getIndexOf(-1351382173);
                        int regionX = chosen.getScaled(1061383407);
                        int regionY = chosen.getChildIndex(1140151217);
                        IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = Coordinate.packCoords(plane, regionX, regionY, 906065009);
                        return 1;
                    }
                }
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = -1;
                return 1;
            } else if (3309 == opcode) {
                int arg1 = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                // 3309 to 3311 each pop one packed value and push one component extracted from it
                // by Coordinate.
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = Coordinate.extractX(arg1, (byte) -95);
                return 1;
            } else if (3310 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                int arg1 = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = Coordinate.unpackPlaneAlt(arg1, -1120891164);
                return 1;
            } else if (3311 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                int arg1 = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = Coordinate.unpackY(arg1, -560268380);
                return 1;
            } else if (opcode == 3312) {
                // The boolean is pushed as 1 or 0.
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.optionEnabled ? 1 : 0;
                return 1;
            } else if (3313 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                ScriptState.stackPointer -= 240082458;
                // 3313 to 3315 repeat 3301 to 3303, but add 32768 to the first operand before the
                // call. Example: a popped first operand of -100 is passed as 32668.
                int arg1 = IntStack.ints[ScriptState.stackPointer * -324749371] + 32768;
                int arg2 = IntStack.ints[1 + -324749371 * ScriptState.stackPointer];
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = FloatOps.combine(arg1, arg2, (byte) -100);
                return 1;
            } else if (3314 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                ScriptState.stackPointer -= 240082458;
                int arg1 = 32768 + IntStack.ints[-324749371 * ScriptState.stackPointer];
                int arg2 = IntStack.ints[1 + -324749371 * ScriptState.stackPointer];
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = ClientState2.resolve(arg1, arg2, 794274993);
                return 1;
            } else if (3315 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                ScriptState.stackPointer -= 240082458;
                int arg1 = IntStack.ints[ScriptState.stackPointer * -324749371] + 32768;
                int arg2 = IntStack.ints[1 + -324749371 * ScriptState.stackPointer];
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = PairLookup.get(arg1, arg2, 397563969);
                return 1;
            } else if (opcode == 3316) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                // Pushes the multiplied activeCount only when it is at least 2; a count of 0 or 1
                // pushes 0.
                if (313368463 * client.activeCount >= 2) {
                    if (guard <= 1024) {
                        throw new IllegalStateException();
                    }
                    IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 313368463 * client.activeCount;
                } else {
                    IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
                }
                return 1;
            } else if (opcode == 3317) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = -108162487 * client.currentId;
                return 1;
            } else if (opcode == 3318) {
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 1311484143 * client.settingId;
                return 1;
            } else if (3321 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                // Integer division truncates toward zero: a multiplied value of 250 pushes 2 and
                // -250 pushes -2. 3331 pushes the same value without dividing.
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.scaledValue * 1748831801 / 100;
                return 1;
            } else if (3322 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.counterValue * -1542253723;
                return 1;
            } else if (3323 == opcode) {
                // Pushes 1 or 0 for isActive. The guard is checked only when it is true.
                if (client.isActive) {
                    if (guard <= 1024) {
                        throw new IllegalStateException();
                    }
                    IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 1;
                } else {
                    IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
                }
                return 1;
            } else if (3324 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = -2024190683 * client.areaId;
                return 1;
            } else if (3325 == opcode) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                // Four operands: the pointer drops by four push increments, and base, arg1, arg2
                // and arg3 are read in push order. packCoords receives arg2 first, then arg1 and
                // arg3. The pushed value is base plus the packed position, and the int addition
                // wraps silently on overflow.
                ScriptState.stackPointer -= 480164916;
                int base = IntStack.ints[ScriptState.stackPointer * -324749371];
                int arg1 = IntStack.ints[1 + -324749371 * ScriptState.stackPointer];
                int arg2 = IntStack.ints[2 + -324749371 * ScriptState.stackPointer];
                int arg3 = IntStack.ints[-324749371 * ScriptState.stackPointer + 3];
                int total = base + Coordinate.packCoords(arg2, arg1, arg3, 1123681240);
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = total;
                return 1;
            } else if (opcode == 3326) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = -1340851049 * client.offsetX;
                return 1;
            } else if (3327 == opcode) {
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = -1807333183 * client.offsetY;
                return 1;
            } else if (opcode == 3331) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.scaledValue * 1748831801;
                return 1;
            } else if (opcode == 3332) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                int arg1 = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                // arg1 indexes varValues directly, so an out-of-range id raises an exception that
                // the catch wraps.
                IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.varValues[arg1];
                return 1;
            } else if (opcode == 3333) {
                if (guard <= 1024) {
                    throw new IllegalStateException();
                }
                // 3333 and 3334 leave the int stack untouched and push onto IntStack.objects,
                // advancing IntStack.stringCount with its own constants.
                IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = client.currentName;
                return 1;
            } else if (3334 == opcode) {
                IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = client.currentText;
                return 1;
            } else if (3339 == opcode) {
                // Pops an int id and pushes a string onto the object stack, so the int stack
                // shrinks by one. Both -1 and an id with no TextEntry push an empty string; any
                // other id pushes that entry's text.
                int arg1 = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                if (-1 == arg1) {
                    if (guard <= 1024) {
                        throw new IllegalStateException();
                    }
                    IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = "";
                } else {
                    TextEntry randomText = TextEntry.lookup(arg1, -301382467);
                    Object[] objects = IntStack.objects;
                    // The object slot is claimed before the text is chosen. If the guard check
                    // below throws, stringCount has already advanced.
                    int index = (IntStack.stringCount += 1222866659) * 1375698635 - 1;
                    String text;
                    if (null == randomText) {
                        if (guard <= 1024) {
                            throw new IllegalStateException();
                        }
                        text = "";
                    } else {
                        text = randomText.text;
                    }
                    objects[index] = text;
                }
                return 1;
            } else {
                // Unknown opcodes change neither stack.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("yd.bg("
            ).append(')').toString());
        }
    }

    /**
     * Enabling allocates a fresh array of getWidth() * getHeight() + 1 floats, which drops any
     * previous depth contents; disabling sets the field to null. When enabling, a flag of 1 throws
     * IllegalStateException, which the catch wraps with this method's tag.
     */
    public static void applyDepth(PixelBuffer buffer, boolean enable, byte flag) {
        if (buffer == null) {
            buffer.resetDepth(enable, flag);
            return;
        }
        try {
            float[] depthBuffer;
            if (enable) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }
                depthBuffer = new float[1 + buffer.height * 1855103015 * (-1238133717 * buffer.width)];
            } else {
                depthBuffer = null;
            }
            buffer.depthBuffer = depthBuffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("yd.ao("
            ).append(')').toString());
        }
    }

    /**
     * Passes the pixels, the multiplied width and height, and the current depth buffer (possibly
     * null) to RasterBase.setRaster. flush, blit and flushBuffer make the same call, and only this
     * one wraps failures.
     */
    public final void flushPixels(int n) {
        try {
            RasterBase.setRaster(this.pixels, -1238133717 * this.width, 1855103015 * this.height, this.depthBuffer);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("yd.aa("
            ).append(')').toString());
        }
    }

    public abstract void fillRegion(int x, int y, byte region);

    protected PixelBuffer() {
    }

    /**
     * Static form of allocateDepth, with no flag check and no wrapping of failures.
     */
    public static void enableDepth(PixelBuffer buffer, boolean enable) {
        if (buffer == null) {
            buffer.getHeight();
        }
        float[] zbuffer = null;
        if (enable) {
            zbuffer = new float[1 + buffer.height * 1855103015 * (-1238133717 * buffer.width)];
        }
        buffer.depthBuffer = zbuffer;
    }

    public abstract void clipRect(int x, int y);

    @Override
    public int getWidth() {
        // Multiplying by 1 changes nothing; the result is the same product setRaster receives for
        // the width.
        return 1 * width * -1238133717;
    }

    /**
     * Returns the field itself, so a caller writing into the array writes into this buffer.
     */
    @Override
    public int[] getPixels() {
        return this.pixels;
    }

    public static void flushBuffer(PixelBuffer buffer) {
        if (buffer == null) {
            buffer.flush();
            return;
        }
        // Static form of blit for the given buffer.
        RasterBase.setRaster(buffer.pixels, -1238133717 * buffer.width, buffer.height * 1855103015, buffer.depthBuffer);
    }

    public void flush() {
        int op = -955175678;
        // Delegates to flushPixels, so a failure here is wrapped with that method's tag.
        flushPixels(op);
    }

    /**
     * Same sizing and null-on-disable rule as applyDepth, without the flag check.
     */
    public final void allocateDepth(boolean enable) {
        float[] buffer = null;
        if (enable) {
            buffer = new float[1 + height * 1855103015 * (-1238133717 * width)];
        }
        this.depthBuffer = buffer;
    }

    /**
     * Passes -66 as the flag, which never equals 1, so enabling through this method never throws
     * the flag exception.
     */
    public void setDepthEnabled(boolean enable) {
        applyDepth(this, enable, (byte) -66);
    }

    @Override
    public int getHeight() {
        // Multiplied value, matching what setRaster and the depth allocations receive for the
        // height.
        return height * 1855103015;
    }

    public final void blit() {
        RasterBase.setRaster(this.pixels, -1238133717 * this.width, 1855103015 * this.height, this.depthBuffer);
    }

    /**
     * Instance form of applyDepth: b enables, a b2 of 1 throws when enabling, and failures are
     * wrapped with the same tag that applyDepth uses.
     */
    public final void resetDepth(boolean b, byte b2) {
        try {
            float[] depthBuffer;
            if (b) {
                if (b2 == 1) {
                    throw new IllegalStateException();
                }
                depthBuffer = new float[1 + this.width * 1855103015 * (-1238133717 * this.height)];
            } else {
                depthBuffer = null;
            }
            this.depthBuffer = depthBuffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("yd.ao("
            ).append(')').toString());
        }
    }
}
