/*
 * Holds a subject whose name is stored encrypted and is decrypted on each read by a per-instance
 * decryptor built from GlobalHelper's key and salt. The two readers differ on failure: getName
 * returns an empty string, while toString returns the stored value unchanged.
 */
package com.lannofen.eteamcqs.Models;

import com.lannofen.eteamcqs.Encryption.Encryption;
import com.lannofen.eteamcqs.Helpers.GlobalHelper;

public class Subject {

    private int id;
    public String name;
    Encryption encryption = Encryption.getDefault(GlobalHelper.KEY, GlobalHelper.SALT, new byte[16]);


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        String n = "";
        try {
            n = encryption.decrypt(name);
        }catch (Exception ex){
            System.out.println("Model Subject: " + ex.toString());
        }
        return n;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Starting from the stored name rather than an empty string is what makes a failed decrypt
        // return the stored value.
        String n = name;
        try {
            n = encryption.decrypt(name);
        }catch (Exception ex){
            System.out.println("Model Subject: " + ex.toString());
        }
        return n;
    }
}
