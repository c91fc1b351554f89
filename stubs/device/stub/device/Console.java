// The start console: a stand-in for the Android device. It starts the stand-in school server, runs the
// app under Robolectric from the manifest's launcher (or --activity CLASS --extra KEY=VALUE ...; --login
// ACCOUNT PASSWORD logs in through the login screen first) and
// answers typed commands (screen, tap, longtap, type, hold, back, wait, later, away, return, broadcast, push,
// im, shot, quit) with what the app shows. The device has its storage mounted, a gallery (Gallery: a few
// photos it takes at start, and --photos DIR), a camera (Lens, and a camera app for ACTION_IMAGE_CAPTURE) and a
// microphone and speaker (Mic).
// Robolectric runs outside JUnit's usual runs: main() runs this class with JUnitCore.
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.database.*;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import cn.jpush.android.api.PushServerStandIn;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.login.LoginActivity;
import cn.jpush.im.android.api.IMServerStandIn;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;
import java.io.*;
import java.lang.reflect.*;
import java.time.Duration;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;
import org.junit.*;
import org.junit.runner.*;
import org.junit.runner.notification.Failure;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import stub.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi", shadows = {Console.Mic.class, Console.Lens.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app is made after the server's URL is set
public class Console {
    public static void main(String[] args) {
        System.setProperty("console.args", String.join("\n", args));
        Result r = new JUnitCore().run(Console.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack; req >= 0 when its caller waits for a result. */
    static class Frame {
        ActivityController<? extends Activity> c; int req; Activity caller; boolean stopped;
        Activity a() { return c.get(); }
    }

    static final cn.jpush.im.api.BasicCallback IGNORE = new cn.jpush.im.api.BasicCallback() {
        @Override public void gotResult(int code, String msg) { }
    };
    final Deque<Frame> stack = new ArrayDeque<>();
    final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
    final Set<Notification> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    Application app;
    ShadowLooper main;
    int toasts, startId;
    Activity shownTop;
    final Set<View> shownWindows = new HashSet<>();

    @Test
    public void run() throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("console.args", "").split("\n")));
        String activity = null, account = null, password = null;
        Bundle extras = new Bundle();
        for (int i = 0; i < args.size(); i++) {
            String a = args.get(i);
            if (a.equals("--activity")) activity = args.get(++i);
            else if (a.equals("--extra")) extra(extras, args.get(++i));
            else if (a.equals("--login")) { account = args.get(++i); password = args.get(++i); }
            else if (a.equals("--photos")) Gallery.roots.add(new File(args.get(++i)).getAbsoluteFile());
            else if (!a.isEmpty()) { out("unknown argument: " + a); return; }
        }
        SchoolServer server = SchoolServer.start();
        String url = server.url();
        AppConstant.HOST_URL = url; // before any app class copies them
        AppConstant.HOST_SEC_URL = url;
        // the IM service knows who the app chats with (password = name): teachers, children, customer service
        List<String> im = new ArrayList<>(Collections.singleton(AppConstant.KEFU_ID));
        for (com.google.gson.JsonObject u : server.store.list("users")) if (u.has("teacher")) im.add(u.get("id").getAsString());
        for (com.google.gson.JsonObject u : server.store.list("students")) im.add(u.get("id").getAsString());
        for (String n : im) JMessageClient.register(n, n, IGNORE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        Gallery.roots.add(0, Environment.getExternalStorageDirectory()); // the media scanner finds the storage's files
        camera.mkdirs();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int k = 0; k < colours.length; k++) { // photos taken before: one colour each, the first the newest
            File f = new File(camera, "IMG_" + (k + 1) + ".jpg");
            try (OutputStream o = new FileOutputStream(f)) { o.write(jpeg(colours[k])); }
            f.setLastModified(System.currentTimeMillis() - k * 60_000L);
        }
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(Mic::play);
        main = shadowOf(Looper.getMainLooper());
        main.idle();
        Intent start = activity != null ? new Intent().setClassName(app, activity)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (start == null && account == null) {
            out("The manifest has no launcher activity yet: start with --activity CLASS [--extra KEY=VALUE ...]");
            return;
        }
        if (start != null) start.putExtras(extras);
        try {
            if (account != null) { // --login: through the app's login screen, as its user does; then --activity
                start(new Intent(app, LoginActivity.class).putExtra("ARG_TYPE", "LOGIN"), -1, null); // as LoginGuide opens it
                settle();
                for (String c : new String[] {"type username_edit " + account, "type password_edit " + password,
                        "tap login_btn", "wait 2000"}) {
                    command(c);
                    settle();
                    report();
                }
                if (activity == null) start = null;
            }
            if (start != null) start(start, -1, null);
            settle();
        } catch (Throwable e) {
            error(e);
        }
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        boolean echo = System.console() == null;
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (echo) out("> " + line);
            if (line.equals("quit")) break;
            try {
                command(line);
                settle();
            } catch (Throwable e) {
                error(e);
            }
            report();
        }
        if (stack.isEmpty()) out("(no activity left: the app has closed)");
        server.stop();
    }

    /** KEY=VALUE: an int, long (digits, or digits ending in L) or boolean where the value reads as one, else a
     * string; KEY:s=VALUE keeps it a string. */
    static void extra(Bundle b, String kv) {
        int eq = kv.indexOf('=');
        String k = kv.substring(0, eq), v = kv.substring(eq + 1);
        if (k.endsWith(":s")) b.putString(k.substring(0, k.length() - 2), v);
        else if (v.matches("-?\\d{1,9}")) b.putInt(k, Integer.parseInt(v));
        else if (v.matches("-?\\d+L?")) b.putLong(k, Long.parseLong(v.replace("L", "")));
        else if (v.equals("true") || v.equals("false")) b.putBoolean(k, Boolean.parseBoolean(v));
        else b.putString(k, v);
    }

    void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String c = w[0];
        switch (c) {
            case "screen": screen(); break;
            case "tap": case "longtap": {
                String[] p = line.split("\\s+");
                if (p.length < 2) { out("usage: " + c + " ID [N]"); return; }
                tap(p[1], p.length > 2 ? Integer.parseInt(p[2]) : -1, c.equals("longtap"));
                break;
            }
            case "type": { // type - TEXT: the front window's first text field; -N: its field after N others
                String id = w.length > 1 ? w[1] : "";
                View v = id.matches("-\\d*") ? front(x -> x instanceof EditText, id.length() > 1 ? Integer.parseInt(id.substring(1)) : 0)
                        : find(id, 0);
                if (!(v instanceof TextView)) { out("no text field " + (w.length > 1 ? w[1] : "")); return; }
                v.requestFocus();
                ((TextView) v).setText(w.length > 2 ? w[2] : "");
                break;
            }
            case "hold": { // touch down on the view, MS pass (as in wait: the app's own clock is the host's), touch up
                View v = find(w.length > 1 ? w[1] : "", 0);
                if (v == null || w.length < 3) { out(v == null && w.length > 1 ? "nothing to hold: " + w[1] : "usage: hold ID MS"); return; }
                touch(v, MotionEvent.ACTION_DOWN);
                pass(Long.parseLong(w[2]));
                touch(v, MotionEvent.ACTION_UP);
                break;
            }
            case "back": {
                List<View> ws = windows();
                View f = ws.get(ws.size() - 1);
                for (int a : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) // the activity's onKeyDown sees it too
                    f.dispatchKeyEvent(new KeyEvent(a, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "wait": pass(w.length > 1 ? Long.parseLong(w[1]) : 1000); break;
            case "later": later(Long.parseLong(w[1])); break;
            case "away": case "return": { // the user goes to the home screen, or back to the app
                boolean back = c.equals("return");
                ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) p.importance = back // the live list
                        ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                Frame f = stack.peek();
                if (back && f.stopped) { f.c.restart().resume(); f.stopped = false; }
                else if (!back && !f.stopped) { f.c.pause().stop(); f.stopped = true; }
                break;
            }
            case "broadcast": app.sendBroadcast(new Intent(w[1])); break; // as the system sends it
            case "push": // a custom message, as the push service sends the app's server pushes
                if (!PushServerStandIn.sendMessage(null, null, line.substring(4).trim(), null, null))
                    out("(the push does not reach this device: push is not started)");
                break;
            case "im": {
                UserInfo me = JMessageClient.getMyInfo();
                if (w.length < 3) out("usage: im FROM TEXT");
                else if (me == null) out("(no one is logged in to IM here)");
                else try {
                    JMessageClient.register(w[1], w[1], IGNORE); // the sender's IM account (password = name), if new
                    IMServerStandIn.sendAs(w[1], ConversationType.single, me.getUserName(), new TextContent(w[2]));
                } catch (IllegalArgumentException e) {
                    out("(IM refuses: " + e.getMessage() + ")");
                }
                break;
            }
            case "shot": shot(w.length > 1 ? line.substring(5).trim() : "screen.png"); break;
            default: out("commands: screen | tap ID [N] | longtap ID [N] | type ID|-[N] TEXT | hold ID MS | back | wait [MS]"
                    + " | later MS | away | return | broadcast ACTION | push JSON | im FROM TEXT | shot FILE.png | quit");
        }
    }

    // ---- activities and services, started the way Android starts them

    Activity top() { return stack.peek().a(); }

    void start(Intent i, int req, Activity caller) throws Exception {
        if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()) && caller != null) {
            String[] ps = i.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(ps); // the user allows
            out("(the user allows " + String.join(", ", ps) + ")");
            shadowOf(caller).receiveResult(i, Activity.RESULT_OK, new Intent() // to the activity or fragment that asked
                    .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ps)
                    .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[ps.length]));
            return;
        }
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()) && caller != null) { // the camera takes a picture
            Uri to = i.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent data = new Intent();
            if (to == null) data.putExtra("data", photo(Color.rgb(255, 128, 0), 160, 120)); // a thumbnail only
            else try (OutputStream o = app.getContentResolver().openOutputStream(to)) { o.write(jpeg(Color.rgb(255, 128, 0))); }
            out("(the camera takes a picture" + (to == null ? ")" : " into " + to + ")"));
            shadowOf(caller).receiveResult(i, Activity.RESULT_OK, data);
            return;
        }
        ComponentName cn = i.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
            if (ri == null) { out("(the app asks the system to open " + i.toUri(0) + ")"); return; }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        int f = i.getFlags();
        if (app.getPackageManager().getActivityInfo(cn, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK)
            f |= Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP; // the one instance comes to the front
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) while (!stack.isEmpty()) close(stack.peek());
        else if ((f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            Frame old = null;
            for (Frame fr : stack) if (fr.a().getClass() == cls) { old = fr; break; }
            if (old != null) {
                while (stack.peek() != old) close(stack.peek());
                if ((f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    if (old.stopped) { old.c.restart(); old.stopped = false; }
                    old.c.newIntent(i).resume();
                    return;
                }
                close(old);
            }
        }
        Frame under = stack.peek();
        if (under != null && !under.stopped) under.c.pause();
        Frame fr = new Frame();
        fr.c = Robolectric.buildActivity(cls, i);
        fr.req = req;
        fr.caller = caller;
        stack.push(fr);
        fr.c.setup();
        if (under != null && !under.stopped) { under.c.stop(); under.stopped = true; }
    }

    /** Finishes a frame: its caller gets its result, the one under it comes back to the front. */
    void close(Frame f) {
        boolean wasTop = f == stack.peek();
        if (!f.stopped) f.c.pause();
        stack.remove(f);
        Frame back = wasTop ? stack.peek() : null;
        if (back != null && back.stopped) { back.c.restart(); back.stopped = false; }
        if (f.req >= 0 && f.caller != null) {
            ShadowActivity s = shadowOf(f.a());
            shadowOf(f.caller).callOnActivityResult(f.req, s.getResultCode(), s.getResultIntent());
        }
        if (back != null) back.c.resume();
        if (!f.stopped) f.c.stop();
        f.c.destroy();
    }

    /** Runs the main looper until idle and carries out what the app asked for meanwhile. */
    void settle() throws Exception {
        ShadowApplication sa = shadowOf(app);
        for (int n = 0; n < 100; n++) {
            main.idle();
            ShadowActivity.IntentForResult s = sa.getNextStartedActivityForResult();
            if (s != null) { start(s.intent, s.requestCode, stack.isEmpty() ? null : top()); continue; }
            Intent sv = sa.getNextStartedService();
            if (sv != null) { service(sv); continue; }
            Intent stop = sa.getNextStoppedService();
            if (stop != null) { endService(stop.getComponent()); continue; }
            Frame fin = null;
            for (Frame fr : stack) if (fr.a().isFinishing()) fin = fr;
            if (fin != null) { close(fin); continue; }
            if (!services.values().removeIf(sc -> shadowOf(sc.get()).isStoppedBySelf() && sc.destroy() != null)) {
                if (!stack.isEmpty()) for (View w : windows()) if (w.isLayoutRequested() && w.getWidth() > 0) { // a frame's layout
                    w.measure(View.MeasureSpec.makeMeasureSpec(w.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(w.getHeight(), View.MeasureSpec.EXACTLY));
                    w.layout(w.getLeft(), w.getTop(), w.getRight(), w.getBottom());
                }
                return;
            }
        }
    }

    void service(Intent i) throws Exception {
        ComponentName cn = i.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveService(i, 0);
            if (ri == null) return;
            cn = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(cn.getClassName());
        ServiceController<?> sc = services.get(cls);
        if (sc == null) services.put(cls, sc = Robolectric.buildService(cls, i).create());
        sc.withIntent(i).startCommand(0, ++startId);
    }

    void endService(ComponentName cn) throws Exception {
        if (cn == null) return;
        ServiceController<?> sc = services.remove(Class.forName(cn.getClassName()));
        if (sc != null) sc.destroy();
    }

    /** ms pass in real time; the main looper runs what falls due. */
    void pass(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            main.idleFor(Duration.ofMillis(50));
            for (View v : windows()) { // a frame is drawn: scrolls and slides (a drawer) go on
                Picture p = new Picture();
                v.draw(p.beginRecording(Math.max(1, v.getWidth()), Math.max(1, v.getHeight())));
                p.endRecording();
            }
            settle();
        }
    }

    /** The device's clock (SystemClock, and System.currentTimeMillis where Robolectric shadows it: in the
     * framework's classes, not the app's, which read the host's) moves on by ms with no sleep: what falls due runs. */
    void later(long ms) throws Exception {
        for (long end = SystemClock.uptimeMillis() + ms, left; (left = end - SystemClock.uptimeMillis()) > 0; ) {
            main.idleFor(Duration.ofMillis(Math.min(1000, left))); // frames drawn meanwhile move the clock too
            settle();
        }
    }

    /** A finger at the view's middle. */
    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static Bitmap photo(int colour, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    /** A photo as the camera saves it: 640x480, one colour. */
    static byte[] jpeg(int colour) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        photo(colour, 640, 480).compress(Bitmap.CompressFormat.JPEG, 90, o);
        return o.toByteArray();
    }

    // ---- what the app shows

    /** The top activity's window, then the windows in front of it (dialogs, pop-ups), the front one last. */
    List<View> windows() {
        View decor = top().getWindow().getDecorView();
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> l = new ArrayList<>(Collections.singleton(decor));
        for (int i = all.indexOf(decor) + 1; i < all.size(); i++)
            if (all.get(i).getVisibility() == View.VISIBLE && all.get(i).isAttachedToWindow()) l.add(all.get(i));
        return l;
    }

    static String name(View w) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.getWindow().peekDecorView() == w) return "dialog " + d.getClass().getSimpleName();
        return w.getClass().getName().contains("Popup") ? "pop-up" : "window " + w.getClass().getSimpleName();
    }

    void screen() {
        Activity a = top();
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(a.getClass().getName()).append(" \"").append(a.getTitle()).append("\"\n");
        List<View> ws = windows();
        for (int i = 0; i < ws.size(); i++) {
            if (i > 0) sb.append("== ").append(name(ws.get(i))).append('\n');
            tree(ws.get(i), i > 0 ? "  " : "", sb);
        }
        System.out.print(sb);
    }

    /** The id's name; none for the window's own frames (framework or action bar ids on non-text views). */
    static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            String id = v.getResources().getResourceEntryName(v.getId());
            boolean frame = (v.getId() >>> 24) == 1 || id.startsWith("action_") || id.startsWith("decor_");
            return frame && !(v instanceof TextView) ? null : id;
        } catch (Exception e) {
            return null;
        }
    }

    static boolean touches(View v) {
        Object li = ReflectionHelpers.getField(v, "mListenerInfo");
        return li != null && ReflectionHelpers.getField(li, "mOnTouchListener") != null;
    }

    static boolean isList(View v) {
        return v instanceof AdapterView || v instanceof RecyclerView || v instanceof ViewPager;
    }

    /** Prints views with an id, a text, or rows; plain containers are passed through. */
    void tree(View v, String ind, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
        boolean show = id != null && (!(v instanceof ViewGroup) || v.isClickable() || touches(v)) || isList(v) || text != null && text.length() > 0
                || v instanceof EditText || v instanceof WebView || v.getContentDescription() != null;
        String in = ind;
        if (show) {
            sb.append(ind).append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (text != null && text.length() > 0) sb.append(" \"").append(text).append('"');
            else if (hint != null && hint.length() > 0) sb.append(" hint \"").append(hint).append('"');
            else if (v.getContentDescription() != null) sb.append(" (").append(v.getContentDescription()).append(')');
            if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            if (!v.isEnabled()) sb.append(" disabled");
            if (v.isSelected()) sb.append(" selected");
            if (v instanceof WebView) sb.append(" url ").append(((WebView) v).getUrl());
            if (v instanceof AdapterView) sb.append(", ").append(((AdapterView<?>) v).getCount()).append(" rows");
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null)
                sb.append(", ").append(((RecyclerView) v).getAdapter().getItemCount()).append(" rows");
            if (v instanceof ViewPager) sb.append(", page ").append(((ViewPager) v).getCurrentItem());
            sb.append('\n');
            in = ind + "  ";
        }
        if (!(v instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View ch = g.getChildAt(i);
            if (isList(v) && ch.getVisibility() == View.VISIBLE) {
                sb.append(in).append("row ").append(row(g, ch, i)).append(": ").append(ch.getClass().getSimpleName()).append('\n');
                tree(ch, in + "  ", sb);
            } else tree(ch, in, sb);
        }
    }

    static int row(ViewGroup list, View ch, int i) {
        if (list instanceof AdapterView) return ((AdapterView<?>) list).getPositionForView(ch);
        if (list instanceof RecyclerView) return ((RecyclerView) list).getChildAdapterPosition(ch);
        return list.getWidth() > 0 ? ch.getLeft() / list.getWidth() : i;
    }

    /** The n-th visible view (0 first) with this id name, or else with this text. */
    View find(String id, int n) {
        List<View> l = new ArrayList<>(), ws = windows();
        Collections.reverse(ws);
        for (View r : ws) collect(r, v -> id.equals(idName(v)), l);
        if (l.isEmpty()) for (View r : ws) collect(r, v -> v instanceof TextView && id.contentEquals(((TextView) v).getText()), l);
        return n < l.size() ? l.get(n) : null;
    }

    /** The n-th visible view (0 first) of a kind in the front-most window that has one. */
    View front(Predicate<View> kind, int n) {
        List<View> ws = windows(), l = new ArrayList<>();
        for (int i = ws.size() - 1; i >= 0 && l.isEmpty(); i--) collect(ws.get(i), kind, l);
        return n < l.size() ? l.get(n) : null;
    }

    static void collect(View v, Predicate<View> kind, List<View> l) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (kind.test(v)) l.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), kind, l);
    }

    /** tap ID: a click; tap LIST N: row N of a list (list: the front window's list); tap ID N: the n-th view with that id. */
    void tap(String id, int n, boolean longTap) throws Exception {
        if (id.equals("notification")) { // the user opens notification n
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent pi = shadowOf(nm).getAllNotifications().get(Math.max(n, 0)).contentIntent;
            if (pi != null) pi.send(); else out("(it opens nothing)");
            return;
        }
        View v = find(id, 0);
        if (v == null && id.equals("list")) v = front(Console::isList, 0);
        if (v != null && isList(v) && n >= 0) { tapRow(v, n, longTap); return; }
        if (n > 0) v = find(id, n);
        if (v == null) { out("nothing to tap: " + id + (n >= 0 ? " " + n : "")); return; }
        if (!v.isClickable() && !v.hasOnClickListeners()) // a row's text: the list's row is tapped
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent())
                if (p.getParent() instanceof AdapterView) {
                    tapRow((View) p.getParent(), ((AdapterView<?>) p.getParent()).getPositionForView(p), longTap);
                    return;
                }
        if (!longTap && !v.isClickable() && touches(v)) { // a view that takes touches only (e.g. a gesture detector's)
            touch(v, MotionEvent.ACTION_DOWN);
            touch(v, MotionEvent.ACTION_UP);
            return;
        }
        while (!(longTap ? v.isLongClickable() : v.isClickable() || v.hasOnClickListeners())
                && v.getParent() instanceof View) v = (View) v.getParent();
        if (longTap) v.performLongClick(); else v.performClick();
    }

    void tapRow(View list, int n, boolean longTap) {
        if (list instanceof ViewPager) { ((ViewPager) list).setCurrentItem(n); return; }
        if (list instanceof AbsSpinner) { ((AbsSpinner) list).setSelection(n); return; }
        View row;
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            if (n < av.getFirstVisiblePosition() || n > av.getLastVisiblePosition()) { av.setSelection(n); main.idle(); }
            row = av.getChildAt(n - av.getFirstVisiblePosition());
            if (row == null) { out("no row " + n); return; }
            long itemId = av.getItemIdAtPosition(n);
            if (!longTap) av.performItemClick(row, n, itemId);
            else if (av.getOnItemLongClickListener() != null) av.getOnItemLongClickListener().onItemLongClick(av, row, n, itemId);
            else row.performLongClick();
            return;
        }
        RecyclerView rv = (RecyclerView) list;
        rv.scrollToPosition(n);
        main.idle();
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(n);
        if (vh == null) { out("no row " + n); return; }
        if (longTap) vh.itemView.performLongClick(); else vh.itemView.performClick();
    }

    /** After each command: a new front activity or dialog, new toasts and new notifications. */
    void report() {
        if (!stack.isEmpty() && top() != shownTop) {
            shownTop = top();
            out("(now on " + shownTop.getClass().getName() + " \"" + shownTop.getTitle() + "\")");
        }
        List<View> ws = stack.isEmpty() ? new ArrayList<>() : windows().subList(1, windows().size());
        shownWindows.retainAll(ws);
        for (View w : ws) if (shownWindows.add(w)) out("(" + name(w) + " opens)");
        List<Toast> ts = shadowOf(app).getShownToasts();
        for (; toasts < ts.size(); toasts++)
            out("toast \"" + ReflectionHelpers.getField(Shadow.extract(ts.get(toasts)), "text") + "\"");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> ns = shadowOf(nm).getAllNotifications();
        for (int i = 0; i < ns.size(); i++) {
            Notification x = ns.get(i);
            if (seen.add(x)) out("notification " + i + " \"" + x.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\": " + x.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    void shot(String file) throws IOException {
        List<View> ws = windows();
        View d = ws.get(0);
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        Rect screen = new Rect(0, 0, b.getWidth(), b.getHeight()), at = new Rect();
        for (View w : ws) { // each window where its layout params place it
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) cv.drawColor((int) (lp.dimAmount * 255) << 24);
            Gravity.apply(w == d ? Gravity.TOP | Gravity.LEFT : lp.gravity, w.getWidth(), w.getHeight(), screen, lp.x, lp.y, at);
            cv.save();
            cv.translate(at.left, at.top);
            w.draw(cv);
            cv.restore();
        }
        try (OutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out("shot " + new File(file).getAbsolutePath() + " (" + b.getWidth() + "x" + b.getHeight() + ")");
    }

    static void error(Throwable e) {
        while ((e instanceof InvocationTargetException || e instanceof RuntimeException) && e.getCause() != null) e = e.getCause();
        out("! " + e);
        for (StackTraceElement s : e.getStackTrace())
            if (!s.getClassName().matches("(android|java|javax|jdk|sun|org.robolectric|com.android|stub.device)\\..*")) {
                out("!   at " + s);
                break;
            }
    }

    static void out(String s) {
        System.out.println(s);
    }

    /** The device's MediaStore (authority "media"): the image and video files on its storage and under --photos,
     * as the media scanner finds them. Answers queries by content URI (…/images/media, …/video/media, with an id),
     * projection, a "COLUMN=?" selection and a sort column; insert gives a file its id. */
    public static class Gallery extends ContentProvider {
        static final List<File> roots = new ArrayList<>();
        static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "bucket_display_name", "mime_type", "_size", "date_modified"};
        final List<String> paths = new ArrayList<>(); // a file's _id is its place here, plus 1

        @Override public boolean onCreate() { return true; }

        static String type(Uri uri, String name) {
            boolean video = uri.getPathSegments().contains("video");
            Matcher m = Pattern.compile(".*\\.(" + (video ? "mp4|3gp|mkv|mov|webm|mpg|wmv|flv|rmvb" : "jpe?g|png|gif|bmp|webp") + ")").matcher(name.toLowerCase());
            return !m.matches() ? null : (video ? "video/" : "image/") + m.group(1).replace("jpg", "jpeg");
        }

        long id(String path) {
            if (!paths.contains(path)) paths.add(path);
            return paths.indexOf(path) + 1;
        }

        void scan(File dir, Uri uri, List<Object[]> rows) {
            File[] fs = dir.listFiles();
            if (fs != null) for (File f : fs) {
                if (f.isDirectory()) { scan(f, uri, rows); continue; }
                String t = type(uri, f.getName());
                if (t != null) rows.add(new Object[] {id(f.getPath()), f.getPath(), f.getName(), f.getName().replaceFirst("\\.[^.]*$", ""),
                        dir.getName(), t, f.length(), f.lastModified() / 1000});
            }
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<Object[]> rows = new ArrayList<>();
            for (File r : roots) scan(r, uri, rows);
            List<String> cols = Arrays.asList(COLUMNS);
            if (selection != null) {
                Matcher m = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*").matcher(selection);
                if (!m.matches() || !cols.contains(m.group(1))) throw new IllegalArgumentException("selection not understood: " + selection);
                rows.removeIf(r -> !String.valueOf(r[cols.indexOf(m.group(1))]).equals(args[0]));
            }
            if (uri.getLastPathSegment().matches("\\d+")) rows.removeIf(r -> (long) r[0] != ContentUris.parseId(uri));
            if (sort != null) {
                int k = cols.indexOf(sort.trim().split("\\s+")[0]);
                @SuppressWarnings("unchecked") Comparator<Object[]> by = Comparator.comparing(r -> (Comparable<Object>) r[k]);
                rows.sort(sort.toUpperCase().endsWith(" DESC") ? by.reversed() : by);
            }
            String[] p = projection != null ? projection : COLUMNS;
            MatrixCursor c = new MatrixCursor(p);
            for (Object[] r : rows) {
                Object[] out = new Object[p.length];
                for (int i = 0; i < p.length; i++) out[i] = cols.contains(p[i]) ? r[cols.indexOf(p[i])] : null;
                c.addRow(out);
            }
            return c;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, id(values.getAsString(MediaStore.MediaColumns.DATA)));
        }

        @Override public String getType(Uri uri) { throw new UnsupportedOperationException(); }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { throw new UnsupportedOperationException(); }

        @Override public int delete(Uri uri, String selection, String[] args) { throw new UnsupportedOperationException(); }
    }

    /** The device's microphone: on stop, a recorder writes what it heard (silence) to its AMR output file, one 20 ms
     * frame (AMR-NB 12.2k) per 20 ms of the device's clock that it ran. Its speaker (play) plays an AMR file for as
     * long as its frames last. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        long from;

        @Override @Implementation protected void start() {
            super.start();
            from = SystemClock.uptimeMillis();
        }

        @Override @Implementation protected void stop() {
            super.stop();
            if (getOutputFormat() != MediaRecorder.OutputFormat.AMR_NB || getOutputPath() == null) return;
            try (OutputStream o = new FileOutputStream(getOutputPath())) {
                o.write("#!AMR\n".getBytes("US-ASCII"));
                byte[] frame = new byte[32];
                frame[0] = 0x3c;
                for (long t = from; t < SystemClock.uptimeMillis(); t += 20) o.write(frame);
            } catch (IOException e) {
                throw new IllegalStateException(e); // as a failed stop
            }
        }

        static final int[] AMR = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0}; // a frame's bytes after its header, by mode

        static ShadowMediaPlayer.MediaInfo play(org.robolectric.shadows.util.DataSource ds) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(ReflectionHelpers.<String>getField(ds, "dataSource")))) {
                byte[] head = new byte[6];
                in.readFully(head);
                if (!new String(head, "US-ASCII").equals("#!AMR\n")) return null; // no other format is known here
                int ms = 0;
                for (int b; (b = in.read()) >= 0; ms += 20) in.skipBytes(AMR[(b >> 3) & 15]);
                return new ShadowMediaPlayer.MediaInfo(ms, 0);
            } catch (IOException e) {
                return null;
            }
        }
    }

    /** The device's camera (android.hardware.Camera): a picture taken is a real JPEG. */
    @Implements(android.hardware.Camera.class)
    public static class Lens extends ShadowCamera {
        @Override @Implementation protected void takePicture(android.hardware.Camera.ShutterCallback shutter,
                android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback jpeg) {
            android.hardware.Camera c = ReflectionHelpers.getField(this, "realCamera");
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, c); // no raw data on this camera
            if (jpeg != null) jpeg.onPictureTaken(jpeg(Color.rgb(0, 160, 160)), c);
        }
    }
}
