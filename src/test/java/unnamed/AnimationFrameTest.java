package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class AnimationFrameTest {
	/**
	 * Writes the low 16 bits big-endian, since ByteArrayOutputStream.write keeps only the low byte
	 * of each int.
	 */
	static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	/** A triangle whose third vertex carries label 1, the other two label 0. */
	static ModelData labelledTriangle() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeShort(out, 3);
		writeShort(out, 1);
		out.write(0);
		out.write(16);
		out.write(0);
		// The vertices are (0, 0, 0), (100, 0, 0) and (0, 0, 100); only the third carries label 1.
		for (int[] vertex : new int[][] {{0, 0, 0}, {100, 0, 0}, {0, 0, 100}}) {
			for (int coordinate : vertex) {
				writeShort(out, coordinate);
			}
		}
		for (int value : new int[] {0, 1, 2, 0x1234}) {
			writeShort(out, value);
		}
		out.write(0);
		out.write(0);
		out.write(1);
		return Model2.decode(out.toByteArray()).light(64, 768, -50, -10, -50);
	}

	/**
	 * Skeleton 0: transform 0 takes the pivot of label 1, transform 1 moves label 1. The frame
	 * gives transform 1 an x of 30 and a z of -70; y is left out and so stays 0.
	 */
	static AnimFrameSet oneFrame() {
		AnimationSet skeleton = new AnimationSet(0, new byte[] {2, 0, 1, 1, 1, 1, 1});
		// 30 fits one byte (30 + 64); -70 takes two (-70 + 49152 = 0xbfba).
		byte[] frame = {0, 0, 2, 0, 5, (byte) (30 + 64), (byte) 0xbf, (byte) 0xba};
		return new AnimFrameSet(new ShapeIndex[] {new ShapeIndex(frame, skeleton)});
	}

	@Test
	void frameMovesOnlyTheLabelledVertices() {
		ModelData model = labelledTriangle();
		ModelData.applyFrame(model, oneFrame(), 0);
		// The labelled vertex moves from (0, 0, 100) by (30, 0, -70) to (30, 0, 30).
		assertEquals(30.0F, model.vertexX[2], 0.0F);
		assertEquals(0.0F, model.vertexY[2], 0.0F);
		assertEquals(30.0F, model.vertexZ[2], 0.0F);
		// The unlabelled vertex stays where the model put it.
		assertEquals(100.0F, model.vertexX[1], 0.0F);
		assertEquals(0.0F, model.vertexZ[1], 0.0F);
	}

	@Test
	void frameIsReadAgainstItsSkeleton() {
		ShapeIndex frame = oneFrame().frames[0];
		// The pivot transform comes in ahead of the move with zero values.
		assertEquals(2, frame.count);
		assertEquals(0, frame.indices[0]);
		assertEquals(1, frame.indices[1]);
		assertEquals(30, frame.firstValues[1]);
		assertEquals(0, frame.secondValues[1]);
		assertEquals(-70, frame.thirdValues[1]);
	}
}
