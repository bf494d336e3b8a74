/*
 * Holds a fixed array of ModelBuffer nodes decoded from a ByteBuffer, links each node to its
 * parent by index, and streams nodes out through a ByteStream, optionally filtered by a boolean
 * mask. The constructor reads a count byte, decodes the requested number of nodes in order, then
 * runs relinkAll, which numbers each node by position and sets parent references. sendTo,
 * sendFull, sendAll, sendUpdates and send each pass a null mask through sendInternal to sendRange.
 * The class also carries unrelated static helpers: a rotating marker draw, a model bounding-radius
 * pass, outgoing packet setup, decoder creation and script opcodes that read parser states.
 */
package unnamed;

public class SceneLayer {
   int count;
   ModelBuffer[] nodes;
   static final boolean debugMode = false;
   static final int MAX_DEPTH = 3;
   static final int MAX_NODES = 512;

   static void drawMarker(int i, int i1, int i2, Bitmap bitmap, byte b) {
      try {
         // The angle is masked to 0..2047, a 2048-step full turn, so it wraps each time the cycle
         // term advances 2048 steps; i2 shifts markers apart by 128 steps each.
         int i3 = 128 * i2 + client.cycle * 1612595797 & 2047;
         int i4 = 30;
         // The marker is offset from (i, i1) by up to 30 pixels along the angle, so it circles the
         // point as the cycle advances.
         int i5 = i - (int)(ModelColors.sine(i3, -2076197325) * (double)i4);
         int i6 = (int)(FixedPoint.cosine(i3, 1579021839) / 65536.0D * (double)i4) + i1;
         // Subtracting half the larger bitmap side from both coordinates centres the draw area on
         // the offset point.
         int i7 = Math.max(bitmap.width, bitmap.height) / 2;
         // The rotation in radians is 2π times the angle over 2048; an angle of 512 gives π/2, a
         // quarter turn.
         bitmap.drawRotated(i5 - i7, i6 - i7, bitmap.width, bitmap.height, bitmap.width / 2, bitmap.height / 2, (float)(6.283185307179586D * (double)((float)(i3 & 2047) / 2048.0F)), 256);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.ax(" + ')');
      }
   }

   public static ModelBuffer getNode(SceneLayer layer, int index) {
      // Returns null for any index at or past the end; a negative index throws from the array
      // access.
      return layer == null?layer.getNodeOrNull(index):(index >= layer.size(-1925436490)?null:layer.nodes[index]);
   }

   public static void sendNodes(SceneLayer layer, ByteStream stream, int index, boolean[] mask, boolean flag) {
      if(layer == null) {
         layer.linkChildren();
         return;
      }

      // The stream mode is read once and reused for every node sent.
      int mode = stream.getMode(372651847);
      int i1 = 0;

      for(ModelBuffer[] nodeArray = layer.getNodesArray(-1148706420); i1 < nodeArray.length; ++i1) {
         ModelBuffer node = nodeArray[i1];
         // A null mask sends every node; otherwise only nodes whose mask entry equals flag are
         // sent, and a mask shorter than the node array throws.
         if(mask == null || mask[i1] == flag) {
            stream.sendNode(index, node, i1, mode, -732732242);
         }
      }

   }

   public void updateAll() {
      int i;
      ModelBuffer[] nodeArray;
      ModelBuffer node;

      // Every node gets getEffective for each round before any node gets getLocalVertex; a count
      // that yields zero or less runs no rounds.
      for(i = 0; i < count * -2083016361; ++i) {
         nodeArray = this.nodes;

         for(int i1 = 0; i1 < nodeArray.length; ++i1) {
            node = nodeArray[i1];
            node.getEffective(i);
         }
      }

      for(i = 0; i < count * -2083016361; ++i) {
         nodeArray = this.nodes;

         for(int i1 = 0; i1 < nodeArray.length; ++i1) {
            node = nodeArray[i1];
            node.getLocalVertex(i);
         }
      }

   }

   public int size(int i) {
      // The argument is ignored; the size is the node array length.
      try {
         return nodes.length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.af(" + ')');
      }
   }

   public ModelBuffer getNodeAt(int i) {
      // Passing 95 rather than 1 means an index past the end returns null instead of throwing.
      return getNodeOrThrow(i, (byte)95);
   }

   public ModelBuffer getNodeOrThrow(int i, byte b) {
      try {
         if(i >= size(1353996394)) {
            // Only b equal to 1 turns an out-of-range index into an IllegalStateException.
            if(b == 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return nodes[i];
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.ae(" + ')');
      }
   }

   public ModelBuffer getNodeOrNull(int i) {
      return i >= size(-1129027061)?null:nodes[i];
   }

   void linkParents() {
      ModelBuffer[] nodeArray = this.nodes;

      for(int i = 0; i < nodeArray.length; ++i) {
         ModelBuffer node = nodeArray[i];
         // A non-negative decoded flags value is the parent's index in the node array; a negative
         // one leaves parent unchanged, and an index past the end throws.
         if(-521703669 * node.flags >= 0) {
            node.parent = this.nodes[node.flags * -521703669];
         }
      }

   }

   public static void computeBounds(ModelData model) {
      // A boundsState of 2 marks bounds already computed, so repeat calls do nothing.
      if(model.boundsState != 2) {
         model.boundsState = 2;
         model.boundingRadius2 = 0;

         for(int i = 0; i < model.vertexCount; ++i) {
            int i1 = (int)model.vertexX[i];
            int i2 = (int)model.vertexY[i];
            int i3 = (int)model.vertexZ[i];
            // The squared distance is an int, so it overflows once a coordinate's magnitude
            // exceeds about 26,754.
            int i4 = i1 * i1 + i3 * i3 + i2 * i2;
            if(i4 > model.boundingRadius2) {
               model.boundingRadius2 = i4;
            }
         }

         // Adding 0.99 before truncation rounds the root up unless it is already near whole: a
         // maximum of 50 gives 7.07 + 0.99 = 8, while 49 gives 7.99, truncated to 7.
         model.boundingRadius2 = (int)(Math.sqrt((double)model.boundingRadius2) + 0.99D);
         model.boundingRadius = model.boundingRadius2;
         // This field receives twice the radius.
         model.auxVertexCount = model.boundingRadius2 + model.boundingRadius2;
      }
   }

   void linkChildren() {
      ModelBuffer[] nodeArray = this.nodes;

      for(int i = 0; i < nodeArray.length; ++i) {
         ModelBuffer node = nodeArray[i];
         // Performs the same parent assignment as linkParents.
         if(-521703669 * node.flags >= 0) {
            node.parent = this.nodes[node.flags * -521703669];
         }
      }

   }

   public void sendTo(ByteStream stream, int index) {
      sendInternal(stream, index, (boolean[])null, false, (byte)59);
   }

   public int getCount() {
      return nodes.length;
   }

   public void sendFull(ByteStream stream, int index) {
      sendInternal(stream, index, (boolean[])null, false, (byte)47);
   }

   public ModelBuffer getNodeSafe(int i) {
      return i >= size(-1125212950)?null:nodes[i];
   }

   ModelBuffer[] getNodesRaw() {
      // Returns the live array, so changes to it change the layer.
      return nodes;
   }

   ModelBuffer[] getNodesCopy() {
      // Returns the same live array as getNodesRaw, not a new array.
      return nodes;
   }

   public void sendRange(LayerSet layer, ByteStream stream, int index, boolean[] mask, boolean flag) {
      int i1 = stream.mode * -1268206765;
      int i2 = 0;
      ModelBuffer[] nodeArray = this.nodes;
      int length = nodeArray.length;

      for(int j = 0; j < length; ++j) {
         ModelBuffer node = nodeArray[j];
         // i2 advances with j, so the mask and the sent position both follow array order.
         if(mask == null || flag == mask[i2]) {
            stream.sendLayerNode(layer, index, node, i2, i1);
         }

         ++i2;
      }

   }

   public static void flushQueue(CachedTexture texture) {
      if(texture == null) {
         texture.clear();
      }

      // Assigns -1 to the texture through CachedTexture.assign.
      CachedTexture.assign(texture, -1, -2104827973);
   }

   public static OutPacket createBuffer(PacketType type, SeededRandom random, byte b) {
      try {
         OutPacket packet = TextureDefs.newPacket(2062869276);
         packet.type = type;
         packet.length = -1950310809 * type.length;
         // Buffer capacity follows the type length: -1 gives 260, -2 gives 10000, up to 18 gives
         // 20, up to 98 gives 100, larger gives 260; a length of 50 therefore gets 100.
         if(-1669214905 * packet.length == -1) {
            // A b of 80 throws on every path except the up-to-18 case.
            if(b == 80) {
               throw new IllegalStateException();
            }

            packet.buffer = new BitBuffer(260);
         } else if(-1669214905 * packet.length == -2) {
            if(b == 80) {
               throw new IllegalStateException();
            }

            packet.buffer = new BitBuffer(10000);
         } else if(packet.length * -1669214905 <= 18) {
            packet.buffer = new BitBuffer(20);
         } else if(packet.length * -1669214905 <= 98) {
            if(b == 80) {
               throw new IllegalStateException();
            }

            packet.buffer = new BitBuffer(100);
         } else {
            packet.buffer = new BitBuffer(260);
         }

         // The cipher is set from random before the opcode byte is written, so the opcode passes
         // through the same writer as the body; index then restarts at 0.
         packet.buffer.setCipherWith(random, -1178783538);
         packet.buffer.writeByteTyped(packet.type.opcode * 484572505, (byte)-68);
         packet.index = 0;
         return packet;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.af(" + ')');
      }
   }

   public static void relinkAll(SceneLayer layer, int i) {
      if(layer == null) {
         layer.relink(i);
      }

      // Indices are assigned before linking, so each node's renderIndex equals its position by the
      // time parents are set.
      layer.assignIndices();

      try {
         ModelBuffer[] nodeArray = layer.nodes;

         for(int i1 = 0; i1 < nodeArray.length; ++i1) {
            // Linking stops at once when i is 2130045616 or less; the constructor passes
            // 2142449012, so the loop runs.
            if(i <= 2130045616) {
               return;
            }

            ModelBuffer node = nodeArray[i1];
            if(-521703669 * node.flags >= 0) {
               if(i <= 2130045616) {
                  return;
               }

               node.parent = layer.nodes[node.flags * -521703669];
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.az(" + ')');
      }
   }

   SceneLayer(ByteBuffer buffer, int nodeCount) {
      this.nodes = new ModelBuffer[nodeCount];
      // The count is one unsigned byte read before any node, so the node data must follow it in
      // the buffer.
      this.count = ByteBuffer.readUByteStatic2(buffer, -346779531) * -983578009;

      for(int i1 = 0; i1 < this.nodes.length; ++i1) {
         // Each node consumes its own bytes from the shared buffer in turn, so decode order
         // matches array order.
         ModelBuffer node = new ModelBuffer(-2083016361 * this.count, buffer, false);
         this.nodes[i1] = node;
      }

      // Linking waits until every node exists, because a parent index may point at a later node.
      relinkAll(this, 2142449012);
   }

   public void sendAll(ByteStream stream, int index) {
      sendInternal(stream, index, (boolean[])null, false, (byte)97);
   }

   public int getSize() {
      return size(1786141898);
   }

   void sendInternal(ByteStream stream, int index, boolean[] mask, boolean flag, byte b) {
      // The byte argument is ignored, and nodes are sent against LayerSet.EMPTY.
      sendRange(LayerSet.EMPTY, stream, index, mask, flag);
   }

   public void sendUpdates(ByteStream stream, int index) {
      sendInternal(stream, index, (boolean[])null, false, (byte)102);
   }

   public void send(ByteStream stream, int index, int i1) {
      try {
         sendInternal(stream, index, (boolean[])null, false, (byte)116);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.ag(" + ')');
      }
   }

   public void assignIndices() {
      for(int i = 0; i < nodes.length; ++i) {
         nodes[i].renderIndex = i;
      }

   }

   public ModelBuffer getNodeChecked(int i) {
      return i >= size(-1009985795)?null:nodes[i];
   }

   public static int countOf(SceneLayer layer) {
      return layer == null?layer.getNodesCopy().length:layer.nodes.length;
   }

   // Falls back to ModelPool when the primary decoder cannot be created.
   public static Decoder createDecoder(byte b) {
      try {
         try {
            // Catching Throwable means any error from the Decoder constructor, not just
            // exceptions, selects the ModelPool fallback.
            return new Decoder();
         } catch (Throwable e) {
            return new ModelPool();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.ax(" + ')');
      }
   }

   ModelBuffer[] getNodesArray(int i) {
      try {
         return nodes;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.ab(" + ')');
      }
   }

   // Returns 1 when the opcode was handled here, 2 otherwise.
   static int executeOp(int i, ScriptContext context, boolean z, int i1) {
      try {
         // Opcode 3400 reads a parser-state id and a key from the int stack and pushes that
         // state's string for the key.
         if(i == 3400) {
            // Each opcode branch throws instead of running when i1 is -1510882375 or less.
            if(i1 <= -1510882375) {
               throw new IllegalStateException();
            } else {
               ScriptState.stackPointer -= 240082458;
               int i2 = IntStack.ints[-324749371 * ScriptState.stackPointer];
               int i3 = IntStack.ints[1 + ScriptState.stackPointer * -324749371];
               ParserState state = TriangleFilter.forId(i2, 530175687);
               if(!state.hasType('s', (byte)-6)) {
                  ;
               }

               IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = state.getString(i3, -1652195152);
               return 1;
            }
         } else if(3408 == i) {
            ScriptState.stackPointer -= 480164916;
            char c = (char)IntStack.ints[ScriptState.stackPointer * -324749371];
            char c1 = (char)IntStack.ints[1 + ScriptState.stackPointer * -324749371];
            int i2 = IntStack.ints[-324749371 * ScriptState.stackPointer + 2];
            int i3 = IntStack.ints[3 + ScriptState.stackPointer * -324749371];
            ParserState state = TriangleFilter.forId(i2, 1708727636);
            if(ParserState.acceptsKey(state, c, 1682366299)) {
               if(i1 <= -1510882375) {
                  throw new IllegalStateException();
               }

               if(state.hasType(c1, (byte)-11)) {
                  if(state.hasType('s', (byte)-5)) {
                     if(i1 <= -1510882375) {
                        throw new IllegalStateException();
                     }

                     IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = state.getString(i3, -1652195152);
                  } else if(state.hasType('\u00cf', (byte)-1)) {
                     IntStack.longs[(Tier2.counter -= 1297854163) * 18294437 - 1] = ParserState.getLong(state, i3, -980214786);
                  } else {
                     IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = state.getInt(i3, -1739848449);
                  }

                  return 1;
               }

               if(i1 <= -1510882375) {
                  throw new IllegalStateException();
               }
            }

            // 115 is 's'; when the lookup fails, a default string, 0L or 0 is pushed to match the
            // requested type so the stack shape stays the same.
            if(c1 == 115) {
               if(i1 <= -1510882375) {
                  throw new IllegalStateException();
               }

               IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = StringConstants.defaultString;
            } else if(c1 == '\u00cf') {
               if(i1 <= -1510882375) {
                  throw new IllegalStateException();
               }

               IntStack.longs[(Tier2.counter -= 1297854163) * 18294437 - 1] = 0L;
            } else {
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
            }

            return 1;
         } else if(3411 == i) {
            if(i1 <= -1510882375) {
               throw new IllegalStateException();
            } else {
               ScriptState.stackPointer -= 120041229;
               ParserState state = TriangleFilter.forId(IntStack.ints[ScriptState.stackPointer * -324749371], 697661822);
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = state.getCount(1033162533);
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.bj(" + ')');
      }
   }

   void relink(int i) {
      // Unlike relinkAll, this runs updateAll first and does not renumber nodes before linking.
      updateAll();

      try {
         ModelBuffer[] nodeArray = this.nodes;

         for(int i1 = 0; i1 < nodeArray.length; ++i1) {
            if(i <= 2130045616) {
               return;
            }

            ModelBuffer node = nodeArray[i1];
            if(-521703669 * node.flags >= 0) {
               if(i <= 2130045616) {
                  return;
               }

               node.parent = this.nodes[node.flags * -521703669];
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ef.az(" + ')');
      }
   }
}
