package unnamed;

/**
 * One disk job for RequestWorker: write data as entry index of source (type 0), or read entry
 * index of source back for group (type 1). type is stored encoded: read it as type * -1312025255.
 */
public class PendingRequest extends LinkedEntry {
	/**
	 * Only 0 (write data) and 1 (read into group) occur.
	 */
	int type;
	int index;
	byte[] data;
	SectorStore source;
	RequestGroup group;
}
