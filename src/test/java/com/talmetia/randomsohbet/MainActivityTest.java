/*
 * Drives MainActivity under Robolectric: its card list built from the sohbetdeneme node, the
 * drawer items, Back and the call permission. Setup empties that node and builds the activity.
 * `eleman` then writes cards into the shared in-memory database, and `card` and `text` read the
 * RecyclerView back. `select` and `assertClosed` open the drawer, pick an item and advance the
 * looper clock until the slide settles. Each test then checks toasts, dialogs and the next started
 * intent.
 */
package com.talmetia.randomsohbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the node the activity lists. The database is one shared instance, so this reference
     * sees the same tree as the activity.
     */
    private final DatabaseReference sohbetdeneme = FirebaseDatabase.getInstance().getReference("sohbetdeneme");
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startMain() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Empties the node before the activity is built, so the list starts with no cards
        // regardless of what other tests wrote.
        sohbetdeneme.setValue(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Drops intents started during setup, so `started()` returns only those caused by the test
        // itself.
        shadowOf(activity).clearNextStartedActivities();
    }

    private void eleman(String key, String ad, String resim) {
        sohbetdeneme.child(key).child("eleman_ad").setValue(ad);
        sohbetdeneme.child(key).child("eleman_il_yas").setValue(ad + " yaş");
        sohbetdeneme.child(key).child("eleman_aciklama").setValue(ad + " açıklama");
        sohbetdeneme.child(key).child("elemen_durumu").setValue(ad + " durum");
        sohbetdeneme.child(key).child("elemen_resim").setValue(resim);
        // Each setValue notifies the activity's listener at once; idling lets the RecyclerView lay
        // out the new cards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View card(int position) {
        RecyclerView elemanlarRv = activity.findViewById(R.id.elemanlarRv);
        // findViewHolderForAdapterPosition gives null for a position not laid out, so this only
        // works for cards on screen.
        return elemanlarRv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Selects a drawer item with the drawer open; every item closes it. */
    private void select(int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        navigationView.getMenu().performIdentifierAction(id, 0);
        assertClosed(drawer);
    }

    /** Runs the drawer's slide, which the host does while drawing frames, then checks it is closed. */
    private void assertClosed(DrawerLayout drawer) {
        // 60 frames of 16 ms move the looper clock about 960 ms, and computeScroll steps the
        // drawer's settle animation each frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyChildBecomesACardInReverseKeyOrder() throws Exception {
        eleman("a", "Ayşe", null);
        // A resource URI, so Picasso can load the image from the app's own drawable without a
        // network.
        eleman("b", "Burak", "android.resource://com.talmetia.randomsohbet/drawable/telephone");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.elemanlarRv)).getAdapter().getItemCount());
        // Keys "a" then "b" end up as "b" at position 0 and "a" at position 1, which is the
        // reverse of key order.
        assertEquals("Burak", text(card(0), R.id.elemanAd));
        assertEquals("Burak yaş", text(card(0), R.id.elemanYas));
        assertEquals("Burak açıklama", text(card(0), R.id.elemanAciklama));
        assertEquals("Burak durum", text(card(0), R.id.elemanDurum));
        assertEquals("Ayşe", text(card(1), R.id.elemanAd));
        ImageView elemanResim = card(0).findViewById(R.id.elemanResim);
        // Picasso decodes off the main thread: this polls up to 100 times 20 ms, about 2 s, idling
        // so its result reaches the view.
        for (int i = 0; i < 100 && elemanResim.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(elemanResim.getDrawable());

        sohbetdeneme.child("a").child("eleman_ad").setValue("Ayla");
        shadowOf(Looper.getMainLooper()).idle();
        // Changing one field of "a" reaches the card at position 1 through the still-registered
        // listener.
        assertEquals("Ayla", text(card(1), R.id.elemanAd));
    }

    @Test
    public void tappingACardCallsTheFixedNumber() {
        eleman("a", "Ayşe", null);
        card(0).performClick();
        assertEquals("Ayşe Aranıyor", ShadowToast.getTextOfLatestToast());
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The card's name shows only in the toast; the dialed number is the same for every card.
        assertEquals("tel:0000000000000", call.getDataString());
    }

    @Test
    public void signOutReturnsToLogin() {
        // The in-memory FirebaseAuth signs the new account in, so there is a user for sign-out to
        // clear.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cikis@ornek.com", "sifre");
        select(R.id.nav_item_cikisyap);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        controller.destroy();
        eleman("a", "Ayşe", null);
        // After destroy, a new child no longer reaches the adapter, which checks that the activity
        // stops listening.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.elemanlarRv)).getAdapter().getItemCount());
    }

    @Test
    public void aboutOpensTheStaticScreen() {
        select(R.id.nav_item_birinci);
        assertEquals("Hakkımızda", ShadowToast.getTextOfLatestToast());
        Intent about = started();
        assertEquals(HakkimizdaActivity.class.getName(), about.getComponent().getClassName());
        // Building the about screen from the same intent checks that it starts without error.
        Robolectric.buildActivity(HakkimizdaActivity.class, about).setup();
    }

    @Test
    public void privacyLoadsThePageWithJavaScript() {
        select(R.id.nav_item_ikinci);
        assertEquals("Gizlilik", ShadowToast.getTextOfLatestToast());
        Intent privacy = started();
        assertEquals(GizlilikActivity.class.getName(), privacy.getComponent().getClassName());
        WebView gizlilikWeb = Robolectric.buildActivity(GizlilikActivity.class, privacy).setup().get().findViewById(R.id.gizlilikWeb);
        assertTrue(gizlilikWeb.getSettings().getJavaScriptEnabled());
        // The page URL is read from the WebView shadow, which records loads without fetching
        // anything.
        assertEquals("https://policy.example/gizlilik.html", shadowOf(gizlilikWeb).getLastLoadedUrl());
    }

    @Test
    public void ratingOpensTheStoreOnlyOnTamam() {
        select(R.id.nav_item_ucuncu);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog title uses appcompat's alertTitle id, not a platform id.
        assertEquals("Sohbet Hattı", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Uygulamamıza puan vermek için store sayfasına yönlendirileceksiniz",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.telephone, shadowOf(icon.getDrawable()).getCreatedFromResId());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button only dismisses, so no intent is started.
        assertNull(started());

        select(R.id.nav_item_ucuncu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.talmetia.randomsohbet", store.getDataString());
        // One recorded app_launched call by this point, counted in the "apprater" preferences.
        assertEquals(1, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));

        // With this set, Robolectric throws ActivityNotFoundException for an intent that no
        // activity resolves, so the market link fails and the activity shows its fallback toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(R.id.nav_item_ucuncu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Store uygulaması bulunamadı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenGoesHome() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        // The first Back only closes the open drawer; nothing is started.
        activity.onBackPressed();
        assertClosed(drawer);
        assertNull(started());

        activity.onBackPressed();
        Intent home = started();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The home intent carries exactly FLAG_ACTIVITY_NEW_TASK, and the activity is sent to the
        // background rather than finished.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void callPermissionIsAskedOnlyWhenMissing() {
        // The permission request is made during setup, using this request code.
        assertEquals(67, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once CALL_PHONE is granted, a new MainActivity makes no request.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
