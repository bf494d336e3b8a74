/*
 * Seven fixed tiers, each pairing a level from 0 to 6 with a rank from 1 to 4; both numbers are
 * stored multiplied by constants.
 */
package unnamed;

public class Tier2 {
   final int level;
   public final int rank;

   static final Tier2 MEDIUM;
   static final Tier2 MEDIUM_HIGH;
   static final Tier2 HIGH;
   static final Tier2 VERY_HIGH;
   public static final Tier2 MAX;
   static final Tier2 LOW;
   static final Tier2 NONE = new Tier2(0, 1);
   static {
      LOW = new Tier2(1, 1);
      MEDIUM = new Tier2(2, 2);
      MEDIUM_HIGH = new Tier2(3, 2);
      HIGH = new Tier2(4, 3);
      VERY_HIGH = new Tier2(5, 3);
      MAX = new Tier2(6, 4);
   }

   static int counter;
   
   /**
    * Stores widget as the node's current entry.
    */
   public static void setSlot(Node5 node, Widget2 widget) {
      if (node == null) {
          node.setCurrent(widget);
      }
      node.current = widget;
    }

   Tier2(int level, int rank) {
      this.level = -1236837143 * level;
      this.rank = -148650399 * rank;
   }
}
