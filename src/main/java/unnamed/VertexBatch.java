package unnamed;

import java.util.ArrayList;

/**
 * Ordered list of ClientState4 records with a live count. Records past the count are kept for
 * reuse rather than removed.
 */
public final class VertexBatch {
   public static final int defaultFlags = 1008;
   public static final int bufferCap = 73;
   static final int initialCapacity = 10;
   /**
    * Scaled record count. The loops read it as -1432564885 * count, and appends add 1164970307
    * rather than 1. Resetting it to 0 reads back as 0 records under any multiplier.
    */
   int count;
   /**
    * Holds at least as many records as the live count. Entries beyond the count carry stale values
    * until an append overwrites them.
    */
   ArrayList spans;
   /**
    * While this stays 0, records given this tag are skipped on emit.
    */
   static int pendingTag = 0;
   static int startTag;
   static int freeState;
   static int endTag;
   static int blankTag;
   static int emptyMarker;

   /**
    * Only the count is reset; the records stay in the list and are overwritten by later appends.
    */
   void clearRecords() {
      this.count = 0;
   }

   /**
    * Appends n fresh records past the live count; n of 0 or less adds none. The added records are
    * spare, not live.
    */
   void addBlanks(int n, int guard) {
      try {
         for(int i = 0; i < n; ++i) {
            // A guard at or below -1309880290 throws before any record is added on that pass.
            if(guard <= -1309880290) {
               throw new IllegalStateException();
            }

            this.spans.add(new ClientState4());
         }

      } catch (RuntimeException e) {
         // The wrapped exception is thrown with this method's label, so callers never see the raw
         // RuntimeException.
         throw ErrorWrapper.wrap(e, "dx.az(" + ')');
      }
   }

   /**
    * Static form of insertSpan working on target. With b equal to 1, every path returns before any
    * record is touched.
    */
   public static void applySpan(VertexBatch target, int param, int oldId, int oldCount, int newId, int newCount, byte b) {
      if(target == null) {
         target.mergeSpanRecord(param, param, param, param, param, b);
      }

      try {
         if(newId == oldId) {
            if(b == 1) {
               return;
            }

            if(oldId != -1 && newCount != oldCount) {
               if(b == 1) {
                  throw new IllegalStateException();
               }

               // Count delta for an unchanged id; 3 to 5 stores 2.
               target.addSpan(startTag * -871565127, param, -1, oldId, -1, newCount - oldCount, -2035575510);
               return;
            }
         }

         ClientState4 span;
         if(-1 == oldId) {
            if(b == 1) {
               return;
            }

            if(-1 != newId) {
               if(b == 1) {
                  throw new IllegalStateException();
               }

               if(newCount > 0) {
                  if(b == 1) {
                     throw new IllegalStateException();
                  }

                  boolean found = false;

                  // Rewrites the first matching departure in place; otherwise a blankTag record is
                  // appended.
                  for(int i = 0; i < target.count * -1432564885; ++i) {
                     if(b == 1) {
                        throw new IllegalStateException();
                     }

                     span = (ClientState4)target.spans.get(i);
                     if(-1315156953 * span.offsetX == 48170419 * emptyMarker) {
                        if(b == 1) {
                           throw new IllegalStateException();
                        }

                        if(1073934853 * span.height == newId) {
                           if(b == 1) {
                              return;
                           }

                           if(newCount == -979715423 * span.flags) {
                              if(b == 1) {
                                 throw new IllegalStateException();
                              }

                              span.offsetX = 788642921 * freeState;
                              span.width = param * 881833361;
                              span.depth = 1839559751;
                              span.flags = 1907644063;
                              found = true;
                              break;
                           }
                        }
                     }
                  }

                  if(!found) {
                     if(b == 1) {
                        throw new IllegalStateException();
                     }

                     target.addSpan(-1231891449 * blankTag, param, -1, newId, -1, newCount, -534858038);
                  }

                  return;
               }
            }
         }

         if(oldId != -1) {
            if(b == 1) {
               return;
            }

            if(newId == -1) {
               if(b == 1) {
                  return;
               }

               if(oldCount > 0) {
                  if(b == 1) {
                     throw new IllegalStateException();
                  }

                  boolean found = false;

                  for(int i = 0; i < target.count * -1432564885; ++i) {
                     if(b == 1) {
                        throw new IllegalStateException();
                     }

                     span = (ClientState4)target.spans.get(i);
                     if(-1231891449 * blankTag == span.offsetX * -1315156953 && 1073934853 * span.height == oldId) {
                        if(b == 1) {
                           return;
                        }

                        if(span.flags * -979715423 == oldCount) {
                           if(b == 1) {
                              throw new IllegalStateException();
                           }

                           span.offsetX = freeState * 788642921;
                           span.width = param * 881833361;
                           // depth reads the id before height is overwritten below.
                           span.depth = span.height * -884237155;
                           span.height = -644877005;
                           span.flags = 1907644063;
                           found = true;
                           break;
                        }
                     }
                  }

                  if(!found) {
                     if(b == 1) {
                        throw new IllegalStateException();
                     }

                     target.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, -1141808045);
                  }

                  return;
               }
            }
         }

         if(-1 != oldId) {
            if(b == 1) {
               return;
            }

            if(-1 != newId) {
               if(b == 1) {
                  throw new IllegalStateException();
               }

               if(oldId != newId) {
                  if(b == 1) {
                     throw new IllegalStateException();
                  }

                  // Departure record first, then arrival, matching the order the coalesce methods
                  // expect.
                  target.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, 295011751);
                  target.addSpan(blankTag * -1231891449, param, -1, newId, -1, newCount, -16557743);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dx.ab(" + ')');
      }
   }

   /**
    * Pre-fills 10 blank records so the first appends reuse them instead of growing the list.
    */
   VertexBatch() {
      this.spans = new ArrayList(10);
      this.count = 0;
      this.addBlanks(10, 324573946);
   }

   /**
    * An emptyMarker record stands for an id that went away and a blankTag record for one that
    * arrived; -1 means no id. Equal ids with equal counts, or -1 on both sides, record nothing.
    */
   void insertSpan(int param, int oldId, int oldCount, int newId, int newCount) {
      // Same id with a changed count adds one startTag record carrying the difference. Counts 5 to
      // 8 store 3, and 8 to 5 store -3.
      if(newId == oldId && oldId != -1 && newCount != oldCount) {
         this.addSpan(startTag * -871565127, param, -1, oldId, -1, newCount - oldCount, 3288651);
      } else {
         // An arrival first tries to cancel an earlier departure of the same id and count,
         // rewriting that record in place as freeState so the list does not grow. A newCount of 0
         // or less falls through and records nothing.
         if(-1 == oldId && -1 != newId && newCount > 0) {
            boolean found = false;

            // Only the first matching record is rewritten, because the loop breaks on it.
            for(int i = 0; i < -1432564885 * this.count; ++i) {
               ClientState4 span = (ClientState4)this.spans.get(i);
               if(-1315156953 * span.offsetX == 48170419 * emptyMarker && 1073934853 * span.height == newId && newCount == -979715423 * span.flags) {
                  span.offsetX = freeState * 788642921;
                  span.width = param * 881833361;
                  span.depth = 1839559751;
                  span.flags = 1907644063;
                  found = true;
                  break;
               }
            }

            if(!found) {
               this.addSpan(-1231891449 * blankTag, param, -1, newId, -1, newCount, -1694606632);
            }

            return;
         }

         // This mirrors the arrival case: a departure cancels an earlier arrival of the same id
         // and count. An oldCount of 0 or less falls through and records nothing.
         if(oldId != -1 && newId == -1 && oldCount > 0) {
            boolean found = false;

            for(int i = 0; i < this.count * -1432564885; ++i) {
               ClientState4 span = (ClientState4)this.spans.get(i);
               if(-1231891449 * blankTag == span.offsetX * -1315156953 && 1073934853 * span.height == oldId && span.flags * -979715423 == oldCount) {
                  span.offsetX = freeState * 788642921;
                  span.width = param * 881833361;
                  // depth must take the id before height is overwritten on the next line; swapping
                  // these two lines would lose the id.
                  span.depth = span.height * -884237155;
                  span.height = -644877005;
                  span.flags = 1907644063;
                  found = true;
                  break;
               }
            }

            if(!found) {
               this.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, -2041427219);
            }

            return;
         }

         // A change between two different ids becomes two records, the departure first. Adjacent
         // emptyMarker-then-blankTag pairs are exactly what the coalesce methods look for.
         if(-1 != oldId && -1 != newId && oldId != newId) {
            this.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, -1978356816);
            this.addSpan(blankTag * -1231891449, param, -1, newId, -1, newCount, -780192499);
         }
      }

   }

   /**
    * Like addBlanks but without the guard or the exception wrapping. n of 0 or less adds nothing.
    */
   public static void addBlanksTo(VertexBatch target, int n) {
      if(target == null) {
         target.addSpan(n, n, n, n, n, n, n);
         return;
      }

      for(int i = 0; i < n; ++i) {
         target.spans.add(new ClientState4());
      }

   }

   /**
    * Same pair-and-partner merge as coalesceAll, restarted after each merge until a pass merges
    * nothing.
    */
   void coalesceSpans() {
      boolean merged = false;

      while(true) {
         int matchKey = -1;
         int matchIndex = -1;
         int prevHeight = -1;
         int nextHeight = -1;
         merged = false;

         for(int i = 1; i < -1432564885 * this.count; ++i) {
            ClientState4 cur = (ClientState4)this.spans.get(i);
            ClientState4 prev = (ClientState4)this.spans.get(i - 1);
            if(matchKey == -1 && -1315156953 * prev.offsetX == 48170419 * emptyMarker && cur.offsetX * -1315156953 == blankTag * -1231891449 && -1159210771 * prev.offsetY == cur.offsetY * -1159210771) {
               matchKey = -1159210771 * cur.offsetY;
               matchIndex = i;
               prevHeight = 1073934853 * prev.height;
               nextHeight = 1073934853 * cur.height;
            } else if(-1 != matchKey && prev.offsetX * -1315156953 == 48170419 * emptyMarker && -1315156953 * cur.offsetX == -1231891449 * blankTag && prev.offsetY * -1159210771 == -1159210771 * cur.offsetY && 1073934853 * prev.height == nextHeight && prevHeight == 1073934853 * cur.height) {
               ClientState4 first = (ClientState4)this.spans.get(matchIndex);
               ClientState4 firstPrev = (ClientState4)this.spans.get(matchIndex - 1);
               firstPrev.offsetX = -1210143563 * pendingTag;
               first.offsetX = pendingTag * -1210143563;
               cur.offsetX = pendingTag * -1210143563;
               prev.offsetX = freeState * 788642921;
               prev.width = 437546813 * firstPrev.offsetY;
               prev.depth = -884237155 * firstPrev.height;
               prev.flags = 1907644063;
               merged = true;
               break;
            }
         }

         if(!merged) {
            break;
         }
      }

   }

   /**
    * A b of 1 or less breaks before the first record, so nothing is emitted.
    */
   void emitAll(int param, byte b) {
      try {
         for(int i = 0; i < -1432564885 * this.count; ++i) {
            if(b <= 1) {
               break;
            }

            ClientState4 span = (ClientState4)this.spans.get(i);
            // Tag 0 marks a record folded away by a coalesce pass, so it is not emitted.
            if(span.offsetX * -1315156953 != 0) {
               this.emitSpan(param, span, -1566630420);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dx.as(" + ')');
      }
   }

   /**
    * Same four cases as insertSpan: count delta, arrival, departure, and change between ids.
    */
   void splitSpan(int param, int oldId, int oldCount, int newId, int newCount) {
      if(newId == oldId && oldId != -1 && newCount != oldCount) {
         this.addSpan(startTag * -871565127, param, -1, oldId, -1, newCount - oldCount, 124551308);
      } else {
         if(-1 == oldId && -1 != newId && newCount > 0) {
            boolean found = false;

            for(int i = 0; i < this.count * -1432564885; ++i) {
               ClientState4 span = (ClientState4)this.spans.get(i);
               if(-1315156953 * span.offsetX == 48170419 * emptyMarker && 1073934853 * span.height == newId && newCount == -979715423 * span.flags) {
                  span.offsetX = freeState * 788642921;
                  span.width = param * 881833361;
                  span.depth = 1839559751;
                  span.flags = 1907644063;
                  found = true;
                  break;
               }
            }

            if(!found) {
               this.addSpan(-1231891449 * blankTag, param, -1, newId, -1, newCount, 343829905);
            }

            return;
         }

         if(oldId != -1 && newId == -1 && oldCount > 0) {
            boolean found = false;

            for(int i = 0; i < this.count * -1432564885; ++i) {
               ClientState4 span = (ClientState4)this.spans.get(i);
               if(-1231891449 * blankTag == span.offsetX * -1315156953 && 1073934853 * span.height == oldId && span.flags * -979715423 == oldCount) {
                  span.offsetX = freeState * 788642921;
                  span.width = param * 881833361;
                  span.depth = span.height * -884237155;
                  span.height = -644877005;
                  span.flags = 1907644063;
                  found = true;
                  break;
               }
            }

            if(!found) {
               this.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, -1108762410);
            }

            return;
         }

         if(-1 != oldId && -1 != newId && oldId != newId) {
            this.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, -797484463);
            this.addSpan(blankTag * -1231891449, param, -1, newId, -1, newCount, -66908913);
         }
      }

   }

   /**
    * Packs param and the six record fields in a fixed order: tag, offsetY, width, height, depth,
    * flags. logSpan, logEntry and logSpanStatic build the same seven values, so change them
    * together.
    */
   void emitSpan(int param, ClientState4 span, int seed) {
      try {
         Object[] args = new Object[7];
         args[0] = param;
         args[1] = -1315156953 * span.offsetX;
         args[2] = -1159210771 * span.offsetY;
         args[3] = -784749711 * span.width;
         args[4] = span.height * 1073934853;
         args[5] = 734399113 * span.depth;
         args[6] = span.flags * -979715423;
         CallFactory factory = CallFactory.create(18, -1462926859);
         byte b = 2;
         ScriptEventBuilderImpl callArgs = factory.setArgumentsChecked(args, b);
         int tickIndex = 126;
         Job event = ScriptEventBuilderImpl.createEvent(callArgs, (byte)tickIndex);
         int z = -427479397;
         BoundsMath.applyLayout(event, z);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dx.ax(" + ')');
      }
   }

   void clearCursor() {
      this.count = 0;
   }

   /**
    * Same cases as insertSpan. The else-if chain makes the arrival, departure and id-change
    * branches mutually exclusive.
    */
   public static void mergeSpanInto(VertexBatch target, int param, int oldId, int oldCount, int newId, int newCount) {
      if(target == null) {
         target.appendRaw(param, param, param, param, param, param);
      }

      if(newId == oldId && oldId != -1 && newCount != oldCount) {
         target.addSpan(startTag * -871565127, param, -1, oldId, -1, newCount - oldCount, -1168465938);
      } else {
         ClientState4 span;
         if(-1 == oldId && -1 != newId && newCount > 0) {
            boolean found = false;

            for(int i = 0; i < target.count * -1432564885; ++i) {
               span = (ClientState4)target.spans.get(i);
               if(-1315156953 * span.offsetX == 48170419 * emptyMarker && 1073934853 * span.height == newId && newCount == -979715423 * span.flags) {
                  span.offsetX = freeState * 788642921;
                  span.width = param * 881833361;
                  span.depth = 1839559751;
                  span.flags = 1907644063;
                  found = true;
                  break;
               }
            }

            if(!found) {
               target.addSpan(-1231891449 * blankTag, param, -1, newId, -1, newCount, -467165730);
            }

         } else if(oldId != -1 && -1 == newId && oldCount > 0) {
            boolean found = false;

            for(int i = 0; i < target.count * -1432564885; ++i) {
               span = (ClientState4)target.spans.get(i);
               if(-1231891449 * blankTag == span.offsetX * -1315156953 && 1073934853 * span.height == oldId && span.flags * -979715423 == oldCount) {
                  span.offsetX = freeState * 788642921;
                  span.width = param * 881833361;
                  span.depth = span.height * -884237155;
                  span.height = -644877005;
                  span.flags = 1907644063;
                  found = true;
                  break;
               }
            }

            if(!found) {
               target.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, 467316694);
            }

         } else {
            if(-1 != oldId && -1 != newId && oldId != newId) {
               target.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, -1293615011);
               target.addSpan(blankTag * -1231891449, param, -1, newId, -1, newCount, -413915884);
            }

         }
      }
   }

   void clearMarks() {
      this.count = 0;
   }

   /**
    * Same merge as coalesceAll. A guard of 1115597881 makes it throw or return partway, possibly
    * after some merges have already been applied.
    */
   void coalesceChecked(int guard) {
      try {
         boolean merged = false;

         while(true) {
            int matchKey = -1;
            int matchIndex = -1;
            int prevHeight = -1;
            int nextHeight = -1;
            merged = false;

            for(int i = 1; i < this.count * -1432564885; ++i) {
               if(guard == 1115597881) {
                  throw new IllegalStateException();
               }

               ClientState4 cur = (ClientState4)this.spans.get(i);
               ClientState4 prev = (ClientState4)this.spans.get(i - 1);
               if(matchKey == -1) {
                  if(guard == 1115597881) {
                     throw new IllegalStateException();
                  }

                  if(-1315156953 * prev.offsetX == 48170419 * emptyMarker) {
                     if(guard == 1115597881) {
                        return;
                     }

                     if(cur.offsetX * -1315156953 == blankTag * -1231891449) {
                        if(guard == 1115597881) {
                           throw new IllegalStateException();
                        }

                        if(-1159210771 * prev.offsetY == cur.offsetY * -1159210771) {
                           if(guard == 1115597881) {
                              throw new IllegalStateException();
                           }

                           matchKey = -1159210771 * cur.offsetY;
                           matchIndex = i;
                           prevHeight = 1073934853 * prev.height;
                           nextHeight = 1073934853 * cur.height;
                           // Skips the partner test for the pair just held, matching the else-if
                           // in coalesceAll.
                           continue;
                        }
                     }
                  }
               }

               if(-1 != matchKey) {
                  if(guard == 1115597881) {
                     throw new IllegalStateException();
                  }

                  if(prev.offsetX * -1315156953 == 48170419 * emptyMarker) {
                     if(guard == 1115597881) {
                        throw new IllegalStateException();
                     }

                     if(-1315156953 * cur.offsetX == -1231891449 * blankTag && prev.offsetY * -1159210771 == -1159210771 * cur.offsetY) {
                        if(guard == 1115597881) {
                           return;
                        }

                        if(1073934853 * prev.height == nextHeight) {
                           if(guard == 1115597881) {
                              throw new IllegalStateException();
                           }

                           if(prevHeight == 1073934853 * cur.height) {
                              ClientState4 first = (ClientState4)this.spans.get(matchIndex);
                              ClientState4 firstPrev = (ClientState4)this.spans.get(matchIndex - 1);
                              firstPrev.offsetX = -1210143563 * pendingTag;
                              first.offsetX = pendingTag * -1210143563;
                              cur.offsetX = -1210143563 * pendingTag;
                              // The partner's emptyMarker record becomes the freeState record, and
                              // its fields are filled from the held emptyMarker record.
                              prev.offsetX = freeState * 788642921;
                              prev.width = 437546813 * firstPrev.offsetY;
                              prev.depth = -884237155 * firstPrev.height;
                              prev.flags = 1907644063;
                              merged = true;
                              break;
                           }
                        }
                     }
                  }
               }
            }

            if(!merged) {
               break;
            }
         }

         // Even after a full, normal merge, the guard value 1115597881 still ends in an exception.
         if(guard == 1115597881) {
            throw new IllegalStateException();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dx.ag(" + ')');
      }
   }

   void clearBuffer() {
      this.count = 0;
   }

   /**
    * Overwrites the record at the live count, growing the list by one only when no spare record is
    * left.
    */
   void appendSpan(int param, int x, int y, int width, int height, int depth) {
      if(-1432564885 * this.count >= this.spans.size()) {
         this.spans.add(new ClientState4());
      }

      ((ClientState4)this.spans.get(-1432564885 * this.count)).setBounds(param, x, y, width, height, depth, 448247621);
      // The count advances only after setBounds returns, so a failure there leaves the record
      // unused.
      this.count += 1164970307;
   }

   public static void logSpanStatic(VertexBatch target, int param, ClientState4 span) {
      if(target == null) {
         target.clearBuffer();
         return;
      }

      Object[] args = new Object[]{param, -1315156953 * span.offsetX, -1159210771 * span.offsetY, -784749711 * span.width, 1073934853 * span.height, 734399113 * span.depth, span.flags * -979715423};
      CallFactory factory = CallFactory.create(18, -2045278717);
      byte mode = 2;
      ScriptEventBuilderImpl callArgs = factory.setArgumentsChecked(args, mode);
      byte eventFlag = 31;
      Job event = ScriptEventBuilderImpl.createEvent(callArgs, eventFlag);
      int seed = -1396787171;
      BoundsMath.applyLayout(event, seed);
   }

   void appendRaw(int param, int x, int y, int width, int height, int depth) {
      if(-1432564885 * this.count >= this.spans.size()) {
         this.spans.add(new ClientState4());
      }

      ((ClientState4)this.spans.get(-1432564885 * this.count)).setBounds(param, x, y, width, height, depth, 1755443289);
      this.count += 1164970307;
   }

   void logSpan(int param, ClientState4 span) {
      Object[] args = new Object[]{param, -1315156953 * span.offsetX, -1159210771 * span.offsetY, -784749711 * span.width, 1073934853 * span.height, 734399113 * span.depth, span.flags * -979715423};
      CallFactory factory = CallFactory.create(18, -1052802960);
      byte mode = 2;
      ScriptEventBuilderImpl callArgs = factory.setArgumentsChecked(args, mode);
      byte eventFlag = 9;
      Job event = ScriptEventBuilderImpl.createEvent(callArgs, eventFlag);
      int seed = -1369380041;
      BoundsMath.applyLayout(event, seed);
   }

   void clearCounter(int param) {
      try {
         this.count = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dx.af(" + ')');
      }
   }

   /**
    * Same four cases as insertSpan: count delta, arrival, departure, and change between ids.
    */
   void extendSpan(int param, int oldId, int oldCount, int newId, int newCount) {
      if(newId == oldId && oldId != -1 && newCount != oldCount) {
         this.addSpan(-871565127 * startTag, param, -1, oldId, -1, newCount - oldCount, -2015828386);
      } else {
         if(-1 == oldId && -1 != newId && newCount > 0) {
            boolean found = false;

            for(int i = 0; i < this.count * -1432564885; ++i) {
               ClientState4 span = (ClientState4)this.spans.get(i);
               if(-1315156953 * span.offsetX == 48170419 * emptyMarker && 1073934853 * span.height == newId && newCount == -979715423 * span.flags) {
                  span.offsetX = freeState * 788642921;
                  span.width = param * 881833361;
                  span.depth = 1839559751;
                  span.flags = 1907644063;
                  found = true;
                  break;
               }
            }

            if(!found) {
               this.addSpan(-1231891449 * blankTag, param, -1, newId, -1, newCount, -791711983);
            }

            return;
         }

         if(oldId != -1 && -1 == newId && oldCount > 0) {
            boolean found = false;

            for(int i = 0; i < this.count * -1432564885; ++i) {
               ClientState4 span = (ClientState4)this.spans.get(i);
               if(-1231891449 * blankTag == span.offsetX * -1315156953 && span.height * 1073934853 == oldId && span.flags * -979715423 == oldCount) {
                  span.offsetX = freeState * 788642921;
                  span.width = param * 881833361;
                  span.depth = span.height * -884237155;
                  span.height = -644877005;
                  span.flags = 1907644063;
                  found = true;
                  break;
               }
            }

            if(!found) {
               this.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, -1892248076);
            }

            return;
         }

         if(-1 != oldId && -1 != newId && oldId != newId) {
            this.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, -1162390041);
            this.addSpan(blankTag * -1231891449, param, -1, newId, -1, newCount, -1458935005);
         }
      }

   }

   /**
    * Core append used by every span method; it reuses a spare record when one exists.
    */
   void addSpan(int tag, int x, int y, int width, int height, int depth, int seed) {
      try {
         if(-1432564885 * this.count >= this.spans.size()) {
            // A seed of 541065232 or more throws, but only when the list has to grow; reusing a
            // spare record never checks it.
            if(seed >= 541065232) {
               throw new IllegalStateException();
            }

            this.spans.add(new ClientState4());
         }

         ((ClientState4)this.spans.get(-1432564885 * this.count)).setBounds(tag, x, y, width, height, depth, 405317337);
         this.count += 1164970307;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dx.ae(" + ')');
      }
   }

   /**
    * Repeatedly looks for an emptyMarker record directly followed by a blankTag record with the
    * same offsetY, then a later pair of the same shape whose ids are swapped, and folds the two
    * pairs together. For example, ids 7→9 and later 9→7 cancel out. The scan restarts after every
    * merge and stops after the first pass that merges nothing.
    */
   void coalesceAll() {
      boolean merged = false;

      while(true) {
         int matchKey = -1;
         int matchIndex = -1;
         int prevHeight = -1;
         int nextHeight = -1;
         merged = false;

         // Starts at 1 because each step compares a record with the one before it, so with zero or
         // one live record nothing happens.
         for(int i = 1; i < -1432564885 * this.count; ++i) {
            ClientState4 cur = (ClientState4)this.spans.get(i);
            ClientState4 prev = (ClientState4)this.spans.get(i - 1);
            // Only the first qualifying pair in a pass is held. Later pairs can complete it but
            // never replace it, so if it finds no partner, the pass ends the whole loop even when
            // other pairs could have matched each other. An offsetY that reads back as -1 leaves
            // matchKey at -1, so that pair is not held.
            if(matchKey == -1 && -1315156953 * prev.offsetX == 48170419 * emptyMarker && cur.offsetX * -1315156953 == blankTag * -1231891449 && -1159210771 * prev.offsetY == cur.offsetY * -1159210771) {
               matchKey = -1159210771 * cur.offsetY;
               matchIndex = i;
               prevHeight = 1073934853 * prev.height;
               nextHeight = 1073934853 * cur.height;
            } else if(-1 != matchKey && prev.offsetX * -1315156953 == 48170419 * emptyMarker && -1315156953 * cur.offsetX == -1231891449 * blankTag && prev.offsetY * -1159210771 == -1159210771 * cur.offsetY && 1073934853 * prev.height == nextHeight && prevHeight == 1073934853 * cur.height) {
               // The held pair and the partner's blankTag record are marked with pendingTag. While
               // pendingTag is 0 their tag reads back as 0, and emitEach and emitAll skip them.
               ClientState4 first = (ClientState4)this.spans.get(matchIndex);
               ClientState4 firstPrev = (ClientState4)this.spans.get(matchIndex - 1);
               firstPrev.offsetX = -1210143563 * pendingTag;
               first.offsetX = pendingTag * -1210143563;
               cur.offsetX = pendingTag * -1210143563;
               // The partner's emptyMarker record is reused as the single freeState record that
               // replaces both pairs. Its width and depth are taken from the held emptyMarker
               // record.
               prev.offsetX = freeState * 788642921;
               prev.width = 437546813 * firstPrev.offsetY;
               prev.depth = -884237155 * firstPrev.height;
               prev.flags = 1907644063;
               merged = true;
               break;
            }
         }

         if(!merged) {
            break;
         }
      }

   }

   /**
    * Emits the live records in list order, skipping those whose tag reads as 0.
    */
   void emitEach(int param) {
      for(int i = 0; i < -1432564885 * this.count; ++i) {
         ClientState4 span = (ClientState4)this.spans.get(i);
         if(span.offsetX * -1315156953 != 0) {
            this.emitSpan(param, span, 1986405103);
         }
      }

   }

   void logEntry(int param, ClientState4 span) {
      Object[] args = new Object[]{param, -1315156953 * span.offsetX, -1159210771 * span.offsetY, -784749711 * span.width, 1073934853 * span.height, 734399113 * span.depth, span.flags * -979715423};
      CallFactory factory = CallFactory.create(18, -2001636794);
      byte mode = 2;
      ScriptEventBuilderImpl callArgs = factory.setArgumentsChecked(args, mode);
      int tickIndex = 87;
      Job event = ScriptEventBuilderImpl.createEvent(callArgs, (byte)tickIndex);
      int seed = -1674506987;
      BoundsMath.applyLayout(event, seed);
   }

   /**
    * Returns x2*y1 - y2*x1, the cross product of (x2, y2) with (x1, y1). (1, 0) and (0, 1) give
    * -1; swapping the two points gives 1.
    */
   static final float crossDeterminant(float x1, float y1, float x2, float y2, byte b) {
      try {
         return y1 * x2 - y2 * x1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dx.ab(" + ')');
      }
   }

   /**
    * Same b rule as applySpan: with b equal to 1, every path returns before changing a record.
    */
   void mergeSpanRecord(int param, int oldId, int oldCount, int newId, int newCount, byte b) {
      try {
         if(newId == oldId) {
            if(b == 1) {
               return;
            }

            if(oldId != -1 && newCount != oldCount) {
               if(b == 1) {
                  throw new IllegalStateException();
               }

               this.addSpan(startTag * -871565127, param, -1, oldId, -1, newCount - oldCount, -2035575510);
               return;
            }
         }

         ClientState4 span;
         if(-1 == oldId) {
            if(b == 1) {
               return;
            }

            if(-1 != newId) {
               if(b == 1) {
                  throw new IllegalStateException();
               }

               if(newCount > 0) {
                  if(b == 1) {
                     throw new IllegalStateException();
                  }

                  boolean found = false;

                  for(int i = 0; i < this.count * -1432564885; ++i) {
                     if(b == 1) {
                        throw new IllegalStateException();
                     }

                     span = (ClientState4)this.spans.get(i);
                     if(-1315156953 * span.offsetX == 48170419 * emptyMarker) {
                        if(b == 1) {
                           throw new IllegalStateException();
                        }

                        if(1073934853 * span.height == newId) {
                           if(b == 1) {
                              return;
                           }

                           if(newCount == span.flags * -979715423) {
                              if(b == 1) {
                                 throw new IllegalStateException();
                              }

                              span.offsetX = 788642921 * freeState;
                              span.width = param * 881833361;
                              span.depth = 1839559751;
                              span.flags = 1907644063;
                              found = true;
                              break;
                           }
                        }
                     }
                  }

                  if(!found) {
                     if(b == 1) {
                        throw new IllegalStateException();
                     }

                     this.addSpan(blankTag * -1231891449, param, -1, newId, -1, newCount, -534858038);
                  }

                  return;
               }
            }
         }

         if(oldId != -1) {
            if(b == 1) {
               return;
            }

            if(newId == -1) {
               if(b == 1) {
                  return;
               }

               if(oldCount > 0) {
                  if(b == 1) {
                     throw new IllegalStateException();
                  }

                  boolean found = false;

                  for(int i = 0; i < this.count * -1432564885; ++i) {
                     if(b == 1) {
                        throw new IllegalStateException();
                     }

                     span = (ClientState4)this.spans.get(i);
                     if(-1231891449 * blankTag == span.offsetX * -1315156953 && span.height * 1073934853 == oldId) {
                        if(b == 1) {
                           return;
                        }

                        if(span.flags * -979715423 == oldCount) {
                           if(b == 1) {
                              throw new IllegalStateException();
                           }

                           span.offsetX = 788642921 * freeState;
                           span.width = param * 881833361;
                           // depth reads height before height is overwritten on the next line.
                           span.depth = span.height * -884237155;
                           span.height = -644877005;
                           span.flags = 1907644063;
                           found = true;
                           break;
                        }
                     }
                  }

                  if(!found) {
                     if(b == 1) {
                        throw new IllegalStateException();
                     }

                     this.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, -1141808045);
                  }

                  return;
               }
            }
         }

         if(-1 != oldId) {
            if(b == 1) {
               return;
            }

            if(-1 != newId) {
               if(b == 1) {
                  throw new IllegalStateException();
               }

               if(oldId != newId) {
                  if(b == 1) {
                     throw new IllegalStateException();
                  }

                  this.addSpan(48170419 * emptyMarker, param, -1, oldId, -1, oldCount, 295011751);
                  this.addSpan(blankTag * -1231891449, param, -1, newId, -1, newCount, -16557743);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dx.ab(" + ')');
      }
   }

   static {
      // endTag is not assigned here, so it reads as 0 unless it is set elsewhere.
      blankTag = 923556279;
      emptyMarker = 1333158646;
      freeState = -244097027;
      startTag = -2038447187;
   }
}
