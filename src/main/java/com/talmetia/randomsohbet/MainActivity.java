/*
 * Main screen: sets up the toolbar, the navigation drawer and a RecyclerView whose
 * ElemanlarAdapter shares elemanlarArrayList. It then subscribes to the sohbetdeneme node, so
 * every database change rebuilds that list in reverse key order and redraws the cards. It also
 * requests CALL_PHONE, which the adapter's tap-to-call needs, and handles the drawer items. The
 * list and adapter must exist before tumElemanlar registers the listener, because the first
 * callback writes into them; onDestroy removes that listener.
 */
package com.talmetia.randomsohbet;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

import org.codechimp.apprater.AppRater;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private FirebaseDatabase database;
    private DatabaseReference myRefElemanlar;
    private RecyclerView elemanRv;
    private ElemanlarAdapter adapter;
    private ArrayList<Elemanlar> elemanlarArrayList;
    private ArrayList<Telefon> telefonArrayList;
    private FirebaseAuth firebaseAuth;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ValueEventListener elemanlarListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        database = FirebaseDatabase.getInstance();
        myRefElemanlar = database.getReference("sohbetdeneme");

        //recycerlerview layout nesne uretme
        elemanRv = findViewById(R.id.elemanlarRv);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // relayouting itself on each refresh.
        elemanRv.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        elemanRv.setLayoutManager(layoutManager);
        //Tool bar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Sohbet Hattım");
        setSupportActionBar(toolbar);
        //Navigation bar
        navigationView = findViewById(R.id.navigationView);
        //****drawer
        drawer = findViewById(R.id.drawer);

        // The toggle puts the drawer icon on the toolbar and opens the drawer when it is tapped.
        // The two zeros fill the open/close description resource arguments.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar, 0, 0);
        drawer.addDrawerListener(toggle);
        // syncState sets the icon to match the drawer's current open or closed state; without it
        // the icon may not appear.
        toggle.syncState();
        //Nesnelerimin tanimlandigi alan
        elemanlarArrayList = new ArrayList<>();
        // The adapter keeps this exact list object. That is why the listener clears and refills it
        // instead of assigning a new list.
        adapter = new ElemanlarAdapter(MainActivity.this, elemanlarArrayList);
        elemanRv.setAdapter(adapter);

        // Runs after the adapter is attached, so the first onDataChange has a list and adapter to
        // update.
        tumElemanlar();
        // Asks for CALL_PHONE at start, so a later card tap can place the call.
        izinKontroEt();

        //Navigation bar

        navigationView.setNavigationItemSelectedListener(this);


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // ***Uye olmadan cikis yap icin->
        firebaseAuth = FirebaseAuth.getInstance();
    }

    // Firebase ---verileri arayuze yazdiracak----
    public void tumElemanlar() {
        // The listener stays registered until onDestroy. It fires once with the current data and
        // again on every change, each time delivering the whole node.
        elemanlarListener = myRefElemanlar.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first matters because each callback carries the whole node; without it
                // every change would append duplicates.
                elemanlarArrayList.clear();
                // dataSnapshot.getChildren() birde bir mail ve şifre var ac dur
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    // Keys with no matching property are skipped. Fields the child lacks stay null.
                    Elemanlar p = d.getValue(Elemanlar.class);
                    // An entry missing some keys is still added, and the adapter then shows null
                    // text for those fields.
                    elemanlarArrayList.add(p);
                }
                // listeyi ters cevir
                Collections.reverse(elemanlarArrayList);
                // Reversal example: children read as k1, k2, k3 are shown as k3, k2, k1, putting
                // the last key on top. A full refresh is used because every position may have
                // changed.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the same listener object that addValueEventListener returned, so database
        // changes stop reaching this destroyed activity's adapter.
        myRefElemanlar.removeEventListener(elemanlarListener);
    }

    private void izinKontroEt() {
        String[] perm = {Manifest.permission.CALL_PHONE};
        // Runtime permission requests exist only from API 23; on older versions CALL_PHONE is
        // granted at install.
        if (Build.VERSION.SDK_INT >= 23) {
            //izinn kontro
            if (ContextCompat.checkSelfPermission(this, perm[0]) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(perm, 67);
        }
    }

    @Override
    public void onBackPressed() {
        //drawer aciksa kapat, degilse ana ekrana don
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Instead of finishing, Back brings up the home screen, so this activity stays in its
            // task rather than being destroyed.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each item id is checked with its own if. Since the ids differ, at most one branch runs,
        // and the drawer is closed afterward in every case.
        if (item.getItemId() == R.id.nav_item_birinci) {
            // Uygulama hakkımızda ekle bi activity ac
            Toast.makeText(getApplicationContext(), "Hakkımızda", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(MainActivity.this, HakkimizdaActivity.class);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.nav_item_ikinci) {

            Toast.makeText(getApplicationContext(), "Gizlilik", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(MainActivity.this, GizlilikActivity.class));
        }

        if (item.getItemId() == R.id.nav_item_cikisyap) {
            // signOut clears the Firebase session before the login screen opens, and finish
            // removes this screen from the back stack.
            firebaseAuth.signOut();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }

        if (item.getItemId() == R.id.nav_item_ucuncu) {
            //Puan verme dialogu
            final AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("Sohbet Hattı");
            adb.setMessage("Uygulamamıza puan vermek için store sayfasına yönlendirileceksiniz");
            adb.setIcon(R.drawable.telephone);
            adb.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The market scheme opens only if an installed app handles it; else a toast says so.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talmetia.randomsohbet"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Store uygulaması bulunamadı", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after either outcome of the store intent, including when no store app
                    // was found.
                    AppRater.app_launched(MainActivity.this);
                }
            });
            adb.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // The negative button's empty handler still closes the dialog, because dialog buttons
            // dismiss it by default.
            adb.create().show();
        }
        // drawer kapatmak icin
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the navigation view.
        return true;
    }
}
