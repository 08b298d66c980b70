/*
 * Runs ECTaskItem listeners on a shared executor and hands their results back through a static
 * Handler. execute fetches the value on a pool thread, stores it in a static map under
 * item.toString() and posts the item as a Message. handleMessage reads the value back, calls the
 * matching update method and removes the entry. The Handler takes the Looper of the thread that
 * loads the class, so update callbacks run on that thread.
 */
package com.ec.task.thread;

import android.os.Handler;
import android.os.Message;

import com.ec.task.ECTaskItem;
import com.ec.task.ECTaskListListener;
import com.ec.task.ECTaskObjectListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class ECTaskPool {

    private static ECTaskPool abTaskPool = null;
    private static HashMap<String, Object> result;
    public static Executor mExecutorService = null;

    private ECTaskPool() {
        result = new HashMap<String, Object>();
        mExecutorService = ECThreadFactory.getExecutorService();
    }

    /**
     * Creating the instance also sets the static map and executor that execute depends on.
     */
    public static ECTaskPool getInstance() {
        if (abTaskPool == null) {
            abTaskPool = new ECTaskPool();
        }
        return abTaskPool;
    }

    public void execute(final ECTaskItem item) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An item without a listener is dropped here, with nothing stored and no
                    // message sent.
                    if (item.getListener() != null) {
                        Object value;
                        if (item.getListener() instanceof ECTaskListListener) {
                            value = ((ECTaskListListener) item.getListener()).getList();
                        } else if (item.getListener() instanceof ECTaskObjectListener) {
                            value = ((ECTaskObjectListener) item.getListener()).getObject();
                        } else {
                            item.getListener().get();
                            value = null;
                        }
                        synchronized (ECTaskPool.class) {
                            // The class lock guards the map because pool threads write to it while
                            // the Handler thread reads and removes entries.
                            result.put(item.toString(), value);
                        }
                        Message msg = handler.obtainMessage();
                        msg.obj = item;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // An exception from the listener skips both storing and posting, so update
                    // never runs for that item.
                    e.printStackTrace();
                }
            }
        });
    }

    private static Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            ECTaskItem item = (ECTaskItem) msg.obj;
            Object value;
            synchronized (ECTaskPool.class) {
                value = result.get(item.toString());
            }
            if (item.getListener() instanceof ECTaskListListener) {
                ((ECTaskListListener) item.getListener()).update((List<Object>) value);
            } else if (item.getListener() instanceof ECTaskObjectListener) {
                ((ECTaskObjectListener) item.getListener()).update(value);
            } else {
                item.getListener().update();
            }
            // The entry is removed after update so that the map does not keep values from finished
            // tasks.
            synchronized (ECTaskPool.class) {
                result.remove(item.toString());
            }
        }
    };


}
