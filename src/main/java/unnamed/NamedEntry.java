/*
 * Holds a name, an index and a signed byte of flags. Three read variants fill these from a
 * ByteBuffer, and four send variants pass them to a Container as a Slot. The owner group is fixed
 * at construction, and name stays null until a read method runs. The static helpers are separate
 * from the instance state: they build sprites from ModelLoader2's shared arrays, test the pending
 * message lists, load a cached object, set a collision map position, format time parts as text and
 * store sample rate settings.
 */
package unnamed;

public class NamedEntry extends AbstractEntry {
   byte flags;
   /**
    * Holds the int that was read, multiplied by a constant; every send multiplies it by a second
    * constant before putting it in Slot.index.
    */
   int index;
   public static final int CHANNEL = 44;
   final EventGroup owner;
   String name = null;
   static int count;
   static final int PRIORITY = 62;

   @Override
   void sendDelayed(Container container) {
      // Each call builds a new Slot and Definition, so sends share nothing. send, sendNow and
      // sendQueued repeat the same four steps, and all of them pass byte 50 to Container.send.
      Slot slot = new Slot();
      slot.definition = new Definition(this.name);
      slot.index = this.index * -1130778131;
      slot.type = this.flags;
      container.send(slot, (byte)50);
   }

   @Override
   void send(Container container, int guard) {
      // Any RuntimeException from building or sending the slot is rethrown through
      // ErrorWrapper.wrap with a tag string.
      try {
         Slot slot = new Slot();
         slot.definition = new Definition(this.name);
         slot.index = this.index * -1130778131;
         slot.type = this.flags;
         container.send(slot, (byte)50);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.af(" + ')');
      }
   }

   public static Bitmap[] loadSprites(Archive2 archive, int groupId, int fileId, int guard) {
      try {
         // When the archive check fails, the method returns null. A guard other than -1253680523
         // throws IllegalStateException instead, and the catch rewraps it.
         if(!ArchiveCheck.checkArchive(archive, groupId, fileId, (byte)-24)) {
            if (guard != -1253680523) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            // The array length is ModelLoader2.count times a constant, the same product the loop
            // uses as its bound, so the loop fills exactly the array.
            Bitmap[] sprites = new Bitmap[1616155503 * ModelLoader2.count];

            for(int i = 0; i < ModelLoader2.count * 1616155503; ++i) {
               if (guard != -1253680523) {
                  throw new IllegalStateException();
               }

               // Each sprite copies its offsets, id and index key from the shared static arrays at
               // position i, so those arrays must have at least as many entries as the sprite
               // count.
               sprites[i] = new Bitmap();
               sprites[i].offsetX = -1073038619 * ModelLoader2.offsetX;
               sprites[i].offsetY = ModelLoader2.offsetY * -1062567517;
               sprites[i].spriteId = ModelLoader2.spriteIds[i];
               sprites[i].index = ModelLoader2.indexKeys[i];
               sprites[i].height = ColorTable.widths[i];
               sprites[i].width = RegionHelper.sharedBuffer[i];
               // The pixel count is width times height. For width 3 and height 2 the pixels array
               // gets 6 entries, and indices must hold at least 6 bytes.
               int pixelCount = sprites[i].width * sprites[i].height;
               byte[] indices = ModelLoader2.pixelData[i];
               sprites[i].pixels = new int[pixelCount];

               for(int j = 0; j < pixelCount; ++j) {
                  if (guard != -1253680523) {
                     throw new IllegalStateException();
                  }

                  // Masking with 255 makes the byte unsigned, so a stored -1 selects palette entry
                  // 255, not a negative index.
                  int colorIndex = indices[j] & 255;
                  sprites[i].pixels[j] = Codes.palette[colorIndex];
               }
            }

            // Runs once, after every sprite has been built from the shared arrays.
            SpriteBounds.clearCaches((byte)-10);
            return sprites;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.af(" + ')');
      }
   }

   @Override
   void readFull(ByteBuffer buffer) {
      // A smart value is read first. If it differs from the constant, the position is moved by one
      // constant and a skip follows before any field is read. readChecked and readCompact use the
      // same layout with different constants.
      if(ByteBuffer.readSmart(buffer, -346779531) != 104191455) {
         buffer.position -= 796120900;
         buffer.skip(302631968);
      }

      // The fields follow in a fixed order: a null-terminated name, an int stored scaled into
      // index, a signed byte of flags, then a final skip.
      this.name = buffer.readNullString((byte)-1);
      this.index = ByteBuffer.readInt(buffer, -1035866912) * -1116245705;
      this.flags = ByteBuffer.readSignedByte(buffer, (byte)17);
      buffer.skip(-1015932687);
   }

   @Override
   void sendNow(Container container) {
      Slot slot = new Slot();
      slot.definition = new Definition(this.name);
      slot.index = this.index * -1130778131;
      slot.type = this.flags;
      container.send(slot, (byte)50);
   }

   @Override
   void readChecked(ByteBuffer buffer, int guard) {
      try {
         // The guard matters only when the leading smart value is not 255. A guard of 1072982787
         // or more then throws IllegalStateException before the position is moved.
         if(ByteBuffer.readSmart(buffer, -346779531) != 255) {
            if (guard >= 1072982787) {
               throw new IllegalStateException();
            }

            buffer.position -= -1095856699;
            buffer.skip(-954841296);
         }

         this.name = buffer.readNullString((byte)17);
         this.index = ByteBuffer.readInt(buffer, 692985437) * -1116245705;
         this.flags = ByteBuffer.readSignedByte(buffer, (byte)17);
         buffer.skip(1821852560);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.az(" + ')');
      }
   }

   /**
    * Only owner is set here. A send before any read builds its Definition from a null name and
    * sends a zero index and zero flags.
    */
   NamedEntry(EventGroup owner) {
      this.owner = owner;
   }

   @Override
   void sendQueued(Container container) {
      Slot slot = new Slot();
      slot.definition = new Definition(this.name);
      slot.index = this.index * -1130778131;
      slot.type = this.flags;
      container.send(slot, (byte)50);
   }

   public static boolean hasPendingMessages(int guard) {
      try {
         // The primary list is checked first. If it holds any element, the result is true without
         // looking at the secondary list.
         if(!Config2.pendingPrimary.isEmpty()) {
            // Every branch taken needs a guard above -544099772; otherwise it throws
            // IllegalStateException, which the catch rewraps.
            if (guard <= -544099772) {
               throw new IllegalStateException();
            }

            return true;
         } else if(!Config2.pendingSecondary.isEmpty()) {
            if (guard <= -544099772) {
               throw new IllegalStateException();
            }

            // Only the first element of the secondary list counts. If that element and its owner
            // are both non-null, the owner's isReady result is returned; otherwise the result is
            // false.
            if(null != Config2.pendingSecondary.get(0)) {
               if (guard <= -544099772) {
                  throw new IllegalStateException();
               }

               if(((Entity2)Config2.pendingSecondary.get(0)).owner != null) {
                  return ((Entity2)Config2.pendingSecondary.get(0)).owner.isReady((byte)10);
               }
            }

            return false;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.ag(" + ')');
      }
   }

   public static CachedObject loadCachedObject(int id, int guard) {
      try {
         // The shared cache is checked first, and a hit returns the stored object without reading
         // the archive.
         CachedObject cached = (CachedObject)CachedObject.cache.get(id);
         if(cached != null) {
            // On a hit, a guard of -1417546985 or below throws IllegalStateException before the
            // cached object is returned.
            if (guard <= -1417546985) {
               throw new IllegalStateException();
            }

            return cached;
         } else {
            // On a miss, the method fetches the bytes with 72 and id, builds the object from them
            // and stores it under id, so later calls for that id hit the cache.
            byte[] data = ClientState3.archive.getFile(72, id, -1029003973);
            cached = new CachedObject(new ByteBuffer(data), id);
            CachedObject.cache.put(cached, id);
            return cached;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.az(" + ')');
      }
   }

   public static void setPosition(CollisionMap map, int x, int y, int z) {
      if(map == null) {
         map.setAll(x, x, x);
      }

      // All three coordinates are copied onto the map as given.
      map.x = x;
      map.y = y;
      map.z = z;
   }

   // Formats the parts as [d:][h:]m:ss[.cc], or "-" if any part is negative.
   static String formatTime(TimeParts parts, String format, boolean showMillis, byte guard) {
      try {
         // Each of the five parts is decoded by multiplying by its constant and must be zero or
         // more. If any part is negative, the nested checks fall through to return "-". Each level
         // also needs a guard above 0.
         if(parts.days * -3946776555521172023L >= 0L) {
            if (guard <= 0) {
               throw new IllegalStateException();
            }

            if(parts.hours * 5030926867112396125L >= 0L) {
               if (guard <= 0) {
                  throw new IllegalStateException();
               }

               if(-5305962339389965695L * parts.minutes >= 0L) {
                  if (guard <= 0) {
                     throw new IllegalStateException();
                  }

                  if(parts.seconds * 5393848908079016329L >= 0L) {
                     if(parts.millis * -6607959019370912109L >= 0L) {
                        // started records whether a leading field has been written. Once it is
                        // true, each later field gets a ':' separator and ZeroPad.pad, while the
                        // first field written appears without padding.
                        StringBuilder builder = new StringBuilder();
                        boolean started = false;
                        // Days appear only for format "d", and only when above zero.
                        if(format.equals("d")) {
                           if (guard <= 0) {
                              throw new IllegalStateException();
                           }

                           if(parts.days * -3946776555521172023L > 0L) {
                              if (guard <= 0) {
                                 throw new IllegalStateException();
                              }

                              builder.append(-3946776555521172023L * parts.days);
                              started = true;
                           }
                        }

                        // Hours are considered only for format "d" or "h"; any other format goes
                        // straight to minutes and never shows hours. With format "d" and zero
                        // days, hours print unpadded, and only if above zero.
                        label202: {
                           if(!format.equals("d")) {
                              if (guard <= 0) {
                                 throw new IllegalStateException();
                              }

                              if(!format.equals("h")) {
                                 break label202;
                              }

                              if (guard <= 0) {
                                 throw new IllegalStateException();
                              }
                           }

                           if(started) {
                              if (guard <= 0) {
                                 throw new IllegalStateException();
                              }

                              builder.append(':').append(ZeroPad.pad(parts.hours * 5030926867112396125L));
                           } else if(5030926867112396125L * parts.hours > 0L) {
                              if (guard <= 0) {
                                 throw new IllegalStateException();
                              }

                              builder.append(5030926867112396125L * parts.hours);
                              started = true;
                           }
                        }

                        // Minutes always print, padded after an earlier field or bare as the first
                        // field. With format "h", zero hours, minutes 5 and seconds 7, the text
                        // starts "5:" and then the padded seconds follow.
                        if(started) {
                           if (guard <= 0) {
                              throw new IllegalStateException();
                           }

                           builder.append(':').append(ZeroPad.pad(-5305962339389965695L * parts.minutes));
                        } else {
                           builder.append(parts.minutes * -5305962339389965695L);
                           started = true;
                        }

                        builder.append(':').append(ZeroPad.pad(parts.seconds * 5393848908079016329L));
                        if(showMillis) {
                           if (guard <= 0) {
                              throw new IllegalStateException();
                           }

                           // Millis are divided by 10 before padding, so 340 ms becomes 34 after
                           // the dot.
                           builder.append('.').append(ZeroPad.pad(parts.millis * -6607959019370912109L / 10L));
                        }

                        return builder.toString();
                     }

                     if (guard <= 0) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }
         }

         return "-";
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.ax(" + ')');
      }
   }

   @Override
   void readCompact(ByteBuffer buffer) {
      if(ByteBuffer.readSmart(buffer, -346779531) != -303577241) {
         buffer.position -= -1095856699;
         buffer.skip(-1136569179);
      }

      this.name = buffer.readNullString((byte)-11);
      this.index = ByteBuffer.readInt(buffer, 348431888) * -1116245705;
      this.flags = ByteBuffer.readSignedByte(buffer, (byte)17);
      buffer.skip(1110668784);
   }

   public static final void setSampleRate(int rate, boolean enabled, int volume, int guard) {
      try {
         // Rates from 8000 to 48000 inclusive are accepted, for example 44100. The rate and volume
         // are stored multiplied by constants, and enabled is copied to DrawOps.enabled.
         if(rate >= 8000) {
            if(rate <= 48000) {
               Config.sampleRate = rate * -411122787;
               DrawOps.enabled = enabled;
               CameraPos.volume = volume * 807699829;
               return;
            }

            // A rate above 48000 with a guard other than 561350655 throws IllegalStateException.
            // Any other out-of-range rate reaches IllegalArgumentException, and the catch rewraps
            // both.
            if (guard != 561350655) {
               throw new IllegalStateException();
            }
         }

         throw new IllegalArgumentException();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.az(" + ')');
      }
   }
}
