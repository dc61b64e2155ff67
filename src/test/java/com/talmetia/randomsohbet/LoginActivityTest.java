/*
 * Checks LoginActivity's register and guest buttons under Robolectric. Each test builds a fresh
 * activity, then `tap` fills the mail and password fields, clicks a button and drains the main
 * looper. The test then reads the toast, the started intent and the in-memory database. `mailOf`
 * can read a value straight back only because the database delivers synchronously to its
 * listeners.
 */
package com.talmetia.randomsohbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void startLogin() {
        // Picasso's content provider is created before the activity, so Picasso has a context if
        // the screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Fills the two fields, taps the button at that place in the layout and runs the task's listener. */
    private void tap(int button, String mail, String sifre) {
        EditText editTextMail = activity.findViewById(R.id.editTextMail);
        editTextMail.setText(mail);
        ((EditText) activity.findViewById(R.id.editTextSifre)).setText(sifre);
        ((ViewGroup) editTextMail.getParent()).getChildAt(button).performClick();
        // Task completion listeners are posted to the main looper, so nothing from the click is
        // visible until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String mailOf(String node, String uid) {
        String[] mail = new String[1];
        FirebaseDatabase.getInstance().getReference(node).child(uid).child("Mail")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        mail[0] = dataSnapshot.getValue(String.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // This is already filled, because the in-memory database calls onDataChange before
        // addValueEventListener returns; a missing node leaves it null.
        return mail[0];
    }

    @Test
    public void registrationStoresTheMailAndOpensTheList() {
        tap(2, "ali@ornek.com", "sifre1");
        assertEquals("Kayıt Tamamlanıyor", ShadowToast.getTextOfLatestToast());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("ali@ornek.com", mailOf("kullanicilar", uid));
        // Registration writes the mail only under kullanicilar, not into the list node that
        // MainActivity shows.
        assertNull(mailOf("sohbetdeneme", uid));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Login finishes after a successful registration, so Back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registrationWithAnEmptyFieldOrATakenMailIsRefused() {
        tap(2, "veli@ornek.com", "");
        assertEquals("Lütfen Bilgilerinizi Kontrol Ediniz.", ShadowToast.getTextOfLatestToast());
        // An empty password is refused before any account is made, and exactly one toast is shown.
        assertEquals(1, ShadowToast.shownToastCount());

        tap(2, "veli@ornek.com", "sifre1");
        // This takes the intent from the successful registration off the queue, so the check below
        // sees only the second attempt.
        shadowOf(activity).getNextStartedActivity();
        // The same mail again is refused by FirebaseAuth, since the first registration already
        // took it.
        tap(2, "veli@ornek.com", "sifre2");
        assertEquals("Lütfen Bilgilerinizi Kontrol Ediniz.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guestEntryOpensTheListAndKeepsLogin() {
        tap(3, "", "");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Unlike registration, guest entry leaves Login running beneath MainActivity.
        assertFalse(activity.isFinishing());
    }
}
