package com.ixnetor.community.chat;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PtrSwipeMenuListView;
import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.database.RecentChatDao;
import com.ixnetor.community.helper.ChatMessageHandler;
import com.ixnetor.community.ui.view.BadgeView;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleContentMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.mvp.presenter.singlechat.SingleChatMessageRecordPresenter;
import com.ixnetor.community.photos.MediaStoreProvider;
import com.ixnetor.community.ui.activity.ChoosePhotosActivity_;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.PhotoViewUI_;
import com.ixnetor.community.start.StartSupport;
import com.ixnetor.community.ui.activity.ServiceDialogActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.adapter.ChatMessageAdapter;
import com.ixnetor.community.ui.view.VoiceItemView;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.ViewHelper;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.standin.StandInServer;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.ixnetor.community.chat.ChatTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private chat over the IM socket, with a friend on a second connection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivateChatTest {

    @After
    public void tearDown() {
        stop();
    }

    static SingleChatActivity_ openChat(Store.User friend) {
        Intent i = SingleChatActivity_.intent(RuntimeEnvironment.getApplication()).uid(String.valueOf(friend.uid)).get();
        return Robolectric.buildActivity(SingleChatActivity_.class, i).setup().get();
    }

    /** Pictures (over the album's 10 KB floor) saved as files and listed in the device's media store. */
    static void album(File... photos) throws java.io.IOException {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        java.util.Random r = new java.util.Random(7);
        for (File photo : photos) {
            int[] noise = new int[100 * 100];
            for (int i = 0; i < noise.length; i++) noise[i] = 0xff000000 | r.nextInt(0xffffff);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(noise, 100, 100, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, photo.getPath());
            v.put(MediaStore.Images.Media.SIZE, photo.length());
            v.put(MediaStore.Images.Media.DATE_ADDED, photo.lastModified() / 1000);
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    /** The input bar's field as the user sees it: a finger on it, then the keyboard's text at the cursor. */
    static EditText type(SingleChatActivity_ a, String text) {
        EditText field = (EditText) a.findViewById(R.id.sv_input).findViewById(R.id.et_input);
        Screen.tap(field);
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        return field;
    }

    /** Private messages of the given kind that reached the friend's socket. */
    static long received(Peer peer, int kind) {
        return peer.got.stream().filter(f -> f.cid == 2005 && f.extend1 == kind).count();
    }

    static ChatMessageAdapter adapter(SingleChatActivity_ a) {
        ListView list = (ListView) a.findViewById(R.id.lv_message_record);
        android.widget.ListAdapter ad = list.getAdapter();
        return (ChatMessageAdapter) (ad instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter() : ad);
    }

    static <T extends BaseMessage> T shown(SingleChatActivity_ a, Class<T> kind, String fromUid) {
        ChatMessageAdapter ad = adapter(a);
        for (int i = 0; i < ad.getCount(); i++) {
            BaseMessage m = ad.getMessage(i);
            if (kind.isInstance(m) && m.getFrom_uid().equals(fromUid)) return kind.cast(m);
        }
        return null;
    }

    static boolean showsText(SingleChatActivity_ a, String text) {
        ChatMessageAdapter ad = adapter(a);
        for (int i = 0; i < ad.getCount(); i++) {
            BaseMessage m = ad.getMessage(i);
            if (m instanceof SingleContentMessage && text.equals(((SingleContentMessage) m).getContent())) return true;
        }
        return false;
    }

    static RecentChat recent(Store.User friend) {
        return RecentChatManager.getInstance().findRecentChat(0, String.valueOf(friend.uid));
    }

    @Test
    public void textWithFriendReachesBothSidesAndRecentChats() throws Exception {
        Store.User me = user("阿明"), friend = user("小红");
        friends(me, friend);
        login(me);
        Peer peer = new Peer(friend);
        connect(me);
        SingleChatActivity_ a = openChat(friend);

        type(a, "你好，小红");
        Screen.shot(a.findViewById(R.id.sv_input), "chat_typed");
        Screen.tap(a, R.id.btn_send);
        waitFor(() -> peer.find(2001, "你好，小红") != null && showsText(a, "你好，小红"));
        type(a, "晚上一起吃饭");
        Screen.tap(a, R.id.btn_send);
        waitFor(() -> peer.find(2001, "晚上一起吃饭") != null);
        assertEquals(String.valueOf(me.uid), peer.find(2001, "").body().getAsJsonObject("userinfo").get("uid").getAsString());

        peer.sendTo(me, 2001, "\"content\":\"在呢\"");
        waitFor(() -> showsText(a, "在呢") && recent(friend) != null && "在呢".equals(recent(friend).content));

        // the Messages tab lists the conversation
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)
                .setAction(MainActivity.ACTION_SWITCH_INDEX).putExtra("extra_index", 1);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, tab).setup().get();
        ListView rows = ((PtrSwipeMenuListView) main.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object row = rows.getAdapter().getItem(i);
                if (row instanceof RecentChat && String.valueOf(friend.uid).equals(((RecentChat) row).targetId)) return true;
            }
            return false;
        });
    }

    @Test
    public void pictureExpressionAndVoiceBothWays() throws Exception {
        Store.User me = user("阿图"), friend = user("小影");
        friends(me, friend);
        login(me);
        Peer peer = new Peer(friend);
        connect(me);
        SingleChatActivity_ a = openChat(friend);

        // two pictures in the phone's album, ticked in the picture panel's strip and sent
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        album(new File(cache, "photo.png"), new File(cache, "photo2.png"));
        Screen.tap(a, R.id.btn_camera);
        waitFor(() -> a.findViewById(R.id.iv_choose_photo) != null);
        waitFor(() -> a.findViewById(R.id.iv_recent) != null && !(((ImageView) a.findViewById(R.id.iv_recent)).getDrawable() instanceof ColorDrawable));   // the album's picture shows in the strip
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.recyclerView);
        Screen.tap(strip.getChildAt(0).findViewById(R.id.iv_checkbox));
        Screen.swipe(strip, -strip.getWidth() / 2f);
        Screen.tap(strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.iv_checkbox));
        Screen.shot(a.findViewById(R.id.panel_root), "chat_panel_pictures");
        Screen.tap(a, R.id.tv_send);
        waitFor(() -> received(peer, 2002) == 2);

        // and one through the panel's 相册
        Screen.tap(a, R.id.btn_camera);
        Screen.tap(a, R.id.iv_choose_photo);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertNotNull("相册 opened nothing", chooser);
        ChoosePhotosActivity_ album = Robolectric.buildActivity(ChoosePhotosActivity_.class, chooser).setup().get();
        GridView photos = (GridView) album.findViewById(R.id.gv_photos);
        Screen.draw(photos);
        waitFor(() -> photos.getChildCount() > 0);
        Screen.tap(photos.getChildAt(0));
        Screen.tap(album, R.id.btn_choose_done);
        shadowOf(a).receiveResult(chooser, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        waitFor(() -> received(peer, 2002) == 3);

        // a face from the expression panel, sent inside the text typed before it
        EditText field = type(a, "好呀");
        Screen.tap(a, R.id.btn_expression);
        waitFor(() -> a.findViewById(R.id.gv_face) != null && ((GridView) a.findViewById(R.id.gv_face)).getCount() > 0);
        GridView faces = (GridView) a.findViewById(R.id.gv_face);
        Screen.draw(faces);
        waitFor(() -> faces.getChildCount() > 0);
        Screen.shot(faces, "chat_panel_faces");
        Screen.tap(faces.getChildAt(0));
        assertEquals("好呀[微笑]", field.getText().toString());
        Screen.tap(a, R.id.btn_send);
        waitFor(() -> peer.find(2001, "好呀[微笑]") != null);

        // a recorded voice file, sent through the chat's message presenter
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.spx");
        try (FileOutputStream out = new FileOutputStream(voice)) { out.write(new byte[]{1, 2, 3, 4}); }
        SingleChatMessageRecordPresenter presenter = ReflectionHelpers.getField(a, "messageRecordPresenter");
        presenter.sendMessage(SingleMessageBuildHelper.buildVoiceMessage(String.valueOf(friend.uid), voice.getPath(), 3));
        waitFor(() -> peer.find(2004, "\"duration\":\"3\"") != null);

        // and each kind from the friend
        StandInServer s = com.ixnetor.community.StandIn.server();
        String pic = s.keep(new byte[]{(byte) 0x89, 'P', 'N', 'G'}), sound = s.keep(new byte[]{9, 9, 9});
        peer.sendTo(me, 2002, "\"objkey\":\"" + pic + "\",\"md5\":\"x\"");
        peer.sendTo(me, 2003, "\"objkey\":\"" + pic + "\",\"content\":\"[微笑]\"");
        peer.sendTo(me, 2004, "\"objkey\":\"" + sound + "\",\"duration\":\"2\",\"md5\":\"y\"");
        String from = String.valueOf(friend.uid);
        waitFor(() -> shown(a, SinglePictureMessage.class, from) != null && shown(a, SingleExpressionMessage.class, from) != null
                && shown(a, SingleVoiceMessage.class, from) != null);
        assertEquals(pic, shown(a, SingleExpressionMessage.class, from).getEmojiKey());
        assertEquals(2, shown(a, SingleVoiceMessage.class, from).getDuration());
    }

    /** A picture file of one colour, as a phone's camera hands it over. */
    static byte[] png(int color) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The view (by id) in the drawn row of the chat's message, scrolled to as a user does. */
    static View drawnRow(SingleChatActivity_ a, BaseMessage m, int id) {
        ListView list = (ListView) a.findViewById(R.id.lv_message_record);
        int at = list.getHeaderViewsCount();
        while (adapter(a).getMessage(at - list.getHeaderViewsCount()) != m) at++;
        list.setSelection(at);
        Screen.draw(list);
        return list.getChildAt(at - list.getFirstVisiblePosition()).findViewById(id);
    }

    /** The picture panel sends six at a time; a seventh ticked is refused and stays unticked, not shown as going. */
    @Test
    public void aSeventhPictureTickedStaysUnticked() throws Exception {
        Store.User me = user("阿七"), friend = user("小七");
        friends(me, friend);
        login(me);
        SingleChatActivity_ a = openChat(friend);
        File[] photos = new File[7];
        for (int i = 0; i < 7; i++) photos[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "seven" + i + ".png");
        album(photos);
        Screen.tap(a, R.id.btn_camera);
        waitFor(() -> a.findViewById(R.id.iv_recent) != null);
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.recyclerView);
        View box = null;
        for (int i = 0; i < 7; i++) {
            // the strip drawn sideways until the picture's box is wholly on the screen, then the box tapped
            for (int[] s = new int[2], c = new int[2]; ; ) {
                RecyclerView.ViewHolder h = strip.findViewHolderForAdapterPosition(i);
                strip.getLocationInWindow(s);
                if (h != null) {
                    (box = h.itemView.findViewById(R.id.iv_checkbox)).getLocationInWindow(c);
                    if (c[0] >= s[0] && c[0] + box.getWidth() <= s[0] + strip.getWidth()) break;
                }
                boolean back = h != null ? c[0] < s[0] : strip.getChildAdapterPosition(strip.getChildAt(0)) > i;
                Screen.swipe(strip, (back ? 1 : -1) * strip.getWidth() / 6f);
            }
            Screen.tap(box);
        }
        Screen.shot(strip, "chat_panel_seventh");
        assertTrue("the refused seventh picture shows ticked", !box.isSelected());
    }

    /** The colour the voice's play/stop button shows at its centre. */
    static int iconColour(VoiceItemView v) {
        android.graphics.Bitmap icon = ((android.graphics.drawable.BitmapDrawable) ((ImageView) v.getChildAt(0)).getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /** From the launcher, two pictures and a voice the friend's phone uploads and sends show in my chat; a tap opens a picture large, a tap plays the voice. */
    @Test
    public void picturesAndVoiceFromAFriendOpenAndPlayOnATap() throws Exception {
        Store.User me = user("阿收"), friend = user("小拍");
        friends(me, friend);
        MainActivity_ main = StartSupport.fromLauncher(me);
        waitFor(() -> im().isOnline(me.uid));

        // his phone uploads each file, then sends its key over the IM socket
        Peer peer = new Peer(friend);
        byte[] sound = {7, 7, 7, 7};
        for (int color : new int[]{0xffe53935, 0xff1e88e5}) {
            peer.sendTo(me, 2002, "\"objkey\":\"" + peer.upload("/upload/img.html", "img", png(color), "imgkey") + "\",\"md5\":\"x\"");
        }
        peer.sendTo(me, 2004, "\"objkey\":\"" + peer.upload("/upload/voice.html", "voice", sound, "voicekey") + "\",\"duration\":\"2\",\"md5\":\"y\"");

        Screen.tap(main, R.id.rb_main_zhaixin);
        ListView rows = ((PtrSwipeMenuListView) main.findViewById(R.id.list_view)).getRefreshableView();
        View[] row = new View[1];
        waitFor(() -> (row[0] = row(rows, friend)) != null && recent(friend).unreadCount == 3);
        Screen.tap(row[0]);
        SingleChatActivity_ a = Robolectric.buildActivity(SingleChatActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ChatMessageAdapter ad = adapter(a);
        waitFor(() -> {
            Screen.draw(a.findViewById(R.id.lv_message_record));
            int downloaded = 0;
            for (int i = 0; i < ad.getCount(); i++) {
                if (ad.getMessage(i) instanceof SinglePictureMessage && ((SinglePictureMessage) ad.getMessage(i)).getState() == 1024) downloaded++;
            }
            return downloaded == 2;
        });
        Screen.shot(a.findViewById(R.id.lv_message_record), "chat_received_pictures_voice");

        // a tap on a picture opens it large
        SinglePictureMessage picture = shown(a, SinglePictureMessage.class, String.valueOf(friend.uid));
        Screen.tap(drawnRow(a, picture, R.id.pic_image_view));
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertNotNull("a tap on the picture opened nothing", viewer);
        assertEquals(PhotoViewUI_.class.getName(), viewer.getComponent().getClassName());
        PhotoViewUI_ photo = Robolectric.buildActivity(PhotoViewUI_.class, viewer).setup().get();
        ImageView large = Screen.find(photo.getWindow().getDecorView(), ImageView.class);
        waitFor(() -> large.getDrawable() != null);
        Screen.shot(large, "chat_received_picture_large");
        int shownColor = Screen.draw(large).getPixel(large.getWidth() / 2, large.getHeight() / 2);
        assertTrue("the red picture shows", android.graphics.Color.red(shownColor) > 200 && android.graphics.Color.blue(shownColor) < 100);
        // the picture itself from the server, not the small copy the row shows
        assertEquals(ViewHelper.getDownloadUrl(picture.getObjKey()), ReflectionHelpers.getField(large.getTag(R.id.tag_id_1), "model"));

        // a tap on the voice downloads it and plays it: its button shows stop while it plays, play again after
        SingleVoiceMessage voice = shown(a, SingleVoiceMessage.class, String.valueOf(friend.uid));
        VoiceItemView button = (VoiceItemView) drawnRow(a, voice, R.id.item_voice_view);
        int play = iconColour(button);
        Screen.tap(button);
        Integer stop = null;
        long end = System.currentTimeMillis() + 30000;
        while (stop == null || button.isPlaying()) {   // the main looper's tasks one at a time, so the playing state is seen before its end is handled
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (button.isPlaying()) stop = iconColour(button);
            if (shadowOf(android.os.Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertTrue("stop looks like play", stop.intValue() != play);
        assertEquals(play, iconColour(button));
        // the app's player (com.ixnetor.SpeexPlayer) was handed the downloaded file
        String played = ReflectionHelpers.getField(ReflectionHelpers.getField(com.ixnetor.community.helper.ChatAudioHelper.getInstance(), "player"), "fileName");
        assertEquals(voice.getObjectPath(), played);
        assertTrue(java.util.Arrays.equals(sound, java.nio.file.Files.readAllBytes(new File(played).toPath())));
    }

    @Test
    public void messageSentWhileOfflineArrivesOnConnectIsAcknowledgedAndAnswered() throws Exception {
        Store.User me = user("阿离"), friend = user("小线");
        friends(me, friend);
        login(me);
        syncFriends(me);
        Peer peer = new Peer(friend);
        peer.sendTo(me, 2001, "\"content\":\"你不在的时候\"");
        waitFor(() -> im().unacked(me.uid) == 1);

        connect(me);
        waitFor(() -> im().unacked(me.uid) == 0 && ChatMessageHandler.recentChats.isEmpty() && recent(friend) != null);
        BaseMessage saved = MessageDbManager.getInstance().getMessages(String.valueOf(friend.uid), 0, 10).get(0);
        assertEquals("你不在的时候", ((SingleContentMessage) saved).getContent());

        // the friend's row on the Messages tab opens the chat, and a reply goes out
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)
                .setAction(MainActivity.ACTION_SWITCH_INDEX).putExtra("extra_index", 1);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, tab).setup().get();
        ListView rows = ((PtrSwipeMenuListView) main.findViewById(R.id.list_view)).getRefreshableView();
        View[] row = new View[1];
        waitFor(() -> (row[0] = row(rows, friend)) != null);
        Screen.tap(row[0]);
        SingleChatActivity_ a = Robolectric.buildActivity(SingleChatActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> showsText(a, "你不在的时候"));
        type(a, "刚才在忙");
        Screen.tap(a, R.id.btn_send);
        waitFor(() -> peer.find(2001, "刚才在忙") != null);
    }

    @Test
    public void forcedOfflineShowsDialogAndGoesBackToLogin() throws Exception {
        Store.User me = user("阿踢");
        login(me);
        connect(me);
        im().forceOffline(me.uid, "帐号在其他设备登录");

        Application app = RuntimeEnvironment.getApplication();
        Intent[] dialog = new Intent[1];
        waitFor(() -> (dialog[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ServiceDialogActivity_.class.getName(), dialog[0].getComponent().getClassName());
        ServiceDialogActivity_ d = Robolectric.buildActivity(ServiceDialogActivity_.class, dialog[0]).setup().get();
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        com.ixnetor.community.friends.FriendManageTest.readsOnItsPanel(shown, R.id.tv_content, R.id.tv_confirm);
        Screen.tap(shown.findViewById(R.id.tv_confirm));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().contains("Launch"));
    }

    @Test
    public void twoMessagesBackToBackNotifyAndCountTwoOnTheMessagesTab() throws Exception {
        Store.User me = user("阿铃"), friend = user("小响");
        friends(me, friend);
        login(me);
        syncFriends(me);
        Peer peer = new Peer(friend);
        connect(me);
        ReflectionHelpers.setStaticField(AppUtils.class, "resumedCount", 0);   // no screen of the app is showing

        // the friend's second message comes over the socket while the app writes the first one's recent chat
        String key = "0_" + friend.uid;
        AtomicBoolean second = new AtomicBoolean();
        ReflectionHelpers.setStaticField(RecentChatDao.class, "instance", new RecentChatDao() {
            @Override
            public boolean upsertRecent(Integer top, Long time, Integer type, String uid, Integer unread, String content, String json, Integer img, Integer level) {
                boolean written = super.upsertRecent(top, time, type, uid, unread, content, json, img, level);
                if (second.compareAndSet(false, true)) {
                    RecentChat first = ChatMessageHandler.recentChats.get(key);
                    try {
                        peer.sendTo(me, 2001, "\"content\":\"回我一下\"");
                        for (long end = System.currentTimeMillis() + 10000; ChatMessageHandler.recentChats.get(key) == first; ) {
                            if (System.currentTimeMillis() > end) throw new AssertionError("second message not queued");
                            Thread.sleep(5);
                        }
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
                return written;
            }
        });
        try {
            peer.sendTo(me, 2001, "\"content\":\"在吗？\"");
            waitFor(() -> second.get() && ChatMessageHandler.recentChats.isEmpty() && recent(friend) != null);
        } finally {
            ReflectionHelpers.setStaticField(RecentChatDao.class, "instance", null);
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification((int) friend.uid) != null);
        assertEquals("[2条]回我一下", shadowOf(shadowOf(nm).getNotification((int) friend.uid)).getContentText().toString());

        // the Messages tab, as drawn: the friend's row shows 2 unread
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)
                .setAction(MainActivity.ACTION_SWITCH_INDEX).putExtra("extra_index", 1);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, tab).setup().get();
        ListView rows = ((PtrSwipeMenuListView) main.findViewById(R.id.list_view)).getRefreshableView();
        BadgeView[] badge = new BadgeView[1];
        waitFor(() -> (badge[0] = unreadBadge(rows, friend)) != null);
        Screen.shot(rows, "chat_messages_tab_unread");
        assertTrue("a chat's row takes a fifth of the list or more", Screen.find(rows, com.ixnetor.community.ui.view.ZhaiXinListItemView.class).getHeight() * 5 <= rows.getHeight());
        assertEquals(View.VISIBLE, badge[0].getVisibility());
        assertEquals("2", badge[0].getText().toString());
    }

    @Test
    public void eachChatsNotificationOpensThatChat() throws Exception {
        Store.User me = user("阿通"), first = user("小甲"), second = user("小乙");
        friends(me, first);
        friends(me, second);
        login(me);
        syncFriends(me);
        connect(me);
        ReflectionHelpers.setStaticField(AppUtils.class, "resumedCount", 0);   // no screen of the app is showing
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        new Peer(first).sendTo(me, 2001, "\"content\":\"甲来了\"");
        waitFor(() -> shadowOf(nm).getNotification((int) first.uid) != null);
        new Peer(second).sendTo(me, 2001, "\"content\":\"乙来了\"");
        waitFor(() -> shadowOf(nm).getNotification((int) second.uid) != null);

        // a tap on each notification opens the chat with its sender
        for (Store.User friend : new Store.User[]{second, first}) {
            shadowOf(nm).getNotification((int) friend.uid).contentIntent.send();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SingleChatActivity_.class.getName(), opened.getComponent().getClassName());
            assertEquals(String.valueOf(friend.uid), opened.getStringExtra("uid"));
        }
    }

    /** The friend's row as the drawn list shows it. */
    static View row(ListView rows, Store.User friend) {
        Screen.draw(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Object item = rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
            if (item instanceof RecentChat && String.valueOf(friend.uid).equals(((RecentChat) item).targetId)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The unread badge of the friend's row as the drawn list shows it. */
    static BadgeView unreadBadge(ListView rows, Store.User friend) {
        View row = row(rows, friend);
        return row == null ? null : Screen.find(row, BadgeView.class);
    }

    @Test
    public void aMessageDeliveredTwiceIsStoredOnce() throws Exception {
        Store.User me = user("阿重"), friend = user("小复");
        login(me);
        Peer peer = new Peer(friend);
        connect(me);
        String twice = "\"msgid\":\"same-1\",\"touid\":\"" + me.uid + "\",\"content\":\"只算一次\"";
        peer.send(2001, "{" + twice + "}");
        peer.send(2001, "{" + twice + "}");
        waitFor(() -> recent(friend) != null && im().unacked(me.uid) == 0);
        assertEquals(1, MessageDbManager.getInstance().getMessages(String.valueOf(friend.uid), 0, 10).size());
        assertEquals(1, recent(friend).unreadCount);
    }

    @Test
    public void messagesInTheOpenChatLeaveNoUnread() throws Exception {
        Store.User me = user("阿看"), friend = user("小聊");
        friends(me, friend);
        login(me);
        Peer peer = new Peer(friend);
        connect(me);
        SingleChatActivity_ a = openChat(friend);
        peer.sendTo(me, 2001, "\"content\":\"看到了吗\"");
        waitFor(() -> showsText(a, "看到了吗") && recent(friend) != null && recent(friend).unreadCount == 0);
    }

    @Test
    public void aPercentageGoesBothWaysAsTyped() throws Exception {
        Store.User me = user("阿折"), friend = user("小扣");
        friends(me, friend);
        login(me);
        Peer peer = new Peer(friend);
        connect(me);
        SingleChatActivity_ a = openChat(friend);
        type(a, "50%");
        Screen.tap(a, R.id.btn_send);
        waitFor(() -> peer.find(2001, "50%") != null && showsText(a, "50%") && ChatMessageHandler.recentChats.isEmpty());
        peer.sendTo(me, 2001, "\"content\":\"100%\"");
        waitFor(() -> showsText(a, "100%") && ChatMessageHandler.recentChats.isEmpty() && "100%".equals(recent(friend).content));
        // the stored row, which the Messages tab lists from on the next start
        assertEquals("100%", RecentChatDao.getInstance().findByTypeAndUid(0, String.valueOf(friend.uid)).content);
    }
}
