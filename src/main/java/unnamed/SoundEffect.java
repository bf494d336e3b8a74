/*
 * Holds one sound effect in one of two forms, chosen by fileId: up to ten synthesized tones read
 * from a byte buffer, or a VorbisDecoder holding encoded audio. The loadSound methods fetch a
 * payload from an Archive2 by file and child id, prepare the buffer and decoder, and pass both to
 * the constructor. The constructor then either reads the tone list or asks the decoder for its
 * header values. The sample methods branch on fileId: tone effects are mixed into a short array at
 * sampleRate, with loop points converted from milliseconds, while decoder effects come from
 * VorbisDecoder.toSampleData. The trimSilence methods shift every tone start and the loop window
 * earlier in 20 ms steps.
 */
package unnamed;

public class SoundEffect {

  /**
   * Output rate in Hz; the tone readers set it to 22050, and for fileId 1 it comes from the
   * decoder. Every millisecond-to-sample conversion here multiplies by it and divides by 1000.
   */
  int sampleRate;

  /**
   * Decoder built by the loader; the sample methods only consult it when fileId is not 0.
   */
  VorbisDecoder decoder;
  /**
   * Selects the form: 0 means synthesized tones, 1 means decoder-backed, and the constructor
   * throws for any other value.
   */
  int fileId;

  /**
   * Ten fixed slots; a null slot is a tone whose marker byte was zero, and mixing and trimming
   * skip it.
   */
  final SoundSynth[] tones;

  /**
   * Loop window in milliseconds for tone effects; the trim methods only treat it as a loop when
   * loopStart < loopEnd.
   */
  int loopStart;
  int loopEnd;

  /**
   * One BitReader handed to every VorbisDecoder the loaders create, so all those decoders work on
   * the same reader instance.
   */
  static BitReader sharedBits = new BitReader();

  static final int HEADER_SIZE = 4;

  /**
   * The tones array is allocated before the branch, so both forms leave ten slots; buf must
   * already be positioned where the chosen branch starts reading.
   */
  SoundEffect(ByteBuffer buf, int fileId_, VorbisDecoder vd) {
    this.tones = new SoundSynth[10];

    fileId = fileId_;
    decoder = vd;

    if(fileId == 0) {
      this.readTonesA(buf);
    } else if (fileId == 1) {
      // The sample rate and loop fields are taken from the decoder only after it has read buf, so
      // readHeader must run before the three getters.
      vd.readHeader(buf, 9179409);
      sampleRate = VorbisDecoder.getSampleRateOf(vd, -1666745474);
      loopStart = vd.getChannelCount(874508979);
      loopEnd = vd.getEncodedLength(902253282);
    } else {
      throw new RuntimeException("Invalid fileId for SFX");
    }

  }

  /**
   * Reads ten slot markers in order; a zero marker leaves the slot null, and a nonzero one becomes
   * the first byte of a patch read by SoundSynth.readPatch2. Two ints follow the tenth slot and
   * become the loop window, so each patch must consume exactly its own bytes.
   */
  void readTonesE(ByteBuffer buf) {
    this.sampleRate = 22050;

    for (int idx = 0; idx < 10; ++idx) {

      int marker = ByteBuffer.readUByteStatic2(buf, -346779531);
      if (marker != 0) {
        // step back so the tone reads its marker byte itself
        buf.position -= -1095856699;
        this.tones[idx] = new SoundSynth();
        this.tones[idx].readPatch2(buf);
      }
    }

    this.loopStart = buf.readInt((byte) 1);
    this.loopEnd = buf.readInt((byte) 1);
  }

  /**
   * Returns null when the archive has no data for the ids, when a child 1 payload is shorter than
   * 4 bytes, or when childID is neither 0 nor 1. The childID becomes the SoundEffect fileId, which
   * picks the constructor branch.
   */
  public static SoundEffect loadSoundA(Archive2 arch, int fileID, int childID) {

    VorbisDecoder dec = new VorbisDecoder(sharedBits);

    byte[] payload = arch.readFile(fileID, childID, -1447154828);
    if(payload == null) return null;

    ByteBuffer buf = new ByteBuffer(payload);
    if(childID == 1) {
      // Short payloads are rejected here, before any header value is read from them.
      if(payload.length < 4) return null;

      int headerLength = buf.readUShortChecked(1);
      dec.readSetup(payload, 4, 873111353);
      // The position is computed from headerLength + 4 with the same factor readTonesA subtracts
      // when stepping back, so the constructor's readHeader begins after the prefix and the setup
      // data.
      buf.position = (headerLength + 4) * -1095856699;
    } else if(childID == 0) {
      // Tone effects read the payload from its first byte; this replaces the buffer made above
      // with a fresh one over the same array.
      buf = new ByteBuffer(payload);
    } else {
      return null;
    }

    SoundEffect sfx = new SoundEffect(buf, childID, dec);
    return sfx;
  }

  /**
   * Converts the loop window from milliseconds to sample indices with integer division: loopStart
   * 250 at 22050 Hz gives 250 * 22050 / 1000 = 5512. The sample array comes from mixTonesChecked,
   * so this path only fits tone effects.
   */
  public SampleData buildSamples(boolean isFloat) {
    int loopStart_ms = loopStart;
    int loopEnd_ms = loopEnd;
    short[] samples = this.mixTonesChecked(isFloat);
    return new SampleData(this.sampleRate, samples, loopStart_ms * sampleRate / 1000, loopEnd_ms * sampleRate / 1000, false, isFloat);
  }

  /**
   * Same result as buildSamples; only the multiplication order differs, which yields identical
   * ints.
   */
  public SampleData buildSamplesB(boolean isFloat) {
    short[] samples = this.mixTonesChecked(isFloat);
    return new SampleData(this.sampleRate, samples, sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, isFloat);
  }

  /**
   * Same result as buildSamples.
   */
  public SampleData buildSamplesC(boolean isFloat) {
    short[] samples = this.mixTonesChecked(isFloat);
    return new SampleData(this.sampleRate, samples, sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, isFloat);
  }

  public SampleData buildSamplesD(boolean isFloat) {
    short[] samples = this.mixTonesChecked(isFloat);
    return new SampleData(this.sampleRate, samples, sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, isFloat);
  }

  public SampleData buildSamplesE(boolean isFloat) {
    short[] samples = this.mixTonesChecked(isFloat);
    return new SampleData(this.sampleRate, samples, sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, isFloat);
  }

  /**
   * Dispatches on fileId: 0 mixes the tones through buildSamples, any other value asks the
   * decoder, and isFloat is not passed to the decoder.
   */
  public SampleData buildSamplesLooped(boolean isFloat) {
    if(fileId == 0) {
      return this.buildSamples(isFloat);
    } else {
      return decoder.toSampleData((byte) 1);
    }
  }

  /**
   * Static form of the same dispatch; sfx is dereferenced at once, so it must be non-null.
   */
  public static SampleData samplesOf(SoundEffect sfx, boolean isFloat) {
    if(sfx.fileId == 0) {
      return sfx.buildSamples(isFloat);
    } else {
      return sfx.decoder.toSampleData((byte) 1);
    }
  }

  /**
   * Same dispatch with isFloat fixed to false; toSamplesB below does the same.
   */
  public SampleData toSamples() {
    if(fileId == 0) {
      return this.buildSamples(false);
    } else {
      return decoder.toSampleData((byte) 1);
    }
  }

  public SampleData toSamplesB() {
    if(fileId == 0) {
      return this.buildSamples(false);
    } else {
      return decoder.toSampleData((byte) 1);
    }
  }

  /**
   * Delegates to toSamples, so the result is identical.
   */
  public SampleData toDefaultSamples() {
    return this.toSamples();
  }

  public SampleData toSamplesFor(boolean isFloat) {
    if(fileId == 0) {
      return this.buildSamples(isFloat);
    } else {
      return decoder.toSampleData((byte) 1);
    }
  }

  /**
   * Same steps as loadSoundA, differing only in the constants passed to readFile and readSetup;
   * loadSoundC below follows the same pattern.
   */
  public static SoundEffect loadSoundB(Archive2 arch, int fileID, int childID) {

    VorbisDecoder dec = new VorbisDecoder(sharedBits);

    byte[] payload = arch.readFile(fileID, childID, -662752425);
    if(payload == null) return null;

    ByteBuffer buf = new ByteBuffer(payload);
    if(childID == 1) {
      if(payload.length < 4) return null;

      int headerLength = buf.readUShortChecked(1);
      dec.readSetup(payload, 4, 195078996);
      buf.position = (headerLength + 4) * -1095856699;
    } else if(childID == 0) {
      buf = new ByteBuffer(payload);
    } else {
      return null;
    }

    SoundEffect sfx = new SoundEffect(buf, childID, dec);
    return sfx;
  }

  public static SoundEffect loadSoundC(Archive2 arch, int fileID, int childID) {

    VorbisDecoder dec = new VorbisDecoder(sharedBits);

    byte[] payload = arch.readFile(fileID, childID, -1629486041);
    if(payload == null) return null;

    ByteBuffer buf = new ByteBuffer(payload);
    if(childID == 1) {
      if(payload.length < 4) return null;

      int headerLength = buf.readUShortChecked(1);
      dec.readSetup(payload, 4, 1158755480);
      buf.position = (headerLength + 4) * -1095856699;
    } else if(childID == 0) {
      buf = new ByteBuffer(payload);
    } else {
      return null;
    }

    SoundEffect sfx = new SoundEffect(buf, childID, dec);
    return sfx;
  }

  /**
   * Mixes every tone into one buffer. The length is the latest end time over all tones, each tone
   * is synthesized for its own duration and added at its start sample, and each sum is clamped so
   * overlapping tones saturate instead of wrapping. No tones, or a latest end of 0 ms, gives an
   * empty array.
   */
  final short[] mixTones(boolean eightBit) {
    int totalMs = 0;

    int n;
    int toneIdx;
    for (n = 0; n < 10; ++n) {
      if (this.tones[n] != null && this.tones[n].durationMs + this.tones[n].startOffset > totalMs) {
        totalMs = this.tones[n].durationMs + this.tones[n].startOffset;
      }
    }

    if (totalMs == 0) {
      return new short[0];
    }

    // Start and count are truncated separately per tone, so for non-negative values start + count
    // stays within this total: starts of 100 ms and durations of 500 ms at 22050 Hz give 2205 +
    // 11025 = 13230 = 600 * 22050 / 1000.
    n = totalMs * this.sampleRate / 1000;
    final short[] outbuf = new short[n];

    for (toneIdx = 0; toneIdx < 10; ++toneIdx) {
      if (this.tones[toneIdx] != null) {
        SoundSynth sp = this.tones[toneIdx] ;

        int c = sp.durationMs * this.sampleRate / 1000;
        int d = sp.startOffset * this.sampleRate / 1000;
        int[] toneData = this.tones[toneIdx].synthesize(c, this.tones[toneIdx].durationMs, this.sampleRate);
        int idx;

        if(eightBit) {
          for(idx = 0; idx < c; ++idx) {
            // Eight-bit mode shifts the tone value right by 8 into byte range (1000 >> 8 = 3),
            // adds it to the running sum and clamps to -128..127; the shorts then hold byte-range
            // values.
            byte b = (byte) IntMath.clamp(-128, 127, outbuf[idx + d] + (toneData[idx] >> 8), (byte)-109);

            outbuf[idx + d] = (short)b;
          }
        } else {
          for (idx = 0; idx < c; ++idx) {
          // Sixteen-bit mode adds the full tone value and clamps to the short range, so 30000 +
          // 10000 stores 32767.
          short sv = (short) IntMath.clamp(-32768, 32767, outbuf[idx + d] + toneData[idx], (byte) 16);

          outbuf[idx + d] = sv;
        }
        }
      }
    }

    return outbuf;
  }

  /**
   * Computes the same buffer as mixTones, with the same bounds and clamping.
   */
  final short[] mixTonesB(boolean eightBit) {
    int length = 0;

    int idx;
    for (idx = 0; idx < 10; ++idx) {
      if (this.tones[idx] != null && this.tones[idx].durationMs + this.tones[idx].startOffset > length) {
        length = this.tones[idx].durationMs + this.tones[idx].startOffset;
      }
    }

    if (length == 0) {
      return new short[0];
    } else {
      length = this.sampleRate * length / 1000;
      short[] outbuf = new short[length];

      for (int toneIdx = 0; toneIdx < 10; ++toneIdx) {
        if (this.tones[toneIdx] != null) {
          int count = this.tones[toneIdx].durationMs * this.sampleRate / 1000;
          int start = this.tones[toneIdx].startOffset * this.sampleRate / 1000;
          int[] toneData = this.tones[toneIdx].synthesize(count, this.tones[toneIdx].durationMs, this.sampleRate);
          if (eightBit) {
            for (idx = 0; idx < count; ++idx) {
              outbuf[idx + start] = (short) (byte) IntMath.clamp(-128, 127, outbuf[idx + start] + (toneData[idx] >> 8), (byte) -53);
            }
          } else {
            for (idx = 0; idx < count; ++idx) {
              outbuf[idx + start] = (short) IntMath.clamp(-32768, 32767, outbuf[idx + start] + toneData[idx], (byte) -92);
            }
          }
        }
      }

      return outbuf;
    }
  }

  /**
   * The variant all buildSamples methods call; it computes the same buffer as mixTones.
   */
  final short[] mixTonesChecked(boolean eightBit) {
    int length = 0;

    int idx;
    for (idx = 0; idx < 10; ++idx) {
      if (this.tones[idx] != null && this.tones[idx].durationMs + this.tones[idx].startOffset > length) {
        length = this.tones[idx].durationMs + this.tones[idx].startOffset;
      }
    }

    if (length == 0) {
      return new short[0];
    } else {
      length = length * this.sampleRate / 1000;
      short[] outbuf = new short[length];

      for (int toneIdx = 0; toneIdx < 10; ++toneIdx) {
        if (this.tones[toneIdx] != null) {
          int count = this.tones[toneIdx].durationMs * this.sampleRate / 1000;
          int start = this.tones[toneIdx].startOffset * this.sampleRate / 1000;
          int[] toneData = this.tones[toneIdx].synthesize(count, this.tones[toneIdx].durationMs, this.sampleRate);
          if (eightBit) {
            // mix into the signed 8-bit range
            for (idx = 0; idx < count; ++idx) {
              outbuf[idx + start] = (short) (byte) IntMath.clamp(-128, 127, outbuf[idx + start] + (toneData[idx] >> 8), (byte) -49);
            }
          } else {
            // mix into the signed 16-bit range
            for (idx = 0; idx < count; ++idx) {
              outbuf[idx + start] = (short) IntMath.clamp(-32768, 32767, outbuf[idx + start] + toneData[idx], (byte) -121);
            }
          }
        }
      }

      return outbuf;
    }
  }

  /**
   * Moves the effect earlier by the largest multiple of 20 ms that keeps, for non-negative values,
   * every tone start and a valid loopStart at or above zero, and returns how many 20 ms steps were
   * removed. Starts of 45 and 130 with no loop give steps 2, leaving 5 and 90.
   */
  public final int trimSilenceA() {
    // 9999999 stays only if no tone and no valid loop was seen.
    int steps = 9999999;

    int idx;
    for (idx = 0; idx < 10; ++idx) {
      if (this.tones[idx] != null && this.tones[idx].startOffset / 20 < steps) {
        steps = this.tones[idx].startOffset / 20;
      }
    }

    if (this.loopStart < this.loopEnd && this.loopStart / 20 < steps) {
      steps = this.loopStart / 20;
    }

    // Nothing changes when there was nothing to measure or the earliest start is under 20 ms; both
    // cases return 0.
    if (steps != 9999999 && steps != 0) {
      for (idx = 0; idx < 10; ++idx) {
        if (this.tones[idx] != null) {
          this.tones[idx].startOffset -= steps * 20;
        }
      }

      // The loop is shifted only when it passed the same validity test that let it limit steps, so
      // an unused window is left as read.
      if (this.loopStart < this.loopEnd) {
        this.loopStart -= steps * 20;
        this.loopEnd -= steps * 20;
      }

      return steps;
    } else {
      return 0;
    }
  }

  /**
   * Same computation and side effects as trimSilenceA; trimSilenceD and trimSilenceB below repeat
   * it.
   */
  public final int trimSilenceC() {
    int steps = 9999999;

    int idx;
    for (idx = 0; idx < 10; ++idx) {
      if (this.tones[idx] != null && this.tones[idx].startOffset / 20 < steps) {
        steps = this.tones[idx].startOffset / 20;
      }
    }

    if (this.loopStart < this.loopEnd && this.loopStart / 20 < steps) {
      steps = this.loopStart / 20;
    }

    if (steps != 9999999 && steps != 0) {
      for (idx = 0; idx < 10; ++idx) {
        if (this.tones[idx] != null) {
          this.tones[idx].startOffset -= steps * 20;
        }
      }

      if (this.loopStart < this.loopEnd) {
        this.loopStart -= steps * 20;
        this.loopEnd -= steps * 20;
      }

      return steps;
    } else {
      return 0;
    }
  }

  public final int trimSilenceD() {
    int steps = 9999999;

    int idx;
    for (idx = 0; idx < 10; ++idx) {
      if (this.tones[idx] != null && this.tones[idx].startOffset / 20 < steps) {
        steps = this.tones[idx].startOffset / 20;
      }
    }

    if (this.loopStart < this.loopEnd && this.loopStart / 20 < steps) {
      steps = this.loopStart / 20;
    }

    if (steps != 9999999 && steps != 0) {
      for (idx = 0; idx < 10; ++idx) {
        if (this.tones[idx] != null) {
          this.tones[idx].startOffset -= steps * 20;
        }
      }

      if (this.loopStart < this.loopEnd) {
        this.loopStart -= steps * 20;
        this.loopEnd -= steps * 20;
      }

      return steps;
    } else {
      return 0;
    }
  }

  public final int trimSilenceB() {
    int steps = 9999999;

    int idx;
    for (idx = 0; idx < 10; ++idx) {
      if (this.tones[idx] != null && this.tones[idx].startOffset / 20 < steps) {
        steps = this.tones[idx].startOffset / 20;
      }
    }

    if (this.loopStart < this.loopEnd && this.loopStart / 20 < steps) {
      steps = this.loopStart / 20;
    }

    if (steps != 9999999 && steps != 0) {
      for (idx = 0; idx < 10; ++idx) {
        if (this.tones[idx] != null) {
          this.tones[idx].startOffset -= steps * 20;
        }
      }

      if (this.loopStart < this.loopEnd) {
        this.loopStart -= steps * 20;
        this.loopEnd -= steps * 20;
      }

      return steps;
    } else {
      return 0;
    }
  }

  /**
   * Static form of the same trim, mutating the given sfx in place.
   */
  public static int trimSilenceOf(SoundEffect sfx) {
    if (sfx == null) {
      sfx.toSamples();
    }

    int steps = 9999999;

    int idx;
    for (idx = 0; idx < 10; ++idx) {
      if (sfx.tones[idx] != null && sfx.tones[idx].startOffset / 20 < steps) {
        steps = sfx.tones[idx].startOffset / 20;
      }
    }

    if (sfx.loopStart < sfx.loopEnd && sfx.loopStart / 20 < steps) {
      steps = sfx.loopStart / 20;
    }

    if (steps != 9999999 && steps != 0) {
      for (idx = 0; idx < 10; ++idx) {
        if (sfx.tones[idx] != null) {
          sfx.tones[idx].startOffset -= steps * 20;
        }
      }

      if (sfx.loopStart < sfx.loopEnd) {
        sfx.loopStart -= steps * 20;
        sfx.loopEnd -= steps * 20;
      }

      return steps;
    } else {
      return 0;
    }
  }

  /**
   * The reader the constructor uses for fileId 0; same stream layout and result as readTonesE.
   */
  void readTonesA(ByteBuffer buf) {
    this.sampleRate = 22050;

    for (int idx = 0; idx < 10; ++idx) {

      int marker = ByteBuffer.readUByteStatic2(buf, -346779531);
      if (marker != 0) {
        buf.position -= -1095856699;
        this.tones[idx] = new SoundSynth();
        this.tones[idx].readPatch2(buf);
      }
    }

    // Loop window in milliseconds, read right after the tenth slot.
    this.loopStart = buf.readInt((byte) 1);
    this.loopEnd = buf.readInt((byte) 1);
  }

  /**
   * Same layout and result as readTonesA, as are readTonesC and readTonesD below.
   */
  void readTonesB(ByteBuffer buf) {
    this.sampleRate = 22050;

    for (int idx = 0; idx < 10; ++idx) {

      int marker = ByteBuffer.readUByteStatic2(buf, -346779531);
      if (marker != 0) {
        buf.position -= -1095856699;
        this.tones[idx] = new SoundSynth();
        this.tones[idx].readPatch2(buf);
      }
    }

    this.loopStart = buf.readInt((byte) 1);
    this.loopEnd = buf.readInt((byte) 1);
  }

  void readTonesC(ByteBuffer buf) {
    this.sampleRate = 22050;

    for (int idx = 0; idx < 10; ++idx) {

      int marker = ByteBuffer.readUByteStatic2(buf, -346779531);
      if (marker != 0) {
        buf.position -= -1095856699;
        this.tones[idx] = new SoundSynth();
        this.tones[idx].readPatch2(buf);
      }
    }

    this.loopStart = buf.readInt((byte) 1);
    this.loopEnd = buf.readInt((byte) 1);
  }

  void readTonesD(ByteBuffer buf) {
    this.sampleRate = 22050;

    for (int idx = 0; idx < 10; ++idx) {

      int marker = ByteBuffer.readUByteStatic2(buf, -346779531);
      if (marker != 0) {
        buf.position -= -1095856699;
        this.tones[idx] = new SoundSynth();
        this.tones[idx].readPatch2(buf);
      }
    }

    this.loopStart = buf.readInt((byte) 1);
    this.loopEnd = buf.readInt((byte) 1);
  }
}
