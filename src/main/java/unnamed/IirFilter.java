/*
 * Decodes per-channel filter stage parameters from a ByteBuffer and turns them into fixed-point
 * polynomial coefficients for a given clock. A decoder reads a byte of stage counts, a start and
 * end gain, and a start angle and attenuation for each stage. It then reads end values for the
 * stages flagged in a mask byte, and passes the buffer to EnvelopeCurve.readPointsB when anything
 * differs between start and end. The compute methods interpolate each stage by param, multiply the
 * second-order factors together and write the result into static arrays shared by all instances,
 * so each call replaces that channel's previous output.
 */
package unnamed;

public class IirFilter {

	/**
	 * Number of stages for channels 0 and 1. The coefficient arrays below hold 4 stages per
	 * channel.
	 */
	int[] stageCounts;
	/**
	 * Indexed [channel][0 = start, 1 = end][stage]. These are raw shorts from the buffer, which
	 * getCoefficientAngle turns into an angle.
	 */
	int[][][] angleCoefs;
	/**
	 * Same layout as angleCoefs; getAttenuation turns these values into a pole radius.
	 */
	int[][][] attenuationCoefs;
	/**
	 * Start and end gain; only channel 0 applies it.
	 */
	int[] gainRange;
	static final int MAX_STAGES = 4;
	/**
	 * Polynomial coefficients per channel, two per stage. The leading coefficient is an implicit
	 * 1.
	 */
	static float[][] filterState = new float[2][MAX_STAGES * 2];
	/**
	 * filterState times 65536, truncated to int (16.16 fixed point).
	 */
	static int[][] filterOutput = new int[2][MAX_STAGES * 2];
	/**
	 * Channel 0 gain from the last compute call for channel 0. gainFixed holds the same value
	 * times 65536; both gain ends at 0 give 1.0 and 65536.
	 */
	static float gainScale;
	static int gainFixed;
	static final float BASE_FREQ = 32.703197F;
	static final float MAX_LEVEL = 100.0F;
	static final float SCALE_FACTOR = 8.0F;

	/**
	 * Interpolates the angle short between start and end by param and divides it by 8192 to get
	 * the exponent, so 65536 becomes 8. It then converts that exponent with pitchToHertz, giving
	 * the same result as getCoefficientAngle.
	 */
	float getAngleScaled(int channel, int segment, float param, int clock) {
		return pitchToHertz(((float) this.angleCoefs[channel][0][segment] + param * (float) (this.angleCoefs[channel][1][segment] - this.angleCoefs[channel][0][segment])) * (float) 8 / (float) 65536, clock);
	}

	/**
	 * Interpolates the attenuation short and returns 1 - 10^(-v * 0.0015258789 / 20). A value of 0
	 * gives 0, and larger positive values approach 1. Same result as getAttenuation.
	 */
	float getAttenuationScaled(int channel, int segment, float param) {
		return 1.0F - (float) Math.pow(10.0D, (double) (-((float) this.attenuationCoefs[channel][0][segment] + param * (float) (this.attenuationCoefs[channel][1][segment] - this.attenuationCoefs[channel][0][segment])) * 0.0015258789F / 20.0F));
	}

	/**
	 * Computes BASE_FREQ * 2^pitch * pi divided by half the clock, where clock / 2 is an integer
	 * division done first. For even clocks this equals 2 * pi * f / clock with f = BASE_FREQ *
	 * 2^pitch, an angle in radians per sample. Example: pitch 1 and clock 22050 give 2 * BASE_FREQ
	 * * pi / 11025.
	 */
	static float pitchToHertz(float pitch, int clock) {
		return BASE_FREQ * (float) Math.pow(2.0D, (double) pitch) * 3.1415927F / (float) (clock / 2);
	}

	/**
	 * Fills filterState and filterOutput for one channel and returns the number of coefficients
	 * written: 2 per stage, or 0 when the channel has no stages. Channel 0 recomputes gainScale
	 * and gainFixed first, even when it has no stages.
	 */
	int computeFilterCoefficients(int channel, float param, int clock) {
		if (channel == 0) {
			// Interpolates the gain by param and raises 0.1 to a scaled power of it, so a larger
			// gain value gives a smaller factor.
			gainScale = (float) Math.pow(0.1D, (double) (((float) this.gainRange[0] + (float) (this.gainRange[1] - this.gainRange[0]) * param) * 0.0030517578F / 20.0F));
			gainFixed = (int) (gainScale * 65536.0F);
		}

		if (this.stageCounts[channel] == 0) return 0;

		int angle;
		// Each stage is a factor 1 + a*x + b*x^2, where r is the attenuation result, b = r^2 and a
		// = -2 * r * cos(angle). The first stage fills slots 0 and 1 directly.
		float attenuation = getAttenuation(channel, 0, param);

		filterState[channel][0] = -2.0F * attenuation * (float) Math.cos(getCoefficientAngle(channel, 0, param, clock));
		filterState[channel][1] = attenuation * attenuation;

		// Multiply each further second-order section into the polynomial built so far.
		for (angle = 1; angle < stageCounts[channel]; ++angle) {
			float c = getAttenuation(channel, angle, param);
			float a = -2.0F * c * (float) Math.cos(getCoefficientAngle(channel, angle, param, clock));
			float b = c * c;
			// The new top slots are written first from the old top values. The middle slots are
			// then updated from high to low, so each reads lower slots that are still unchanged,
			// and slot 1 is updated before slot 0 for the same reason. Example with two stages:
			// [a0, b0] times (a, b) gives [a0+a, b0+a0*a+b, a0*b+b0*a, b0*b].
			filterState[channel][2 * angle + 1] = filterState[channel][2 * angle - 1] * b;
			filterState[channel][2 * angle] = filterState[channel][2 * angle - 1] * a + filterState[channel][2 * angle - 2] * b;

			for (int j = 2 * angle - 1; j >= 2; --j) {
				filterState[channel][j] += filterState[channel][j - 1] * a + filterState[channel][j - 2] * b;
			}

			filterState[channel][1] += filterState[channel][0] * a + b;
			filterState[channel][0] += a;
		}

		if (channel == 0) {
			// Only channel 0 is scaled by the gain.
			for (angle = 0; angle < 2 * this.stageCounts[0]; ++angle) {
				filterState[0][angle] *= gainScale;
			}
		}

		for (angle = 0; angle < 2 * this.stageCounts[channel]; ++angle) {
			// The cast truncates toward zero: 0.5 becomes 32768, and -0.3 becomes -19660.
			filterOutput[channel][angle] = (int) (filterState[channel][angle] * 65536.0F);
		}

		return 2 * this.stageCounts[channel];
	}

	final void decodeEnvelope(ByteBuffer buffer, EnvelopeCurve curve) {
		// The high nibble is channel 0's stage count and the low nibble is channel 1's. A zero
		// byte means no stages, and the gains are set to 0 without reading anything more.
		int counts = ByteBuffer.readUByteStatic2(buffer, -346779531);
		this.stageCounts[0] = counts >> 4;
		this.stageCounts[1] = counts & 0xf;
		if (counts != 0) {
			this.gainRange[0] = ByteBuffer.readShort(buffer, -120821262);
			this.gainRange[1] = ByteBuffer.readShort(buffer, -1050428271);
			// Mask bit 4 * channel + stage marks a stage that has its own end values. For example,
			// mask 0x12 flags channel 0 stage 1 and channel 1 stage 0.
			int mask = ByteBuffer.readUByteStatic2(buffer, -346779531);
			int i;
			int k;

			// All start values are read before any end values, channel 0 first, with each stage
			// read as an angle short then an attenuation short.
			for (i = 0; i < 2; ++i) {
				for (k = 0; k < this.stageCounts[i]; ++k) {
					this.angleCoefs[i][0][k] = ByteBuffer.readShort(buffer, 745889330);
					this.attenuationCoefs[i][0][k] = ByteBuffer.readShort(buffer, 1039437292);
				}
			}

			for (i = 0; i < 2; ++i) {
				for (k = 0; k < this.stageCounts[i]; ++k) {
					if ((mask & 1 << i * 4 << k) != 0) {
						this.angleCoefs[i][1][k] = ByteBuffer.readShort(buffer, 600275122);
						this.attenuationCoefs[i][1][k] = ByteBuffer.readShort(buffer, 191312679);
					} else {
						// Unflagged stages copy their start values, so interpolation by param
						// leaves them constant.
						this.angleCoefs[i][1][k] = this.angleCoefs[i][0][k];
						this.attenuationCoefs[i][1][k] = this.attenuationCoefs[i][0][k];
					}
				}
			}

			// The curve points follow only when some stage or the gain differs between start and
			// end.
			if (mask != 0 || this.gainRange[1] != this.gainRange[0]) {
				curve.readPointsB(buffer);
			}
		} else {
			this.gainRange[0] = this.gainRange[1] = 0;
		}
	}

	/**
	 * Allocates room for 4 stages per channel, each with start and end values. The coefficients
	 * stay 0 until a decoder runs.
	 */
	IirFilter() {
		this.stageCounts = new int[2];
		this.angleCoefs = new int[2][2][4];
		this.attenuationCoefs = new int[2][2][4];
		this.gainRange = new int[2];
	}

	/**
	 * The angle used by the compute methods. getAngleScaled, getPhaseAngle, getPhaseValue and
	 * getAngleTable compute the same value.
	 */
	float getCoefficientAngle(int channel, int segment, float param, int clock) {
		return pitchToHertz(((float) angleCoefs[channel][0][segment] + (float) (angleCoefs[channel][1][segment] - angleCoefs[channel][0][segment]) * param) * (float) 8 / (float) 65536, clock);
	}

	/**
	 * Decodes the buffer the same way decodeEnvelope does.
	 */
	final void readFilterSettings(ByteBuffer buffer, EnvelopeCurve curve) {
		int j = ByteBuffer.readUByteStatic2(buffer, -346779531);
		stageCounts[0] = j >> 4;
		stageCounts[1] = j & 0xf;
		if (j != 0) {
			gainRange[0] = ByteBuffer.readShort(buffer, 1894169737);
			gainRange[1] = ByteBuffer.readShort(buffer, -1903153327);
			int mask = ByteBuffer.readUByteStatic2(buffer, -346779531);
			int i;
			int k;

			for (i = 0; i < 2; i++)
				for (k = 0; k < stageCounts[i]; k++) {
					angleCoefs[i][0][k] = ByteBuffer.readShort(buffer, 1408665254);
					attenuationCoefs[i][0][k] = ByteBuffer.readShort(buffer, 1852375077);
				}

			for (i = 0; i < 2; i++)
				for (k = 0; k < stageCounts[i]; k++)
					if ((mask & 1 << i * 4 << k) != 0) {
						angleCoefs[i][1][k] = ByteBuffer.readShort(buffer, -2127207615);
						attenuationCoefs[i][1][k] = ByteBuffer.readShort(buffer, -386772588);
					} else {
						angleCoefs[i][1][k] = angleCoefs[i][0][k];
						attenuationCoefs[i][1][k] = attenuationCoefs[i][0][k];
					}

			if (mask != 0 || gainRange[1] != gainRange[0])
				curve.readPointsB(buffer);
		} else
			gainRange[0] = gainRange[1] = 0;
	}

	/**
	 * octaveToFrequency, semitoneToFrequency, centsToFrequency and pitchToFrequency all use the
	 * same formula as pitchToHertz.
	 */
	static float octaveToFrequency(float pitch, int clock) {
		return BASE_FREQ * (float) Math.pow(2.0D, (double) pitch) * 3.1415927F / (float) (clock / 2);
	}

	static float semitoneToFrequency(float pitch, int clock) {
		return BASE_FREQ * (float) Math.pow(2.0D, (double) pitch) * 3.1415927F / (float) (clock / 2);
	}

	static float centsToFrequency(float pitch, int clock) {
		return BASE_FREQ * (float) Math.pow(2.0D, (double) pitch) * 3.1415927F / (float) (clock / 2);
	}

	static float pitchToFrequency(float pitch, int clock) {
		return BASE_FREQ * (float) Math.pow(2.0D, (double) pitch) * 3.1415927F / (float) (clock / 2);
	}

	float getPhaseAngle(int channel, int segment, float param, int clock) {
		return pitchToHertz(((float) angleCoefs[channel][0][segment] + (float) (angleCoefs[channel][1][segment] - angleCoefs[channel][0][segment]) * param) * (float) 8 / (float) 65536, clock);
	}


	float getAttenuationLinear(int channel, int segment, float param) {
		return 1.0F - (float)Math.pow(10D, (double)(-((float)attenuationCoefs[channel][0][segment] + (float)(attenuationCoefs[channel][1][segment] - attenuationCoefs[channel][0][segment]) * param) * 0.0015258789F / 20.0F));
	}

	float getPhaseValue(int channel, int segment, float param, int clock) {
		return pitchToHertz(((float) angleCoefs[channel][0][segment] + (float) (angleCoefs[channel][1][segment] - angleCoefs[channel][0][segment]) * param) * (float) 8 / (float) 65536, clock);
	}
	
	float getAngleTable(int channel, int segment, float param, int clock) {
		return pitchToHertz(((float) angleCoefs[channel][0][segment] + (float) (angleCoefs[channel][1][segment] - angleCoefs[channel][0][segment]) * param) * (float) 8 / (float) 65536, clock);
	}

	/**
	 * The pole radius used by the compute methods. getAttenuationScaled, getAttenuationLinear and
	 * getAttenuationOf compute the same value.
	 */
	float getAttenuation(int channel, int segment, float param) {
		return 1.0F - (float)Math.pow(10D, (double)(-((float)attenuationCoefs[channel][0][segment] + (float)(attenuationCoefs[channel][1][segment] - attenuationCoefs[channel][0][segment]) * param) * 0.0015258789F / 20.0F));
	}


	/**
	 * Same computation as computeFilterCoefficients, writing the same shared rows.
	 */
	int computeFilterBank(int channel, float param, int clock) {
		if (channel == 0) {
			gainScale = (float) Math.pow(0.1D, (double) (((float) this.gainRange[0] + (float) (this.gainRange[1] - this.gainRange[0]) * param) * 0.0030517578F / 20.0F));
			gainFixed = (int) (gainScale * 65536.0F);
		}

		if (this.stageCounts[channel] == 0) return 0;

		int i;
		float f;
		f = getAttenuation(channel, 0, param);
		filterState[channel][0] = -2.0F * f * (float) Math.cos(getCoefficientAngle(channel, 0, param, clock));
		filterState[channel][1] = f * f;

		// Multiply each further second-order section into the polynomial built so far.
		for (i = 1; i < stageCounts[channel]; ++i) {
			float k;
			float c = getAttenuation(channel, i, param);
			k = -2.0F * c * (float) Math.cos(getCoefficientAngle(channel, i, param, clock));
			float a = c * c;
			filterState[channel][2 * i + 1] = filterState[channel][2 * i - 1] * a;
			filterState[channel][2 * i] = filterState[channel][2 * i - 1] * k + filterState[channel][2 * i - 2] * a;

			for (int x = 2 * i - 1; x >= 2; --x) {
				filterState[channel][x] += filterState[channel][x - 1] * k + filterState[channel][x - 2] * a;
			}

			filterState[channel][1] += filterState[channel][0] * k + a;
			filterState[channel][0] += k;
		}

		if (channel == 0) {
			for (i = 0; i < 2 * stageCounts[0]; ++i) {
				filterState[0][i] *= gainScale;
			}
		}

		for (i = 0; i < 2 * stageCounts[channel]; ++i) {
			filterOutput[channel][i] = (int) (filterState[channel][i] * 65536.0F);
		}

		return 2 * this.stageCounts[channel];
	}

	/**
	 * Same computation again. Here the squared radius is taken before the variable is reused for
	 * the linear term.
	 */
	int computeFilterTable(int channel, float param, int clock) {
		if (channel == 0) {
			gainScale = (float) Math.pow(
					0.1D,
					(double) (((float) this.gainRange[0] + (float) (this.gainRange[1] - this.gainRange[0]) * param) * 0.0030517578F / 20.0F));
			gainFixed = (int) (gainScale * 65536.0F);
		}

		if (this.stageCounts[channel] == 0)
			return 0;
		int i;

		int k;

		float attenuation = getAttenuation(channel, 0, param);
		filterState[channel][0] = -2F * attenuation * (float) Math.cos(getCoefficientAngle(channel, 0, param, clock));
		filterState[channel][1] = attenuation * attenuation;
		// Multiply each further second-order section into the polynomial built so far.
		for (i = 1; i < this.stageCounts[channel]; i++) {
			float coefficient;

			coefficient = getAttenuation(channel, i, param);
			// This must run before the next line overwrites coefficient with -2 * r * cos(angle).
			float squared = coefficient * coefficient;
			coefficient = -2F * coefficient * (float) Math.cos(getCoefficientAngle(channel, i, param, clock));
			filterState[channel][i * 2 + 1] = filterState[channel][i * 2 - 1] * squared;
			filterState[channel][i * 2] = filterState[channel][i * 2 - 1] * coefficient + filterState[channel][i * 2 - 2] * squared;
			for (int j = i * 2 - 1; j >= 2; j--)
				filterState[channel][j] += filterState[channel][j - 1] * coefficient + filterState[channel][j - 2] * squared;

			filterState[channel][1] += filterState[channel][0] * coefficient + squared;
			filterState[channel][0] += coefficient;
		}
		if (channel == 0) {
			for (k = 0; k < this.stageCounts[0] * 2; k++)
				filterState[0][k] *= gainScale;
		}
		for (k = 0; k < this.stageCounts[channel] * 2; k++) {
			filterOutput[channel][k] = (int) (filterState[channel][k] * 65536F);
		}
		return this.stageCounts[channel] * 2;
	}

	public static int getSceneLevel(Entity entity){
		return entity.dimensions.size * -155647625;
	}

	public static Bitmap getSprite(Widget widget) {
		// Returns null when the widget has no parent.
		return null != widget.parent ? widget.parent.editor : null;
	}

	/**
	 * Static form of decodeEnvelope that fills the given filter.
	 */
	public static void decodeEnvelopeInto(IirFilter filter, ByteBuffer buffer, EnvelopeCurve curve) {
		if(filter == null){
			filter.readFilterSettings(buffer, curve);
		}

		int counts = ByteBuffer.readUByteStatic2(buffer, -346779531);
		filter.stageCounts[0] = counts >> 4;
		filter.stageCounts[1] = counts & 0xF;

		if (counts != 0) {
			filter.gainRange[0] = ByteBuffer.readShort(buffer, -2121147162);
			filter.gainRange[1] = ByteBuffer.readShort(buffer, -1877691436);
			int mask = ByteBuffer.readUByteStatic2(buffer, -346779531);
			int i;
			int j;

			for (i = 0; i < 2; i++) {
				for (j = 0; j < filter.stageCounts[i]; j++) {
					filter.angleCoefs[i][0][j] = ByteBuffer.readShort(buffer, 1263451732);
					filter.attenuationCoefs[i][0][j] = ByteBuffer.readShort(buffer, 52295180);
				}
			}

			for (i = 0; i < 2; i++)
				for (j = 0; j < filter.stageCounts[i]; j++) {
					if ((mask & 1 << i * 4 << j) != 0) {
						filter.angleCoefs[i][1][j] = ByteBuffer.readShort(buffer, 591703181);
						filter.attenuationCoefs[i][1][j] = ByteBuffer.readShort(buffer, 1290869053);
					} else {
						filter.angleCoefs[i][1][j] = filter.angleCoefs[i][0][j];
						filter.attenuationCoefs[i][1][j] = filter.attenuationCoefs[i][0][j];
					}
				}

			if (mask != 0 || filter.gainRange[1] != filter.gainRange[0]) {
				curve.readPointsB(buffer);
			}
		} else {
			filter.gainRange[0] = filter.gainRange[1] = 0;
		}
	}

	/**
	 * Static form of computeFilterCoefficients for the given filter, writing the same shared
	 * arrays.
	 */
	public static int computeFilterCoefficientsOf(IirFilter filter, int channel, float param, int clock) {
		if(filter == null){
			filter.getAttenuationScaled(channel, channel, param);
		}
		
		if (channel == 0) {
			gainScale = (float) Math.pow(0.1D, (double) (((float) filter.gainRange[0] + (float) (filter.gainRange[1] - filter.gainRange[0]) * param)
					* 0.0030517578F / 20.0F));
			gainFixed = (int) (gainScale * 65536.0F);
		}

		if (filter.stageCounts[channel] == 0)
			return 0;

		float attenuation = filter.getAttenuation(channel, 0, param);
		filterState[channel][0] = -2F * attenuation * (float) Math.cos(filter.getCoefficientAngle(channel, 0, param, clock));
		filterState[channel][1] = attenuation * attenuation;
		int i;
		int l;

		// Multiply each further second-order section into the polynomial built so far.
		for (i = 1; i < filter.stageCounts[channel]; i++) {
			float coefficient;

			coefficient = filter.getAttenuation(channel, i, param);
			float squared = coefficient * coefficient;
			coefficient = -2F * coefficient * (float) Math.cos(filter.getCoefficientAngle(channel, i, param, clock));
			filterState[channel][i * 2 + 1] = filterState[channel][i * 2 - 1] * squared;
			filterState[channel][i * 2] = filterState[channel][i * 2 - 1] * coefficient + filterState[channel][i * 2 - 2] * squared;
			for (int j = i * 2 - 1; j >= 2; j--)
				filterState[channel][j] += filterState[channel][j - 1] * coefficient + filterState[channel][j - 2] * squared;

			filterState[channel][1] += filterState[channel][0] * coefficient + squared;
			filterState[channel][0] += coefficient;
		}
		if (channel == 0) {
			for (l = 0; l < filter.stageCounts[0] * 2; l++)
				filterState[0][l] *= gainScale;
		}
		for (l = 0; l < filter.stageCounts[channel] * 2; l++)
			filterOutput[channel][l] = (int) (filterState[channel][l] * 65536F);
		return filter.stageCounts[channel] * 2;
	}

	/**
	 * Static form of getAttenuation for the given filter.
	 */
	public static float getAttenuationOf(IirFilter filter, int channel, int segment, float param) {
		return 1.0F - (float) Math.pow(
				10D,
				(double) (-((float) filter.attenuationCoefs[channel][0][segment] + (float) (filter.attenuationCoefs[channel][1][segment] - filter.attenuationCoefs[channel][0][segment]) * param)
						* 0.0015258789F / 20.0F));
	}

	
}
