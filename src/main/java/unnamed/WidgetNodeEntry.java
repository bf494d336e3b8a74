/*
 * Holds a widget id, a hidden flag and a modal mode in a linked entry, and returns the id and mode
 * through the WidgetNode interface after multiplying the stored ints by fixed constants.
 */
package unnamed;

import net.runelite.api.WidgetNode;

public class WidgetNodeEntry extends LinkedEntry implements WidgetNode {
    static final int slotCount = 14;

    public int widgetId;

    public boolean hidden = false;

    public int modalMode;

    static final int maxChildren = 29;

    static ResourceArchive rootNode;

    static boolean debugEnabled;

    public static Widget2 getLayout(SlotState2 slot) {
        return slot.pending;
    }

    // Stored values are scrambled; the multiplier recovers the real value.
    @Override
    public int getModalMode() {
        return this.modalMode * -691218541;
    }

    public static Definition getHandler(Node4 node) {
        return node.handler;
    }

    WidgetNodeEntry() {
    }

    @Override
    public int getId() {
        // Uses the same scheme as modalMode: the int multiplication wraps and yields the real id.
        return this.widgetId * 2023647411;
    }
}
