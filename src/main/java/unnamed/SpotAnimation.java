/*
 * Decodes effect definitions from an opcode stream in file group 13 and caches them in an LruCache
 * sized 64. Each definition builds its lit model from the archive, applies recolor and retexture
 * pairs, and caches the result keyed by definition id in an LruCache sized 30. The model getters
 * start from that cached model, apply an animation frame when both a transform and a frame are
 * given, then scale it and turn it in quarter steps. A Windows-1252 text encoder and a hash helper
 * live here too and do not touch this state.
 */
package unnamed;

public class SpotAnimation extends LinkedNode {
    final int modelId;
    final int scaleY;
    static final int defaultFrames = 4;
    /**
     * Parallel to recolorFrom: entry i replaces colour recolorFrom[i]. Both arrays are null unless
     * opcode 40 was read, and in that case they share one length.
     */
    final short[] recolorTo;
    public static Archive2 archive;
    /**
     * Decoded definitions keyed by id; getDefinition and loadDefinition fill it, and clearCaches
     * empties it.
     */
    static LruCache definitionCache = new LruCache(64);
    /**
     * Lit models keyed by definitionId rather than modelId, because recolors and lighting belong
     * to the definition, so two definitions sharing one model file must not share an entry.
     */
    static LruCache modelCache = new LruCache(30);
    final int definitionId;
    static final int opcodeTableSize = 40;
    public final int transformId;
    static final int opcodeCount = 3;
    static final int flagTwo = 2;
    /**
     * Filled together with textureTo by opcode 41 and of the same length; otherwise both are null.
     */
    final short[] textureFrom;
    final short[] textureTo;
    /**
     * Decoded width scale. When it and scaleY both read as 128 the getters skip scale3; otherwise
     * the getters pass it for both the x and z axes.
     */
    final int scaleX;
    /**
     * Starts true and is cleared only by opcode 10.
     */
    final boolean visible;
    final short[] recolorFrom;
    final int ambientOffset;
    public static final int OPCODE_LIMIT = 62;
    final int contrastOffset;
    /**
     * Only 90, 180 and 270 rotate the model in getModelWithFrame and getModelTransformed; 0 and
     * any other value leave it unturned.
     */
    final int orientation;
    static int counter;

   public boolean isVisible(int guard) {
      try {
         return this.visible;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "or.ag(" + ')');
      }
   }

   /**
    * Returns the track's lastIndex field times a fixed multiplier; it reads none of this class's
    * state.
    */
   public static int computeHash(CurveTrack x) {
      return x.lastIndex * 1286089593;
   }

   /**
    * Returns the cached definition for id, or reads file id of group 13, decodes it and caches it
    * under id.
    */
   public static SpotAnimation getDefinition(int id) {
      SpotAnimation cached = (SpotAnimation) definitionCache.get(id);
      if (null != cached) {
         return cached;
      } else {
         byte[] bytes = EntityLookup.fileStore.getFile(13, id, -2147428008);
         SpotAnimation definition = new SpotAnimation(new ByteBuffer(bytes), id);
         definitionCache.put(definition, id);
         return definition;
      }
   }

   SpotAnimation(ByteBuffer buffer, int id) {
      this.definitionId = id * -1335336579;
      int modelIndex = 0;
      // -1 means no animation; the getters compare transformId against it.
      int transform = -1;
      short[] colorsFrom = null;
      short[] colorsTo = null;
      short[] texturesFrom = null;
      short[] texturesTo = null;
      // 128 is the neutral scale the getters test for before calling scale3.
      int widthScale = 128;
      int heightScale = 128;
      int rotation = 0;
      int ambient = 0;
      int contrast = 0;
      boolean shown = true;
      // With no buffer or no data, the definition keeps every default above.
      if (buffer != null && null != buffer.data) {
         // Opcode 0 ends the definition
         decode:
         while (true) {
            // Each step reads one opcode byte and then its payload; an opcode with no case reads
            // no payload, and the loop treats the next byte as an opcode.
            switch(ByteBuffer.readUByteStatic2(buffer, -346779531)) {
               case 0:
                  break decode;
               case 2:
                  transform = ByteBuffer.readUShortStaticC(buffer, -1950398158);
                  break;
               case 3:
                  modelIndex = buffer.readOpcodeChecked(SkinHolder.defaultSkin.source, 1437379579);
                  break;
               case 4:
                  widthScale = ByteBuffer.readUShortStaticC(buffer, 667998590);
                  break;
               case 5:
                  heightScale = ByteBuffer.readUShortStaticC(buffer, -865461482);
                  break;
               case 6:
                  rotation = ByteBuffer.readUShortStaticC(buffer, 123616886);
                  break;
               case 7:
                  // Ambient and contrast are single unsigned bytes; getCachedModel adds them to
                  // the bases 64 and 850 when it lights the model.
                  ambient = ByteBuffer.readUByteStatic2(buffer, -346779531);
                  break;
               case 8:
                  contrast = ByteBuffer.readUByteStatic2(buffer, -346779531);
                  break;
               case 10:
                  shown = false;
                  break;
               case 40: {
                  // The count is one unsigned byte, so there are at most 255 pairs. Each pair is
                  // two unsigned shorts cast to short, so values above 32767 are stored negative.
                  int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
                  colorsFrom = new short[count];
                  colorsTo = new short[count];

                  for (int index = 0; index < count; ++index) {
                     colorsFrom[index] = (short) ByteBuffer.readUShortStaticC(buffer, -1246683280);
                     colorsTo[index] = (short) ByteBuffer.readUShortStaticC(buffer, -1766064453);
                  }
                  break;
               }
               case 41: {
                  // Same layout as opcode 40. This last case ends the switch without a break,
                  // which has the same effect.
                  int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
                  texturesFrom = new short[count];
                  texturesTo = new short[count];

                  for (int index = 0; index < count; ++index) {
                     texturesFrom[index] = (short) ByteBuffer.readUShortStaticC(buffer, -1882949024);
                     texturesTo[index] = (short) ByteBuffer.readUShortStaticC(buffer, -781866163);
                  }
               }
            }
         }
      }

      // Each field stores its decoded value times a fixed multiplier, and each read multiplies by
      // its own constant.
      this.modelId = modelIndex * -238891201;
      this.transformId = transform * -1826452025;
      this.recolorFrom = colorsFrom;
      this.recolorTo = colorsTo;
      this.textureFrom = texturesFrom;
      this.textureTo = texturesTo;
      this.scaleX = widthScale * -489725797;
      this.scaleY = heightScale * 107320625;
      this.orientation = rotation * -1107617573;
      this.ambientOffset = ambient * 588011357;
      this.contrastOffset = contrast * -745429135;
      this.visible = shown;
   }

   /**
    * Builds a model from the cached base in the order animation, scale, rotation; returns null
    * when getCachedModel does.
    */
   public final ModelData getScaledModel(int frame) {
      ModelData base = this.getCachedModel(457912642);
      if (null == base) {
         return null;
      } else {
         ModelData model;
         // Animation applies only when the definition has a transform other than -1 and the caller
         // passes a frame other than -1; otherwise copySecondary(true) supplies the model.
         if (696329207 * this.transformId != -1 && frame != -1) {
            model = AnimationSequence.get(696329207 * this.transformId, 262627062).animate(base, frame, -1287453103);
         } else {
            model = base.copySecondary(true);
         }

         if (-1357160656 * this.scaleX != -793533364 || 448906649 * this.scaleY != 128) {
            model.scale3(this.scaleX * 1902216595, this.scaleY * -1853643823, this.scaleX * 1404912865);
         }

         if (this.orientation * -337435821 != 0) {
            if (-1880671932 == this.orientation * -337435821) {
               model.rotateY90();
            }

            if (this.orientation * -337435821 == -1344918997) {
               model.rotateY90();
               model.rotateY90();
            }

            // 270 is three quarter turns in the same direction.
            if (270 == this.orientation * -337435821) {
               model.rotateY90();
               model.rotateY90();
               model.rotateY90();
            }
         }

         return model;
      }
   }

   /**
    * Returns null when there is no base model; otherwise it animates, scales and rotates the model
    * as the nested checks below decide.
    */
   public final ModelData getModelWithFrame(int frame, int guard) {
      try {
         ModelData base = this.getCachedModel(2031766993);
         if (null == base) {
            if (guard <= 608537135) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            ModelData model;
            if (696329207 * this.transformId != -1) {
               if (guard <= 608537135) {
                  throw new IllegalStateException();
               }

               if (frame != -1) {
                  if (guard <= 608537135) {
                     throw new IllegalStateException();
                  }

                  model = AnimationSequence.get(696329207 * this.transformId, -984750645).animate(base, frame, 356352012);
               } else {
                  model = base.copySecondary(true);
               }
            } else {
               model = base.copySecondary(true);
            }

            // Together with the else branch, scale3 runs unless both scales are 128. For example,
            // scaleX 128 with scaleY 200 still calls scale3(128, 200, 128).
            if (1902216595 * this.scaleX == 128) {
               if (guard <= 608537135) {
                  throw new IllegalStateException();
               }

               if (-1853643823 * this.scaleY != 128) {
                  if (guard <= 608537135) {
                     throw new IllegalStateException();
                  }

                  model.scale3(this.scaleX * 1902216595, this.scaleY * -1853643823, this.scaleX * 1902216595);
               }
            } else {
               model.scale3(this.scaleX * 1902216595, this.scaleY * -1853643823, this.scaleX * 1902216595);
            }

            // Orientation 180 gives two rotateY90 calls; a value such as 45 matches none of the
            // three cases and leaves the model unturned.
            if (this.orientation * -337435821 != 0) {
               if (guard <= 608537135) {
                  throw new IllegalStateException();
               }

               if (90 == this.orientation * -337435821) {
                  if (guard <= 608537135) {
                     throw new IllegalStateException();
                  }

                  model.rotateY90();
               }

               if (this.orientation * -337435821 == 180) {
                  if (guard <= 608537135) {
                     throw new IllegalStateException();
                  }

                  model.rotateY90();
                  model.rotateY90();
               }

               if (270 == this.orientation * -337435821) {
                  if (guard <= 608537135) {
                     throw new IllegalStateException();
                  }

                  model.rotateY90();
                  model.rotateY90();
                  model.rotateY90();
               }
            }

            return model;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "or.ae(" + ')');
      }
   }

   /**
    * Returns the lit model for this definition from modelCache, building and caching it on a miss.
    */
   public final ModelData getCachedModel(int guard) {
      try {
         ModelData model = (ModelData) modelCache.get(-770187307 * this.definitionId);
         if (model == null) {
            if (guard == -444705952) {
               throw new IllegalStateException();
            }

            Model2 source = Model2.load(archive, -1176461121 * this.modelId, 0);
            // A failed load returns null and caches nothing, so the next call tries the load
            // again.
            if (null == source) {
               if (guard == -444705952) {
                  throw new IllegalStateException();
               }
               return null;
            }

            int index;
            // recolorTo is indexed by recolorFrom's length; opcode 40 gives both arrays the same
            // length.
            if (this.recolorFrom != null) {
               for (index = 0; index < this.recolorFrom.length; ++index) {
                  source.recolor(this.recolorFrom[index], this.recolorTo[index]);
               }
            }

            if (null != this.textureFrom) {
               for (index = 0; index < this.textureFrom.length; ++index) {
                  if (guard == -444705952) {
                     throw new IllegalStateException();
                  }

                  source.retexture(this.textureFrom[index], this.textureTo[index]);
               }
            }

            // Lighting adds the decoded offsets to the bases 64 and 850; with both offsets 0 the
            // call becomes light(64, 850, -30, -50, -30).
            model = source.light(64 + this.ambientOffset * 1235203317, 850 + this.contrastOffset * 330840465, -30, -50, -30);
            // Stored under the same key that is read above, so later calls for this definition
            // skip the build.
            modelCache.put(model, this.definitionId * -770187307);
         }

         return model;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "or.ab(" + ')');
      }
   }

   /**
    * Empties both caches; the next lookups decode definitions and rebuild models from scratch.
    */
   public static void clearCaches() {
      LruCache.clearAll(definitionCache);
      LruCache.clearAll(modelCache);
   }

   /**
    * Starts from the cached base model, animates it when both a transform and a frame are set,
    * then scales and turns it.
    */
   public final ModelData getModelTransformed(int frame) {
      ModelData base = this.getCachedModel(-1712517118);
      if (null == base) {
         return null;
      } else {
         ModelData model;
         if (696329207 * this.transformId != -1 && frame != -1) {
            model = AnimationSequence.get(696329207 * this.transformId, 71214634).animate(base, frame, -680303656);
         } else {
            model = base.copySecondary(true);
         }

         // scaleX is passed for both the first and third axes, so width scaling is the same across
         // them.
         if (1902216595 * this.scaleX != 128 || -1853643823 * this.scaleY != 128) {
            model.scale3(this.scaleX * 1902216595, this.scaleY * -1853643823, this.scaleX * 1902216595);
         }

         // Rotation happens after scaling; 90 gives one rotateY90 call.
         if (this.orientation * -337435821 != 0) {
            if (90 == this.orientation * -337435821) {
               model.rotateY90();
            }

            if (this.orientation * -337435821 == 180) {
               model.rotateY90();
               model.rotateY90();
            }

            if (270 == this.orientation * -337435821) {
               model.rotateY90();
               model.rotateY90();
               model.rotateY90();
            }
         }

         return model;
      }
   }

   /**
    * Same lookup as getDefinition: cache first, otherwise decode file id from group 13 and cache
    * the result under id.
    */
   public static SpotAnimation loadDefinition(int id) {
      SpotAnimation cached = (SpotAnimation) definitionCache.get(id);
      if (null != cached) {
         return cached;
      } else {
         byte[] bytes = EntityLookup.fileStore.getFile(13, id, -1617111090);
         SpotAnimation definition = new SpotAnimation(new ByteBuffer(bytes), id);
         definitionCache.put(definition, id);
         return definition;
      }
   }

   /**
    * On a cache hit, returns the cached model. Otherwise it loads, recolors, retextures, lights
    * and caches under the definition key, and returns null when Model2.load returns null.
    */
   public final ModelData getModel() {
      ModelData model = (ModelData) modelCache.get(-770187307 * this.definitionId);
      if (model == null) {
         Model2 source = Model2.load(archive, -1176461121 * this.modelId, 0);
         if (null == source) {
            return null;
         }

         int index;
         if (this.recolorFrom != null) {
            for (index = 0; index < this.recolorFrom.length; ++index) {
               source.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if (null != this.textureFrom) {
            for (index = 0; index < this.textureFrom.length; ++index) {
               source.retexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         model = source.light(64 + this.ambientOffset * 1822277857, 1877973522 * this.contrastOffset - 928618529, -30, -50, -30);
         modelCache.put(model, this.definitionId * -770187307);
      }

      return model;
   }

   /**
    * Writes one byte per character of text[start, end) into output from offset onward, and returns
    * end - start; output must have that many bytes free from offset.
    */
   public static int encodeWindows1252(CharSequence text, int start, int end, byte[] output, int offset, int guard) {
      try {
         int length = end - start;

         for (int index = 0; index < length; ++index) {
            char character = text.charAt(index + start);
            // Characters 1-127 and 160-255 are copied as they are; the rest go through the Windows-1252 table
            direct: {
               if (character > 0) {
                  if (character < 128) {
                     break direct;
                  }

                  if (guard != 305293424) {
                     throw new IllegalStateException();
                  }
               }

               // Reached by NUL and by characters from 128 upward. Characters 160–255 skip this
               // block and are copied directly; all others are looked up here.
               if (character < 160 || character > 255) {
                  // The euro sign (8364) maps to -128, which is byte 0x80; mapped bytes are
                  // negative because Java bytes are signed.
                  if (character != 8364) {
                     if (character == 8218) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -126;
                     } else if ('\u0192' == character) {
                        output[offset + index] = -125;
                     } else if (character == 8222) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -124;
                     } else if ('\u2026' == character) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -123;
                     } else if ('\u2020' == character) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -122;
                     } else if ('\u2021' == character) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -121;
                     } else if (character == 710) {
                        output[index + offset] = -120;
                     } else if (character == 8240) {
                        output[index + offset] = -119;
                     } else if (character == 352) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -118;
                     } else if ('\u2039' == character) {
                        output[offset + index] = -117;
                     } else if ('\u0152' == character) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -116;
                     } else if ('\u017d' == character) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -114;
                     } else if ('\u2018' == character) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -111;
                     } else if (character == 8217) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -110;
                     } else if (character == 8220) {
                        output[index + offset] = -109;
                     } else if (character == 8221) {
                        output[index + offset] = -108;
                     } else if ('\u2022' == character) {
                        output[index + offset] = -107;
                     } else if (character == 8211) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[offset + index] = -106;
                     } else if ('\u2014' == character) {
                        output[index + offset] = -105;
                     } else if ('\u02dc' == character) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[offset + index] = -104;
                     } else if (character == 8482) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -103;
                     } else if (character == 353) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[offset + index] = -102;
                     } else if ('\u203a' == character) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[index + offset] = -101;
                     } else if ('\u0153' == character) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[offset + index] = -100;
                     } else if (character == 382) {
                        if (guard != 305293424) {
                           throw new IllegalStateException();
                        }

                        output[offset + index] = -98;
                     } else if ('\u0178' == character) {
                        output[index + offset] = -97;
                     } else {
                        // Anything without a Windows-1252 byte, including NUL and 128–159, becomes
                        // 63, the question mark.
                        output[index + offset] = 63;
                     }
                  } else {
                     if (guard != 305293424) {
                        throw new IllegalStateException();
                     }

                     output[offset + index] = -128;
                  }
                  continue;
               }
            }

            // A char in 1–127 or 160–255 fits in one byte unchanged; for example, 233 is stored as
            // the byte -23.
            output[index + offset] = (byte) character;
         }

         return length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "or.ag(" + ')');
      }
   }

	/**
	 * The tile x the camera looks at while no script aims it (AbstractMapIcon.updateMapPosition),
	 * read as instanceCounter * -1861237657 (stored as x * -1213655209); Constants.lookAtY is its y.
	 */
	static int instanceCounter;
}
