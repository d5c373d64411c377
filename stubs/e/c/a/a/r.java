// Stand-in for the Play Billing client library (no real service, no IPC).
package e.c.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The client's connection object. Nothing is ever bound; it only carries the pending setup
 * listener c, which is dropped (with b set) when the connection is ended under lock a_4.
 */
public class r implements ServiceConnection {

    public final Object a_4 = new Object();
    public boolean b;
    public SetupListener c;

    public r(SetupListener listener) {
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
