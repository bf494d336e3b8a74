/*
 * Groups up to 128 RenderSlot entries, growing the array as needed, with scale values, a data
 * buffer, three matrices and a model. The no-argument constructor allocates its own buffer,
 * matrices and model. EMPTY is built the other way and shares ModelData's static defaults.
 */
package unnamed;

import java.util.Arrays;

public class LayerSet
{
	public static final LayerSet EMPTY;
	public RenderSlot[] slots;
	public int flags;
	public int count;
	public int offset;
	public float scaleX;
	public float scaleY;
	public float scaleZ;
	public byte[] dataBuffer;
	public Matrix42 colorA;
	public Matrix42 bufferB;
	public Matrix42 bufferC;
	public ModelData model;

	public LayerSet() {
		this.slots = new RenderSlot[128];
		this.model = new ModelData();
		this.dataBuffer = new byte[1];
		this.colorA = new Matrix42();
		this.bufferB = new Matrix42();
		this.bufferC = new Matrix42();
	}

	/**
	 * The flag is never read. Every instance built this way refers to the same default model,
	 * buffer and matrices as the others.
	 */
	public LayerSet(boolean shared) {
		this.slots = new RenderSlot[128];
		this.model = ModelData.defaultModel;
		this.dataBuffer = ModelData.defaultData;
		this.colorA = ModelData.defaultColorA;
		this.bufferB = ModelData.defaultBufferB;
		this.bufferC = ModelData.defaultBufferC;
	}

	public void setSlot(Matrix42 camera, int index) {
		if (index >= slots.length) {
			// Grows to exactly index + 1, so index 200 on 128 slots gives 201 slots.
			slots = Arrays.copyOf(slots, index + 1);
		}

		RenderSlot slot = slots[index];
		if (slot == null) {
			// Slots are created lazily and then reused, so a later call for the same index
			// overwrites the same RenderSlot.
			slot = slots[index] = new RenderSlot();
		}

		slot.data.copyFrom(camera);
		slot.modified = true;
		slot.pending = true;
	}

	static {
		EMPTY = new LayerSet(true);
	}
}
