/*
 * Walks a circular doubly linked list from the node after its sentinel until the cursor comes back
 * round to the sentinel. remove unlinks the node most recently returned by next, found as the
 * cursor's predecessor.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class NodeIterator implements Iterator {

   public final LinkedQueue list;

   public LinkedEntry cursor;

   public NodeIterator(LinkedQueue list) {
      super();
      this.list = list;
      this.cursor = this.list.sentinel.getNext();
   }

   @Override
   public boolean hasNext() {
      return this.cursor != this.list.sentinel;
   }

   @Override
   public LinkedEntry next() {
      if(this.cursor == this.list.sentinel) {
         throw new NoSuchElementException();
      } else {
         LinkedEntry current = this.cursor;
         this.cursor = this.cursor.getNext();
         return current;
      }
   }

   @Override
   public void remove() {
      LinkedEntry previous = this.cursor.getPrevious();
      // A sentinel predecessor means next has not yet returned a node.
      if(previous == this.list.sentinel) {
         throw new IllegalStateException();
      } else {
         previous.remove();
      }
   }

}
