/*
 * Doubly linked node whose unlink methods splice it out by joining its neighbours, then null both
 * links; a null prev marks a node as outside any list, so unlinking twice does nothing.
 */
package unnamed;

public class LinkNode {
    public LinkNode next;
    public LinkNode prev;

    /**
     * Assumes a linked node has both links set, since next is used without a check.
     */
    public static void removeNode(LinkNode node) {
        if (null != node.prev) {
            node.prev.next = node.next;
            node.next.prev = node.prev;
            node.next = null;
            node.prev = null;
        }
    }

    public LinkNode getPrevious() {
        return this.prev;
    }

    public static void removeNodeChecked(LinkNode node) {
        if (node == null) {
            node.clearLinks();
        } else if (node.prev != null) {
            node.prev.next = node.next;
            node.next.prev = node.prev;
            node.next = null;
            node.prev = null;
        }
    }

    public void remove() {
        removeNodeChecked(this);
    }

    public LinkNode getNext() {
        return this.next;
    }

    public void unlinkFromList() {
        if (null != this.prev) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }

    public void unlinkNode() {
        if (null != this.prev) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }

    /**
     * Tests next instead of prev for linkedness; the two agree while links are set and cleared in
     * pairs, as every method here does.
     */
    public void clearLinks() {
        if (this.next != null) {
            this.next.prev = this.prev;
            this.prev.next = this.next;
            this.next = null;
            this.prev = null;
        }
    }
}
