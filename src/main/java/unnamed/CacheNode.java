package unnamed;

public class CacheNode extends LinkedNode {
    /**
     * prev3 and next3 link the node into a list of their own; a null prev3 means it is not in that
     * list.
     */
    public CacheNode prev3;
    public CacheNode next3;
    public long hash2;
    /**
     * As a ResourceStore request: the archive the reply goes to, the CRC the reply must have
     * (stored encoded: read it as expectedCrc * 942386925) and the bytes kept free after the
     * payload for the version trailer.
     */
    RequestGroup owner;
    int expectedCrc;
    int trailerSize;

    public static boolean hasTile(PathStep step, int index) {
        // A missing tiles array or an index outside it reads as no tile instead of throwing.
        return step.tiles != null && index >= 0 && index < step.tiles.length ? step.tiles[index] != null : false;
    }

    public void unlinkSelf2() {
        // A null prev3 means the node is already out of the list, so this does nothing.
        if (null != this.prev3) {
            this.prev3.next3 = this.next3;
            this.next3.prev3 = this.prev3;
            this.next3 = null;
            this.prev3 = null;
        }
    }

    public void unlinkFromList2() {
        if (null != this.prev3) {
            this.prev3.next3 = this.next3;
            this.next3.prev3 = this.prev3;
            this.next3 = null;
            this.prev3 = null;
        }
    }

    public void removeFromList2() {
        if (null != this.prev3) {
            this.prev3.next3 = this.next3;
            this.next3.prev3 = this.prev3;
            this.next3 = null;
            this.prev3 = null;
        }
    }

    public static ColorTags getWidget(LookupTable table) {
        return table.entry;
    }

    public static void unlinkStatic(CacheNode node) {
        if (null != node.prev3) {
            node.prev3.next3 = node.next3;
            node.next3.prev3 = node.prev3;
            node.next3 = null;
            node.prev3 = null;
        }

    }

    // Decodes the value on first access and drops the decoder afterwards
    public static SampleData getSprite(LazyHolder entry) {
        if (entry.state.value == null) {
            // The decoder is needed only once; dropping it releases it after the value is cached.
            entry.state.value = entry.state.source.produce(null);
            entry.state.source = null;
        }

        return (SampleData) entry.state.value;
    }
}
