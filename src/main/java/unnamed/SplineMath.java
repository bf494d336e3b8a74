/*
 * Evaluates keyframed curves stored in a CurveTrack at a given time. A time before the first key
 * or after the last key is either held at that end key's value or folded back into the key range
 * by the extrapolation methods, which then call evaluateCurve again. A time inside the range finds
 * its segment and turns that segment's key data into cubic coefficients stored on the track. Those
 * coefficients are rebuilt only while needsRebuild is set. A looping track evaluates a Bézier
 * whose time cubic is inverted with CubicRootSolver, after its handles are clamped by the
 * clampToMonotone and clampControlPoints helpers. A non-looping track evaluates a Hermite cubic in
 * elapsed time.
 */
package unnamed;

public class SplineMath {
   /**
    * Math.ulp(1.0F) is the gap between 1.0f and the next larger float, 2^-23. The clamping code
    * adds or subtracts it so that clamped points land just inside a boundary rather than exactly
    * on it.
    */
   public static final float EPSILON = Math.ulp(1.0F);
   /**
    * Float approximations of 4/3, 2/3 and 1/3. The same literals appear inline below: 1/3 places
    * the Bézier control points, 1/3 and 2/3 are the handle pair that sets dirtyFlag, and 4/3 is
    * the limit tested in clampControlPoints.
    */
   static final float FOUR_THIRDS = 1.3333334F;
   static final float TWO_THIRDS = 0.6666667F;
   static final float ONE_THIRD = 0.33333334F;
   public static final float TWO_EPSILON = 2.0F * EPSILON;
   static final int CACHE_SIZE = 256;

   /**
    * Sets the state's mode to CurveMode.DEFAULT. The caller must pass a non-null state, because
    * the mode is written on it.
    */
   public static void init(CurveState state) {
      if (state == null) state.reset();
      state.mode = CurveMode.DEFAULT;
   }

   // Maps a time outside the key range back into it according to the track's start/end mode.
   static float computeExtrapolated(CurveTrack track, float time, boolean beforeStart) {
      // A null track, or one with no keys, gives 0. Key times are multiplied by the same constant
      // factor here and everywhere else they are compared with a time argument, so comparisons
      // stay in one scale.
      if (null != track && track.countKeys((byte)-21) != 0) {
         float firstTime = track.keys[0].time * 1210377865;
         float lastTime = track.keys[track.countKeys((byte)-21) - 1].time * 1210377865;
         float span = lastTime - firstTime;
         // A single key, or keys that all share one time, gives a zero span; this returns the
         // first value and avoids dividing by zero below.
         if (span == 0.0F) {
            return track.keys[0].value;
         } else {
            float value;
            // Distance outside the range is measured from the nearer end in units of span. After
            // the end it is positive; before the start it is negative.
            if (time > lastTime) {
               value = (time - lastTime) / span;
            } else {
               value = (time - firstTime) / span;
            }

            // Example with keys at 0 and 10 and time 25: value is 1.5, whole 1, remainder 5,
            // cycles 2, parity 0. With time -3: value is -0.3, whole 0 (the cast truncates toward
            // zero), remainder 3, cycles 1, parity 0.5.
            float whole = (float)((int)value);
            float remainder = Math.abs(value - whole) * span;
            float cycles = Math.abs(whole + 1.0F);
            float halfCycles = cycles / 2.0F;
            float parity = halfCycles - (float)((int)halfCycles);
            float localTime;
            if (beforeStart) {
               // MAX alternates direction by cycle parity. For time -3 (parity 0.5) it maps to
               // firstTime + 3; for an even cycle count it maps to lastTime - 3.
               if (Rank.MAX == track.startTable) {
                  if (parity != 0.0F) {
                     localTime = firstTime + remainder;
                  } else {
                     localTime = lastTime - remainder;
                  }
               } else if (track.startTable != Rank.MEDIUM && Rank.HIGH != track.startTable) {
                  if (Rank.LOW == track.startTable) {
                     float delta = firstTime - time;
                     float slopeOut = track.keys[0].outSlope;
                     float slopeIn = track.keys[0].inSlope;
                     value = track.keys[0].value;
                     if (slopeOut != 0.0F) {
                        value -= slopeIn * delta / slopeOut;
                     }

                     return value;
                  }

                  // Any start mode other than MAX, MEDIUM, HIGH and LOW uses the remainder itself
                  // as the local time, not an offset added to firstTime.
                  localTime = remainder;
               } else {
                  // MEDIUM and HIGH count back from the last key. With keys at 0 and 10, time -3
                  // maps to 7.
                  localTime = lastTime - remainder;
               }
            } else if (track.endTable == Rank.MAX) {
               if (0.0F != parity) {
                  localTime = lastTime - remainder;
               } else {
                  localTime = firstTime + remainder;
               }
            } else if (track.endTable != Rank.MEDIUM && track.endTable != Rank.HIGH) {
               if (Rank.LOW == track.endTable) {
                  float delta = time - lastTime;
                  float outLength = track.keys[track.countKeys((byte)-77) - 1].outLength;
                  float inLength = track.keys[track.countKeys((byte)-8) - 1].inLength;
                  value = track.keys[track.countKeys((byte)-111) - 1].value;
                  if (0.0F != outLength) {
                     value += inLength * delta / outLength;
                  }

                  return value;
               }

               localTime = remainder;
            } else {
               localTime = firstTime + remainder;
            }

            // The folded time is evaluated through the normal segment path. HIGH then shifts the
            // result by a whole number of value rises, so each repeat continues from where the
            // previous one ended.
            value = evaluateCurve(track, localTime);
            // Example: first value 1, last value 4, cycles 2. Before the start the result is
            // lowered by 6; after the end it is raised by 6.
            if (beforeStart && track.startTable == Rank.HIGH) {
               value -= (track.keys[track.countKeys((byte)-82) - 1].value - track.keys[0].value) * cycles;
            } else if (!beforeStart && Rank.HIGH == track.endTable) {
               value += cycles * (track.keys[track.countKeys((byte)-51) - 1].value - track.keys[0].value);
            }

            return value;
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Converts four Bézier control points to power-basis coefficients, so B(t) = minTime + weight·t
    * + bias·t² + maxTime·t³. Derivation: weight = 3(p1−p0), bias = 3(p0−2p1+p2), maxTime =
    * p3−3p2+3p1−p0. Example: points 0, 1/3, 2/3, 1 give d1 = d2 = d3 = 1/3 and dd = 0, so the
    * result is B(t) = t. The looping path uses these fields as the time polynomial of a segment.
    */
   static void setCubicCoefficients(float p0, float p1, float p2, float p3, CurveTrack track) {
      float d1 = p1 - p0;
      float d2 = p2 - p1;
      float d3 = p3 - p2;
      float dd = d2 - d1;
      track.maxTime = d3 - d2 - dd;
      track.bias = dd + dd + dd;
      track.weight = d1 + (d1 + d1);
      track.minTime = p0;
   }

   /**
    * Returns the curve value at time. Before the first key or after the last key, the value is
    * held when that end's table is NONE and extrapolated otherwise. A time exactly equal to an end
    * key's time falls through to the segment lookup.
    */
   static float evaluateCurve(CurveTrack track, float time) {
      if (null != track && track.countKeys((byte)-126) != 0) {
         if (time < track.keys[0].time * 1210377865) {
            if (track.startTable == Rank.NONE) {
               return track.keys[0].value;
            } else {
               return computeExtrapolated(track, time, true);
            }
         } else if (time > track.keys[track.countKeys((byte)-40) - 1].time * 1210377865) {
            if (Rank.NONE == track.endTable) {
               return track.keys[track.countKeys((byte)-49) - 1].value;
            } else {
               return computeExtrapolated(track, time, false);
            }
         } else if (track.closed) {
            return track.keys[0].value;
         } else {
            // The returned key is used as the start of the span and its next key as the end. A
            // null result gives 0.
            CurveSegment segment = track.keyAtTime(time, 1391304917);
            boolean flat = false;
            boolean step = false;
            if (null != segment) {
               // Both lengths 0 means the segment holds a constant value. Both lengths
               // Float.MAX_VALUE means it jumps to the next key's value. A key with no next key is
               // treated as constant.
               if (0.0F == segment.outLength && segment.inLength == 0.0F) {
                  flat = true;
               } else if (segment.outLength == Float.MAX_VALUE && Float.MAX_VALUE == segment.inLength) {
                  step = true;
               } else if (null != segment.next) {
                  // Coefficients are computed only while needsRebuild is set, and the flag is
                  // cleared afterwards. Later calls reuse whatever coefficients are stored on the
                  // track.
                  if (track.needsRebuild) {
                     float startTime = segment.time * 1210377865;
                     float startValue = segment.value;
                     // Bézier control points sit a third of the way along each tangent. The start
                     // uses this key's outLength and inLength; the end uses the next key's
                     // outSlope and inSlope.
                     float ctrlTime1 = 0.33333334F * segment.outLength + startTime;
                     float ctrlValue1 = segment.inLength * 0.33333334F + startValue;
                     float endTime = segment.next.time * 1210377865;
                     float endValue = segment.next.value;
                     float ctrlTime2 = endTime - 0.33333334F * segment.next.outSlope;
                     float ctrlValue2 = endValue - 0.33333334F * segment.next.inSlope;
                     // A looping track stores a Bézier (time and value cubics) through
                     // setupHermiteSegment. Otherwise a Hermite cubic in elapsed time is stored in
                     // minTime, weight, bias and maxTime, so these fields mean different things in
                     // the two modes.
                     if (track.looping) {
                        setupHermiteSegment(track, startTime, ctrlTime1, ctrlTime2, endTime, startValue, ctrlValue1, ctrlValue2, endValue);
                     } else if (track != null) {
                        track.lowBound = startTime;
                        float duration = endTime - startTime;
                        float rise = endValue - startValue;
                        float startHandle = ctrlTime1 - startTime;
                        float startSlope = 0.0F;
                        float endSlope = 0.0F;
                        // A zero handle length would divide by zero, so that end's slope falls
                        // back to 0.
                        if (0.0F != startHandle) {
                           startSlope = (ctrlValue1 - startValue) / startHandle;
                        }

                        float endHandle = endTime - ctrlTime2;
                        if (0.0F != endHandle) {
                           endSlope = (endValue - ctrlValue2) / endHandle;
                        }

                        // Hermite coefficients in dt, with d as duration: cubic (d·m0 + d·m1 −
                        // 2·rise)/d³, quadratic (3·rise − 2·d·m0 − d·m1)/d². Example: values 0 to
                        // 4 over d = 2 with both slopes 2 give cubic 0 and quadratic 0, a straight
                        // line.
                        float invDurationSq = 1.0F / (duration * duration);
                        float startTerm = duration * startSlope;
                        float endTerm = duration * endSlope;
                        track.minTime = invDurationSq * (startTerm + endTerm - rise - rise) / duration;
                        track.weight = (rise + (rise + rise) - startTerm - startTerm - endTerm) * invDurationSq;
                        track.bias = startSlope;
                        track.maxTime = startValue;
                     }

                     track.needsRebuild = false;
                  }
               } else {
                  flat = true;
               }

               if (flat) {
                  return segment.value;
               } else if (step) {
                  // A step segment returns its own value only at exactly its start time, or when
                  // it has no next key; at any later time it returns the next key's value.
                  return time != segment.time * 1210377865 && segment.next != null ? segment.next.value : segment.value;
               } else {
                  if (track.looping) {
                     float result;
                     if (track == null) {
                        result = 0.0F;
                     } else {
                        float fraction;
                        // Exact endpoint times give exactly 0 or 1, so no rounding from the
                        // division affects them. tension holds the segment end time set by
                        // setupHermiteSegment.
                        if (time == track.lowBound) {
                           fraction = 0.0F;
                        } else if (time == track.tension) {
                           fraction = 1.0F;
                        } else {
                           fraction = (time - track.lowBound) / (track.tension - track.lowBound);
                        }

                        float param;
                        // dirtyFlag is set when the handles were exactly 1/3 and 2/3. Per
                        // setCubicCoefficients that time cubic is t itself, so the fraction is
                        // used directly with no root solve.
                        if (track.dirtyFlag) {
                           param = fraction;
                        } else {
                           param = 0.0F;
                           // The time cubic's coefficients in ascending order, with the fraction
                           // subtracted from the constant term. A root is therefore a parameter
                           // whose time equals the fraction.
                           float[] coefficients = new float[]{track.minTime - fraction, track.weight, track.bias, track.maxTime};
                           float[] roots = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                           int rootCount = CubicRootSolver.solve(coefficients, 3, 0.0F, true, 1.0F, true, roots, 894678397);
                           // The root is used only when the solver reports exactly one; otherwise
                           // param stays 0 and the result is the segment's start value.
                           if (rootCount == 1) {
                              param = roots[0];
                           }
                        }

                        // Horner form of offset + tempValue·p + highBound·p² + scale·p³, the value
                        // cubic built in setupHermiteSegment.
                        result = track.offset + param * (param * (track.scale * param + track.highBound) + track.tempValue);
                     }

                     return result;
                  }

                  float result;
                  if (track == null) {
                     result = 0.0F;
                  } else {
                     // Horner form of maxTime + bias·dt + weight·dt² + minTime·dt³, the Hermite
                     // cubic stored by the non-looping rebuild. lowBound holds the segment start
                     // time.
                     float dt = time - track.lowBound;
                     result = track.maxTime + (track.bias + dt * (track.minTime * dt + track.weight)) * dt;
                  }

                  return result;
               }
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Follows the same steps as computeExtrapolated, with the same results for every mode; the
    * folded time is likewise evaluated through evaluateCurve.
    */
   static float computeExtrapolatedAlt(CurveTrack track, float time, boolean beforeStart) {
      if (null != track && track.countKeys((byte)-23) != 0) {
         float firstTime = track.keys[0].time * 1210377865;
         float lastTime = track.keys[track.countKeys((byte)-64) - 1].time * 1210377865;
         float span = lastTime - firstTime;
         if (span == 0.0F) {
            return track.keys[0].value;
         } else {
            float value;
            if (time > lastTime) {
               value = (time - lastTime) / span;
            } else {
               value = (time - firstTime) / span;
            }

            float whole = (float)((int)value);
            float remainder = Math.abs(value - whole) * span;
            float cycles = Math.abs(whole + 1.0F);
            float halfCycles = cycles / 2.0F;
            float parity = halfCycles - (float)((int)halfCycles);
            float localTime;
            if (beforeStart) {
               if (Rank.MAX == track.startTable) {
                  if (parity != 0.0F) {
                     localTime = firstTime + remainder;
                  } else {
                     localTime = lastTime - remainder;
                  }
               } else if (track.startTable != Rank.MEDIUM && Rank.HIGH != track.startTable) {
                  if (Rank.LOW == track.startTable) {
                     float delta = firstTime - time;
                     float slopeOut = track.keys[0].outSlope;
                     float slopeIn = track.keys[0].inSlope;
                     value = track.keys[0].value;
                     if (slopeOut != 0.0F) {
                        value -= slopeIn * delta / slopeOut;
                     }

                     return value;
                  }

                  localTime = remainder;
               } else {
                  localTime = lastTime - remainder;
               }
            } else if (track.endTable == Rank.MAX) {
               if (0.0F != parity) {
                  localTime = lastTime - remainder;
               } else {
                  localTime = firstTime + remainder;
               }
            } else if (track.endTable != Rank.MEDIUM && track.endTable != Rank.HIGH) {
               if (Rank.LOW == track.endTable) {
                  float delta = time - lastTime;
                  float outLength = track.keys[track.countKeys((byte)-88) - 1].outLength;
                  float inLength = track.keys[track.countKeys((byte)-76) - 1].inLength;
                  value = track.keys[track.countKeys((byte)-96) - 1].value;
                  if (0.0F != outLength) {
                     value += inLength * delta / outLength;
                  }

                  return value;
               }

               localTime = remainder;
            } else {
               localTime = firstTime + remainder;
            }

            // HIGH adds or subtracts cycles times the first-to-last value rise, as in
            // computeExtrapolated.
            value = evaluateCurve(track, localTime);
            if (beforeStart && track.startTable == Rank.HIGH) {
               value -= (track.keys[track.countKeys((byte)-58) - 1].value - track.keys[0].value) * cycles;
            } else if (!beforeStart && Rank.HIGH == track.endTable) {
               value += cycles * (track.keys[track.countKeys((byte)-62) - 1].value - track.keys[0].value);
            }

            return value;
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Follows the same steps as computeExtrapolated. Both directions are chosen by beforeStart, and
    * the folded time goes through evaluateCurve.
    */
   static float computeExtrapolatedBoth(CurveTrack track, float time, boolean beforeStart) {
      if (null != track && track.countKeys((byte)-2) != 0) {
         float firstTime = track.keys[0].time * 1210377865;
         float lastTime = track.keys[track.countKeys((byte)7) - 1].time * 1210377865;
         float span = lastTime - firstTime;
         if (span == 0.0F) {
            return track.keys[0].value;
         } else {
            float value;
            if (time > lastTime) {
               value = (time - lastTime) / span;
            } else {
               value = (time - firstTime) / span;
            }

            float whole = (float)((int)value);
            float remainder = Math.abs(value - whole) * span;
            float cycles = Math.abs(whole + 1.0F);
            float halfCycles = cycles / 2.0F;
            float parity = halfCycles - (float)((int)halfCycles);
            float localTime;
            if (beforeStart) {
               if (Rank.MAX == track.startTable) {
                  if (parity != 0.0F) {
                     localTime = firstTime + remainder;
                  } else {
                     localTime = lastTime - remainder;
                  }
               } else if (track.startTable != Rank.MEDIUM && Rank.HIGH != track.startTable) {
                  if (Rank.LOW == track.startTable) {
                     float delta = firstTime - time;
                     float slopeOut = track.keys[0].outSlope;
                     float slopeIn = track.keys[0].inSlope;
                     value = track.keys[0].value;
                     if (slopeOut != 0.0F) {
                        value -= slopeIn * delta / slopeOut;
                     }

                     return value;
                  }

                  localTime = remainder;
               } else {
                  localTime = lastTime - remainder;
               }
            } else if (track.endTable == Rank.MAX) {
               if (0.0F != parity) {
                  localTime = lastTime - remainder;
               } else {
                  localTime = firstTime + remainder;
               }
            } else if (track.endTable != Rank.MEDIUM && track.endTable != Rank.HIGH) {
               if (Rank.LOW == track.endTable) {
                  float delta = time - lastTime;
                  float outLength = track.keys[track.countKeys((byte)-85) - 1].outLength;
                  float inLength = track.keys[track.countKeys((byte)-118) - 1].inLength;
                  value = track.keys[track.countKeys((byte)-10) - 1].value;
                  if (0.0F != outLength) {
                     value += inLength * delta / outLength;
                  }

                  return value;
               }

               localTime = remainder;
            } else {
               localTime = firstTime + remainder;
            }

            // Only HIGH shifts the folded result; MAX, MEDIUM and the default mode return the
            // folded evaluation unchanged.
            value = evaluateCurve(track, localTime);
            if (beforeStart && track.startTable == Rank.HIGH) {
               value -= (track.keys[track.countKeys((byte)-62) - 1].value - track.keys[0].value) * cycles;
            } else if (!beforeStart && Rank.HIGH == track.endTable) {
               value += cycles * (track.keys[track.countKeys((byte)-96) - 1].value - track.keys[0].value);
            }

            return value;
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Any attempt to construct throws an Error, so the members are reached statically.
    */
   SplineMath() throws Throwable {
      throw new Error();
   }

   /**
    * Builds a looping segment's Bézier. Control times are normalised to handles in [0,1] and
    * clamped. When a handle moves, its control value is rescaled so the handle keeps its slope.
    * Then the time cubic is stored through setCubicCoefficients and the value cubic is stored in
    * scale, highBound, tempValue and offset.
    */
   static void setupHermiteSegment(CurveTrack track, float startTime, float ctrlTime1, float ctrlTime2, float endTime, float startValue, float ctrlValue1, float ctrlValue2, float endValue) {
      if (null == track) {
         return;
      }
      float duration = endTime - startTime;
      // A zero-length segment returns early, leaving the track's previous coefficients and bounds
      // in place.
      if (duration == 0.0F) {
         return;
      }
      float offset1 = ctrlTime1 - startTime;
      float offset2 = ctrlTime2 - startTime;
      // Handles are control times as fractions of the duration. Example: start 0, end 6, control
      // times 2 and 4 give 1/3 and 2/3.
      float[] handles = new float[]{offset1 / duration, offset2 / duration};
      // Exactly 1/3 and 2/3 make the time cubic the identity, so evaluation can skip root finding.
      track.dirtyFlag = handles[0] == 0.33333334F && 0.6666667F == handles[1];
      float original1 = handles[0];
      float original2 = handles[1];
      if (handles[0] < 0.0F) {
         handles[0] = 0.0F;
      }

      if (handles[1] > 1.0F) {
         handles[1] = 1.0F;
      }

      // A first handle past 1 or a second below -1 goes through monotone clamping, which may move
      // both handles.
      if (handles[0] > 1.0F || handles[1] < -1.0F) {
         clampToMonotone(handles);
      }

      // Scales the value offset by new handle / old handle. Example: old 1.5 clamped to 1.0 keeps
      // two-thirds of the offset. The guard avoids dividing by zero when the old handle was 0.
      if (original1 != handles[0]) {
         float clippedTime = handles[0] * duration + startTime;
         if (0.0F != original1) {
            ctrlValue1 = startValue + (ctrlValue1 - startValue) * handles[0] / original1;
         }
      }

      if (handles[1] != original2) {
         float clippedTime = startTime + handles[1] * duration;
         // The end handle is rescaled by its distance from 1, new over old; an old handle of
         // exactly 1 would divide by zero and is skipped.
         if (1.0F != original2) {
            ctrlValue2 = endValue - (1.0F - handles[1]) * (endValue - ctrlValue2) / (1.0F - original2);
         }
      }

      track.lowBound = startTime;
      track.tension = endTime;
      // The time cubic runs from 0 to 1 through the clamped handles; evaluation divides elapsed
      // time by tension − lowBound to get the fraction it solves for.
      setCubicCoefficients(0.0F, handles[0], handles[1], 1.0F, track);
      // Same Bézier-to-power conversion as setCubicCoefficients, applied to the four value control
      // points.
      float d1 = ctrlValue1 - startValue;
      float d2 = ctrlValue2 - ctrlValue1;
      float d3 = endValue - ctrlValue2;
      float dd = d2 - d1;
      track.scale = d3 - d2 - dd;
      track.highBound = dd + (dd + dd);
      track.tempValue = d1 + d1 + d1;
      track.offset = startValue;
   }

   /**
    * For a = values[0], upper and lower are the roots in x of x² + (a−2)x + (a−1)² = 0, the
    * boundary curve tested in clampToMonotone. values[1] is moved EPSILON inside whichever bound
    * it crosses. Example: a = 1.2 gives roots near 0.0536 and 0.7464, so 0.9 becomes about 0.7464
    * − EPSILON.
    */
   static void clampControlPoints(float[] values) {
      if (EPSILON + values[0] < 1.3333334F) {
         float b = values[0] - 2.0F;
         float c = values[0] - 1.0F;
         float root = (float)Math.sqrt((double)(b * b - c * 4.0F * c));
         float upper = 0.5F * (-b + root);
         if (EPSILON + values[1] > upper) {
            values[1] = upper - EPSILON;
         } else {
            float lower = 0.5F * (-b - root);
            if (values[1] < EPSILON + lower) {
               values[1] = lower + EPSILON;
            }
         }
      } else {
         // At a = 4/3 the discriminant (a−2)² − 4(a−1)² is 0 and the double root is 1/3; past it
         // there is no real root. Both values are pinned just below that tip.
         values[0] = 1.3333334F - EPSILON;
         values[1] = 0.33333334F - EPSILON;
      }

   }

   /**
    * Rewrites values[1] as its distance from 1, so both handles are measured inward from their own
    * end. Negatives are clamped to 0. The pair is clamped only when a handle exceeds 1 and a² + ab
    * + b² − 2a − 2b + 1 plus EPSILON is positive. The flip is undone at the end.
    */
   static void clampToMonotone(float[] values) {
      values[1] = 1.0F - values[1];
      if (values[0] < 0.0F) {
         values[0] = 0.0F;
      }

      if (values[1] < 0.0F) {
         values[1] = 0.0F;
      }

      if (values[0] > 1.0F || values[1] > 1.0F) {
         // Example: a = 1.5, b = 0 gives 0.25, so the pair is clamped. a = 1.2, b = 0.5 gives
         // −0.11, so the pair is left as is.
         if (1.0F + (values[0] * (values[0] - 2.0F + values[1]) + (values[1] - 2.0F) * values[1]) + EPSILON > 0.0F) {
            clampControlPoints(values);
         }
      }

      values[1] = 1.0F - values[1];
   }

   /**
    * Same steps as clampToMonotone: flip the second value, clamp negatives, test the quadratic,
    * possibly clamp, flip back.
    */
   static void clampToMonotoneAlt(float[] values) {
      values[1] = 1.0F - values[1];
      if (values[0] < 0.0F) {
         values[0] = 0.0F;
      }

      if (values[1] < 0.0F) {
         values[1] = 0.0F;
      }

      if (values[0] > 1.0F || values[1] > 1.0F) {
         if (1.0F + (values[0] * (values[0] - 2.0F + values[1]) + (values[1] - 2.0F) * values[1]) + EPSILON > 0.0F) {
            clampControlPoints(values);
         }
      }

      values[1] = 1.0F - values[1];
   }

   /**
    * Same steps as clampToMonotone; values must have at least two elements, and both are updated
    * in place.
    */
   static void clampToMonotoneThird(float[] values) {
      values[1] = 1.0F - values[1];
      if (values[0] < 0.0F) {
         values[0] = 0.0F;
      }

      if (values[1] < 0.0F) {
         values[1] = 0.0F;
      }

      if (values[0] > 1.0F || values[1] > 1.0F) {
         if (1.0F + (values[0] * (values[0] - 2.0F + values[1]) + (values[1] - 2.0F) * values[1]) + EPSILON > 0.0F) {
            clampControlPoints(values);
         }
      }

      values[1] = 1.0F - values[1];
   }

   /**
    * Same steps as evaluateCurve. Out-of-range times with a table other than NONE go through
    * computeExtrapolated, which evaluates the folded time with evaluateCurve.
    */
   static float evaluateCurveAlt(CurveTrack track, float time) {
      if (null != track && track.countKeys((byte)1) != 0) {
         if (time < track.keys[0].time * 1210377865) {
            if (track.startTable == Rank.NONE) {
               return track.keys[0].value;
            } else {
               return computeExtrapolated(track, time, true);
            }
         } else if (time > track.keys[track.countKeys((byte)-29) - 1].time * 1210377865) {
            if (Rank.NONE == track.endTable) {
               return track.keys[track.countKeys((byte)-28) - 1].value;
            } else {
               return computeExtrapolated(track, time, false);
            }
         } else if (track.closed) {
            return track.keys[0].value;
         } else {
            CurveSegment segment = track.keyAtTime(time, 1391304917);
            boolean flat = false;
            boolean step = false;
            if (null != segment) {
               if (0.0F == segment.outLength && segment.inLength == 0.0F) {
                  flat = true;
               } else if (segment.outLength == Float.MAX_VALUE && Float.MAX_VALUE == segment.inLength) {
                  step = true;
               } else if (null != segment.next) {
                  // The rebuild runs only while needsRebuild is set. It overwrites the
                  // coefficients shared through the track fields and then clears the flag.
                  if (track.needsRebuild) {
                     float startTime = segment.time * 1210377865;
                     float startValue = segment.value;
                     float ctrlTime1 = 0.33333334F * segment.outLength + startTime;
                     float ctrlValue1 = segment.inLength * 0.33333334F + startValue;
                     float endTime = segment.next.time * 1210377865;
                     float endValue = segment.next.value;
                     float ctrlTime2 = endTime - 0.33333334F * segment.next.outSlope;
                     float ctrlValue2 = endValue - 0.33333334F * segment.next.inSlope;
                     if (track.looping) {
                        setupHermiteSegment(track, startTime, ctrlTime1, ctrlTime2, endTime, startValue, ctrlValue1, ctrlValue2, endValue);
                     } else if (track != null) {
                        track.lowBound = startTime;
                        float duration = endTime - startTime;
                        float rise = endValue - startValue;
                        float startHandle = ctrlTime1 - startTime;
                        float startSlope = 0.0F;
                        float endSlope = 0.0F;
                        if (0.0F != startHandle) {
                           startSlope = (ctrlValue1 - startValue) / startHandle;
                        }

                        float endHandle = endTime - ctrlTime2;
                        if (0.0F != endHandle) {
                           endSlope = (endValue - ctrlValue2) / endHandle;
                        }

                        float invDurationSq = 1.0F / (duration * duration);
                        float startTerm = duration * startSlope;
                        float endTerm = duration * endSlope;
                        track.minTime = invDurationSq * (startTerm + endTerm - rise - rise) / duration;
                        track.weight = (rise + (rise + rise) - startTerm - startTerm - endTerm) * invDurationSq;
                        track.bias = startSlope;
                        track.maxTime = startValue;
                     }

                     track.needsRebuild = false;
                  }
               } else {
                  flat = true;
               }

               if (flat) {
                  return segment.value;
               } else if (step) {
                  return time != segment.time * 1210377865 && segment.next != null ? segment.next.value : segment.value;
               } else {
                  // A looping track maps time to a fraction of the segment, finds the Bézier
                  // parameter with that time (the fraction itself when dirtyFlag is set), and
                  // evaluates the value cubic there.
                  if (track.looping) {
                     float result;
                     if (track == null) {
                        result = 0.0F;
                     } else {
                        float fraction;
                        if (time == track.lowBound) {
                           fraction = 0.0F;
                        } else if (time == track.tension) {
                           fraction = 1.0F;
                        } else {
                           fraction = (time - track.lowBound) / (track.tension - track.lowBound);
                        }

                        float param;
                        if (track.dirtyFlag) {
                           param = fraction;
                        } else {
                           param = 0.0F;
                           float[] coefficients = new float[]{track.minTime - fraction, track.weight, track.bias, track.maxTime};
                           float[] roots = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                           int rootCount = CubicRootSolver.solve(coefficients, 3, 0.0F, true, 1.0F, true, roots, 653864010);
                           if (rootCount == 1) {
                              param = roots[0];
                           }
                        }

                        result = track.offset + param * (param * (track.scale * param + track.highBound) + track.tempValue);
                     }

                     return result;
                  }

                  float result;
                  if (track == null) {
                     result = 0.0F;
                  } else {
                     float dt = time - track.lowBound;
                     result = track.maxTime + (track.bias + dt * (track.minTime * dt + track.weight)) * dt;
                  }

                  return result;
               }
            } else {
               return 0.0F;
            }
         }
      } else {
         return 0.0F;
      }
   }
}
