package com.miladex.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import com.miladex.entities.Contact;
import com.miladex.entities.ContactEmail;
import com.miladex.entities.ContactPhone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone's address book. Needs the READ_CONTACTS permission.
 */
public class ContactFetcher {

    private final Context context;

    public ContactFetcher(Context context) {
        this.context = context;
    }

    /**
     * Every contact that has a phone number or an e-mail address, oldest first, with its name,
     * its photo Uri (or null), its numbers as written and its addresses.
     */
    public ArrayList<Contact> fetchAll() {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        // One row per number or address, each carrying its contact's name and photo.
        Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI,
                new String[]{Data.CONTACT_ID, Data.DISPLAY_NAME, Data.PHOTO_URI, Data.MIMETYPE, Data.DATA1},
                Data.MIMETYPE + " IN (?, ?)",
                new String[]{Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE},
                Data.CONTACT_ID + " ASC");
        // The resolver answers null when the provider cannot be reached.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Contact contact = contacts.get(cursor.getLong(0));
                    if (contact == null) {
                        contact = new Contact(cursor.getString(1), cursor.getString(2));
                        contacts.put(cursor.getLong(0), contact);
                    }
                    if (Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(3))) {
                        contact.numbers.add(new ContactPhone(cursor.getString(4)));
                    } else {
                        contact.emails.add(new ContactEmail(cursor.getString(4)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
