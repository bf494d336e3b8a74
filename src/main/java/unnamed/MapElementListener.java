/*
 * Callback contract for map and widget events: each method reports one change, naming the affected
 * Widget2 or Job or passing coordinates, sizes, colours or text. Implementers must supply every
 * method, since the interface has no defaults. A few methods take an extra byte argument alongside
 * their data. The interface holds no state, and nothing here fixes an order between the begin and
 * end style callbacks.
 */
package unnamed;

public interface MapElementListener {
    void onObjectRemoved(Widget2 source);

    void onLevelChange(int level);

    void onObjectHidden(Widget2 source);

    void onFlagsChanged(byte header);

    void onPointMoved(int params, int y, byte name);

    /**
     * Takes the same leading arguments as onIconAdded, plus a trailing byte.
     */
    void onLabelAdded(int color, int z, int x, int sprite, String rule, String shape, byte size);

    void onReset();

    void onClear();

    void onTileUpdate(Job line, int layer);

    void onTileRemoved(Job line, int layer);

    void onObjectFlag(Widget2 source, byte flag);

    void onObjectProgress(Widget2 source, int flag);

    void onTextAdded(int numX, int y, int verticalSpacing, int z, String rule, int numY);

    void onMarkerMoved(int number, int x, int y);

    void onRectUpdated(int x, int y, int width, int height);

    void onRectFilled(int x, int y, int width, int height);

    void onObjectSelected(Widget2 source);

    void onObjectActivated(Widget2 source);

    void onObjectStateChanged(Widget2 source);

    void onTileSelected(Job line);

    void onTileDeselected(Job line);

    void onIconAdded(int color, int z, int x, int sprite, String rule, String shape);

    void onIconUpdated(int color, int z, int x, int sprite, String rule, String shape);

    void onFrameStart();

    void onObjectShown(Widget2 source);

    void onFrameEnd();

    void onRefresh();

    /**
     * The only callback with two Widget2 parameters plus a count; onObjectSwapped and
     * onObjectMerged take two Widget2 parameters without one.
     */
    void onObjectLinked(Widget2 source, Widget2 parent, int count);

    void onPositionChanged(int numX, int numY);

    void onSizeChanged(int verticalSpacing, int x);

    void onObjectDetached(Widget2 source);

    void onTileDetached(Job line);

    void onTextUpdated(int numX, int y, int verticalSpacing, int z, String rule);

    void onTileHighlighted(Job line);

    void onModeChanged(byte mode);

    void onAreaChanged(int x, int y, int width, int height, int colour);

    void onObjectEnabled(Widget2 source);

    void onObjectDisabled(Widget2 source);

    void onObjectUpdated(Widget2 source, byte update);

    void onObjectSwapped(Widget2 source, Widget2 target);

    void onObjectMerged(Widget2 source, Widget2 target);

    void onCoordinateSet(int numX, int numY);

    void onCoordinateCleared(int numX, int numY);

    void onCoordinateShifted(int numX, int numY);

    void onLabelUpdated(int color, int z, int x, int sprite, String rule);

    void onUpdateEnd();

    void onTileFocused(Job line);

    void onDataLoaded();

    void onScrollChanged(int x, int y);

    void onLabelChanged(int x, int y, int width, int height, String text);

    void onLabelRemoved(int x, int y, int width, int height, String text);
}
