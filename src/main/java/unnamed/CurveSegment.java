package unnamed;

/**
 * One key of a curve: its time and value, the handle leading into it and the handle leading out
 * of it, and the next key. Read as: time (unsigned short), value, then the incoming handle's time
 * and value offsets (kept in outSlope and inSlope), then the outgoing handle's (kept in outLength
 * and inLength), each a float. Handles of length 0 on both sides make the segment flat, and
 * Float.MAX_VALUE on both sides makes it a step. time is read as time * 1210377865, so it is
 * stored as t * -1704955975.
 */
public class CurveSegment {
	int time;
	float value;
	float outSlope;
	float inSlope;
	float outLength;
	float inLength;
	CurveSegment next;

	/**
	 * param and guard are not read.
	 */
	void readSegment(ByteBuffer buffer, int param, int guard) {
		// The read order must match the stored layout: time first, then the value and four handle
		// floats.
		this.time = ByteBuffer.readUShortStaticC(buffer, 0) * -1704955975;
		this.value = buffer.readFloat(0);
		this.outSlope = buffer.readFloat(0);
		this.inSlope = buffer.readFloat(0);
		this.outLength = buffer.readFloat(0);
		this.inLength = buffer.readFloat(0);
	}
}
