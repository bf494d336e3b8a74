/*
 * Defines fixed tier constants with integer codes 0 to 6, plus buffer-size and window-hour
 * constants, and a helper returning the four IconTable entries in a fixed order.
 */
package unnamed;

public class Tier {
    static final Tier BASIC = new Tier(1);
    static final Tier NONE;
    static final Tier STANDARD = new Tier(2);
    static final Tier ADVANCED;
    public static final int BUFFER_LIMIT = 112;
    static final Tier PREMIUM;
    static final Tier ULTRA;
    final int code;
    static final Tier MAX = new Tier(6);
    static final int WINDOW_HOURS = 24;
    public static final int BUFFER_SIZE = 8192;

    static {
        // These run after the initializers for BASIC, STANDARD and MAX, following textual order.
        ADVANCED = new Tier(4);
        NONE = new Tier(0);
        PREMIUM = new Tier(3);
        ULTRA = new Tier(5);
    }

    Tier(int code) {
        // Stored multiplied by a fixed key rather than as the plain value.
        this.code = code * -185299593;
    }

    /**
     * Builds a new array on each call, so changes to one result don't affect another.
     */
    static IconTable[] tiersFor(int i) {
        try {
            return new IconTable[]{IconTable.PRIMARY, IconTable.SECONDARY, IconTable.TERTIARY, IconTable.QUATERNARY};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rx.ag(").append(')').toString());
        }
    }
}
