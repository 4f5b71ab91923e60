// Plays the host's part: the app creates the two peers, and the DFU service calls them during one
// update. Each call that reaches the stand-in for the managed side is printed.
import java.util.Arrays;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.no.nordicsemi.android.dfu.DfuLogListenerImplementor;
import mono.no.nordicsemi.android.dfu.DfuProgressListenerImplementor;
import no.nordicsemi.android.dfu.DfuLogListener;
import no.nordicsemi.android.dfu.DfuProgressListener;

/**
 * Acts as the host: builds both peers and plays one DFU session against them.
 */
public class DfuUpdate
{
	public static void main (String[] args)
	{
		// Must be set before any listener call, because Runtime.invoke calls the handler with no
		// null check.
		Runtime.handler = (peer, method, values) -> System.out.println (method + " " + Arrays.toString (values));
		DfuLogListenerImplementor log = new DfuLogListenerImplementor ();
		DfuProgressListenerImplementor progress = new DfuProgressListenerImplementor ();
		// Sends a full successful run, then an error and an abort, for one device address.
		update (log, progress, "C4:7F:51:0A:12:9E");
		// The progress peer now holds the log peer through the GC-bridge reference list until the
		// clear on the next line.
		progress.monodroidAddReference (log);
		progress.monodroidClearReferences ();
		// Looks up the type name that TypeManager.Activate stored for this instance. It prints
		// null if none was stored.
		System.out.println ("activated as " + TypeManager.activated.get (log));
		System.out.println ("activated as " + TypeManager.activated.get (progress));
	}

	/** What the DFU service calls during one update. */
	static void update (DfuLogListener log, DfuProgressListener progress, String device)
	{
		progress.onDeviceConnecting (device);
		progress.onDeviceConnected (device);
		progress.onDfuProcessStarting (device);
		progress.onDfuProcessStarted (device);
		progress.onEnablingDfuMode (device);
		// Percent 10 of part 1 of 2. The last call reaches 100 on part 2 of 2.
		progress.onProgressChanged (device, 10, 12.5f, 11.75f, 1, 2);
		progress.onProgressChanged (device, 55, 14.0f, 13.25f, 1, 2);
		progress.onProgressChanged (device, 100, 15.5f, 14.5f, 2, 2);
		progress.onFirmwareValidating (device);
		progress.onDeviceDisconnecting (device);
		progress.onDeviceDisconnected (device);
		progress.onDfuCompleted (device);
		// Sent through the other peer, so it is printed as n_onLogEvent.
		log.onLogEvent (device, 10, "Upload completed");
		progress.onError (device, 4096, 1, "GATT ERROR");
		progress.onDfuAborted (device);
	}
}
