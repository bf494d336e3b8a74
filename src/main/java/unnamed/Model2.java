package unnamed;

/**
 * A model as the cache holds it: vertices, faces with packed HSL colours, and the optional
 * per-face render types, priorities, alphas and textures, texture triangles and animation labels.
 * light turns it into a ModelData that can be drawn. The file, big-endian: vertex count and face
 * count (shorts), texture triangle count and flags (bytes: 1 render types, 2 face priorities,
 * 4 alphas, 8 textures, 16 vertex labels, 32 face labels); without flag 2 one priority byte for
 * the whole model; x, y, z per vertex (signed shorts); three vertex indices and the colour per
 * face (shorts); then the flagged per-face bytes (render type 1 is flat shaded); with flag 8 a
 * texture id (signed short, -1 none) and a texture triangle (byte, 255 none) per face; the
 * texture triangles' three vertex indices (shorts); the flagged labels (bytes). It is a
 * Renderable2 so that a model cache can hold it unlit beside lit models; it draws nothing itself.
 */
public class Model2 extends Renderable2 {
	public int vertexCount;
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	int faceCount;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	short[] faceColors;
	byte[] faceRenderTypes;
	byte[] facePriorities;
	byte priority;
	byte[] faceAlphas;
	short[] faceTextures;
	byte[] faceTextureTriangles;
	int textureCount;
	int[] textureVertexP;
	int[] textureVertexM;
	int[] textureVertexN;
	int[] vertexLabels;
	int[] faceLabels;
	/**
	 * Kept for a model lit later: the ambient light and the contrast to light it with.
	 */
	public short ambient;
	public short contrast;
	int[] normalX;
	int[] normalY;
	int[] normalZ;
	int[] normalCount;

	Model2() {
	}

	/**
	 * The first count parts as one model (null parts are left out): their vertices, faces and
	 * texture triangles one after another, each face's indices moved on to its part's. A per-face
	 * table any part has is kept for all faces, a part without it giving the defaults (render type
	 * and alpha 0, its priority, no texture, label 0).
	 */
	Model2(Model2[] parts, int count) {
		boolean types = false, priorities = false, alphas = false, textures = false, vLabels = false, fLabels = false;
		// -1 marks the shared priority as unset until the first part without per-face priorities
		// supplies one.
		this.priority = -1;
		for (int i = 0; i < count; i++) {
			Model2 part = parts[i];
			if (part == null) {
				continue;
			}
			this.vertexCount += part.vertexCount;
			this.faceCount += part.faceCount;
			this.textureCount += part.textureCount;
			types |= part.faceRenderTypes != null;
			alphas |= part.faceAlphas != null;
			textures |= part.faceTextures != null;
			vLabels |= part.vertexLabels != null;
			fLabels |= part.faceLabels != null;
			// Per-face priorities are needed once any part has them or two parts differ in their
			// single priority.
			if (part.facePriorities != null) {
				priorities = true;
			} else if (this.priority == -1) {
				this.priority = part.priority;
			} else if (this.priority != part.priority) {
				priorities = true;
			}
		}
		// With no usable parts, or only parts that have per-face priorities, the shared priority
		// falls back to 0.
		if (this.priority == -1) {
			this.priority = 0;
		}
		this.vertexX = new float[this.vertexCount];
		this.vertexY = new float[this.vertexCount];
		this.vertexZ = new float[this.vertexCount];
		this.vertexLabels = vLabels ? new int[this.vertexCount] : null;
		this.faceVertexA = new int[this.faceCount];
		this.faceVertexB = new int[this.faceCount];
		this.faceVertexC = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		this.faceRenderTypes = types ? new byte[this.faceCount] : null;
		this.facePriorities = priorities ? new byte[this.faceCount] : null;
		this.faceAlphas = alphas ? new byte[this.faceCount] : null;
		this.faceTextures = textures ? new short[this.faceCount] : null;
		this.faceTextureTriangles = textures ? new byte[this.faceCount] : null;
		this.faceLabels = fLabels ? new int[this.faceCount] : null;
		this.textureVertexP = new int[this.textureCount];
		this.textureVertexM = new int[this.textureCount];
		this.textureVertexN = new int[this.textureCount];
		// Running offsets: each part's vertex, face and texture-triangle indices move on by the
		// totals of the parts before it.
		int v0 = 0, f0 = 0, t0 = 0;
		for (int i = 0; i < count; i++) {
			Model2 part = parts[i];
			if (part == null) {
				continue;
			}
			System.arraycopy(part.vertexX, 0, this.vertexX, v0, part.vertexCount);
			System.arraycopy(part.vertexY, 0, this.vertexY, v0, part.vertexCount);
			System.arraycopy(part.vertexZ, 0, this.vertexZ, v0, part.vertexCount);
			if (part.vertexLabels != null) {
				System.arraycopy(part.vertexLabels, 0, this.vertexLabels, v0, part.vertexCount);
			}
			for (int f = 0; f < part.faceCount; f++) {
				int to = f0 + f;
				this.faceVertexA[to] = part.faceVertexA[f] + v0;
				this.faceVertexB[to] = part.faceVertexB[f] + v0;
				this.faceVertexC[to] = part.faceVertexC[f] + v0;
				this.faceColors[to] = part.faceColors[f];
				// A part without the table leaves its faces at the array default of 0.
				if (types && part.faceRenderTypes != null) {
					this.faceRenderTypes[to] = part.faceRenderTypes[f];
				}
				if (priorities) {
					// A part without the table gives every one of its faces its single priority,
					// so its ordering survives the merge.
					this.facePriorities[to] = part.facePriorities != null ? part.facePriorities[f] : part.priority;
				}
				if (alphas && part.faceAlphas != null) {
					this.faceAlphas[to] = part.faceAlphas[f];
				}
				if (textures) {
					boolean has = part.faceTextures != null && part.faceTextures[f] != -1;
					this.faceTextures[to] = has ? part.faceTextures[f] : -1;
					// 255 means no triangle and stays 255; other indices move on by t0. From parts
					// with 3 and 2 triangles, the second part's triangle 1 becomes 4.
					int triangle = has && part.faceTextureTriangles != null ? part.faceTextureTriangles[f] & 0xff : 255;
					this.faceTextureTriangles[to] = (byte) (triangle == 255 ? 255 : triangle + t0);
				}
				if (fLabels && part.faceLabels != null) {
					this.faceLabels[to] = part.faceLabels[f];
				}
			}
			for (int t = 0; t < part.textureCount; t++) {
				this.textureVertexP[t0 + t] = part.textureVertexP[t] + v0;
				this.textureVertexM[t0 + t] = part.textureVertexM[t] + v0;
				this.textureVertexN[t0 + t] = part.textureVertexN[t] + v0;
			}
			v0 += part.vertexCount;
			f0 += part.faceCount;
			t0 += part.textureCount;
		}
	}

	/**
	 * The model of the group and file, or null while the archive does not have it.
	 */
	public static Model2 load(Archive2 archive, int group, int file) {
		byte[] data = archive.getFile(group, file, 0);
		return data == null ? null : decode(data);
	}

	static Model2 decode(byte[] data) {
		ByteBuffer in = new ByteBuffer(data);
		Model2 model = new Model2();
		// The counts are unsigned, so a model holds up to 65535 vertices and faces and 255 texture
		// triangles.
		int vertices = ByteBuffer.readUShortStaticC(in, 0);
		int faces = ByteBuffer.readUShortStaticC(in, 0);
		int textures = ByteBuffer.readUByteStatic2(in, 0);
		int flags = ByteBuffer.readUByteStatic2(in, 0);
		// With flag 2 clear, one byte gives the whole model's priority, and it comes before the
		// vertices.
		if ((flags & 2) == 0) {
			model.priority = (byte) ByteBuffer.readUByteStatic2(in, 0);
		}
		model.vertexCount = vertices;
		model.vertexX = new float[vertices];
		model.vertexY = new float[vertices];
		model.vertexZ = new float[vertices];
		for (int v = 0; v < vertices; v++) {
			// Read unsigned, then cast to short, so 65535 becomes -1 before it widens to float.
			model.vertexX[v] = (short) ByteBuffer.readUShortStaticC(in, 0);
			model.vertexY[v] = (short) ByteBuffer.readUShortStaticC(in, 0);
			model.vertexZ[v] = (short) ByteBuffer.readUShortStaticC(in, 0);
		}
		model.faceCount = faces;
		model.faceVertexA = new int[faces];
		model.faceVertexB = new int[faces];
		model.faceVertexC = new int[faces];
		model.faceColors = new short[faces];
		for (int f = 0; f < faces; f++) {
			model.faceVertexA[f] = ByteBuffer.readUShortStaticC(in, 0);
			model.faceVertexB[f] = ByteBuffer.readUShortStaticC(in, 0);
			model.faceVertexC[f] = ByteBuffer.readUShortStaticC(in, 0);
			model.faceColors[f] = (short) ByteBuffer.readUShortStaticC(in, 0);
		}
		// The file holds no offsets, so these blocks must be read in this order; skipping or
		// reordering one misreads everything after it.
		if ((flags & 1) != 0) {
			model.faceRenderTypes = readBytes(in, faces);
		}
		if ((flags & 2) != 0) {
			model.facePriorities = readBytes(in, faces);
		}
		if ((flags & 4) != 0) {
			model.faceAlphas = readBytes(in, faces);
		}
		if ((flags & 8) != 0) {
			model.faceTextures = new short[faces];
			model.faceTextureTriangles = new byte[faces];
			for (int f = 0; f < faces; f++) {
				// An id of 65535 casts to -1, the no-texture value.
				model.faceTextures[f] = (short) ByteBuffer.readUShortStaticC(in, 0);
				// Held as a signed byte; readers mask it with 0xff so that 255 stays the
				// no-triangle value.
				model.faceTextureTriangles[f] = (byte) ByteBuffer.readUByteStatic2(in, 0);
			}
		}
		model.textureCount = textures;
		model.textureVertexP = new int[textures];
		model.textureVertexM = new int[textures];
		model.textureVertexN = new int[textures];
		for (int t = 0; t < textures; t++) {
			model.textureVertexP[t] = ByteBuffer.readUShortStaticC(in, 0);
			model.textureVertexM[t] = ByteBuffer.readUShortStaticC(in, 0);
			model.textureVertexN[t] = ByteBuffer.readUShortStaticC(in, 0);
		}
		if ((flags & 16) != 0) {
			model.vertexLabels = new int[vertices];
			for (int v = 0; v < vertices; v++) {
				model.vertexLabels[v] = ByteBuffer.readUByteStatic2(in, 0);
			}
		}
		if ((flags & 32) != 0) {
			model.faceLabels = new int[faces];
			for (int f = 0; f < faces; f++) {
				model.faceLabels[f] = ByteBuffer.readUByteStatic2(in, 0);
			}
		}
		return model;
	}

	static byte[] readBytes(ByteBuffer in, int count) {
		byte[] bytes = new byte[count];
		for (int i = 0; i < count; i++) {
			bytes[i] = (byte) ByteBuffer.readUByteStatic2(in, 0);
		}
		return bytes;
	}

	/**
	 * A copy whose vertices and colours can be changed without touching the original.
	 */
	public static Model2 copy(Model2 source) {
		Model2 model = new Model2();
		model.vertexCount = source.vertexCount;
		// Vertices, colours and texture ids are cloned because recolor, retexture and the
		// transforms write them. The other arrays stay shared, so changing one of those changes
		// the source too.
		model.vertexX = source.vertexX.clone();
		model.vertexY = source.vertexY.clone();
		model.vertexZ = source.vertexZ.clone();
		model.faceCount = source.faceCount;
		model.faceVertexA = source.faceVertexA;
		model.faceVertexB = source.faceVertexB;
		model.faceVertexC = source.faceVertexC;
		model.faceColors = source.faceColors.clone();
		model.faceRenderTypes = source.faceRenderTypes;
		model.facePriorities = source.facePriorities;
		model.priority = source.priority;
		model.faceAlphas = source.faceAlphas;
		model.faceTextures = source.faceTextures == null ? null : source.faceTextures.clone();
		model.faceTextureTriangles = source.faceTextureTriangles;
		model.textureCount = source.textureCount;
		model.textureVertexP = source.textureVertexP;
		model.textureVertexM = source.textureVertexM;
		model.textureVertexN = source.textureVertexN;
		model.vertexLabels = source.vertexLabels;
		model.faceLabels = source.faceLabels;
		model.ambient = source.ambient;
		model.contrast = source.contrast;
		// The normals are shared. The transforms drop this copy's reference rather than writing
		// into the arrays, so the source keeps its own.
		model.normalX = source.normalX;
		model.normalY = source.normalY;
		model.normalZ = source.normalZ;
		model.normalCount = source.normalCount;
		return model;
	}

	public void recolor(short from, short to) {
		for (int f = 0; f < this.faceCount; f++) {
			// Matches by exact packed value only.
			if (this.faceColors[f] == from) {
				this.faceColors[f] = to;
			}
		}
	}

	public void retexture(short from, short to) {
		if (this.faceTextures != null) {
			for (int f = 0; f < this.faceCount; f++) {
				if (this.faceTextures[f] == from) {
					this.faceTextures[f] = to;
				}
			}
		}
	}

	public void translate(int x, int y, int z) {
		for (int v = 0; v < this.vertexCount; v++) {
			this.vertexX[v] += (float) x;
			this.vertexY[v] += (float) y;
			this.vertexZ[v] += (float) z;
		}
		// Only normalX is cleared; light rebuilds all four normal arrays once it sees it null.
		this.normalX = null;
	}

	/**
	 * Scales each axis by value/128, so 128 keeps the size.
	 */
	public void scale(int x, int y, int z) {
		for (int v = 0; v < this.vertexCount; v++) {
			// Integer division truncates toward zero: a vertex at -3 scaled by 64 becomes -1.
			this.vertexX[v] = (float) ((int) this.vertexX[v] * x / 128);
			this.vertexY[v] = (float) ((int) this.vertexY[v] * y / 128);
			this.vertexZ[v] = (float) ((int) this.vertexZ[v] * z / 128);
		}
		// Scaling can turn faces, so the normals are rebuilt at the next light.
		this.normalX = null;
	}

	/**
	 * A quarter turn about the y axis: (x, z) becomes (-z, x).
	 */
	public void rotateY270Ccw() {
		for (int v = 0; v < this.vertexCount; v++) {
			float x = this.vertexX[v];
			// (1, 0) becomes (0, 1).
			this.vertexX[v] = -this.vertexZ[v];
			this.vertexZ[v] = x;
		}
		this.normalX = null;
	}

	/**
	 * Fits the model to the ground under (x, z): each vertex moves by the bilinear ground height
	 * under it (heights holds one value per 128-unit tile) less baseHeight. With limit 0 every
	 * vertex moves fully; otherwise a vertex moves only while its height, on a 0..65536 scale of
	 * the model's height, is below limit, and less the higher it is. With copy set the result is
	 * a copy and this model stays as it is. The model itself comes back when its footprint does not
	 * fit inside the grid or the four corner tiles are all at baseHeight. The vertex normals are
	 * kept, so a model lit later keeps the shading of its shape before fitting.
	 */
	public Model2 contourGround(int[][] heights, int x, int baseHeight, int z, boolean copy, int limit) {
		int radius = 0;
		int modelHeight = 0;
		for (int v = 0; v < this.vertexCount; v++) {
			int vx = (int) this.vertexX[v];
			int vz = (int) this.vertexZ[v];
			// Radius is the farthest any vertex lies from the y axis, so the square x ± radius, z
			// ± radius bounds the footprint.
			radius = Math.max(radius, (int) Math.ceil(Math.sqrt(vx * vx + vz * vz)));
			// Higher vertices have more negative y, so the model's height is the largest -y.
			modelHeight = Math.max(modelHeight, -(int) this.vertexY[v]);
		}
		int minX = x - radius;
		int maxX = x + radius;
		int minZ = z - radius;
		int maxZ = z + radius;
		// Also leaves room for the tile past the far edge, which the bilinear sample reads at gx +
		// 1 and gz + 1.
		if (minX < 0 || maxX + 128 >> 7 >= heights.length || minZ < 0 || maxZ + 128 >> 7 >= heights[0].length) {
			return this;
		}
		int tileX0 = minX >> 7;
		// Rounds up to the tile just past the footprint's far edge.
		int tileX1 = maxX + 127 >> 7;
		int tileZ0 = minZ >> 7;
		int tileZ1 = maxZ + 127 >> 7;
		// Only the four corners are compared, so a bump inside a footprint whose corners are all
		// at baseHeight is not followed.
		if (heights[tileX0][tileZ0] == baseHeight && heights[tileX1][tileZ0] == baseHeight && heights[tileX0][tileZ1] == baseHeight && heights[tileX1][tileZ1] == baseHeight) {
			return this;
		}
		// With copy set, the reads below stay on this model and the writes go to the copy's own
		// cloned vertexY.
		Model2 target = copy ? copy(this) : this;
		for (int v = 0; v < this.vertexCount; v++) {
			int height = (int) this.vertexY[v];
			// 65536 at the model's top and 0 at y = 0; a vertex below y = 0 gets a negative scale.
			// With height 200, a vertex at y = -100 gets 32768.
			int scale = modelHeight == 0 ? 0 : (-height << 16) / modelHeight;
			if (limit != 0 && scale >= limit) {
				continue;
			}
			int wx = (int) this.vertexX[v] + x;
			int wz = (int) this.vertexZ[v] + z;
			int fracX = wx & 127;
			int fracZ = wz & 127;
			int gx = wx >> 7;
			int gz = wz >> 7;
			// Interpolates along x on both tile rows, then along z; fracX 64 takes the mean of the
			// two heights.
			int ground = (heights[gx][gz] * (128 - fracX) + heights[gx + 1][gz] * fracX >> 7) * (128 - fracZ) + (heights[gx][gz + 1] * (128 - fracX) + heights[gx + 1][gz + 1] * fracX >> 7) * fracZ >> 7;
			int offset = ground - baseHeight;
			// With limit 32768, a vertex at scale 16384 moves by half the offset.
			target.vertexY[v] = height + (limit == 0 ? offset : offset * (limit - scale) / limit);
		}
		return target;
	}

	/**
	 * Forgets the vertex normals, which the next lighting rebuilds from the moved vertices.
	 */
	public void computeBounds() {
		this.normalX = null;
	}

	/**
	 * Builds the vertex normals the lighting uses; a model lit later keeps them.
	 */
	public static void prepareLighting(Model2 model) {
		int count = model.vertexCount;
		model.normalX = new int[count];
		model.normalY = new int[count];
		model.normalZ = new int[count];
		model.normalCount = new int[count];
		// Each face adds its normal to its three corners; vertexLight divides by normalCount to
		// average them.
		for (int f = 0; f < model.faceCount; f++) {
			int[] normal = model.faceNormal(f);
			int[] corners = {model.faceVertexA[f], model.faceVertexB[f], model.faceVertexC[f]};
			for (int corner : corners) {
				model.normalX[corner] += normal[0];
				model.normalY[corner] += normal[1];
				model.normalZ[corner] += normal[2];
				model.normalCount[corner]++;
			}
		}
	}

	/**
	 * The face's normal, 256 long.
	 */
	int[] faceNormal(int face) {
		int a = this.faceVertexA[face];
		int b = this.faceVertexB[face];
		int c = this.faceVertexC[face];
		float ux = this.vertexX[b] - this.vertexX[a], uy = this.vertexY[b] - this.vertexY[a], uz = this.vertexZ[b] - this.vertexZ[a];
		float vx = this.vertexX[c] - this.vertexX[a], vy = this.vertexY[c] - this.vertexY[a], vz = this.vertexZ[c] - this.vertexZ[a];
		float nx = uy * vz - uz * vy;
		float ny = uz * vx - ux * vz;
		float nz = ux * vy - uy * vx;
		float length = (float) Math.sqrt((double) (nx * nx + ny * ny + nz * nz));
		// A face with no area gives a zero normal, so it adds nothing to its corners' sums.
		if (length == 0.0F) {
			return new int[] {0, 0, 0};
		}
		// Truncated to int, so each component lies in -256..256.
		return new int[] {(int) (nx * 256.0F / length), (int) (ny * 256.0F / length), (int) (nz * 256.0F / length)};
	}

	/**
	 * The lit model: each vertex of a shaded face gets ambient plus the light from (lightX, lightY,
	 * lightZ) on its normal, divided by contrast; a flat face (render type 1) takes the light on
	 * its own normal. A coloured face keeps its hue and saturation and has its lightness scaled by
	 * that light; a textured face gets the light alone as its shade.
	 */
	public ModelData light(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		if (this.normalX == null) {
			prepareLighting(this);
		}
		int magnitude = (int) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		// At least 1, so the divisions below never divide by zero. Contrast 768 with a light
		// vector 256 long gives 768.
		int divisor = Math.max(1, contrast * magnitude >> 8);
		ModelData lit = new ModelData();
		lit.vertexCount = this.vertexCount;
		// Vertices are cloned so that moving the lit model leaves this one as it is; the face
		// indices are shared.
		lit.vertexX = this.vertexX.clone();
		lit.vertexY = this.vertexY.clone();
		lit.vertexZ = this.vertexZ.clone();
		int faces = this.faceCount;
		lit.faceCount = faces;
		lit.faceVertexA = this.faceVertexA;
		lit.faceVertexB = this.faceVertexB;
		lit.faceVertexC = this.faceVertexC;
		lit.faceColorA = new int[faces];
		lit.faceColorB = new int[faces];
		lit.faceColorC = new int[faces];
		// Shared, not cloned: recolouring this model later also changes the lit model's unlit
		// colours.
		lit.unlitFaceColors = this.faceColors;
		for (int f = 0; f < faces; f++) {
			boolean textured = this.faceTextures != null && this.faceTextures[f] != -1;
			int hsl = this.faceColors[f] & 0xffff;
			if (this.faceRenderTypes != null && this.faceRenderTypes[f] == 1) {
				int[] normal = this.faceNormal(f);
				// The divisor is 1.5 times larger here, so a flat face gets two thirds of the
				// directional light a shaded vertex with the same normal would.
				int light = ambient + (lightX * normal[0] + lightY * normal[1] + lightZ * normal[2]) / (divisor + (divisor >> 1));
				lit.faceColorA[f] = shade(hsl, light, textured);
				// A flat face has faceColorC -1, and its faceColorB stays 0.
				lit.faceColorC[f] = -1;
			} else {
				lit.faceColorA[f] = shade(hsl, this.vertexLight(this.faceVertexA[f], ambient, divisor, lightX, lightY, lightZ), textured);
				lit.faceColorB[f] = shade(hsl, this.vertexLight(this.faceVertexB[f], ambient, divisor, lightX, lightY, lightZ), textured);
				lit.faceColorC[f] = shade(hsl, this.vertexLight(this.faceVertexC[f], ambient, divisor, lightX, lightY, lightZ), textured);
			}
		}
		lit.faceAlphas4 = this.faceAlphas;
		lit.faceAlphas3 = this.facePriorities;
		lit.defaultAlpha = this.priority;
		lit.faceTextures = this.faceTextures;
		lit.faceAlphas2 = this.faceTextureTriangles;
		lit.auxFaceCount = this.textureCount;
		lit.auxFaceVertexB = this.textureVertexP;
		lit.auxFaceVertexA = this.textureVertexM;
		lit.textureVertexC = this.textureVertexN;
		lit.vertexGroups = groupsOf(this.vertexLabels);
		lit.faceGroups2 = groupsOf(this.faceLabels);
		return lit;
	}

	/**
	 * Same as light; the name the item and object definitions use.
	 */
	public ModelData buildModelData(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		return this.light(ambient, contrast, lightX, lightY, lightZ);
	}

	int vertexLight(int vertex, int ambient, int divisor, int lightX, int lightY, int lightZ) {
		// A vertex on no face has a count of 0 and zero sums; max keeps the division defined.
		int count = Math.max(1, this.normalCount[vertex]);
		return ambient + (lightX * this.normalX[vertex] + lightY * this.normalY[vertex] + lightZ * this.normalZ[vertex]) / (divisor * count);
	}

	static int shade(int hsl, int light, boolean textured) {
		if (textured) {
			// A textured face keeps only a shade clamped to 2..126; light 200 gives 126.
			return Math.max(2, Math.min(126, light));
		}
		return ModelRenderer.scaleBrightness(hsl, light);
	}

	/**
	 * For each label, the indices that carry it; null when there are no labels.
	 */
	static int[][] groupsOf(int[] labels) {
		if (labels == null) {
			return null;
		}
		int max = 0;
		for (int label : labels) {
			max = Math.max(max, label);
		}
		// Labels index the result directly: labels {0, 2, 2} give {[0], [], [1, 2]}.
		int[] counts = new int[max + 1];
		for (int label : labels) {
			counts[label]++;
		}
		int[][] groups = new int[max + 1][];
		for (int label = 0; label <= max; label++) {
			groups[label] = new int[counts[label]];
			// counts is reused as each group's next free position.
			counts[label] = 0;
		}
		for (int index = 0; index < labels.length; index++) {
			int label = labels[index];
			groups[label][counts[label]++] = index;
		}
		return groups;
	}
}
