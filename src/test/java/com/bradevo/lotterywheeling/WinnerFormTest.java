/*
 * Robolectric tests of WinnerForm, where a winner fills in name, email, phone and address and
 * sends them. Sending is checked end to end against the in-memory stubs. FirebaseAuth creates a
 * new user and makes it current, FirebaseDatabase's tree gains a record under User and that uid,
 * and a mailto intent goes to the owner's address with the private code in its body. The stubs are
 * singletons, so tests compare against the state before the click rather than assume an empty
 * start. Other tests cover a missing email, copying the owner's address and the back button.
 */
package com.bradevo.lotterywheeling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WinnerFormTest {
    private WinnerForm form;

    @Before
    public void start() {
        form = Robolectric.buildActivity(WinnerForm.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    @Test
    public void formShowsASixDigitCodeAndTheOwnersAddress() {
        int code = Integer.parseInt(text(R.id.privateCode));
        // The shown code must parse as an integer within these bounds, so it has exactly six
        // digits.
        assertTrue(code >= 100000 && code <= 999998);
        assertEquals(form.getString(R.string.owner_email), text(R.id.txtEmailTo));
    }

    @Test
    public void sendRegistersTheWinnerStoresTheCodeAndMailsTheOwner() throws Exception {
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // Robolectric's package manager has no apps, so an activity answering ACTION_SENDTO with
        // mailto data is registered for the mail intent to resolve to.
        shadowOf(form.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(form.getPackageManager()).addIntentFilterForActivity(mailApp, filter);
        type(R.id.txtedt_name, "Ann");
        type(R.id.txtedt_email, "ann@example.org");
        type(R.id.txtedt_phone, "5550101");
        type(R.id.txtedt_address, "1 Main St");

        form.findViewById(R.id.btngmail).performClick();
        // Runs whatever the send posted to the main thread, such as listeners on the stubs'
        // already completed Tasks, before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent mail = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + text(R.id.txtEmailTo), mail.getDataString());
        // Subject and body follow fixed formats; with the typed values, the body reads Info, then
        // Code, Name, Phone and Address lines, each label joined to its value.
        assertEquals("Prize Owner :Ann", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Info:\nCode:" + text(R.id.privateCode) + "\nName:Ann\nPhone:5550101\nAddress:1 Main St",
                mail.getStringExtra(Intent.EXTRA_TEXT));

        // The database stub has no read API, so its private root map is read by reflection;
        // records sit under User, then the uid, then the field name.
        Field root = FirebaseDatabase.class.getDeclaredField("root");
        root.setAccessible(true);
        Map<?, ?> users = (Map<?, ?>) ((Map<?, ?>) root.get(FirebaseDatabase.getInstance())).get("User");
        // The uid is that of the user made current by this send.
        Map<?, ?> record = (Map<?, ?>) users.get(FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("ann@example.org", record.get("email"));
        assertEquals("Ann", record.get("name"));
        assertEquals("5550101", record.get("phone"));
        assertEquals(text(R.id.privateCode), record.get("code"));
        // Finishing shows that the form closed itself after a successful send.
        assertTrue(form.isFinishing());
    }

    @Test
    public void sendWithoutEmailRegistersNobodyAndStaysOpen() {
        FirebaseUser before = FirebaseAuth.getInstance().getCurrentUser();
        type(R.id.txtedt_phone, "5550101");
        form.findViewById(R.id.btngmail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves no sign-up ran, whichever user an earlier test left current.
        assertSame(before, FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(form.isFinishing());
    }

    @Test
    public void copyPutsTheOwnersAddressOnTheClipboard() {
        ArrayList<View> copy = new ArrayList<View>();
        form.getWindow().getDecorView().findViewsWithText(copy, "Copy", View.FIND_VIEWS_WITH_TEXT);
        copy.get(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) form.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the address shown in txtEmailTo.
        assertEquals(text(R.id.txtEmailTo), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Email is Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesTheFormAndOpensTheSpinScreen() {
        form.onBackPressed();
        assertTrue(form.isFinishing());
        // Back must both close the form and start MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
