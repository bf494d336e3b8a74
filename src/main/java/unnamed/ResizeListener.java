/*
 * Keeps the owner's canvasSize in step with its canvas by copying the size on each resize event,
 * and also holds two static helpers.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {
	/**
	 * Ready only when chatheadIds and textureSource are both non-null.
	 */
	public static boolean isReady(NpcDefinition definition) {
		if(definition.chatheadIds == null) {
			return false;
		} else if(null == definition.textureSource) {
			return false;
		} else {
			return true;
		}
	}

   public final Component2 owner;

   public static int getCachedWidth(Entity entity) {
		return 635707271 * entity.dimensions.width;
	}

	public ResizeListener(Component2 owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void componentResized(ComponentEvent event) {
      this.owner.canvasSize = this.owner.canvas.getSize();
   }

}
