/*
 * A TimerTask whose only working state is a tick counter; the stored service is never read inside
 * this class.
 */
package lib.app.main.core.features;

import android.util.Log;

import com.velledor.locator.ame.appdata.MyBGService;

import java.util.TimerTask;

/**
 * MyBGService's once-a-second task: it counts its ticks and logs the count.
 */
public class ServiceTickTask extends TimerTask {

    public MyBGService service;
    /**
     * Incremented on the Timer's own thread, so the first logged value is 1.
     */
    public int counter = 0;

    public ServiceTickTask(MyBGService service) {
        this.service = service;
    }

    @Override
    public void run() {
        counter++;
        Log.i("Count", "=========  " + counter);
    }
}
