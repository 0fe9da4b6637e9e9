/*
 * Holds a list of Agenda entries alongside a String-keyed map of ContactUserPhone objects; setters
 * replace a whole collection and getters hand out the live instances.
 */
package com.miladex.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgendaMap {

    /**
     * Both collections start empty, so the getters return non-null values until a setter is given
     * null.
     */
    private List<Agenda> agendaList = new ArrayList<>();
    private Map<String, ContactUserPhone> contactPhoneMap = new HashMap<>();

    public List<Agenda> getAgendaList() {
        return agendaList;
    }

    public void setAgendaList(List<Agenda> agendaList) {
        this.agendaList = agendaList;
    }

    public Map<String, ContactUserPhone> getContactPhoneMap() {
        return contactPhoneMap;
    }

    public void setContactPhoneMap(Map<String, ContactUserPhone> contactPhoneMap) {
        this.contactPhoneMap = contactPhoneMap;
    }
}
