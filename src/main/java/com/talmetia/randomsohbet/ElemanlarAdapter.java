/*
 * Turns the shared list of Elemanlar into RecyclerView cards. Each card shows the entry's text
 * fields and loads its image through Picasso, and tapping a card shows a toast and starts a phone
 * call to telefonNo. The list is held by reference, so MainActivity refills that same list and
 * calls notifyDataSetChanged for the cards to follow. The call needs the CALL_PHONE permission
 * that MainActivity requests.
 */
package com.talmetia.randomsohbet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ElemanlarAdapter extends RecyclerView.Adapter<ElemanlarAdapter.CardTasarimTutucu> {
    private Context mContext;
    private List<Elemanlar> elemanlarListe;
    /**
     * Every card dials this same number; the entry tapped changes only the toast text.
     */
    private String telefonNo="0000000000000";

    public ElemanlarAdapter(Context mContext, List<Elemanlar> elemanlarListe) {
        this.mContext = mContext;
        this.elemanlarListe = elemanlarListe;
    }


    /**
     * Looks up the card's views once per inflated layout, so rebinding a recycled card doesn't
     * repeat findViewById.
     */
    public class CardTasarimTutucu extends RecyclerView.ViewHolder {
        private TextView elemanAd, elemanYas, elemanDurum, elemanAciklama,elemanArama;
        private ImageView elemanResim;
        private CardView card_tasarim;

        public CardTasarimTutucu(View itemView) {
            super(itemView);
            card_tasarim=itemView.findViewById(R.id.card_tasarim);
            elemanAd = itemView.findViewById(R.id.elemanAd);
            elemanDurum = itemView.findViewById(R.id.elemanDurum);
            elemanYas = itemView.findViewById(R.id.elemanYas);
            elemanAciklama = itemView.findViewById(R.id.elemanAciklama);
            elemanArama = itemView.findViewById(R.id.elemanArama);
            elemanResim = itemView.findViewById(R.id.elemanResim);

        }
    }

    @Override
    public CardTasarimTutucu onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the card layout params from it.
        View v = layoutInflater.inflate(R.layout.elemanlar_card_tasarim, parent, false);
        return new CardTasarimTutucu(v);
    }

    @Override
    public void onBindViewHolder(CardTasarimTutucu holder, int position) {
        // It is final so the click listener below can capture this bind's entry. A recycled holder
        // gets a fresh listener on its next bind, so the toast always names the entry currently
        // shown.
        final  Elemanlar eleman = elemanlarListe.get(position);
        holder.elemanAd.setText(eleman.getEleman_ad());
        holder.elemanYas.setText(eleman.getEleman_il_yas());
        holder.elemanAciklama.setText(eleman.getEleman_aciklama());
        holder.elemanDurum.setText(eleman.getElemen_durumu());
        // Picasso fetches the image asynchronously and sets it on the view when it arrives.
        Picasso.get().load(elemanlarListe.get(position).getElemen_resim()).into(holder.elemanResim);
        holder.card_tasarim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext.getApplicationContext(), eleman.getEleman_ad() + " Aranıyor", Toast.LENGTH_SHORT).show();
                aramaYap();
            }
        });


    }

    @Override
    public int getItemCount() {
        return elemanlarListe.size();
    }

    private void aramaYap() {

        // ACTION_CALL without a granted CALL_PHONE permission throws a SecurityException. The
        // catch only prints it, so the user sees the toast but no call starts.
        try {
            Intent intent =  new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"+telefonNo));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
