/*
 * Lays out a text document's characters into lines, giving each segment an x and y, and defines
 * fourteen wrap mode instances numbered 0 to 13. wrapText walks a range from getLineRange. It ends
 * a line on a newline, on width overflow in multiline documents, or past the end, then places that
 * line's segments. For whole-text layouts it then shifts every row by the vertical alignment
 * offset.
 */
package unnamed;

public class TextWrapMode {
   static final TextWrapMode MODE_0;
   static final TextWrapMode MODE_1;
   static final TextWrapMode MODE_2;
   public static final TextWrapMode MODE_3;
   static final TextWrapMode MODE_4;
   public static final TextWrapMode MODE_5;
   static final TextWrapMode MODE_6;
   static final TextWrapMode MODE_7;
   static final TextWrapMode MODE_8;
   static final TextWrapMode MODE_9;
   static final TextWrapMode MODE_10;
   public static final TextWrapMode MODE_11;
   static final TextWrapMode MODE_12;
   static final TextWrapMode MODE_13;
   static ProfileData fontSource;
   public final int mode;

   public static void wrapText(TextDocument buffer, int from, int to) {
      if (buffer == null) {
         buffer.getMarginScaled();
      }

      if (!buffer.isEmpty(348927165) && buffer.font != null) {
         Pair range = TextDocument.getLineRange(buffer, from, to, 507558147);
         boolean wholeText = 0 == (Integer)range.first && (Integer)range.second == buffer.characters.size();
         int lineStart = (Integer)range.first;
         int lineWidth = 0;
         // A partial relayout continues from the first segment's current row; a whole-text layout
         // starts at 0.
         int lineY = wholeText ? 0 : ((Segment) buffer.characters.get((Integer)range.first)).y * -1444878478;
         int lineCount = 0;

         // When range.second equals the character count, the last step is past the end and flushes
         // the final line with a width of 0.
         for(int index = (Integer)range.first; index <= (Integer)range.second; ++index) {
            boolean pastEnd = index >= buffer.characters.size();
            Segment segment = (Segment) buffer.characters.get(pastEnd ? buffer.characters.size() - 1 : index);
            int segmentWidth = pastEnd ? 0 : buffer.measureChar(segment, false, (byte) 7);
            boolean newline = !pastEnd && segment.character == '\n';
            // Width wrapping applies only to multiline documents; a newline breaks the line in
            // either kind.
            boolean overflow = !pastEnd && buffer.isMultiline(138571214) && lineWidth + segmentWidth > 1062600889 * buffer.wrapWidth;
            if (newline || overflow || pastEnd) {
               int lineEnd = index;
               int carried = 0;
               int position;
               int scan;
               // Example with 10-unit characters, a wrap width of 40 and the text "ab cd": "d"
               // overflows, and the scan back finds the space at index 2. "ab" is placed, and the
               // space and "c" carry 20 units into the next line, which then holds " cd". With no
               // space or newline in the line, the break falls mid-word at the overflowing
               // character.
               if (overflow && 1911222201 * buffer.breakMode == 1) {
                  position = 0;

                  // Step back to the last space or newline so the word moves to the next line
                  for(scan = lineEnd; scan > lineStart; --scan) {
                     Segment candidate = (Segment) buffer.characters.get(scan);
                     position += scan < lineEnd ? buffer.measureChar(candidate, false, (byte) 8) : 0;
                     if (candidate.character == ' ' || candidate.character == '\n') {
                        lineEnd = scan;
                        lineWidth -= position;
                        carried = position;
                        break;
                     }
                  }
               }

               // Each line starts at -alignDelta(lineWidth), so horizontal alignment moves every
               // segment of the line by the same amount.
               position = -buffer.alignDelta(lineWidth, (byte) -113);

               for(scan = lineStart; scan < lineEnd; ++scan) {
                  Segment placed = (Segment) buffer.characters.get(scan);
                  int placedWidth = buffer.measureChar(placed, false, (byte) 92);
                  placed.x = position * -1084672117;
                  placed.y = lineY * 822615700;
                  position += placedWidth;
               }

               lineStart = lineEnd;
               lineWidth = carried;
               lineY += buffer.getLineSpacing((byte) 32);
               ++lineCount;
            }

            // The character that triggered the break counts toward the new line, so a newline
            // begins the next line rather than ending this one.
            lineWidth += pastEnd ? 0 : segmentWidth;
         }

         // Vertical alignment runs only on a whole-text layout, shifting every segment by
         // alignOffset of the total height.
         if (0 != buffer.alignment * -2110789749 && wholeText) {
            int shift = buffer.alignOffset(lineCount * buffer.getLineSpacing((byte) -16), 58465824);

            for(int i = 0; i < buffer.characters.size(); ++i) {
               Segment item = (Segment) buffer.characters.get(i);
               item.y -= shift * -170636343;
            }
         }

      }
   }

   /**
    * Each of the fourteen instances stores its mode times a fixed multiplier.
    */
   TextWrapMode(int mode) {
      this.mode = mode * 1132328749;
   }

   static {
      MODE_0 = new TextWrapMode(0);
      MODE_1 = new TextWrapMode(1);
      MODE_2 = new TextWrapMode(2);
      MODE_3 = new TextWrapMode(3);
      MODE_4 = new TextWrapMode(4);
      MODE_5 = new TextWrapMode(5);
      MODE_6 = new TextWrapMode(6);
      MODE_7 = new TextWrapMode(7);
      MODE_8 = new TextWrapMode(8);
      MODE_9 = new TextWrapMode(9);
      MODE_10 = new TextWrapMode(10);
      MODE_11 = new TextWrapMode(11);
      MODE_12 = new TextWrapMode(12);
      MODE_13 = new TextWrapMode(13);
   }
}
