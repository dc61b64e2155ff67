/*
 * Holds one listed entry as five strings: name, eleman_il_yas, description, status and the image
 * location that Picasso loads. MainActivity builds each instance from a child of the sohbetdeneme
 * node, and ElemanlarAdapter reads the getters to fill one card.
 */
package com.talmetia.randomsohbet;

import java.io.Serializable;

public class Elemanlar implements Serializable {
    String eleman_ad;
    String eleman_il_yas;
    String eleman_aciklama;
    String elemen_durumu;
    String elemen_resim;

    /**
     * The empty constructor is required by Firebase's getValue(Elemanlar.class) in MainActivity,
     * which creates the object first and then fills it from matching child keys. Removing it
     * breaks that mapping.
     */
    public Elemanlar() {
    }

    public Elemanlar(String eleman_ad, String eleman_il_yas, String eleman_aciklama, String elemen_durumu, String elemen_resim, String elemen_arama) {
        this.eleman_ad = eleman_ad;
        this.eleman_il_yas = eleman_il_yas;
        this.eleman_aciklama = eleman_aciklama;
        this.elemen_durumu = elemen_durumu;
        this.elemen_resim = elemen_resim;
    }

    /**
     * Firebase's class mapping reads and writes through the getter/setter pairs, so renaming one
     * changes which database key fills that field.
     */
    public String getEleman_ad() {
        return eleman_ad;
    }

    public void setEleman_ad(String eleman_ad) {
        this.eleman_ad = eleman_ad;
    }

    public String getEleman_il_yas() {
        return eleman_il_yas;
    }

    public void setEleman_il_yas(String eleman_il_yas) {
        this.eleman_il_yas = eleman_il_yas;
    }

    public String getEleman_aciklama() {
        return eleman_aciklama;
    }

    public void setEleman_aciklama(String eleman_aciklama) {
        this.eleman_aciklama = eleman_aciklama;
    }

    public String getElemen_durumu() {
        return elemen_durumu;
    }

    public void setElemen_durumu(String elemen_durumu) {
        this.elemen_durumu = elemen_durumu;
    }

    public String getElemen_resim() {
        return elemen_resim;
    }

    public void setElemen_resim(String elemen_resim) {
        this.elemen_resim = elemen_resim;
    }


}
