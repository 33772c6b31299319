package unnamed;

import java.util.LinkedList;

public final class ActionQueue {
    public LinkedList<QueueEntry> stack=new LinkedList<QueueEntry>();

    public void push(QueueEntry entry){
        stack.push(entry);
    }

    public boolean hasPanels(){
        if(stack.peekFirst()!=null)
            return true;
        else
            return false;
    }


}
