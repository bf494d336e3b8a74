/*
 * Mixes a list of audio sinks into sample blocks while firing timed events at exact sample
 * positions. events is kept sorted by count, the sample offset at which each event next fires, and
 * nextEventTime mirrors the head's count or is -1 when none are queued. elapsed counts the samples
 * mixed since the counts were last rewound. Each mix or writeLevel loop cuts its block at
 * nextEventTime and mixes the sinks up to there. It then rewinds every count by elapsed, asks the
 * due event for its next delay through computeHeight, and either reinserts the event in order or
 * removes it. Sink changes and the block loops are synchronized on the mixer.
 */
package unnamed;

public class EventMixer extends AudioSink {

	/**
	 * Pending events in ascending count order; equal counts keep insertion order because inserts
	 * walk past entries whose count equals the new one.
	 */
	NodeList events;

	/**
	 * nextEventTime starts at -1, so blocks are mixed whole until an event is inserted.
	 */
	public EventMixer() {
		this.events = new NodeList();
		this.elapsed = 0;
		this.nextEventTime = -1;
	}

	/**
	 * Samples consumed since event counts were last shifted; rewindEvents2 folds it back to 0.
	 */
	int elapsed;
	/**
	 * Count of the head event, or -1 when events is empty; the insert and advance paths refresh
	 * it.
	 */
	int nextEventTime;
	NodeList sinks = new NodeList();

	// Keeps the event list sorted by count: inserts before the first later event
	void insertEvent(LinkedEntry buffer, AbstractRenderable event) {
		for (; buffer != this.events.sentinel && ((AbstractRenderable)buffer).count <= event.count; buffer = buffer.next) {
			;
		}

		LinkedListUtil.insertBefore(event, buffer);
		// Read after inserting, because the new event may now be the head.
		this.nextEventTime = ((AbstractRenderable)this.events.sentinel.next).count;
	}

	@Override
	protected AudioSink firstSinkOf() {
		// Passes only the list to nextOf, while sinkStart and sinkTail return first().
		return (AudioSink) LinkedListUtil.nextOf(this.sinks);
	}

	/**
	 * Unlinks under the mixer lock, so the sink list never changes during a synchronized block.
	 */
	public final synchronized void disposeSink(AudioSink sink) {
		sink.unlinkSelf();
	}

	/**
	 * Removes an event that asked for no further call, then recomputes nextEventTime from the new
	 * head, or sets -1 if none remain.
	 */
	void advanceEvent(AbstractRenderable event) {
		event.removeAndNotify();
		event.reset();
		LinkedEntry head = this.events.sentinel.next;
		if (head == this.events.sentinel) {
			this.nextEventTime = -1;
		} else {
			this.nextEventTime = ((AbstractRenderable) head).count;
		}

	}

	@Override
	protected AudioSink sinkStart() {
		return (AudioSink) this.sinks.first();
	}

	@Override
	protected AudioSink sinkStartAlt() {
		return (AudioSink) LinkedListUtil.nextOf(this.sinks);
	}

	@Override
	protected int zeroOffset() {
		return 0;
	}

	// Mixes up to each pending event, lets it reschedule itself, then mixes the rest of the block
	@Override
	public final synchronized void mixBlock(int[] samples, int offset, int length) {
		while (true) {
			// -1 means no events are queued, so the whole block goes to the sinks.
			if (this.nextEventTime < 0) {
				this.mixRange(samples, offset, length);
				break;
			}

			// The test is strictly less than, so an event due exactly at the block end is handled
			// in this call with a chunk equal to length; length then reaches 0 and the loop exits.
			if (this.elapsed + length < this.nextEventTime) {
				this.elapsed += length;
				this.mixRange(samples, offset, length);
				break;
			}

			// For example, with elapsed 0, nextEventTime 300 and length 512, 300 samples are mixed
			// at offset and 212 remain at offset + 300; the rewind then brings the head's count,
			// nextEventTime and elapsed to 0.
			int chunk = this.nextEventTime - this.elapsed;
			this.mixRange(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			this.elapsed += chunk;
			this.rewindEvents2();

			// After the rewind, the head is the event due now, with count 0.
			AbstractRenderable event = (AbstractRenderable) this.events.first();
			synchronized (event) {
				// The return value is the event's next delay in samples counted from now, or
				// negative to stop it; returning 100 makes the loop split the remaining 212
				// samples again at 100.
				int nextTime = event.computeHeight(this);
				if (nextTime < 0) {
					event.count = 0;
					this.advanceEvent(event);
				} else {
					event.count = nextTime;
					// The event was the head at count 0 and its new count is at least 0, so the
					// ordered search starts from its successor.
					insertStatic(this, event.next, event);
				}
			}

			if (length == 0) {
				break;
			}
		}

	}

	/**
	 * Calls AudioSink.mix for the same range on each sink; nextOf receives only the list, so the
	 * walk relies on the position the list keeps from first().
	 */
	void mixRange(int[] samples, int offset, int length) {
		for (AudioSink sink = (AudioSink) this.sinks.first(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(this.sinks)) {
			AudioSink.mix(sink, samples, offset, length);
		}

	}

	@Override
	protected AudioSink sinkHead() {
		return (AudioSink) LinkedListUtil.nextOf(this.sinks);
	}

	@Override
	protected AudioSink sinkHeadAlt() {
		return (AudioSink) LinkedListUtil.nextOf(this.sinks);
	}

	/**
	 * Same unlink under the lock as disposeSink.
	 */
	public final synchronized void removeSinkAlt(AudioSink sink) {
		sink.unlinkSelf();
	}

	// Shifts all event times back by the elapsed sample count
	void rewindEvents() {
		// Skipped when elapsed is 0; for example, elapsed 300 with counts 300 and 450 gives 0 and
		// 150, keeping counts relative to the current sample.
		if (this.elapsed > 0) {
			for (AbstractRenderable event = (AbstractRenderable) this.events.first(); event != null; event = (AbstractRenderable) LinkedListUtil.nextOf(this.events)) {
				event.count -= this.elapsed;
			}

			this.nextEventTime -= this.elapsed;
			this.elapsed = 0;
		}

	}

	/**
	 * Same ordered insert as insertEvent.
	 */
	void insertEventAlt(LinkedEntry position, AbstractRenderable event) {
		for (; position != this.events.sentinel && ((AbstractRenderable) position).count <= event.count; position = position.next) {
			;
		}

		LinkedListUtil.insertBefore(event, position);
		this.nextEventTime = ((AbstractRenderable) this.events.sentinel.next).count;
	}

	/**
	 * Mixes every sink over the range without checking events.
	 */
	void mixBlockAlt(int[] samples, int offset, int length) {
		for (AudioSink sink = (AudioSink) this.sinks.first(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(this.sinks)) {
			AudioSink.mix(sink, samples, offset, length);
		}

	}

	/**
	 * Same removal and head refresh as advanceEvent.
	 */
	void advanceEventAlt(AbstractRenderable event) {
		event.removeAndNotify();
		event.reset();
		LinkedEntry head = this.events.sentinel.next;
		if (head == this.events.sentinel) {
			this.nextEventTime = -1;
		} else {
			this.nextEventTime = ((AbstractRenderable) head).count;
		}

	}

	@Override
	public final synchronized void writeLevel(int length) {
		while (true) {
			if (this.nextEventTime < 0) {
				this.writeLevelAll(length);
				break;
			}

			if (this.elapsed + length < this.nextEventTime) {
				this.elapsed += length;
				this.writeLevelAll(length);
				break;
			}

			int chunk = this.nextEventTime - this.elapsed;
			this.writeLevelAll(chunk);
			length -= chunk;
			this.elapsed += chunk;
			this.rewindEvents2();

			AbstractRenderable event = (AbstractRenderable) this.events.first();
			synchronized (event) {
				int nextTime = event.computeHeight(this);
				if (nextTime < 0) {
					event.count = 0;
					this.advanceEvent(event);
				} else {
					event.count = nextTime;
					insertStatic(this, event.next, event);
				}
			}

			if (length == 0) {
				break;
			}
		}

	}

	/**
	 * Static form of advanceEvent for a given mixer.
	 */
	public static void advanceStatic(EventMixer mixer, AbstractRenderable event) {
		if (mixer == null) {
			mixer.sinkTail();
		}

		event.removeAndNotify();
		event.reset();
		LinkedEntry head = mixer.events.sentinel.next;
		if (head == mixer.events.sentinel) {
			mixer.nextEventTime = -1;
		} else {
			mixer.nextEventTime = ((AbstractRenderable) head).count;
		}

	}

	/**
	 * Static form of rewindEvents.
	 */
	public static void rewindStatic(EventMixer mixer) {
		if (mixer.elapsed > 0) {
			for (AbstractRenderable event = (AbstractRenderable) mixer.events.first(); event != null; event = (AbstractRenderable) LinkedListUtil.nextOf(mixer.events)) {
				event.count -= mixer.elapsed;
			}

			mixer.nextEventTime -= mixer.elapsed;
			mixer.elapsed = 0;
		}

	}

	/**
	 * The ordered insert the block loops use; position must be a node of events or its sentinel,
	 * and the walk stops at the sentinel, so an event later than every other goes last.
	 */
	public static void insertStatic(EventMixer mixer, LinkedEntry position, AbstractRenderable event) {
		if (mixer == null) {
			mixer.insertEventNode(position, event);
		}

		for (; position != mixer.events.sentinel && ((AbstractRenderable) position).count <= event.count; position = position.next) {
			;
		}

		LinkedListUtil.insertBefore(event, position);
		mixer.nextEventTime = ((AbstractRenderable) mixer.events.sentinel.next).count;
	}

	@Override
	protected AudioSink sinkTailAlt() {
		return (AudioSink) this.sinks.first();
	}

	@Override
	protected AudioSink sinkTail() {
		return (AudioSink) this.sinks.first();
	}

	@Override
	public final synchronized void mixBlockB(int[] samples, int offset, int length) {
		while (true) {
			if (this.nextEventTime < 0) {
				this.mixRange(samples, offset, length);
				break;
			}

			if (this.elapsed + length < this.nextEventTime) {
				this.elapsed += length;
				this.mixRange(samples, offset, length);
				break;
			}

			int chunk = this.nextEventTime - this.elapsed;
			this.mixRange(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			this.elapsed += chunk;
			this.rewindEvents2();

			AbstractRenderable event = (AbstractRenderable) this.events.first();
			synchronized (event) {
				int nextTime = event.computeHeight(this);
				if (nextTime < 0) {
					event.count = 0;
					this.advanceEvent(event);
				} else {
					event.count = nextTime;
					insertStatic(this, event.next, event);
				}
			}

			if (length == 0) {
				break;
			}
		}

	}

	/**
	 * Delegates to the synchronized addSink.
	 */
	public void addSinkPublic(AudioSink sink) {
		this.addSink(sink);
	}

	@Override
	protected int zeroValue() {
		return 0;
	}

	/**
	 * Static form of mixRange.
	 */
	public static void mixAllStatic(EventMixer mixer, int[] samples, int offset, int length) {
		for (AudioSink sink = (AudioSink) mixer.sinks.first(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(mixer.sinks)) {
			AudioSink.mix(sink, samples, offset, length);
		}

	}

	@Override
	public final synchronized void mixBlockC(int[] samples, int offset, int length) {
		while (true) {
			if (this.nextEventTime < 0) {
				this.mixRange(samples, offset, length);
				break;
			}

			if (this.elapsed + length < this.nextEventTime) {
				this.elapsed += length;
				this.mixRange(samples, offset, length);
				break;
			}

			int chunk = this.nextEventTime - this.elapsed;
			this.mixRange(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			this.elapsed += chunk;
			this.rewindEvents2();

			AbstractRenderable event = (AbstractRenderable) this.events.first();
			synchronized (event) {
				int nextTime = event.computeHeight(this);
				if (nextTime < 0) {
					event.count = 0;
					this.advanceEvent(event);
				} else {
					event.count = nextTime;
					insertStatic(this, event.next, event);
				}
			}

			if (length == 0) {
				break;
			}
		}

	}

	@Override
	public final synchronized void mixBlockD(int[] samples, int offset, int length) {
		while (true) {
			if (this.nextEventTime < 0) {
				this.mixRange(samples, offset, length);
				break;
			}

			if (this.elapsed + length < this.nextEventTime) {
				this.elapsed += length;
				this.mixRange(samples, offset, length);
				break;
			}

			int chunk = this.nextEventTime - this.elapsed;
			this.mixRange(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			this.elapsed += chunk;
			this.rewindEvents2();

			AbstractRenderable event = (AbstractRenderable) this.events.first();
			synchronized (event) {
				int nextTime = event.computeHeight(this);
				if (nextTime < 0) {
					event.count = 0;
					this.advanceEvent(event);
				} else {
					event.count = nextTime;
					insertStatic(this, event.next, event);
				}
			}

			if (length == 0) {
				break;
			}
		}

	}

	@Override
	public final synchronized void mixBlockE(int[] samples, int offset, int length) {
		while (true) {
			if (this.nextEventTime < 0) {
				this.mixRange(samples, offset, length);
				break;
			}

			if (this.elapsed + length < this.nextEventTime) {
				this.elapsed += length;
				this.mixRange(samples, offset, length);
				break;
			}

			int chunk = this.nextEventTime - this.elapsed;
			this.mixRange(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			this.elapsed += chunk;
			this.rewindEvents2();

			AbstractRenderable event = (AbstractRenderable) this.events.first();
			synchronized (event) {
				int nextTime = event.computeHeight(this);
				if (nextTime < 0) {
					event.count = 0;
					this.advanceEvent(event);
				} else {
					event.count = nextTime;
					insertStatic(this, event.next, event);
				}
			}

			if (length == 0) {
				break;
			}
		}

	}

	/**
	 * Forwards each chunk length from the writeLevel loops to every sink's writeLevel.
	 */
	void writeLevelAll(int length) {
		for (AudioSink sink = (AudioSink) this.sinks.first(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(this.sinks)) {
			sink.writeLevel(length);
		}

	}

	/**
	 * Same sink walk as mixRange.
	 */
	void mixBlockF(int[] samples, int offset, int length) {
		for (AudioSink sink = (AudioSink) this.sinks.first(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(this.sinks)) {
			AudioSink.mix(sink, samples, offset, length);
		}

	}

	/**
	 * Appends under the mixer lock, so a block in progress never sees the list change.
	 */
	public final synchronized void addSink(AudioSink sink) {
		this.sinks.append(sink);
	}

	/**
	 * Sets x, y and z to 0 and w to 1.
	 */
	public static void resetEnvelope(Matrix4 matrix) {
		if (matrix == null) {
			Matrix4.reset(matrix, 0);
		}

		matrix.x = 0.0F;
		matrix.y = 0.0F;
		matrix.z = 0.0F;
		matrix.w = 1.0F;
	}

	/**
	 * Returns the list itself, not a copy.
	 */
	public NodeList getSinks() {
		return this.sinks;
	}

	/**
	 * Same sink walk as mixRange.
	 */
	void mixBlockG(int[] samples, int offset, int length) {
		for (AudioSink sink = (AudioSink) this.sinks.first(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(this.sinks)) {
			AudioSink.mix(sink, samples, offset, length);
		}

	}

	/**
	 * Same sink walk as mixRange.
	 */
	void mixBlockH(int[] samples, int offset, int length) {
		for (AudioSink sink = (AudioSink) this.sinks.first(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(this.sinks)) {
			AudioSink.mix(sink, samples, offset, length);
		}

	}

	/**
	 * Static form of advanceEvent.
	 */
	public static void advanceStatic2(EventMixer mixer, AbstractRenderable event) {
		if (mixer == null) {
			mixer.getSinks();
		}

		event.removeAndNotify();
		event.reset();
		LinkedEntry head = mixer.events.sentinel.next;
		if (head == mixer.events.sentinel) {
			mixer.nextEventTime = -1;
		} else {
			mixer.nextEventTime = ((AbstractRenderable) head).count;
		}

	}

	/**
	 * Static form of rewindEvents.
	 */
	public static void rewindStatic2(EventMixer mixer) {
		if (mixer.elapsed > 0) {
			for (AbstractRenderable event = (AbstractRenderable) mixer.events.first(); event != null; event = (AbstractRenderable) LinkedListUtil.nextOf(mixer.events)) {
				event.count -= mixer.elapsed;
			}

			mixer.nextEventTime -= mixer.elapsed;
			mixer.elapsed = 0;
		}

	}

	@Override
	public final synchronized void writeLevelB(int length) {
		while (true) {
			if (this.nextEventTime < 0) {
				this.writeLevelAll(length);
				break;
			}

			if (this.elapsed + length < this.nextEventTime) {
				this.elapsed += length;
				this.writeLevelAll(length);
				break;
			}

			int chunk = this.nextEventTime - this.elapsed;
			this.writeLevelAll(chunk);
			length -= chunk;
			this.elapsed += chunk;
			this.rewindEvents2();

			AbstractRenderable event = (AbstractRenderable) this.events.first();
			synchronized (event) {
				int nextTime = event.computeHeight(this);
				if (nextTime < 0) {
					event.count = 0;
					this.advanceEvent(event);
				} else {
					event.count = nextTime;
					insertStatic(this, event.next, event);
				}
			}

			if (length == 0) {
				break;
			}
		}

	}

	@Override
	public final synchronized void writeLevelC(int length) {
		while (true) {
			if (this.nextEventTime < 0) {
				this.writeLevelAll(length);
				break;
			}

			if (this.elapsed + length < this.nextEventTime) {
				this.elapsed += length;
				this.writeLevelAll(length);
				break;
			}

			int chunk = this.nextEventTime - this.elapsed;
			this.writeLevelAll(chunk);
			length -= chunk;
			this.elapsed += chunk;
			this.rewindEvents2();

			AbstractRenderable event = (AbstractRenderable) this.events.first();
			synchronized (event) {
				int nextTime = event.computeHeight(this);
				if (nextTime < 0) {
					event.count = 0;
					this.advanceEvent(event);
				} else {
					event.count = nextTime;
					insertStatic(this, event.next, event);
				}
			}

			if (length == 0) {
				break;
			}
		}

	}

	public static void writeLevelStatic(EventMixer mixer, int length) {
		if (mixer == null) {
			mixer.writeLevelF(length);
		}

		// Forwards length to each sink's writeLevel, as writeLevelAll does.
		for (AudioSink sink = (AudioSink) mixer.sinks.first(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(mixer.sinks)) {
			sink.writeLevel(length);
		}

	}

	/**
	 * The shift the block loops call once elapsed has reached nextEventTime, which brings the due
	 * event's count to 0.
	 */
	void rewindEvents2() {
		if (this.elapsed > 0) {
			for (AbstractRenderable event = (AbstractRenderable) this.events.first(); event != null; event = (AbstractRenderable) LinkedListUtil.nextOf(this.events)) {
				event.count -= this.elapsed;
			}

			this.nextEventTime -= this.elapsed;
			this.elapsed = 0;
		}

	}

	@Override
	public final synchronized void writeLevelD(int length) {
		while (true) {
			if (this.nextEventTime < 0) {
				this.writeLevelAll(length);
				break;
			}

			if (this.elapsed + length < this.nextEventTime) {
				this.elapsed += length;
				this.writeLevelAll(length);
				break;
			}

			int chunk = this.nextEventTime - this.elapsed;
			this.writeLevelAll(chunk);
			length -= chunk;
			this.elapsed += chunk;
			this.rewindEvents2();

			AbstractRenderable event = (AbstractRenderable) this.events.first();
			synchronized (event) {
				int nextTime = event.computeHeight(this);
				if (nextTime < 0) {
					event.count = 0;
					this.advanceEvent(event);
				} else {
					event.count = nextTime;
					insertStatic(this, event.next, event);
				}
			}

			if (length == 0) {
				break;
			}
		}

	}

	/**
	 * Same forwarding as writeLevelAll.
	 */
	void writeLevelE(int length) {
		for (AudioSink sink = (AudioSink) this.sinks.first(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(this.sinks)) {
			sink.writeLevel(length);
		}

	}

	/**
	 * Walks backward through prev while counts are at or below the event's, inserts after the node
	 * where it stops, then reads nextEventTime from the head of sinks.
	 */
	void insertEventNode(LinkedEntry position, AbstractRenderable event) {
		for (; position != this.events.sentinel && ((AbstractRenderable) position).count <= event.count; position = position.prev) {
			;
		}

		LinkedListUtil.insertAfter(event, position);
		this.nextEventTime = ((AbstractRenderable) this.sinks.sentinel.next).count;
	}

	void writeLevelF(int length) {
		for (AudioSink sink = (AudioSink) this.sinks.last(); sink != null; sink = (AudioSink) LinkedListUtil.nextOf(this.events)) {
			sink.writeLevelC(length);
		}

	}

}
