/*
 * The pass counter starts at 0 and only init advances it. So init must be called twice before add
 * records anything, and a third time before getNext reads. Each init call also rewinds reading to
 * the start.
 */
package btools.codec;

/**
 * Int FIFO that is filled during the second pass and read back during the third.
 * Outside the third pass getNext returns 1.
 */
public class IntegerFifo3Pass {

  private int[] items;
  private int size;
  private int pos;
  private int pass;


  public IntegerFifo3Pass(int initialCapacity) {
    // Capacity is always at least 4, so doubling a full array always makes it larger.
    this.items = initialCapacity < 4 ? new int[4] : new int[initialCapacity];
  }

  private int get(int idx) {
    if (idx >= this.size) {
      throw new IndexOutOfBoundsException("list size=" + this.size + " idx=" + idx);
    } else return items[idx];
  }

  public void add(int item) {
    if (pass == 2) {
      int size = this.size;
      int[] es = this.items;
      if (size == es.length) {
        int[] newArray = new int[size * 2];
        System.arraycopy(es, 0, newArray, 0, size);
        this.items = newArray;
      }
      items[this.size++] = item;
    }
  }

  public int getNext() {
    return pass == 3 ? get(this.pos++) : 1;
  }

  public void init() {
    this.pass++;
    this.pos = 0;
  }

}
