/*
 * Robolectric tests that drive the library's binder stubs and proxy through real Parcels, and
 * check its request builder, event emitter, log listener, factories and result callback. Each test
 * records what it sees as strings in calls and compares the whole list, so order matters. The
 * binder tests set token first, because send writes it ahead of the arguments, and send returning
 * null shows a code the stub refused.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zztx;
import com.google.android.gms.internal.ads.zzyd;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * JUnit 4 makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Must equal the descriptor the stub under test enforces, or the stub rejects the transaction.
     */
    private String token;

    /** Token, then args, as a caller writes them; the reply after its status, or null if refused. */
    private Parcel send(Binder stub, int code, Object... args) throws Exception {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        for (Object a : args) {
            // The runtime type picks the write, and anything that is not a Float, String or
            // Integer is cast to IBinder, so a boolean argument is sent as the int 1.
            if (a instanceof Float) data.writeFloat((Float) a);
            else if (a instanceof String) data.writeString((String) a);
            else if (a instanceof Integer) data.writeInt((Integer) a);
            else data.writeStrongBinder((IBinder) a);
        }
        // Binder.transact returns what onTransact returned, and false means the code was not
        // handled.
        if (!stub.transact(code, data, reply, 0)) return null;
        // Rewinds the reply, since the stub left the position after what it wrote.
        reply.setDataPosition(0);
        // Consumes the status header ahead of any result, and throws if the stub wrote an
        // exception instead.
        reply.readException();
        return reply;
    }

    @Test
    public void adListenerStub() throws Exception {
        token = "com.google.android.gms.ads.internal.client.IAdListener";
        AdListenerStub stub = new AdListenerStub() {
            public void onAdClosed() { calls.add("closed"); }
            public void onAdFailedToLoad(int e) { calls.add("failed " + e); }
            public void onAdLeftApplication() { calls.add("left"); }
            public void onAdLoaded() { calls.add("loaded"); }
            public void onAdOpened() { calls.add("opened"); }
            public void onAdClicked() { calls.add("clicked"); }
            public void onAdImpression() { calls.add("impression"); }
        };
        // Every code gets the int 3, but the expected list shows only code 2 reading it; the list
        // also fixes the order from code 1 to 7: closed, failed, left, loaded, opened, clicked,
        // impression.
        for (int code = 1; code <= 7; code++) send(stub, code, 3);
        assertEquals(Arrays.asList("closed", "failed 3", "left", "loaded", "opened", "clicked", "impression"), calls);
        // Code 8 lies past the last handled code, so transact returns false.
        assertNull(send(stub, 8));
    }

    @Test
    public void settingsManagerStub() throws Exception {
        token = "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager";
        // The callbacks compare asBinder() with b to check that each received binder reaches the
        // implementation as the same object.
        Binder b = new Binder();
        MobileAdsSettingsManagerStub stub = new MobileAdsSettingsManagerStub() {
            public void initialize() { calls.add("init"); }
            public void setAppVolume(float v) { calls.add("vol " + v); }
            public void setAppId(String s) { calls.add("id " + s); }
            public void setAppMuted(boolean m) { calls.add("muted " + m); }
            public void openDebugMenu(WrappedObject o, String s) { calls.add("debug " + (o.asBinder() == b) + s); }
            public void fetchAppSettings(String s, WrappedObject o) { calls.add("fetch " + s + (o.asBinder() == b)); }
            public float getAppVolume() { return 0.5f; }
            public boolean isAppMuted() { return true; }
            public String getVersionString() { return "v1"; }
            public void disableAdapter(String s) { calls.add("off " + s); }
            public void setAdapterRegistry(AdapterRegistry o) { calls.add("reg " + (o.asBinder() == b)); }
            public void setInitializationListener(InitializationListener o) { calls.add("listener " + (o.asBinder() == b)); }
            public List<zzyd> getAdapterStatuses() { return Arrays.asList(new zzyd(), new zzyd()); }
            public void setRequestConfiguration(zzyd c) { calls.add("conf " + (c != null)); }
        };
        // Code 4 gets the int 1 and the stub reports muted true, so a nonzero int is read as true.
        send(stub, 1); send(stub, 2, 0.25f); send(stub, 3, "app"); send(stub, 4, 1);
        send(stub, 5, b, "unit"); send(stub, 6, "app", b);
        // A delta of 0 requires the float to come back exactly.
        assertEquals(0.5f, send(stub, 7).readFloat(), 0f);
        // The boolean result true is read back as the int 1.
        assertEquals(1, send(stub, 8).readInt());
        assertEquals("v1", send(stub, 9).readString());
        send(stub, 10, "Adapter"); send(stub, 11, b); send(stub, 12, b);
        // createTypedArrayList reads a count and then that many entries, so a size of 2 shows that
        // both list elements were written.
        assertEquals(2, send(stub, 13).createTypedArrayList(zzyd.CREATOR).size());
        send(stub, 14, 1); // presence flag; zzyd writes no values
        // The getters for codes 7, 8, 9 and 13 add nothing here, so only the setters appear, in
        // the order they were sent.
        assertEquals(Arrays.asList("init", "vol 0.25", "id app", "muted true", "debug trueunit", "fetch apptrue",
                "off Adapter", "reg true", "listener true", "conf true"), calls);
        assertNull(send(stub, 15));
    }

    @Test
    public void instreamProxy() throws Exception {
        Binder ad = new Binder();
        // Plays the remote side: it enforces the callback descriptor, then records the code with
        // either the binder's identity for code 1 or the int for other codes.
        Binder remote = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
                calls.add(code + " " + (code == 1 ? data.readStrongBinder() == ad : data.readInt()));
                reply.writeNoException();
                return true;
            }
        };
        InstreamAdLoadCallbackProxy proxy = new InstreamAdLoadCallbackProxy(remote);
        // The lambda returns ad as its binder, so the remote should read back ad itself.
        proxy.onInstreamAdLoaded(() -> ad);
        proxy.onAdLoadFailed(3);
        // Loaded arrives as code 1 carrying ad, and a failed load arrives as code 2 carrying 3.
        assertEquals(Arrays.asList("1 true", "2 3"), calls);
    }

    @Test
    public void adRequestBuilder() {
        AdRequestBuilder builder = new AdRequestBuilder();
        // Built before any field is set, so it carries the default timeout of -1.
        zztx first = builder.build();
        builder.timeoutMillis = 5000L;
        zztx second = builder.build();
        assertEquals(-1L, first.timeoutMillis);
        assertEquals(5000L, second.timeoutMillis);
        // The test requires the extras Bundle to be passed through as the same object, not copied.
        assertSame(builder.extras, second.extras);
        assertEquals(-1, second.flags);
    }

    @Test
    public void appEventEmitter() {
        AppEventObserver observer = (name, info) -> calls.add(name + info);
        Set<ListenerEntry<AppEventObserver>> set = new HashSet<>();
        set.add(new ListenerEntry<>(observer));
        // The test expects the set to keep both entries for one observer, so the emitter reaches
        // it twice.
        set.add(new ListenerEntry<>(observer));
        new AppEventEmitter(set).onAppEvent("ev", "data");
        assertEquals(Arrays.asList("evdata", "evdata"), calls);
    }

    @Test
    public void logEventListener() {
        LogEventListener listener = new LogEventListener();
        listener.onEvent(null, Collections.singletonMap("string", "hello"));
        // With no "string" key the message reads "null", through string concatenation of the
        // missing value.
        listener.onEvent(null, Collections.<String, String>emptyMap());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) calls.add(item.msg);
        assertTrue(calls.containsAll(Arrays.asList("Received log message: hello", "Received log message: null")));
    }

    @Test
    public void factories() {
        // The one-element arrays are mutable holders that the lambdas read on each call.
        String[] url = {"a"};
        ClientBuilder[] builder = {u -> { calls.add(u); return new Client(); }};
        ClientFactory factory = ClientFactory.create(new ClientModule(), () -> builder[0], () -> url[0]);
        Object first = factory.get();
        url[0] = "b";
        // The factory queries both providers on every get, so it builds a new client with the new
        // url.
        assertNotSame(first, factory.get());
        assertEquals(Arrays.asList("a", "b"), calls);
        builder[0] = u -> null;
        // A null result from the builder fails with the null check Dagger-style provides factories
        // make.
        assertEquals("Cannot return null from a non-@Nullable @Provides method",
                assertThrows(NullPointerException.class, factory::get).getMessage());
        // The factory returns the Collections.emptySet() singleton itself.
        assertSame(Collections.emptySet(), EmptySetFactory.create(new ListenerSetModule()).get());
    }

    @Test
    public void resultCallback() {
        RequestInfo request = new RequestInfo();
        Throwable error = new Exception();
        PendingRequest owner = new PendingRequest();
        owner.monitor = new RequestMonitor();
        owner.monitor.listener = new RequestMonitor.Listener() {
            public void onRequestSucceeded(RequestInfo r) { calls.add("ok " + (r == request)); }
            public void onRequestFailed(RequestInfo r, Throwable t) { calls.add("fail " + (r == request) + (t == error)); }
        };
        ResultCallback callback = new ResultCallback(owner, request);
        // The result value is not passed on; only the request reaches onRequestSucceeded.
        callback.onSuccess("result");
        // A failure passes the same request and the same throwable to onRequestFailed.
        callback.onFailure(error);
        assertEquals(Arrays.asList("ok true", "fail truetrue"), calls);
    }
}
