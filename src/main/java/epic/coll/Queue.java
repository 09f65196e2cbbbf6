/*
 * Bounded circular queue over a growable Vector: addElement writes at the rear slot and
 * removeLastElement advances the front, both wrapping at the capacity, while elementAt reads by
 * offset from the front.
 */
package epic.coll;

import epic.db.util.util;

import java.util.Vector;

final
class Queue {

    private int _front;
    private int _rear;

    public Queue() {
    this(Integer.MAX_VALUE);
    }

    public Queue(int n) {
    this._capacity = n;
    this.removeAllElements();
    }

    private java.util.Vector _contents = new java.util.Vector();
    int _capacity;
    int _length;

    public void addElement(Object o) {

    util.assert_(this._length < this._capacity);

    // append only when the rear slot has not been allocated yet
    if ( this._contents.size() == this._rear ) {
        this._contents.addElement(o);
    }
    else {
        this._contents.setElementAt(o, this._rear);
    }
    // Rear wraps to slot zero at capacity, so with capacity 3 slots fill as 0, 1, 2, then 0 again
    // via setElementAt.
    if ( ++this._rear == this._capacity ) this._rear =0;
    this._length++;
    }

    public void removeLastElement() {
    util.assert_(this._length > 0);
    // Drops the oldest element by advancing the front; its Vector slot is left until overwritten.
    if ( ++this._front == this._capacity ) this._front =0;
    this._length--;
    }

    public void removeAllElements() {
    this._front = 0;
    this._rear = 0;
    this._length = 0;
    }

    public Object elementAt(int i) {
    util.assert_(i>=0);
    util.assert_(i<this._front+this._length);
    // Offsets wrap past capacity: with capacity 4 and front 3, index 2 reads slot 1.
    if ( (i+=this._front) >= this._capacity ) i -= this._capacity;
    return this._contents.elementAt(i);
    }

    public int length() {
    return this._length;
    }
}
