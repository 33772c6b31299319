/*
 * Keeps entries in a public list that callers may read directly.
 */
package unnamed;

import java.util.LinkedList;

public final class ActionQueue {
    public LinkedList<QueueEntry> queue=new LinkedList<QueueEntry>();

    public void enqueue(QueueEntry entry){
        // Inserts at the head, so the newest entry is first.
        queue.push(entry);
    }

    public boolean hasEntries(){
        if(queue.peekFirst()!=null)
            return true;
        else
            return false;
    }


}
