/* Stand-in for the API of the program that loads this client: only what the client's files use. */
package net.runelite.api;

/**
 * The client's Model, as the loading program sees it.
 */
public interface Model {
	Model rotateY270Ccw();

	Model getUnskewedModel();

	Model rotateY90Ccw();

	Model scale(int x, int y, int z);

	byte[] getTextureFaces();

	int[] getTexIndices1();

	short[] getFaceTextures();

	AABB getAABB(int i);

	int getXYZMag();

	int getFaceCount();

	int[] getFaceColors1();

	byte getTransparency();

	int getDiameter();

	int getVerticesCount();

	int getRadius();

	int[] getFaceIndices2();

	int[] getFaceIndices1();

	int[] getTexIndices2();

	byte getOverrideLuminance();

	int[] getFaceIndices3();

	Model rotateY180Ccw();

	short[] getUnlitFaceColors();

	void calculateBoundsCylinder();

	int[] getTexIndices3();

	float[] getVerticesZ();

	void drawOrtho(int yaw, int pitch, int roll, int curve, int centerX, int centerY, int centerZ, int z);

	void setBufferOffset(int offset);

	int[] getVertexNormalsX();

	byte getOverrideHue();

	void calculateExtreme(int something);

	int getBottomY();

	float[] getVerticesY();

	void setSceneId(int id);

	float[] getVerticesX();

	void setUvBufferOffset(int uvBufferOffset);

	void drawFrustum(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int roll, int zoom);

	Model translate(int x, int y, int z);

	byte getOverrideAmount();

	byte[] getFaceTransparencies();

	int[] getFaceColors2();

	int[] getFaceColors3();

	int getSceneId();

	int[] getVertexNormalsY();

	byte getOverrideSaturation();

	int getUvBufferOffset();

	boolean useBoundingBox();

	byte[] getFaceBias();

	int[] getVertexNormalsZ();

	int getBufferOffset();

	byte[] getFaceRenderPriorities();
}
