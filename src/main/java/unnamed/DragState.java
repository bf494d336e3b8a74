package unnamed;

/**
 * The client-wide state a drag asks about: whether the session and network are up, sound muted,
 * saving automatic, the menu hidden; the queue and slot counts; and the cell of a widget at a
 * point. ClientStateAccessor answers from the client's static state.
 */
public interface DragState {
	boolean isSessionReady();

	/**
	 * Answers come from the client's static state at the time of the call, so two calls can
	 * differ.
	 */
	boolean isBelowLimit(int level);

	int getPrimaryIndex(int index);

	int lookupCell(Widget2 widget, int x, int y);

	int getQueueLimit(int index);

	boolean isMuted(byte value);

	int getSlotIndex(int index);

	int readLength();

	int readPayload(int index);

	boolean isVisible(int index);

	boolean isIdle();

	boolean isNetworkActive();

	boolean isNetworkOnline();

	boolean isNetworkConnected();

	boolean isHidden();

	int getNoIndex();

	int getSecondaryIndex();

	int getQueueCount();

	boolean isAutoSave();

	boolean isStarting();

	boolean isMutedFlag();

	boolean isConcealed();

	boolean isCovered();

	int getQuaternaryIndex();

	int getQueueDepth();

	boolean isNetworkLinked(byte value);

	boolean isAutoLoad();

	boolean isNetworkSecure();

	int getSlotTotal();

	int getSlotOffset();

	int lookupRegion(Widget2 widget, int index);

	int lookupBlock(Widget2 widget, int index);

	int lookupChunk(Widget2 widget, int index);

	int getTertiaryIndex();

	int readCommand();

	int readFlags();

	boolean isAutoMode(int index);
}
