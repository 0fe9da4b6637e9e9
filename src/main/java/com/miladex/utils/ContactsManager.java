/*
 * Builds the user's contact list by reading phone contacts, normalizing and hashing each first
 * number, and merging them with users returned by the server. manageContacts compares one hash
 * over all contact hashes with the one kept by the session manager, then either uploads the agenda
 * or only fetches contacts. Both paths end in manageSuccessContacts, which stores the merged list
 * and passes it to the contacts callback. The session manager supplies the user data, token and
 * stored hashes used throughout.
 */
package com.miladex.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.miladex.callbacks.CallBack;
import com.miladex.callbacks.ContactsCallback;
import com.miladex.entities.Agenda;
import com.miladex.entities.AgendaMap;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Avatar;
import com.miladex.entities.Contact;
import com.miladex.entities.ContactEmail;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.User;
import com.miladex.exceptions.NetworkConnectionException;
import com.miladex.interactors.GetUserContactsInteractor;
import com.miladex.interactors.GetUserContactsInteractorImpl;
import com.miladex.interactors.GetUserInteractor;
import com.miladex.interactors.GetUserInteractorImpl;
import com.miladex.interactors.SaveAgendaInteractor;
import com.miladex.interactors.SaveAgendaInteractorImpl;
import com.miladex.interactors.requests.SaveAgendaRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsManager {

  private Context context;
  private GetUserInteractor getUserInteractor;
  private GetUserContactsInteractor userContactsInteractor;
  private SaveAgendaInteractor saveAgendaInteractor;
  private SessionManager sessionManager;
  private Navigator navigator;
  private ContactsCallback contactsCallback;


  /**
   * Leaves the session manager and interactors null, so getPhoneContacts returns an empty list and
   * manageContacts needs one of the other constructors.
   */
  public ContactsManager(Context context) {
    this.context = context;
  }

  public ContactsManager(Navigator navigator,
                         Context context,
                         ContactsCallback contactsCallback) {
    this(new GetUserInteractorImpl(context),
        new GetUserContactsInteractorImpl(context),
        new SaveAgendaInteractorImpl(context),
        new SessionManager(context),
        context, navigator, contactsCallback);
  }

  ContactsManager(GetUserInteractor getUserInteractor,
                  GetUserContactsInteractor userContactsInteractor,
                  SaveAgendaInteractor saveAgendaInteractor,
                  SessionManager sessionManager,
                  Context context, Navigator navigator,
                  ContactsCallback contactsCallback) {
    this.getUserInteractor = getUserInteractor;
    this.userContactsInteractor = userContactsInteractor;
    this.saveAgendaInteractor = saveAgendaInteractor;
    this.sessionManager = sessionManager;
    this.context = context;
    this.navigator = navigator;
    this.contactsCallback = contactsCallback;
  }


  /**
   * Example: on the first run no hash is stored, so the current hash is saved, the two compare
   * equal and only a fetch happens. An upload happens only when the hash changed and there is at
   * least one contact; with an empty list the stored hash is left as it was.
   */
  public void manageContacts() {
    sessionManager.setPermissionsContactsAccepted();
    ArrayList<ContactUserPhone> contactList = getPhoneContacts();
    String contactsHash = getSha256Contacts(contactList);
    String contactsHashSession = sessionManager.getContactsHash();
    if (contactsHashSession == null) {
      contactsHashSession = contactsHash;
      sessionManager.storeContactsHash(contactsHashSession);
    }
    if (!contactsHashSession.equalsIgnoreCase(contactsHash) &&
        contactList.size() > 0) {
      Log.i("revival","Updating agenda to server...");
      saveAgenda(contactList, contactsHash);
    } else {
      Log.i("revival","Contacts updated.");
      getContactsFromAPI(contactList);
    }
  }

  /**
   * Sends the whole agenda as a JSON array string built by Gson, with the user's own hash in the
   * phone field. The stored hash is replaced only on success, so after a failure the hashes still
   * differ and the next manageContacts call uploads again.
   */
  public void saveAgenda(List<ContactUserPhone> contactUserPhoneList,
                         String contactsHash) {
    SaveAgendaRequest request = new SaveAgendaRequest();
    String userHash = sessionManager.getUserData().getHash();
    request.setToken(sessionManager.getToken());
    request.setPhone(userHash);
    request.setNewAgenda(true);
    AgendaMap agendaMap = convertContactsToMap(contactUserPhoneList);
    // This map is built before the request so that the callback merges the server's users into
    // these same contact objects.
    Map<String, ContactUserPhone> contactPhoneMap =
        agendaMap.getContactPhoneMap();
    Gson gson = new Gson();
    JsonElement element = gson.toJsonTree(agendaMap.getAgendaList(),
        new TypeToken<List<Agenda>>() {
        }.getType());
    request.setAgenda(element.toString());

    saveAgendaInteractor.execute(request,
        new CallBack<ApiResponse<ArrayList<User>>>() {
          @Override
          public void success(ApiResponse<ArrayList<User>> result) {
            sessionManager.storeContactsHash(contactsHash);
            manageSuccessContacts(contactPhoneMap, result);
          }

          @Override
          public void failure(Throwable exception) {
            Log.i("revival","FAIL");
            // A network failure calls openNetworkProblem only when a navigator is set and does not
            // notify the contacts callback. Other errors pass their message to onErrorContacts.
            if (exception instanceof NetworkConnectionException) {
              if (navigator != null) {
                navigator.openNetworkProblem();
              }
            } else {
              contactsCallback.onErrorContacts(exception.getMessage());
            }
          }
        });
  }

  public void getContactsFromAPI(ArrayList<ContactUserPhone> contactUserPhoneList) {
    AgendaMap agendaMap = convertContactsToMap(contactUserPhoneList);
    Map<String, ContactUserPhone> contactPhoneMap =
        agendaMap.getContactPhoneMap();
    userContactsInteractor.execute(
        sessionManager.getToken(),
        new CallBack<ApiResponse<ArrayList<User>>>() {
          @Override
          public void success(ApiResponse<ArrayList<User>> result) {
            manageSuccessContacts(contactPhoneMap, result);
          }

          @Override
          public void failure(Throwable exception) {
            Log.i("revival","FAIL");
            // Unlike saveAgenda, a network failure here also calls onErrorContacts with a null
            // message before openNetworkProblem.
            if (exception instanceof NetworkConnectionException) {
              contactsCallback.onErrorContacts(null);
              navigator.openNetworkProblem();
            } else {
              contactsCallback.onErrorContacts(exception.getMessage());
            }
          }
        });
  }

  /**
   * Both paths end here: the method merges, stores the merged list in the session, then gives the
   * callback that same list.
   */
  private void manageSuccessContacts(Map<String, ContactUserPhone> contactPhoneMap, ApiResponse<ArrayList<User>> result) {
    Log.i("revival","Get contacts revival from server success");
    ArrayList<ContactUserPhone> arrayList =
        joinContactsRevivalAndPhone
            (contactPhoneMap, result.getData());
    Log.i("revival","Saving all contacts..." + arrayList.size());
    sessionManager.storeAllContacts(arrayList);
    contactsCallback.onSuccessContacts(arrayList);
  }


  /**
   * Builds the upload list (name, hash and the number passed through Enconding.getBase64) and a
   * map from hash to contact in one pass. Two contacts with the same normalized number share a
   * hash, so both stay in the list but the later one replaces the earlier in the map.
   */
  private AgendaMap convertContactsToMap(List<ContactUserPhone> contactUserPhoneList) {
    List<Agenda> agendaList = new ArrayList<>();
    Map<String, ContactUserPhone> contactPhoneMap = new HashMap<>();
    for (ContactUserPhone contactUserPhone : contactUserPhoneList) {
      Agenda agenda = new Agenda();
      agenda.setName(contactUserPhone.getFullName());
      agenda.setHash(contactUserPhone.getHash());
      agenda.setPhone(Enconding.getBase64(contactUserPhone.getNumber()));
      agendaList.add(agenda);
      contactPhoneMap.put(contactUserPhone.getHash(),
          contactUserPhone);
    }

    AgendaMap agendaMap = new AgendaMap();
    agendaMap.setAgendaList(agendaList);
    agendaMap.setContactPhoneMap(contactPhoneMap);
    return agendaMap;
  }

  /**
   * Walks the server users by hash. Users who cannot receive, or who are the current user, are
   * dropped from the map. Known hashes get the server id, user name and avatar, and unknown hashes
   * become new entries named by display name. Phone contacts the server did not mention stay in
   * the map, so the result mixes matched and unmatched contacts; only matched or new ones go into
   * the separately stored list.
   */
  private ArrayList<ContactUserPhone>
  joinContactsRevivalAndPhone(
      Map<String, ContactUserPhone> contactPhoneMap,
      List<User> contactsRevival) {
    User me = sessionManager.getUserData();
    ArrayList<ContactUserPhone> newListForRevivalContacts = new ArrayList<>();
    if (contactsRevival != null) {
      for (User user : contactsRevival) {
        String hash = user.getHash();
        if (user.isCanReceive()) {
          if (contactPhoneMap.containsKey(hash)) {
            ContactUserPhone contactUserPhone =
                contactPhoneMap.get(hash);
            // With no stored user data, no phone contact counts as the current user here. A new
            // entry below instead needs both hashes non-null and different.
            if (me == null || !contactUserPhone.getHash().
                equalsIgnoreCase(me.getHash())) {
              contactUserPhone.setId(String.valueOf(user.getId()));
              contactUserPhone.setUserName(user.getUserName());
              contactUserPhone.setAvatar(user.getAvatar());
              contactPhoneMap.put(contactUserPhone.getHash(),
                  contactUserPhone);
              newListForRevivalContacts.add(contactUserPhone);
            } else {
              contactPhoneMap.remove(hash);
            }
          } else {
            if (user.getHash() != null && me != null && me.getHash() != null &&
                !user.getHash().equalsIgnoreCase(me.getHash())) {
              ContactUserPhone newContactUserPhone = new ContactUserPhone();
              newContactUserPhone.setId(String.valueOf(user.getId()));
              newContactUserPhone.setUserName(user.getUserName());
              newContactUserPhone.setAvatar(user.getAvatar());
              newContactUserPhone.setHash(user.getHash());
              newContactUserPhone.setFullName(user.getDisplayName());
              newListForRevivalContacts.add(newContactUserPhone);
              contactPhoneMap.put(newContactUserPhone.getHash(),
                  newContactUserPhone);
            } else {
              contactPhoneMap.remove(hash);
            }
          }
        } else {
          contactPhoneMap.remove(hash);
        }
      }
    }
    // Copies the values out of a HashMap, whose order is unspecified, so the sort below sets the
    // final order.
    ArrayList<ContactUserPhone> arrayList = new ArrayList<>();
    if (contactPhoneMap.values().size() > 0) {
      arrayList = new ArrayList<>(contactPhoneMap.values());
    }
    //Guardando lista de contactos de revival
    saveRevivalContactsToSession(newListForRevivalContacts);
    sortPhones(arrayList);
    return arrayList;
  }

  private void saveRevivalContactsToSession(ArrayList<ContactUserPhone> arrayList) {
    sessionManager.storeContactsRevival(arrayList);
  }

  /**
   * Joins the contact hashes in list order before hashing, so the result changes when a contact is
   * added, removed or renumbered, or when the same contacts come back in a different order.
   */
  private String getSha256Contacts(List<ContactUserPhone>
                                       contactList) {
    StringBuffer stringBuffer = new StringBuffer();
    for (ContactUserPhone contactUserPhone : contactList) {
      stringBuffer.append(contactUserPhone.getHash());
    }
    return Enconding.getSha256(stringBuffer.toString());
  }

  private ArrayList<ContactUserPhone> sortPhones(ArrayList<ContactUserPhone> contactList) {

    Collections.sort(contactList, new CustomComparator());
    return contactList;

  }

  /**
   * Returns an empty list when there is no session manager, no user data or an empty country,
   * since the country is needed to normalize local numbers.
   */
  public ArrayList<ContactUserPhone> getPhoneContacts() {
    ArrayList<ContactUserPhone> contactList;
    if (sessionManager != null && sessionManager.getUserData() != null &&
        !StringUtils.isNullOrEmpty(sessionManager.getUserData().getCountry())) {
      String countryCode = sessionManager.getUserData().getCountry();
      contactList = getContactList(countryCode);
    } else {
      contactList = new ArrayList<>();
    }
    return contactList;
  }

  public void getRevivalContacts() {
    manageContacts();
  }

  /**
   * Keeps only contacts with at least one number and uses only the first number. The hash comes
   * from the normalized form, so copies of one number in different formats hash alike. The email
   * is the first address accepted by isEmailPriority and stays unset when none is.
   */
  public ArrayList<ContactUserPhone> getContactList(String countryCode) {
    ContactFetcher contactFetcher = new ContactFetcher(context);

    ArrayList<ContactUserPhone> myContacts = new ArrayList<>();
    ArrayList<Contact> contacts = contactFetcher.fetchAll();

    for (Contact contact : contacts) {
      if (contact.numbers != null && contact.numbers.size() > 0) {
        ContactUserPhone user = new ContactUserPhone();
        Avatar avatar = new Avatar();
        avatar.setLarge(contact.image);
        String number = String.valueOf(contact.numbers.get(0).number);
        user.setNumberOriginal(number);
        number = normalizePhoneNumber(countryCode, number);
        user.setNumber(number);
        ArrayList<ContactEmail> emails = contact.emails;
        if (emails.size() > 0) {
          for (ContactEmail email : emails) {
            if (StringUtils.isEmailPriority(email.address)) {
              user.setEmail(email.address);
              break;
            }
          }
        }
        user.setFullName(contact.name);
        user.setAvatar(avatar);
        user.setHash(Enconding.getSha256(number));
        myContacts.add(user);
      }
    }
    Log.i("revival","Phone contacts found: " + myContacts.size());
    return myContacts;
  }

  /**
   * Turns the plus sign into 00 before non-digits are stripped, because stripping first would lose
   * it. Example: "+34 600-123-456" becomes "0034600123456", and cutting the leading 00 gives
   * "34600123456". "600 123 456" becomes "600123456" and gets getCodeId's value in front only when
   * checkPhoneNumberByCountryCode accepts the raw input.
   */
  private String normalizePhoneNumber(String countryCode, String number) {
    String clearNumber = number.replace("+", "00");
    String normalizePhoneNumber = replaceCharacters(clearNumber);
    if (!normalizePhoneNumber.startsWith("00")) {
      CountryManager countryManager = new CountryManager(context);
      if (countryManager.checkPhoneNumberByCountryCode(countryCode, number)) {
        normalizePhoneNumber = countryManager.getCodeId(countryCode) + normalizePhoneNumber;
      }
    } else {
      normalizePhoneNumber = normalizePhoneNumber.substring(2);
    }
    return normalizePhoneNumber;
  }

  private String replaceCharacters(String clearNumber) {
    // Removes every non-digit character, including spaces, dashes and brackets.
    return clearNumber.replaceAll("[\\D]", "");
  }

  /**
   * Compares lowercased full names with String.compareTo, so names that differ only in case sort
   * together.
   */
  public class CustomComparator implements Comparator<ContactUserPhone> {
    @Override
    public int compare(ContactUserPhone o1, ContactUserPhone o2) {
      return o1.getFullName().toLowerCase().compareTo(o2.getFullName().toLowerCase());
    }
  }

}
