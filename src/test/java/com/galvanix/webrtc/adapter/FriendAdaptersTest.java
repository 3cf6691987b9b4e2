/*
 * Drives the friend list adapters inside a real RecyclerView under Robolectric and checks what a
 * user sees. It covers rows grouped under initials with search hits coloured, avatars loaded
 * through a file URL, check boxes that follow selection, the listener's veto, single-tap mode and
 * the selected strip. Each test binds data and then measures and lays out by hand, so every row
 * has a holder to inspect.
 */
package com.galvanix.webrtc.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.webrtc.adapter.holder.FriendViewHolder;
import com.galvanix.webrtc.adapter.holder.ImageViewHolder;
import com.galvanix.webrtc.adapter.holder.TextViewHolder;
import com.galvanix.webrtc.app.AppConfig;
import com.galvanix.webrtc.entity.Friend;
import com.galvanix.webrtc.listener.OnContactHandleListener;
import com.galvanix.webrtc.tools.AppTools;
import com.galvanix.webrtc.tools.CharacterParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendAdaptersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();
    /**
     * Logs every callback in order and refuses Bob's selection, so tests can check both what was
     * reported and what the adapter did after a refusal.
     */
    private final OnContactHandleListener listener = new OnContactHandleListener() {
        @Override
        public boolean onContactSelected(Friend friend) {
            events.add("selected " + friend.name);
            return !friend.name.equals("Bob");
        }

        @Override
        public void onContactCanceled(Friend friend) {
            events.add("canceled " + friend.name);
        }

        @Override
        public void onContactClicked(Friend friend) {
            events.add("clicked " + friend.name);
        }
    };

    @Test
    public void listsFriendsUnderInitialsWithAvatars() throws Exception {
        // Alice's avatar is the only one that the server has.
        File logo = new File(folder.getRoot(), "user/logo/2");
        logo.getParentFile().mkdirs();
        // A real PNG from the plug-in's resources, so BitmapFactory can decode it; the path is
        // relative to the module directory in which the tests run.
        Files.copy(Paths.get("src/main/res/drawable/icon_def_head.png"), logo.toPath());
        // A directory's file URI ends with a slash, so App.getLogo(2) resolves to the copied file.
        AppConfig.BASE_URL = folder.getRoot().toURI().toString();
        FriendSelectorAdapter adapter = new FriendSelectorAdapter();
        RecyclerView list = show(adapter);
        // The keyword "li" colours matches but filters nothing: all five friends still appear.
        adapter.onDataSetChanged(friends(), "li");
        layout(list);

        // '#' sorts before 'A', so that header comes first; each section holds one friend, which
        // puts Alice at position 3 and the L header at 6.
        assertEquals(Arrays.asList("#", "123", "A", "Alice", "B", "Bob", "L", "李四", "Z", "张三"), rows(list));
        Spanned alice = (Spanned) ((FriendViewHolder) list.findViewHolderForAdapterPosition(3)).name.getText();
        ForegroundColorSpan span = alice.getSpans(0, alice.length(), ForegroundColorSpan.class)[0];
        assertEquals(1, alice.getSpanStart(span));
        // "li" is found in "Alice" at index 1, so the span covers 1 to 3.
        assertEquals(3, alice.getSpanEnd(span));
        assertEquals(6, adapter.getPositionForSection('L'));
        // An initial with no friends has no header and gives -1.
        assertEquals(-1, adapter.getPositionForSection('X'));

        // Read before waiting: Bob, id 4, has no file, so his row keeps the placeholder.
        Drawable placeholder = ((FriendViewHolder) list.findViewHolderForAdapterPosition(5)).icon.getDrawable();
        Drawable avatar = awaitAvatar(((FriendViewHolder) list.findViewHolderForAdapterPosition(3)).icon);
        assertTrue(avatar instanceof BitmapDrawable);
        // His failed fetch leaves the very same placeholder drawable in place.
        assertSame(placeholder, ((FriendViewHolder) list.findViewHolderForAdapterPosition(5)).icon.getDrawable());
    }

    @Test
    public void tapTogglesSelectionThatListenerMayRefuse() {
        FriendSelectorAdapter adapter = new FriendSelectorAdapter();
        adapter.setOnContactHandleListener(listener);
        List<Friend> friends = friends();
        // A selection made before any data is bound still shows: 张三 at position 9 is checked.
        adapter.addSelected(friends.get(0));
        RecyclerView list = show(adapter);
        adapter.onDataSetChanged(friends, null);
        layout(list);
        assertTrue(checkBox(list, 9).isChecked());

        tap(list, 3);
        tap(list, 5);
        // Position 3 is Alice, who is accepted; position 5 is Bob, whom the listener refuses, so
        // his box stays clear.
        assertTrue(checkBox(list, 3).isChecked());
        assertFalse(checkBox(list, 5).isChecked());
        // The selected list keeps insertion order and leaves out refused friends.
        assertEquals(Arrays.asList("张三", "Alice"), names(adapter.getSelectedList()));

        // New objects that equal the old ones by id keep Alice checked.
        adapter.onDataSetChanged(friends(), "");
        layout(list);
        assertTrue(checkBox(list, 3).isChecked());
        tap(list, 3);
        // A second tap on a selected friend cancels it, and no veto is asked for the cancel.
        assertEquals(Arrays.asList("selected Alice", "selected Bob", "canceled Alice"), events);
        assertEquals(Arrays.asList("张三"), names(adapter.getSelectedList()));
    }

    @Test
    public void singleModeReportsTapWithoutCheckBox() {
        FriendSelectorAdapter adapter = new FriendSelectorAdapter();
        adapter.setOnContactHandleListener(listener);
        adapter.setSingleMode(true);
        RecyclerView list = show(adapter);
        adapter.onDataSetChanged(friends(), null);
        layout(list);

        // INVISIBLE hides the box but keeps its space, and in single mode a tap reports a click
        // without selecting anyone.
        assertEquals(View.INVISIBLE, checkBox(list, 3).getVisibility());
        tap(list, 3);
        assertEquals(Arrays.asList("clicked Alice"), events);
        assertEquals(0, adapter.getSelectedCount());
    }

    @Test
    public void selectedStripShowsAndDropsAvatars() {
        SelectedFriendAdapter adapter = new SelectedFriendAdapter();
        List<Object> clicked = new ArrayList<>();
        adapter.setOnItemClickedListener((friend, view) -> clicked.add(friend));
        RecyclerView list = show(adapter);
        List<Friend> friends = friends();
        adapter.addAll(friends.subList(0, 2));
        adapter.add(friends.get(2));
        // addAll, add and then remove by equality leave Alice and 李四 in the strip.
        adapter.remove(friends.get(0));
        layout(list);

        assertEquals(2, list.getChildCount());
        ((ImageViewHolder) list.findViewHolderForAdapterPosition(1)).itemView.performClick();
        assertEquals(Arrays.asList(friends.get(2)), clicked);
    }

    @Test
    public void initialsAndHighlightRules() {
        // Chinese names take their pinyin initial, Latin ones are upper-cased, and digits or an
        // empty name fall to "#".
        assertEquals("Z", CharacterParser.getFirstPinYinChar("张三"));
        assertEquals("A", CharacterParser.getFirstPinYinChar("alice"));
        assertEquals("#", CharacterParser.getFirstPinYinChar("123"));
        assertEquals("#", CharacterParser.getFirstPinYinChar(""));

        // An empty keyword returns the string itself, and a keyword with no hit yields a spannable
        // without spans.
        assertEquals("Alice", AppTools.highlight("Alice", ""));
        Spanned absent = (Spanned) AppTools.highlight("Alice", "bo");
        assertEquals(0, absent.getSpans(0, 5, Object.class).length);
        Spanned twice = (Spanned) AppTools.highlight("lili", "li");
        assertEquals(2, twice.getSpans(0, 4, ForegroundColorSpan.class).length);
    }

    /**
     * Ids run 1 to 5 in array order, so 张三 is 1, Alice 2 and Bob 4; each call builds new objects
     * that equal the earlier ones by id.
     */
    private static List<Friend> friends() {
        List<Friend> friends = new ArrayList<>();
        String[] names = {"张三", "Alice", "李四", "Bob", "123"};
        for (int i = 0; i < names.length; i++) {
            Friend friend = new Friend();
            friend.id = i + 1;
            friend.name = names[i];
            friends.add(friend);
        }
        return friends;
    }

    private static List<String> names(List<Friend> friends) {
        List<String> names = new ArrayList<>();
        friends.forEach(friend -> names.add(friend.name));
        return names;
    }

    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // Each list sits in its own started activity, so its views have a window and a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    /**
     * A fixed 1080 by 1920 pass lays out the rows, so findViewHolderForAdapterPosition finds a
     * holder for every position the tests read.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Header rows are bare TextViews; friend rows use the holder's name field.
            TextView text = holder instanceof TextViewHolder ? ((TextViewHolder) holder).textView : ((FriendViewHolder) holder).name;
            rows.add(text.getText().toString());
        }
        return rows;
    }

    private static android.widget.CheckBox checkBox(RecyclerView list, int position) {
        return ((FriendViewHolder) list.findViewHolderForAdapterPosition(position)).checkBox;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Drawable awaitAvatar(com.galvanix.webrtc.widget.WebImageView icon) throws InterruptedException {
        Drawable placeholder = icon.getDrawable();
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // the posted setImageBitmap can run; a placeholder still shown at the end fails the test.
        for (int i = 0; i < 500 && icon.getDrawable() == placeholder; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(placeholder, icon.getDrawable());
        return icon.getDrawable();
    }
}
