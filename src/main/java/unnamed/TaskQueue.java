/*
 * Keeps four NodeList queues: tasks holds ActionEvent entries, while nodes, active and pending
 * hold Job entries. The add methods append through NodeList.addLast, and the poll, peek and read
 * methods hand back whatever NodeList.takeFirst yields for one list. The sweep methods walk a list
 * from first() and move on with LinkedListUtil.nextOf, unlinking entries as they go. resetNodes
 * and resetAll end by flushing the tasks list. Methods with try blocks rethrow a RuntimeException
 * through ErrorWrapper.wrap with a short method tag.
 */
package unnamed;

public class TaskQueue {

	static RequestGroup sharedRegistry;
	/**
	 * ActionEvent list that addTask and queueTask append to and that the run and flush methods
	 * empty.
	 */
	NodeList tasks;
	/**
	 * The only list built at its declaration; the constructor builds the other three, so all four
	 * are non-null once construction ends.
	 */
	NodeList nodes = new NodeList();
	NodeList active;
	NodeList pending;

	public static Job peekNode(TaskQueue queue, byte guard) { // static collection access
		if (queue == null) {
			return queue.peekPendingNode(guard);
		}
		// For a non-null queue this reads from the queue's nodes list, not from pending.
		try {
			return (Job) NodeList.takeFirst(queue.nodes);
		} catch (RuntimeException e) {
			// Only RuntimeExceptions are caught. They are rethrown through ErrorWrapper.wrap
			// with a tag for the method.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.ag(").append(')').toString());
		}
	}

	/**
	 * Appends the event at the tail, so pollTask and peekTask see events in the order they were
	 * added.
	 */
	void addTask(ActionEvent event, int guard) {
		try {
			NodeList.addLast(this.tasks, event);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.ab(").append(')').toString());
		}
	}

	Job pollNode() {
		return (Job) NodeList.takeFirst(this.nodes);
	}

	void pushActive(Job job, int guard) {
		try {
			NodeList.addLast(this.active, job);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.ae(").append(')').toString());
		}
	}

	ActionEvent pollTask(byte guard) {
		try {
			return (ActionEvent) NodeList.takeFirst(this.tasks);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.ac(").append(')').toString());
		}
	}

	Job pollPending() {
		return (Job) NodeList.takeFirst(this.pending);
	}

	/**
	 * Unlinks every task. The walk starts at first(), and LinkedListUtil.nextOf is given the list,
	 * not the current event, so the list itself carries the walk's position. runAllTasks and
	 * runPendingTasks run the same loop.
	 */
	void runTasks() {
		ActionEvent event = (ActionEvent) this.tasks.first();
		while (null != event) {
			event.unlinkSelf();
			event = (ActionEvent) LinkedListUtil.nextOf(this.tasks);
		}
	}

	public static Job peekActive(TaskQueue queue, int guard) {
		if (queue == null) {
			return queue.readActive(guard);
		}
		try {
			return (Job) NodeList.takeFirst(queue.active);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.ax(").append(')').toString());
		}
	}

	/**
	 * A null area gives -1. Otherwise the result is the area's minimum Y times 64, plus a constant
	 * times baseValue, in wrapping int arithmetic. With a minimum Y of 3 and a baseValue of 0, the
	 * result is 192.
	 */
	public static int keyHash(ControlState key) {
		return key.area == null ? -1 : WorldMapArea.getMinYOf(key.area, (short) -30182) * 64 + 1010414839 * key.baseValue;
	}

	/**
	 * Unlinks each tracked job from nodes and clears its tracker's flagged field, then flushes all
	 * tasks.
	 */
	void resetNodes(int guard) {
		try {
			Job job = (Job) this.nodes.first();
			while (null != job) {
				// If guard is at most 1422993977 and nodes has at least one job, this throws on
				// the first job. The throw is wrapped with the qn.aa() tag, and the task flush is
				// never reached.
				if (guard <= 1422993977) {
					throw new IllegalStateException();
				}
				if (job.isTracked(-1750837176)) {
					if (guard <= 1422993977) {
						return;
					}
					job.unlinkSelf();
					Job.getTracker(job, -309191397).flagged = false;
				}

				job = (Job) LinkedListUtil.nextOf(this.nodes);
			}

			// Passes -1498603398, which is not 814915695, so flushTasks unlinks every task.
			this.flushTasks(-1498603398);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.aa(").append(')').toString());
		}
	}

	/**
	 * Unlinks tasks from the head until the list is empty.
	 */
	void flushTasks(int guard) {
		try {
			ActionEvent event = (ActionEvent) this.tasks.first();
			while (null != event) {
				// When guard equals 814915695 and the list is non-empty, this returns before any
				// task is unlinked.
				if (guard == 814915695) {
					return;
				}
				event.unlinkSelf();
				event = (ActionEvent) LinkedListUtil.nextOf(this.tasks);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.ao(").append(')').toString());
		}
	}

	/**
	 * Multiplies size by a constant in wrapping int arithmetic, so a size of 0 gives 0.
	 */
	public static int readSize(Counter counter) {
		return -127397349 * counter.size;
	}

	/**
	 * Unlinks only those tracked jobs whose current stage equals their tracker's targetStage.
	 * Untracked jobs stay in the list. A guard of 440418608 throws as soon as any job is present.
	 */
	void processNodes(int guard) {
		try {
			Job job = (Job) this.nodes.first();
			while (null != job) {
				if (guard == 440418608) {
					throw new IllegalStateException();
				}
				if (job.isTracked(-1578156326)) {
					if (guard == 440418608) {
						return;
					}
					if (job.getStage(1853529316) == Job.getTracker(job, 1930927931).targetStage) {
						if (guard == 440418608) {
							throw new IllegalStateException();
						}
						job.unlinkSelf();
					}
				}

				job = (Job) LinkedListUtil.nextOf(this.nodes);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.al(").append(')').toString());
		}

	}

	/**
	 * Appends to nodes, exactly as enqueueNode, insertNode and addNodeTo do. queueNode does the
	 * same but also wraps errors.
	 */
	public void addNode(Job job) {
		NodeList.addLast(this.nodes, job);
	}

	ActionEvent peekTask() {
		return (ActionEvent) NodeList.takeFirst(this.tasks);
	}

	public void enqueueNode(Job job) {
		NodeList.addLast(this.nodes, job);
	}

	void addActive(Job job) {
		NodeList.addLast(this.active, job);
	}

	Job takeNode() {
		return (Job) NodeList.takeFirst(this.nodes);
	}

	public TaskQueue() {
		this.pending = new NodeList();
		this.active = new NodeList();
		this.tasks = new NodeList();
	}

	public void insertNode(Job job) {
		NodeList.addLast(this.nodes, job);
	}

	public static Job peekPending(TaskQueue queue, int guard) {
		if (queue == null) {
			return queue.readPending(guard);
		}
		try {
			return (Job) NodeList.takeFirst(queue.pending);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.as(").append(')').toString());
		}
	}

	public static void addNodeTo(TaskQueue queue, Job job) {
		NodeList.addLast(queue.nodes, job);
	}

	void pushActiveNode(Job job) {
		NodeList.addLast(this.active, job);
	}

	/**
	 * Does the same work as resetNodes, without the guard checks or the error wrapping.
	 */
	void resetAll() {
		Job job = (Job) this.nodes.first();
		while (null != job) {
			if (job.isTracked(-1590274217)) {
				job.unlinkSelf();
				Job.getTracker(job, 2116735544).flagged = false;
			}

			job = (Job) LinkedListUtil.nextOf(this.nodes);
		}

		this.flushTasks(-773742811);
	}

	static final int DEFAULT_LIMIT = 100;

	Job pollActive() {
		return (Job) NodeList.takeFirst(this.active);
	}

	void runAllTasks() {
		ActionEvent event = (ActionEvent) this.tasks.first();
		while (null != event) {
			event.unlinkSelf();
			event = (ActionEvent) LinkedListUtil.nextOf(this.tasks);
		}
	}

	public void queueNode(Job job, int guard) {
		try {
			NodeList.addLast(this.nodes, job);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.az(").append(')').toString());
		}
	}

	public static final int DEFAULT_BATCH = 25;
	static EntryData sharedSession;

	void runPendingTasks() {
		ActionEvent event = (ActionEvent) this.tasks.first();
		while (null != event) {
			event.unlinkSelf();
			event = (ActionEvent) LinkedListUtil.nextOf(this.tasks);
		}
	}

	void queueTask(ActionEvent event) {
		NodeList.addLast(this.tasks, event);
	}

	Job peekPendingNodeOf() {
		return (Job) NodeList.takeFirst(this.pending);
	}

	/**
	 * Does the same work as processNodes, without the guard checks.
	 */
	void removeMatching() {
		Job job = (Job) this.nodes.first();
		while (null != job) {
			// Because && short-circuits, getStage and getTracker are called only for tracked jobs.
			if (job.isTracked(-1646822706) && job.getStage(1834571774) == Job.getTracker(job, 1403727204).targetStage) {
				job.unlinkSelf();
			}

			job = (Job) LinkedListUtil.nextOf(this.nodes);
		}

	}

	void addToActive(Job job, byte guard) {
		try {
			NodeList.addLast(this.active, job);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.af(").append(')').toString());
		}
	}

	/**
	 * For a non-null queue, appends the job to pending. The error tag is qn.af(), the same tag
	 * addToActive uses.
	 */
	public static void addPending(TaskQueue queue, Job job, byte guard) {
		if (queue == null) {
			queue.addToActive(job, guard);
			return;
		}
		try {
			NodeList.addLast(queue.pending, job);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.af(").append(')').toString());
		}
	}

	Job peekPendingNode(byte guard) {
		try {
			return (Job) NodeList.takeFirst(this.pending);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.ag(").append(')').toString());
		}
	}

	/**
	 * Any RuntimeException is tagged qn.ax(), which readActive and peekActive also use.
	 */
	Job readPending(int guard) {
		try {
			return (Job) NodeList.takeFirst(this.pending);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.ax(").append(')').toString());
		}
	}

	Job readActive(int guard) {
		try {
			return (Job) NodeList.takeFirst(this.active);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qn.ax(").append(')').toString());
		}
	}

}
