/*
 * Creates a Firebase Authentication account from the entered mail and password, stores the mail
 * under the new user's uid in the kullanicilar node, then opens MainActivity and closes this
 * screen. Sign-up is attempted only when both fields are non-empty. Otherwise, or when Firebase
 * rejects the request, the same check-your-details toast is shown. The other path skips sign-up
 * and opens MainActivity directly.
 */
package com.talmetia.randomsohbet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class LoginActivity extends AppCompatActivity {
    private EditText editTextMail, editTextSifre;
    private FirebaseAuth firebaseAuth;
    FirebaseDatabase database;
    DatabaseReference myRefKullanicilar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editTextMail = findViewById(R.id.editTextMail);
        editTextSifre = findViewById(R.id.editTextSifre);
        database = FirebaseDatabase.getInstance();
        // Kept apart from sohbetdeneme, which MainActivity lists as cards.
        myRefKullanicilar = database.getReference("kullanicilar");
        firebaseAuth = FirebaseAuth.getInstance();
    }

    public void kayitBtn(View view) {

        // TextUtils.isEmpty treats only length zero as empty. A field holding just spaces passes
        // this check, and Firebase decides whether to accept it.
        if (!TextUtils.isEmpty(editTextMail.getText().toString()) && !TextUtils.isEmpty(editTextSifre.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Kayıt Tamamlanıyor", Toast.LENGTH_LONG).show();
            //*****kullanici icin firebase e mail ve şife gonderdik /**********/
            //olusturma icinde Authentication
            firebaseAuth.createUserWithEmailAndPassword(editTextMail.getText().toString(), editTextSifre.getText().toString())
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            // On success Firebase has already signed the new user in, so
                            // getCurrentUser() is non-null here and its uid keys the stored
                            // record.
                            if (task.isSuccessful()) {
                                //***************   Kayit alımı için->
                                myRefKullanicilar.child(firebaseAuth.getCurrentUser().getUid()).child("Mail").setValue(editTextMail.getText().toString());

                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                // finish removes the form from the back stack once the account
                                // exists.
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, "Lütfen Bilgilerinizi Kontrol Ediniz.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        } else {
            Toast.makeText(this, "Lütfen Bilgilerinizi Kontrol Ediniz.", Toast.LENGTH_SHORT).show();

        }
    }

    public void uyeOlmadanDevamEt(View view) {

        // Unlike a successful sign-up, this leaves LoginActivity on the back stack and writes no
        // user record.
        startActivity(new Intent(LoginActivity.this,MainActivity.class));
    }
}
