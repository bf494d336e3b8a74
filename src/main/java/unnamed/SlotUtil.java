/*
 * Resets a model's bounds state and animation frame, and tests a node's current widget by
 * reference.
 */
package unnamed;

public interface SlotUtil {
   static void reset(ModelData model) {
      if(model == null) {
         model.flipHorizontal();
      }

      model.boundsState = 0;
      model.animationFrame = null;
   }

   static boolean isOwner(Node5 node, Widget2 widget) {
      return node.current == widget;
   }
}
