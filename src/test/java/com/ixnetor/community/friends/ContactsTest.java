/*
 * Serves the contacts screen from PhoneBook, a ContentProvider registered under ContactsContract's
 * authority that returns whatever rows the test sets. The test checks that the server match gives
 * a registered contact state 2 and an unknown one 0. It also checks that the unknown contact's
 * label starts an SMS intent to the normalised number and that the server records the invitation.
 * shown, indexOf and stateOf find a contact by list index or phone in the adapter and in the drawn
 * list.
 */
package com.ixnetor.community.friends;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.yzcontacts.ContactEntity;
import com.ixnetor.community.ui.activity.ContactsActivity_;
import com.ixnetor.community.ui.adapter.ContactsAdapter;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.ixnetor.community.friends.FriendsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the phone's contacts, matched with the server, and an SMS invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest {

    /**
     * Stops the IM connection after every test.
     */
    @After
    public void closeIm() {
        stopIm();
    }

    /** The phone's contacts provider: rows {contact id, name, number}. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so the test can set the rows before Robolectric creates the provider; each query
         * reads the array as it is at that moment.
         */
        static Object[][] rows = {};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns all rows in these three columns, whatever projection, selection
            // or order was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void phoneContactsAreMatchedAndOneIsInvited() {
        Store.User a = user("阿明"), b = user("小芳");
        // The registered contact's phone gets a space after its first three digits, and the other
        // is written with +86 and dashes, so the screen has to normalise both; the second must
        // come out as 13900000001.
        PhoneBook.rows = new Object[][]{{1L, "小芳", b.phone.substring(0, 3) + " " + b.phone.substring(3)}, {2L, "王老师", "+86 139-0000-0001"}};
        // Registered under ContactsContract.AUTHORITY, so the screen's contact queries reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        login(a);

        ContactsActivity_ screen = Robolectric.buildActivity(ContactsActivity_.class).setup().get();
        StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.lv_contacts);
        ContactsAdapter adapter = (ContactsAdapter) list.getAdapter();
        // Waits until both contacts are listed and the server match has set the registered one's
        // state to 2.
        StandIn.waitFor(() -> adapter.getCount() == 2 && stateOf(adapter, b.phone) == 2);
        assertEquals(0, stateOf(adapter, "13900000001"));

        Screen.shot(list, "contacts");
        // The label on the unknown contact's row is its invite button.
        Screen.tap(shown(list, indexOf(adapter, "13900000001")).findViewById(R.id.label_view));   // 邀请
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to the normalised number, not to the number as it was typed.
        assertEquals("smsto:13900000001", sms.getDataString());
        // The server keeps invited numbers per inviter uid, and the number must turn up under the
        // user who is logged in.
        StandIn.waitFor(() -> area().invited.containsKey(a.uid) && area().invited.get(a.uid).contains("13900000001"));
    }

    /** The contact's row as the drawn list shows it. */
    private static View shown(StickyListHeadersListView list, int index) {
        // Draws first so the wrapped list has laid out its children. The children are only the
        // visible rows, so each one's adapter position is found through getPositionForView.
        Screen.draw(list);
        ListView rows = list.getWrappedList();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getPositionForView(rows.getChildAt(i)) == index) return rows.getChildAt(i);
        }
        // Fails the test when the contact's row is not among the drawn children.
        throw new AssertionError("contact " + index + " is not shown");
    }

    private static int indexOf(ContactsAdapter adapter, String phone) {
        // Linear search by exact phone string; −1 when no contact has it.
        for (int i = 0; i < adapter.getCount(); i++) if (((ContactEntity) adapter.getItem(i)).getPhone().equals(phone)) return i;
        return -1;
    }

    private static int stateOf(ContactsAdapter adapter, String phone) {
        int i = indexOf(adapter, phone);
        // −1 when the phone is not listed, otherwise that entity's state.
        return i < 0 ? -1 : ((ContactEntity) adapter.getItem(i)).getState();
    }
}
