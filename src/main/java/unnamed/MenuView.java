package unnamed;

/**
 * Joins the menu (client.menu) to the game screen. Each frame, while the menu is not shown, it is
 * built again for what is under the mouse (build): the 3D view's ground and the models the mouse
 * is over (ActionMenuHandler.onRectFilled, from the tags ColorHelper gathered while the view was
 * drawn, which pick starts) and the component under the mouse (ActionMenuHandler.onObjectRemoved).
 * Each cycle (cycle) a right click opens the menu at the mouse; a left click on the shown menu
 * runs the entry there, and a left click in the 3D view with the menu closed runs its top entry
 * unless a component that takes it (WidgetInput) is there (a left click on the minimap walks
 * there); the menu closes once the mouse moves more than
 * LEAVE_MARGIN pixels off it.
 */
final class MenuView {
	static final int LEAVE_MARGIN = 10;
	/** Whether this cycle's mouse press went to the menu (the interfaces then leave it). */
	static boolean tookPress;

	private MenuView() {
	}

	/**
	 * Starts the pick for a frame of the 3D view drawn at (x, y), width by height: the ray under the
	 * mouse is cast from the camera (EntryComparator.drawSprite) and the models it meets add their
	 * tags while they are drawn, unless the mouse is off the view or on the world map, or the menu is shown.
	 */
	static void pick(int x, int y, int width, int height) {
		int mouseX = WidgetInput.mouseX();
		int mouseY = WidgetInput.mouseY();
		ColorHelper.clear();
		// No pick while the menu is shown, so its entries stay the ones it was opened with.
		ColorHelper.ready = MenuState.hidden && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height
				&& !WorldMapView.covers(mouseX, mouseY);
		ColorHelper.focusX = (mouseX - x) * -750923805;
		ColorHelper.focusY = (mouseY - y) * 1000488527;
		if (ColorHelper.ready) {
			EntryComparator.drawSprite(client.cameraPitch.getSinValueRaw(), client.cameraPitch.getCosine(), client.cameraYaw.getSinValueRaw(),
					client.cameraYaw.getCosine(), Rasterizer.getCenterX(), Rasterizer.getCenterY(), Rasterizer.getZoom(), (byte) -1);
		}
	}

	/** Builds the menu again for what is under the mouse, unless it is shown. */
	static void build() {
		// A shown menu keeps its entries; building again would change what its lines run.
		if (!MenuState.hidden) {
			return;
		}
		client.menu.reset();
		int mouseX = WidgetInput.mouseX();
		int mouseY = WidgetInput.mouseY();
		if (ColorHelper.ready) {
			// Ground and model entries go in first. The component's entries come after them, so at
			// equal rank they end up above.
			client.menuHandler.onRectFilled(mouseX, mouseY, SceneView.VIEW_X, SceneView.VIEW_Y);
		}
		Widget2 widget = WidgetInput.componentAt(mouseX, mouseY, false);
		if (widget != null) {
			client.menuHandler.onObjectRemoved(widget);
		}
	}

	/** One cycle of the mouse: opens, closes and runs the menu as the class comment says. */
	static void cycle(Scene scene) {
		int mouseX = WidgetInput.mouseX();
		int mouseY = WidgetInput.mouseY();
		int[] click = InputListener.takeClick();
		tookPress = false;
		// The menu closes before the click is taken, so a click outside the margin goes to the
		// game and not to the menu.
		if (!MenuState.hidden && !MenuState.contains(mouseX, mouseY, LEAVE_MARGIN)) {
			MenuState.hidden = true;
		}
		if (click == null) {
			return;
		}
		int x = click[0];
		int y = click[1];
		if (click[2] == java.awt.event.MouseEvent.BUTTON3) {
			tookPress = true;
			MenuState.hidden = true;
			// An empty menu is never opened.
			if (client.menu.count() > 0) {
				client.menuHandler.onPointMoved(x, y, (byte) 0);
			}
		} else if (click[2] == java.awt.event.MouseEvent.BUTTON1) {
			if (!MenuState.hidden) {
				tookPress = true;
				client.menuHandler.onMarkerMoved(x, y, 0);
				MenuState.hidden = true;
			} else if (scene != null && scene.world != null && ActorView.minimapTile(x, y) != null) {
				int[] tile = ActorView.minimapTile(x, y);
				if (RouteFinder.walk(scene, tile[0], tile[1])) {
					ActorView.showCross(x, y);
				}
			} else if (x >= SceneView.VIEW_X && y >= SceneView.VIEW_Y && x < SceneView.VIEW_X + SceneView.VIEW_WIDTH
					&& y < SceneView.VIEW_Y + SceneView.VIEW_HEIGHT && WidgetInput.componentAt(x, y, false) == null) {
				client.menuHandler.onMarkerMoved(x, y, 0);
			}
		}
	}
}
