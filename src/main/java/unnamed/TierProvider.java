/*
 * Both tier methods return Tier2.MAX whatever they are given. Alongside them sit two static
 * helpers: an equality test on a text line's two indices, and a search of a scene's path steps.
 */
package unnamed;

final class TierProvider implements TierSource {
    final static int STATE_B = 3;
    final static int STATE_A = 1;
    final static int STATE_C = 2;

    @Override
    public Tier2 getTier(byte check) {
        try {
            return Tier2.MAX;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("xx.az(").append(')').toString());
        }
    }

    @Override
    public Tier2 getDefaultTier() {
        return Tier2.MAX;
    }

    /**
     * True when endIndex and startIndex, each decoded through its own multiplier, are equal.
     */
    public static boolean isSizeEqual(TextLine textLine) {
        return textLine.endIndex * -1797594471 == textLine.startIndex * 809569409;
    }

    static final PathStep findEntry(Scene scene, int kind, int x, int y, int obfuscated, int check) {
        try {
            for (PathStep step = (PathStep) scene.pathSteps.first(); step != null; step = (PathStep) LinkedQueue.next(scene.pathSteps)) {
                if (check <= -1031526441) {
                    throw new IllegalStateException();
                }

                if (-1436432311 * step.type == kind) {
                    if (check <= -1031526441) {
                        throw new IllegalStateException();
                    }

                    if (step.id * -1779660971 == x && -522576623 * step.subId == y) {
                        if (check <= -1031526441) {
                            throw new IllegalStateException();
                        }

                        if (2125153617 * step.slot == obfuscated) {
                            if (check <= -1031526441) {
                                throw new IllegalStateException();
                            }

                            return step;
                        }
                    }
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("xx.ds(").append(')').toString());
        }
    }
}
